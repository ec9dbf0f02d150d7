package com.jalreto.game.Dolphin.objects.endGame;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

import com.jalreto.game.Dolphin.Analytics;
import com.jalreto.game.Dolphin.Font;
import com.jalreto.game.Dolphin.Perfs;
import com.jalreto.game.Dolphin.R;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.engine.Game;

/**
 * Rank banner: a text line revealed left to right by a growing clip, with an animated sprite
 * riding the edge.
 */
public class RankAnim {
	public static final int[] strs = {
			R.string.res_rank_0,R.string.res_rank_1,R.string.res_rank_2,R.string.res_rank_3,R.string.res_rank_4,
			R.string.res_rank_5,R.string.res_rank_6,R.string.res_rank_7,R.string.res_rank_8,R.string.res_rank_9,
			R.string.res_rank_10,R.string.res_rank_11,R.string.res_rank_12,R.string.res_rank_13,R.string.res_rank_14,
			R.string.res_rank_15,R.string.res_rank_16,R.string.res_rank_17,R.string.res_rank_18,R.string.res_rank_19
						};
	/**
	 * Ascending lower bounds, one per entry in strs; the two arrays must stay the same length.
	 */
	public static final int[] limits = { 0, 600, 700, 800, 900, 1000, 1100, 1200,
			1300, 1400, 1500, 1750, 2000, 2250, 2500, 2750, 3000, 3250, 3500,
			4000 };
	int height = Game.getBufferHeight();
	int width = Game.getBufferWidth();

	public static String getRank(int score) {
		return Game.getResString(strs[getRanki(score)]);
	}

	/**
	 * Returns the index of the highest limit that is at most score. For example 599 gives 0, 600
	 * and 650 give 1, and anything from 4000 up gives 19.
	 */
	public static int getRanki(int score) {
		int rank = 0;
		while (rank < limits.length) {
			if (score < limits[rank])
				return rank - 1;
			rank++;
		}
		return rank - 1;
	}

	long start = Clock.eleapsedTime;
	Bitmap[] frames = { Game.getBitmap(134), Game.getBitmap(135),
			Game.getBitmap(136), Game.getBitmap(137) };

	int bitmapDec = frames[0].getHeight() * 2 / 3;
	int bitmapDecX = frames[0].getWidth() * 2 / 3;

	int y;
	String str1;
	String str2;
	Paint p1;
	Paint p2;
	Paint p1_;
	Paint p2_;
	Paint p2__;

	int anim;

	int w1;
	int xTxt;

	public RankAnim(int score, int y) {
		int rank = getRanki(score);
		Analytics.analytics("Rank/" + rank + "/" + Game.getResString(strs[rank]));
		// {0} is the 1-based rank and {1} the number of ranks, e.g. "2" and "20".
		str1 = Game.getResString(R.string.res_rank).replaceAll("\\{0\\}", "" + (rank + 1))
				.replaceAll("\\{1\\}", "" + strs.length);
		str2 = Game.getResString(strs[rank]);
		int fontSize1 = Game.scalei(12);
		int fontSize2 = Game.scalei(20);

		if (Game.getResString(R.string.lng).equals("hi")) {
			fontSize1 = Game.scalei(20);
			fontSize2 = Game.scalei(23);
		}

		p1 = new Paint();
		p2 = new Paint();
		p1_ = new Paint();
		p2_ = new Paint();
		p2__ = new Paint();
		p1.setColor(0xFF0044AA);
		p1_.setColor(0xFFFFFFAA);
		p1.setTextAlign(Paint.Align.LEFT);
		p1_.setTextAlign(Paint.Align.LEFT);
		p1.setTypeface(Font.font());
		p1_.setTypeface(Font.font());
		p1.setTextSize(fontSize1);
		p1_.setTextSize(fontSize1);
		if (Perfs.textEffects) {
			BlurMaskFilter bmf = new BlurMaskFilter(2.0f, BlurMaskFilter.Blur.NORMAL);
			p1.setMaskFilter(bmf);
			p2.setMaskFilter(bmf);
		}

		p2.setColor(0xFF0044AA);
		p2_.setColor(0xFFFFFFFF);
		p2__.setColor(0xFFFFAA77);
		p2.setTextAlign(Paint.Align.LEFT);
		p2_.setTextAlign(Paint.Align.LEFT);
		p2__.setTextAlign(Paint.Align.LEFT);
		p2.setTypeface(Font.rankFont());
		p2_.setTypeface(Font.rankFont());
		p2__.setTypeface(Font.rankFont());
		p2.setTextSize(fontSize2);
		p2_.setTextSize(fontSize2);
		p2__.setTextSize(fontSize2);

		p2.setStyle(Paint.Style.FILL_AND_STROKE);
		p2_.setStyle(Paint.Style.FILL_AND_STROKE);
		p2.setStrokeWidth(Game.scalef(5.0f));
		p2_.setStrokeWidth(Game.scalef(3.0f));
		Rect rect = new Rect();
		p2.getTextBounds(str2, 0, str2.length(), rect);

		w1 = Game.getTextWidth(str1 + "-", p1);
		xTxt = (width - w1 - Game.getTextWidth(str2, p2)) / 2;
		// rect.top is the negative ascent, so the baseline drops and the text top lands on the
		// given y. For example y 300 and top -18 give a baseline of 318.
		this.y = y - rect.top;
	}

	public void onRender() {
		// Progress over 1500 ms is clamped to 0..1 and squared, so the reveal starts slow and
		// speeds up.
		float p = (Clock.eleapsedTime - start) / 1500f;
		if (p < 0) {
			p = 0;
		}
		if (p > 1) {
			p = 1;
		}
		p *= p;

		// Sweeps to 1.2 times the width, so the clip is dropped before the end and the sprite runs
		// past the right edge.
		float xp = Game.getBufferWidth() * 1.2f * p;
		anim += 1;

		Game.mCanvas.save();
		if (xp < width) {
			Path clip = new Path();
			clip.moveTo(0, 0);
			clip.lineTo(xp, 0);
			clip.lineTo(xp, height);
			clip.lineTo(0, height);
			clip.close();
			Game.mCanvas.clipPath(clip);

		}
		// Offset blue shadow first, then the light layer on top; the rank name adds a white stroke
		// under an orange fill.
		Game.drawText(str1, xTxt + 2, y + 2, p1);
		Game.drawText(str1, xTxt, y, p1_);
		Game.drawText(str2, xTxt + w1 + 2, y + 2, p2);
		Game.drawText(str2, xTxt + w1, y, p2_);
		Game.drawText(str2, xTxt + w1, y, p2__);

		Game.mCanvas.restore();

		// Drawn after restore so the sprite is not clipped; it changes frame on every render call.
		Game.drawBitmap(frames[anim % frames.length], xp - bitmapDecX, y - bitmapDec);

	}
}
