/*
 * High-score text with a blurred blue shadow and an orange vertical gradient fill. The blur filter
 * and gradient are created only when Perfs.textEffects is on; otherwise both stay null and the
 * text is drawn plain. beforeShadowRender shifts the shared matrix by +2, +2 and beforeRender
 * shifts it back by -2, -2, so they must run in that order for the fill to land at the original
 * spot. The stroke pass is skipped.
 */
package com.jalreto.game.Dolphin.objects;

import android.graphics.BlurMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Shader;

import com.jalreto.game.Dolphin.Font;
import com.jalreto.game.Dolphin.Perfs;
import com.jalreto.game.engine.Game;

public class HighScoreTxt extends Text {
	
	MaskFilter blurMaskFilter;
	Shader shader;
	
	public HighScoreTxt(String text) {
		super(text, 0);
		if(Perfs.textEffects){
			blurMaskFilter = new BlurMaskFilter(2f, BlurMaskFilter.Blur.NORMAL);
			// The gradient spans one text height and repeats beyond it.
			shader = new LinearGradient(0, 0, 0, textHeight, 0xFFFFAA77, 0xFFFFDD77, Shader.TileMode.REPEAT);
		}
	}
	@Override
	public void initPaint(Paint p){
		p.setTextSize(Game.scalei(20));
		p.setTypeface(Font.scoresFont());
	}
	
	@Override
	public boolean beforeStrokeRender() {
		return false;
	}
	@Override
	public boolean beforeShadowRender() {
        matrix.postTranslate(2, 2);
        Game.mCanvas.setMatrix(matrix);

        p.setColor(0xFF0044AA);
        p.setShader(null);
        p.setMaskFilter(blurMaskFilter);
        return true;
	}
	@Override
	public boolean beforeRender() {
	    matrix.postTranslate(-2, -2);
	    Game.mCanvas.setMatrix(matrix);
        p.setStyle(Paint.Style.FILL);
        p.setColor(0xFFFFAA77);
        p.setShader(shader);
        p.setMaskFilter(null);
        return true;
	}

}
