/*
 * Shows the race HUD with a larger distance readout and the hearts split into two rows. highScore
 * compares distance alone against p.scoreYoung.
 */
package com.jalreto.game.Dolphin.objects;

import android.graphics.Rect;

import com.jalreto.game.Dolphin.Prefs;
import com.jalreto.game.Dolphin.PrefsCollector;
import com.jalreto.game.Dolphin.gameParams.GameParams;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;

public class TopInformationsChild extends TopInformationsRace {

	public TopInformationsChild(FishStage fishStage, int nLives) {
		super(fishStage, nLives);
		Prefs p = PrefsCollector.get();
		this.exScore = p.scoreYoung;
		int size = Game.scalei(40);
		p1.setTextSize(size);
		p2.setTextSize(size);
		Rect r = new Rect();
		p1.getTextBounds("0m", 0, 2, r);
		this.wTxtDistance = r.right - r.left;
		// Sets the baseline so the middle of the "0m" bounds sits at marginTop + h, the seam
		// between the two heart rows.
		this.hTxt = marginTop + h - r.top / 2 - r.bottom / 2;
		xStars = yStars = 0;
	}

	@Override
	public boolean highScore() {
		return this.exScore != 0 && (mapX / GameParams.PixelPerMetter) > this.exScore;
	}

	@Override
	public void onRender() {
		Game.drawBitmap(bg);
		int i, x;
		int margin = Game.scalei(10); 
		// Each column holds two off slots, so there are nlives/2 columns, and an odd nlives loses
		// one slot.
		for (i = 0; i < nlives/2; i++) {
			Game.drawBitmap(coeur_off, w * i + margin, marginTop);
			Game.drawBitmap(coeur_off, w * i + margin, marginTop + h);
		}
		xLife = (i - 1) * w;
		yLife = marginTop;
		// Lit hearts fill the top row first, then wrap to the second. With nlives 6 and coeur 4,
		// three go on top and the fourth goes at column 0 below.
		for (i = 0; i < coeur && i< nlives/2; i++) {
			Game.drawBitmap(coeur_on, w * i + margin, marginTop);
		}
		for (; i < coeur; i++) {
			Game.drawBitmap(coeur_on, w * (i - nlives/2) + margin, marginTop + h);
		}
		x = (nlives/2) * w + Game.scalei(10) + margin;
		//Start distance
		x = Math.max(x, width * 2 / 7);
		String str = "" + (int) (mapX / GameParams.PixelPerMetter) + "m";
		{
			int wTxt = Game.getTextWidth(str, p1);
			if (wTxt > this.wTxtDistance)
				this.wTxtDistance = wTxt;
		}
		// The text is right-aligned and wTxtDistance only grows, so its right edge stays put as
		// digits are added. The dark copy is drawn 2 px offset, and the white copy goes over it.
		Game.drawText(str, this.wTxtDistance + x + 2, this.hTxt + 2, p1);
		Game.drawText(str, this.wTxtDistance + x, this.hTxt, p2);
		x += this.wTxtDistance + Game.scalei(10);
		//End Distance

		if (increment != null)
			increment.onRender();
	}

}
