/*
 * Text button whose shadow pulses. On each render the shadow density is recomputed from
 * Clock.eleapsedTime as a sine with a 3000 ms period, measured from the moment the button was
 * built, and then the normal BtnTxt drawing runs.
 */
package com.jalreto.game.Dolphin.objects;

import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.engine.Game;

public abstract class BtnTxtImprove extends BtnTxt{

	long start = Clock.eleapsedTime;
	
	public BtnTxtImprove(int res, int x, int y, int minWidth, int minHeight) {
		super(res, x, y, minWidth, minHeight);
		shadowDensity = Game.scalef(6f);
	}

	public BtnTxtImprove(int res,int x, int y) {
		super(res,x,y);
	}
	
	@Override
	public void onRender(){
		// The value before scaling swings between 1 and 7. For example, 750 ms after start, sin =
		// 1 and the value is 3 + 4 = 7; at 2250 ms it is 1.
		shadowDensity = Game.scalef( (float) Math.sin((Clock.eleapsedTime - start) / 3000f * Math.PI * 2.0) * 3f + 4f);
		super.getPainter().setShadowDx(2);
		super.getPainter().setShadowDy(2);
		super.getPainter().setShadowRadius(2);
		super.getPainter().setShadowDensity(shadowDensity);
		super.onRender();
	}

}
