/*
 * Maps a score to one of 20 named ranks and draws the result as a one-shot reveal. The static
 * getRanki walks a table of score thresholds, and getRank turns the index into its localized name.
 * The constructor does the work once: it picks the rank, logs it, builds the "rank N of 20" label
 * and the name, and sets up the paints, the centred x and the baseline. onRender is called every
 * frame. It uncovers the text from left to right over 1500 ms behind a clip, and moves an animated
 * bitmap along the edge of the uncovered area.
 */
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

public class RankAnim {
	/**
	 * Indices match limits: strs[i] is the name for scores from limits[i] up to, but not
	 * including, limits[i+1].
	 */
	public static final int[] strs = {
			R.string.res_rank_0,R.string.res_rank_1,R.string.res_rank_2,R.string.res_rank_3,R.string.res_rank_4,
			R.string.res_rank_5,R.string.res_rank_6,R.string.res_rank_7,R.string.res_rank_8,R.string.res_rank_9,
			R.string.res_rank_10,R.string.res_rank_11,R.string.res_rank_12,R.string.res_rank_13,R.string.res_rank_14,
			R.string.res_rank_15,R.string.res_rank_16,R.string.res_rank_17,R.string.res_rank_18,R.string.res_rank_19
						};
	/**
	 * Ascending lower bounds, one per rank; a score of 4000 or more lands on the last rank.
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
	 * Returns the index before the first threshold above the score. For example, 650 passes 0 and
	 * 600, fails at 700 (index 2) and returns 1. A score that passes every threshold ends with
	 * rank at 20 and returns 19.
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

	/**
	 * The bitmap is offset by two thirds of its size so that it sits over the top-left of the
	 * reveal edge rather than starting at it.
	 */
	int bitmapDec = frames[0].getHeight() * 2 / 3;
	int bitmapDecX = frames[0].getWidth() * 2 / 3;

	int y;
	String rankLabel;
	String rankName;
	Paint labelShadowPaint;
	Paint nameShadowPaint;
	Paint labelPaint;
	Paint nameStrokePaint;
	Paint nameFillPaint;

	/**
	 * Frame counter that goes up once per onRender call, so the bitmap changes frame on every
	 * draw.
	 */
	int anim;

	int labelWidth;
	int xTxt;

	public RankAnim(int score, int y) {
		int rank = getRanki(score);
		Analytics.analytics("Rank/" + rank + "/" + Game.getResString(strs[rank]));
		// The label shows a 1-based rank and the total number of ranks, for example 8 and 20 for
		// index 7.
		rankLabel = Game.getResString(R.string.res_rank).replaceAll("\\{0\\}", "" + (rank + 1))
				.replaceAll("\\{1\\}", "" + strs.length);
		rankName = Game.getResString(strs[rank]);
		int fontSize1 = Game.scalei(12);
		int fontSize2 = Game.scalei(20);

		// Text is larger for this language.
		if (Game.getResString(R.string.lng).equals("hi")) {
			fontSize1 = Game.scalei(20);
			fontSize2 = Game.scalei(23);
		}

		labelShadowPaint = new Paint();
		nameShadowPaint = new Paint();
		labelPaint = new Paint();
		nameStrokePaint = new Paint();
		nameFillPaint = new Paint();
		labelShadowPaint.setColor(0xFF0044AA);
		labelPaint.setColor(0xFFFFFFAA);
		labelShadowPaint.setTextAlign(Paint.Align.LEFT);
		labelPaint.setTextAlign(Paint.Align.LEFT);
		labelShadowPaint.setTypeface(Font.font());
		labelPaint.setTypeface(Font.font());
		labelShadowPaint.setTextSize(fontSize1);
		labelPaint.setTextSize(fontSize1);
		// The blur is applied to the shadows only when text effects are enabled; otherwise the
		// shadows are drawn sharp.
		if (Perfs.textEffects) {
			BlurMaskFilter bmf = new BlurMaskFilter(2.0f, BlurMaskFilter.Blur.NORMAL);
			labelShadowPaint.setMaskFilter(bmf);
			nameShadowPaint.setMaskFilter(bmf);
		}

		nameShadowPaint.setColor(0xFF0044AA);
		nameStrokePaint.setColor(0xFFFFFFFF);
		nameFillPaint.setColor(0xFFFFAA77);
		nameShadowPaint.setTextAlign(Paint.Align.LEFT);
		nameStrokePaint.setTextAlign(Paint.Align.LEFT);
		nameFillPaint.setTextAlign(Paint.Align.LEFT);
		nameShadowPaint.setTypeface(Font.rankFont());
		nameStrokePaint.setTypeface(Font.rankFont());
		nameFillPaint.setTypeface(Font.rankFont());
		nameShadowPaint.setTextSize(fontSize2);
		nameStrokePaint.setTextSize(fontSize2);
		nameFillPaint.setTextSize(fontSize2);

		nameShadowPaint.setStyle(Paint.Style.FILL_AND_STROKE);
		nameStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		// The shadow stroke is wider than the white stroke, so a blue rim shows around the white
		// outline, with the fill drawn on top.
		nameShadowPaint.setStrokeWidth(Game.scalef(5.0f));
		nameStrokePaint.setStrokeWidth(Game.scalef(3.0f));
		Rect rect = new Rect();
		nameShadowPaint.getTextBounds(rankName, 0, rankName.length(), rect);

		// Measuring the label with an extra dash leaves a gap before the name. The label and name
		// together are then centred across the buffer.
		labelWidth = Game.getTextWidth(rankLabel + "-", labelShadowPaint);
		xTxt = (width - labelWidth - Game.getTextWidth(rankName, nameShadowPaint)) / 2;
		// The rect's top is usually negative, measured from the baseline, so subtracting it moves
		// the baseline down until the top of the name sits at the given y.
		this.y = y - rect.top;
	}

	public void onRender() {
		// Progress is clamped to 0..1 and squared, so the reveal starts slowly and speeds up.
		float p = (Clock.eleapsedTime - start) / 1500f;
		if (p < 0) {
			p = 0;
		}
		if (p > 1) {
			p = 1;
		}
		p *= p;

		// The edge runs on to 1.2 times the width. It therefore crosses the screen when p squared
		// is about 0.83, roughly 1370 ms in, and the bitmap travels past the right edge.
		float xp = Game.getBufferWidth() * 1.2f * p;
		anim += 1;

		Game.mCanvas.save();
		// Clipping is only needed while the edge is on screen; after that the text is drawn whole.
		if (xp < width) {
			Path clip = new Path();
			clip.moveTo(0, 0);
			clip.lineTo(xp, 0);
			clip.lineTo(xp, height);
			clip.lineTo(0, height);
			clip.close();
			Game.mCanvas.clipPath(clip);

		}
		// Each shadow is drawn 2 px down and right before the text it sits under, so the text
		// covers most of it.
		Game.drawText(rankLabel, xTxt + 2, y + 2, labelShadowPaint);
		Game.drawText(rankLabel, xTxt, y, labelPaint);
		Game.drawText(rankName, xTxt + labelWidth + 2, y + 2, nameShadowPaint);
		Game.drawText(rankName, xTxt + labelWidth, y, nameStrokePaint);
		Game.drawText(rankName, xTxt + labelWidth, y, nameFillPaint);

		Game.mCanvas.restore();

		// Drawn after restore so the clip does not cut it, and it stays visible right at the
		// reveal edge.
		Game.drawBitmap(frames[anim % frames.length], xp - bitmapDecX, y - bitmapDec);

	}
}
