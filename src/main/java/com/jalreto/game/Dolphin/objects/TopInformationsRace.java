/*
 * Draws the race HUD as one strip: a row of heart icons, a distance readout in metres taken from
 * mapX, and a star count. Each readout is drawn as an offset dark copy under a white one. A
 * collision that leaves coeur at zero ends the FishStage. onLife in the base class restores
 * hearts, and this renderer blinks the last lit one for a second afterwards. Numbers are written
 * into reused char arrays, so steady frames need no new strings.
 */
package com.jalreto.game.Dolphin.objects;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalreto.game.Dolphin.Font;
import com.jalreto.game.Dolphin.Prefs;
import com.jalreto.game.Dolphin.PrefsCollector;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.gameParams.GameParams;
import com.jalreto.game.Dolphin.objects.decors.Stars;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;

public class TopInformationsRace extends TopInformations {
	Bitmap coeur_on, coeur_off, icone_star, icone_distance, bg;
	FishStage fishStage;
	Paint p1, p2;
	int wTxtDistance, wTxtStar, marginTop, marginTopTxt, hTxt, textHeight;
	int textTop, width, w, h, nlives;
	Matrix m;
	/**
	 * Digit buffers cached by stars() and metters(), reallocated only when the digit count
	 * changes.
	 */
	char[] stars, metters;
	IncrementText increment;
	/**
	 * Previous record read from prefs. A value of 0 makes highScore always false.
	 */
	int exScore;

	public void onCollision() {
		super.onCollision();
		if (this.coeur == 0)
			fishStage.end();
	}

	public void onStar(Stars s) {
		super.onStar(s);
	}

	public TopInformationsRace(FishStage fishStage, int nLives) {
		Prefs p = PrefsCollector.get();
	this.exScore = p.scoreRace;
		int marginLife = Game.scalei(5);
		this.width = Game.getBufferWidth();

		this.marginTop = Game.scalei(2);
		this.marginTopTxt = Game.scalei(8);

		this.fishStage = fishStage;
		this.coeur_on = Game.getBitmap(63);
		this.coeur_off = Game.getBitmap(62);
		this.icone_star = Game.getBitmap(82);
		this.icone_distance = Game.getBitmap(83);
		this.bg = Game.getBitmap(2);

		// The horizontal step between hearts is the icon width plus spacing.
		this.w = coeur_on.getWidth() + marginLife;
		this.h = coeur_on.getHeight();
		this.nlives = nLives;
		this.coeur = nLives;

		this.p1 = new Paint();
		this.p2 = new Paint();

		this.p1.setColor(0xFF0044AA);
		this.p2.setColor(0xFFffffff);
		this.p1.setTextAlign(Paint.Align.RIGHT);
		this.p2.setTextAlign(Paint.Align.RIGHT);

		this.p1.setTypeface(Font.font());
		this.p2.setTypeface(Font.font());
		this.p1.setTextSize(Game.scalei(20));
		this.p2.setTextSize(Game.scalei(20));

		Rect r = new Rect();
		this.p2.getTextBounds("0m", 0, 2, r);
		this.wTxtDistance = r.right - r.left;
		this.wTxtStar = Game.getTextWidth("0", this.p1);
		// Puts the top of the text bounds at marginTopTxt. textHeight is later used to centre the
		// icons on the text line.
		this.hTxt = this.marginTopTxt - r.top;
		this.textHeight = r.bottom - r.top;
		this.textTop = -r.top;

		this.m = new Matrix();
		// Draws the background at half its height.
		this.m.preScale(1, 0.5f);
	}

	@Override
	public void onRender() {
		int i;
		int x;
		Game.drawBitmap(this.bg, this.m, this.p1);
		int margin = Game.scalei(10);
		for (i = 0; i < this.coeur; i++) {
			Bitmap b = coeur_on;
			// Only the last lit heart blinks. It is off while Respiration.red is set. For 1000 ms
			// after a regained heart, it is also off in the 301..499 ms part of every 500 ms
			// cycle.
			if (i == coeur - 1) {
				if (Respiration.red)
					b = coeur_off;
				else if (Clock.eleapsedTime - timeLife < 1000
						&& Clock.eleapsedTime % 500 > 300)
					b = coeur_off;
			}

			Game.drawBitmap(b, this.w * i + margin, this.marginTop);
		}
		// With no hearts left this comes out as margin - w.
		xLife = (i - 1) * w + margin;
		yLife = this.marginTop;
		for (; i < this.nlives; i++) {
			Game.drawBitmap(coeur_off, this.w * i + margin, this.marginTop);
		}
		x = this.w * i + margin + Game.scalei(10);

		// Start distance
		x = Math.max(x, this.width * 2 / 7);
		Game.drawBitmap(this.icone_distance, x, this.marginTopTxt
				+ (this.textHeight - this.icone_distance.getHeight()) / 2);
		x += this.icone_distance.getWidth();
		char[] strMetters = metters((int) (mapX / GameParams.PixelPerMetter));
		{
			int wTxt = Game.getTextWidth(strMetters, this.p1);
			if (wTxt > this.wTxtDistance)
				this.wTxtDistance = wTxt;
		}
		// The widths only grow, so right-aligned numbers keep a steady right edge from frame to
		// frame.
		Game.drawText(strMetters, this.wTxtDistance + x + 2, this.hTxt + 2,
				this.p1);
		Game.drawText(strMetters, this.wTxtDistance + x, this.hTxt, this.p2);
		x += this.wTxtDistance + 10;
		// End Distance

		// Start Stars
		x = Math.max(x, this.width * 4 / 7);
		xStars = x;
		yStars = this.marginTopTxt
				+ (this.textHeight - this.icone_star.getHeight()) / 2;
		Game.drawBitmap(this.icone_star, x, yStars);
		x += this.icone_star.getWidth();
		char[] strStars = stars(star);
		{
			int wTxt = Game.getTextWidth(strStars, this.p1);
			if (wTxt > this.wTxtStar)
				this.wTxtStar = wTxt;
		}
		Game.drawText(strStars, this.wTxtStar + x + 2, this.hTxt + 2, this.p1);
		Game.drawText(strStars, this.wTxtStar + x, this.hTxt, this.p2);
		x += this.wTxtStar + 10;
		// End Stars

		if (this.increment != null)
			this.increment.onRender();
	}

	private char[] stars(int j) {
		// The first loop counts digits, treating 0 as one digit. The second loop writes them right
		// to left; for 42 the length is 2, '2' goes in slot 1 and '4' in slot 0. The returned
		// array is the cached field, and the next call overwrites it.
		int i = 0, k = j;
		do {
			i++;
			j /= 10;
		} while (j != 0);
		if (this.stars == null || i != this.stars.length)
			this.stars = new char[i];
		j = k;
		i--;
		do {
			this.stars[i--] = (char) ((j % 10) + '0');
			j /= 10;
		} while (j != 0);
		return this.stars;
	}

	private char[] metters(int j) {
		int i = 0, k = j;
		do {
			i++;
			j /= 10;
		} while (j != 0);
		// One extra slot holds the trailing 'm', so 305 gives "305m".
		if (this.metters == null || i + 1 != this.metters.length)
			this.metters = new char[i + 1];
		j = k;
		this.metters[i] = 'm';
		i--;
		do {
			this.metters[i--] = (char) ((j % 10) + '0');
			j /= 10;
		} while (j != 0);
		return this.metters;
	}

	@Override
	public void onAction() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void endPause() {
		// Only the respiration is resumed. pause() itself does nothing in this mode.
		if (fishStage.respiration != null)
			fishStage.respiration.endPause();
	}

	@Override
	public boolean highScore() {
		// The score adds stars to the distance in metres, which is not truncated here.
		return this.exScore != 0 && (this.star + (mapX / GameParams.PixelPerMetter)) > this.exScore;
	}

}
