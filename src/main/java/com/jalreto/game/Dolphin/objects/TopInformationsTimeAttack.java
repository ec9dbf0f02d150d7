/*
 * Runs the time-attack HUD. The run lasts a granted time that starts at 25 s and grows by 2 s per
 * star. The strip shows distance, stars and time left. start and startPause form a clock that
 * freezes while paused, and onAction ends the FishStage once unpaused time passes start +
 * totalTime. coeur is set to 0 and nothing here ends the run on a collision. Each star also spawns
 * a floating "+2s" label at the star's on-screen spot.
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
import com.jalreto.game.engine.objects.ChronoGameObject;

public class TopInformationsTimeAttack extends TopInformations {
	Bitmap icone_star, icone_time, icone_distance, bg;
	FishStage fishStage;
	Paint p1, p2;
	int wTxtDistance, wTxtTime;
	long totalTime;
	int wTxtStar, marginTop, marginTopTxt, hTxt, textHeight;
	Matrix m;
	int textTop, width;
	long start, startPause;
	IncrementText increment;
	int exScore;

	public void onStar(Stars s) {
		super.onStar(s);
		totalTime += 2000;
		// Replaces any earlier label, so only the latest bonus is shown.
		increment = new IncrementText("+2s");
		// Subtracting mapX and mapY turns the star's coordinates into screen ones. Calling setSCX
		// after setCX switches the label to centred growth around the star, at most 40 wide.
		increment.setCX(s.x - mapX);
		increment.setSCX((int) (s.x - mapX));
		increment.setMaxWidth(40);
		increment.setY(s.y - mapY);
	}

	public TopInformationsTimeAttack(FishStage fishStage) {
		Prefs p = PrefsCollector.get();
	this.exScore = p.scoreTimeAttack;
		this.width = Game.getBufferWidth();
		// The granted time in ms.
		this.totalTime = 25 * 1000;
		this.marginTop = Game.scalei(2);
		this.marginTopTxt = Game.scalei(8);
		// Timer origin. startPause stays 0 until pause(), and both onAction and getTime use that
		// to tell running from paused.
		start = Clock.eleapsedTime;
		this.fishStage = fishStage;
		this.icone_time = Game.getBitmap(84);
		this.icone_star = Game.getBitmap(81);
		this.icone_distance = Game.getBitmap(83);
		this.bg = Game.getBitmap(2);
		coeur = 0;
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
		this.hTxt = this.marginTopTxt - r.top;
		this.textHeight = r.bottom - r.top;
		this.textTop = -r.top;

		this.m = new Matrix();
		this.m.preScale(1, 0.5f);
	}

	public void onAction() {
		// The check is skipped while paused, so the grant cannot run out during a pause.
		if (startPause == 0 && Clock.eleapsedTime > start + totalTime) {
			fishStage.end();
		}
	}

	@Override
	public void onRender() {
		// Layout runs left to right: distance from a fixed margin, then stars and the timer at no
		// less than 2/7 and 4/7 of the width. Each column moves further right when the text before
		// it is wider.
		int x = Game.scalei(10);
		Game.drawBitmap(this.bg, this.m, this.p1);
		Game.drawBitmap(this.icone_distance, x, this.marginTopTxt
				+ (this.textHeight - this.icone_distance.getHeight()) / 2);
		x += this.icone_distance.getWidth();
		String str = "" + (int) (mapX / GameParams.PixelPerMetter) + "m";
		{
			int wTxt = Game.getTextWidth(str, this.p1);
			if (wTxt > this.wTxtDistance)
				this.wTxtDistance = wTxt;
		}
		Game.drawText(str, this.wTxtDistance + x + 2, this.hTxt + 2, this.p1);
		Game.drawText(str, this.wTxtDistance + x, this.hTxt, this.p2);
		x += this.wTxtDistance + 10;
		x = Math.max(x, this.width * 2 / 7);

		xStars = x;
		// yStars is the text top here, not the centred icon top used in the race HUD.
		yStars = this.marginTopTxt;
		Game.drawBitmap(this.icone_star, x, this.marginTopTxt
				+ (this.textHeight - this.icone_star.getHeight()) / 2);
		x += this.icone_star.getWidth();
		str = "" + star;
		{
			int wTxt = Game.getTextWidth(str, this.p1);
			if (wTxt > this.wTxtStar)
				this.wTxtStar = wTxt;
		}
		Game.drawText(str, this.wTxtStar + x + 2, this.hTxt + 2, this.p1);
		Game.drawText(str, this.wTxtStar + x, this.hTxt, this.p2);
		x += this.wTxtStar + Game.scalei(10);
		x = Math.max(x, this.width * 4 / 7);
		Game.drawBitmap(this.icone_time, x, this.marginTopTxt
				+ (this.textHeight - this.icone_time.getHeight()) / 2);
		x += this.icone_time.getWidth();
		str = ChronoGameObject.format(false, getTime());
		{
			int wTxt = Game.getTextWidth(str, this.p1);
			if (wTxt > this.wTxtTime)
				this.wTxtTime = wTxt;
		}
		Game.drawText(str, this.wTxtTime + x + 2, this.hTxt + 2, this.p1);
		Game.drawText(str, this.wTxtTime + x, this.hTxt, this.p2);
		x += this.wTxtTime + Game.scalei(10);

		if (this.increment != null)
			this.increment.onRender();
	}

	public long getTime() {
		// Returns the milliseconds left: granted time minus time used, with the clock held at
		// startPause while paused. For example, start 1000, totalTime 27000 and now 11000 give
		// 17000.
		return totalTime
				- (((startPause == 0) ? Clock.eleapsedTime : startPause) - this.start);
	}

	public long getTotalTime() {
		return totalTime;
	}

	public void endPause() {
		// The paused span moves start on, so getTime resumes where it froze and the grant, which
		// counts toward the score, stays as earned. This must follow pause().
		this.start += Clock.eleapsedTime - startPause;
		this.startPause = 0;
	}

	public void pause() {
		// Freezes getTime and blocks the end check in onAction until endPause.
		this.startPause = Clock.eleapsedTime;
	}

	@Override
	public boolean highScore() {
		// The score adds metres, stars and the whole seconds granted.
		return this.exScore != 0 && ((mapX / GameParams.PixelPerMetter) + this.star + (this.totalTime / 1000)) > this.exScore;
	}
}
