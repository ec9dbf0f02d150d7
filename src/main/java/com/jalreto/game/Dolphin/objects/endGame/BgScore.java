/*
 * Draws a score panel that slides in from the right edge of the buffer to destX over 1.4 seconds
 * while the shown value counts up to the real score, with a rotating star that can fade in once
 * counting ends. Young mode drops the background bitmap and the label, enlarges the text and adds
 * an m suffix. Each number is drawn in three passes: an offset blurred blue shadow, a white
 * stroke, then a gradient or solid fill. IncrementText popups queued by incrementScore are
 * rendered last.
 */
package com.jalreto.game.Dolphin.objects.endGame;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import com.jalreto.game.Dolphin.App;
import com.jalreto.game.Dolphin.Font;
import com.jalreto.game.Dolphin.Perfs;
import com.jalreto.game.Dolphin.R;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.objects.IncrementText;
import com.jalreto.game.engine.Game;

import java.util.ArrayList;
import java.util.List;

public class BgScore {
	Paint p;
	Paint paintScore;
	/**
	 * Languages listed here get a smaller label size, applied in the constructor when not young.
	 */
	public static boolean isSmall = Game.getResString(R.string.lng).equals("ptbr") || Game.getResString(R.string.lng).equals("it") || Game.getResString(R.string.lng).equals("de") ||  Game.getResString(R.string.lng).equals("sr") ||  Game.getResString(R.string.lng).equals("es")  ;
	Paint paintScoreTxt;
	Bitmap bgScore;
	Bitmap star;
	private int score;
	public int scoreCounter;
	int originX;
	int destX;
	int y;
	int decStarYoung;
	Matrix m;
	String txtlbl;
	long time;
	public long lastScoreUpdate;
	long startDrawStar;
	boolean drawStar;
	LinearGradient shader1;
	LinearGradient shader2;
	int color1, color2;
	boolean young;
	int yLbl;
	int yTxt;
	MaskFilter blur;
	List<IncrementText> increments;
	
	public void incrementScore(int sc) {
		score += sc;
		IncrementText inc;
		// The first popup shows the bare amount; later ones get a plus sign.
		if (increments.size() == 0) 
			inc = new IncrementText("" +sc);
		else
			inc = new IncrementText("+" +sc);
			
		inc.setCX(destX + bgScore.getWidth()/2);
		inc.setSCX(destX + bgScore.getWidth()/2);
		inc.setMaxWidth(100);
		inc.setY(y*2);
		increments.add(inc);
	}
	
	public BgScore(int score, int x, int y) {
		this(score, x, y, false);
	}
	
	public BgScore(int score, int x, int y, boolean young) {
		this.young = young;
		increments = new ArrayList<IncrementText>(5);
		this.scoreCounter = 0;
		// In young mode bgScore stays null; onRender and the constructor read it only on non-young
		// branches.
		if (!young)
			this.bgScore = Game.getBitmap(4);
		this.star = Game.getBitmap(112);
		this.destX = x;
		this.originX = Game.getBufferWidth();
		this.y = y;
		time = Clock.eleapsedTime;
		m = new Matrix();
		txtlbl = Game.getResString(R.string.score); 
		this.score = score;
		String txt = ""+score;
		if (young)
			txt = txt +"m";
		if (!young) {
			// The label sits at two fifths and the score at three quarters of the background
			// height, measured down from y.
			yTxt = bgScore.getHeight() *3 /4 + y;
			yLbl = bgScore.getHeight() *2 /5 + y;
		} else {
			yTxt = y;
		}
		
		p = new Paint();
		paintScore = new Paint();
		paintScoreTxt = new Paint();
		
		if (young) {
			paintScore.setTextSize(Game.scalef(60));
			paintScoreTxt.setTextSize(Game.scalef(60));
		} else {
			paintScore.setTextSize(Game.scalef(30));
			if (isSmall)
				paintScoreTxt.setTextSize(Game.scalef(20));
			else
				paintScoreTxt.setTextSize(Game.scalef(30));
		}
		paintScore.setTextAlign(Paint.Align.CENTER);
		paintScoreTxt.setTextAlign(Paint.Align.CENTER);
		paintScoreTxt.setTypeface(Font.scoresFont());
		paintScore.setTypeface(Font.scoresFont());
		
		Rect r = new Rect();
		Rect r2 = new Rect();
		paintScore.getTextBounds(txt, 0, txt.length(), r);
		paintScoreTxt.getTextBounds(txtlbl, 0, txtlbl.length(), r2);
		
		if (Perfs.textEffects) {
			if (young) {
				// Equals the midpoint of the text bounds relative to the baseline, used to center
				// the star vertically on the number.
				decStarYoung = r.bottom - (r.bottom - r.top)/2;
				blur = new BlurMaskFilter(Game.scalei(5), BlurMaskFilter.Blur.NORMAL);
				shader2 = new LinearGradient(0, yTxt+r.top, 0, yTxt+r.bottom, 0xffffdf30, 0xfffa970a, Shader.TileMode.REPEAT);
			} else {
				blur = new BlurMaskFilter(Game.scalei(2), BlurMaskFilter.Blur.NORMAL);
				shader1 = new LinearGradient(0, yLbl+r2.top, 0, yLbl+r2.bottom, 0xfffcf9af, 0xfffef9df, Shader.TileMode.REPEAT);
				shader2 = new LinearGradient(0, yTxt+r.top, 0, yTxt+r.bottom, 0xffffdf30, 0xfffa970a, Shader.TileMode.REPEAT);
				
			}
			// shader1 is null in young mode, where the label is never drawn.
			paintScoreTxt.setShader(shader1);
			paintScore.setShader(shader2);
		}
		
		if (young) {
			color2 = 0xffffdf30;
		} else {
			color1 = 0xffffdf30;
			color2 = 0xfffa970a;
		}
		
		lastScoreUpdate = Clock.eleapsedTime;
	}
	
	public void drawStar() {
		drawStar = true;
		startDrawStar = Clock.eleapsedTime;
	}
	
	public void onRender() {
		// Restarting the fade each frame while counting keeps the star at alpha 0 until the
		// counter reaches score.
		if (drawStar && score != scoreCounter) {
			startDrawStar = Clock.eleapsedTime;
			
		}
		String txt = ""+scoreCounter;
		if (young)
			txt = txt +"m";
		long now = Clock.eleapsedTime;
		// unclamped progress drives the star rotation, the clamped one the slide-in
		float elapsed = (now - time) / 1400f;
		float decScoreTxt = elapsed;
		if (decScoreTxt > 1) {
			decScoreTxt = 1;
		}
		if (scoreCounter != score) {
			lastScoreUpdate = now;
			// Closes a tenth of the gap per frame; integer division would stall once the gap is
			// under 10, so the next test snaps to score. From 0 to 100 the counter goes 10, 19, 27
			// and so on, and a score below the counter snaps at once.
			scoreCounter += (score - scoreCounter) /10;
			App.sndScore();
			if (score - scoreCounter < 10) {
				scoreCounter = score;
			}
		}
		// Linear slide from originX to destX; with originX 1000, destX 200 and half progress, it
		// gives 600.
		int decScore = (int) (this.originX + (destX-this.originX)  *decScoreTxt);
		
		float factor = 0.3f;
		// The matrix is rebuilt each frame: half scale outside young mode, rotation about the
		// star's center by 90 degrees per 1.4 s, then a move to the panel's lower right corner or,
		// when young, onto the number's vertical center.
		m.reset();
		if (!young)
			m.preScale(0.5f, 0.5f);
		m.preRotate(90*elapsed, star.getWidth()/2, star.getHeight()/2);
		if (!young)
			m.postTranslate(bgScore.getWidth() + decScore - (int) (star.getWidth()*factor), y+bgScore.getHeight() - (int) (star.getHeight()*factor));
		else
			m.postTranslate(decScore - star.getWidth()/2, y - star.getHeight()/2 + decStarYoung);
		if (drawStar) {
			// Star alpha rises linearly from 0 to 255 over 4000 ms after the last fade start.
			p.setAlpha((int) Math.min((Clock.eleapsedTime - startDrawStar)*255/4000, 255));
			Game.drawBitmap(star, m, p);
		}
		p.setAlpha(255);

		if (!young) {
			Game.drawBitmap(bgScore, decScore, y);
		}

		
		// Shadow pass: a blurred blue stroke offset by delta to the right and down.
		int delta = Game.scalei(2);
		paintScore.setMaskFilter(blur);
		paintScore.setShader(null);
		paintScore.setColor(0xff0044aa);
		paintScore.setStyle(Paint.Style.FILL_AND_STROKE);
		paintScore.setStrokeWidth(Game.scalef(4));

		if (!young)
			Game.drawText(txt, bgScore.getWidth() / 2 + decScore + delta, yTxt + delta, paintScore);
		else
			Game.drawText(txt, decScore + delta, yTxt + delta, paintScore);
		
		paintScore.setMaskFilter(null);
		paintScore.setColor(0xffffffff);
		paintScore.setStyle(Paint.Style.FILL_AND_STROKE);
		paintScore.setStrokeWidth(Game.scalef(3));
		if (!young)
			Game.drawText(txt, bgScore.getWidth() / 2 + decScore, yTxt, paintScore);
		else
			Game.drawText(txt, decScore, yTxt, paintScore);
		paintScore.setMaskFilter(null);
		
		// The fill pass uses the gradient when text effects are on, else the solid color2.
		if (Perfs.textEffects)
			paintScore.setShader(shader2);
		else
			paintScore.setColor(color2);
		paintScore.setStyle(Paint.Style.FILL);
		if (!young)
			Game.drawText(txt, bgScore.getWidth() / 2 + decScore, yTxt, paintScore);
		else
			Game.drawText(txt, decScore, yTxt, paintScore);
		
		
		// The label ends up drawn in two passes, a brown stroke then the gradient or color1 fill;
		// the mask filter is cleared before either draw.
		if (!young) {
			paintScoreTxt.setMaskFilter(blur);
			paintScoreTxt.setColor(0xff0044aa);
			paintScoreTxt.setShader(null);
			paintScoreTxt.setStyle(Paint.Style.FILL_AND_STROKE);
			paintScoreTxt.setStrokeWidth(Game.scalef(4));
			paintScoreTxt.setMaskFilter(null);
	
			paintScoreTxt.setColor(0xffaa7744);
			paintScoreTxt.setStyle(Paint.Style.FILL_AND_STROKE);
			paintScoreTxt.setStrokeWidth(Game.scalef(2));
			Game.drawText(txtlbl, bgScore.getWidth() / 2 + decScore, yLbl, paintScoreTxt);
			paintScoreTxt.setMaskFilter(null);
			if (Perfs.textEffects)
				paintScoreTxt.setShader(shader1);
			else
				paintScoreTxt.setColor(color1);
			paintScoreTxt.setStyle(Paint.Style.FILL);
			paintScoreTxt.setStrokeWidth(0);
			Game.drawText(txtlbl, bgScore.getWidth() / 2 + decScore, yLbl, paintScoreTxt);
		}
		
		for (IncrementText o : increments) {
			o.onRender();
		}
		
	}

	/**
	 * Jumps the counter straight to the score, so onRender stops counting and playing the score
	 * sound, and sets lastScoreUpdate to 0.
	 */
	public void scoreForce() {
		scoreCounter = score;
		lastScoreUpdate = 0;
	}

	public int getScore() {
		return score;
	}

}
