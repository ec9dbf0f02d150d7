/*
 * Renders the play legend: a thick, optionally blurred outline with no offset in the shadow pass
 * and a white fill on top, while its stroke hook returns false.
 */
package com.jalreto.game.Dolphin.objects.tuto;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import com.jalreto.game.Dolphin.Font;
import com.jalreto.game.Dolphin.Perfs;
import com.jalreto.game.Dolphin.objects.Text;
import com.jalreto.game.engine.Game;

public class TxtTuto2 extends Text {
	
	MaskFilter blur; 
	
	public TxtTuto2(String it) {
		super(it, 500);
		if (Perfs.textEffects) {
			blur = new BlurMaskFilter(2, BlurMaskFilter.Blur.NORMAL);
		}
	}
	
	@Override
	public void initPaint(Paint paint) {
		paint.setTextSize(Game.scalei(20));
		paint.setTypeface(Font.congratFont());
	}
		
	@Override
	public boolean beforeShadowRender() {
		p.setMaskFilter(blur);
		p.setColor(0xffffaa66);
		p.setStyle(Style.FILL_AND_STROKE);
		p.setStrokeWidth(Game.scalei(4));
		p.setShader(null);
		return true;
	}	
	
	@Override
	public boolean beforeStrokeRender() {	

		return false;
	}
	
	@Override
	public boolean beforeRender() {	
		// The mask filter set in the shadow pass is cleared here so the fill is not blurred.
		p.setMaskFilter(null);
		p.setColor(Color.WHITE);
		p.setStyle(Style.FILL);
		p.setStrokeWidth(0);
		return true;
	}	

}
