/*
 * Label for settings screens, drawn twice through the base Text render hooks: a dark grey shadow 2
 * px down-right, then a white face back at the original place. With Perfs.textEffects on, the
 * shadow is blurred and the face gets a white-to-light-grey vertical gradient; otherwise both stay
 * null and plain colours are used.
 */
package com.jalreto.game.Dolphin.objects;

import android.graphics.BlurMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Shader;

import com.jalreto.game.Dolphin.Font;
import com.jalreto.game.Dolphin.Perfs;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.engine.Game;

public class SettingsTxt extends Text {

	MaskFilter blurMaskFilter;

	Shader shader;

	public SettingsTxt(int res) {
		super(res, 0);
		time = Clock.eleapsedTime - 10000;
		if (Perfs.textEffects) {
			blurMaskFilter = new BlurMaskFilter(2, BlurMaskFilter.Blur.NORMAL);
			shader = new LinearGradient(0, decY, 0, textHeight, 0xffffffff, 0xffaaaaaa, Shader.TileMode.REPEAT);
		}
	}

	@Override
	public void initPaint(Paint p) {
		p.setTextSize(Game.scalei(25));
		p.setTypeface(Font.font());
	}

	@Override
	public boolean beforeShadowRender() {
		// Couche innferieure avec ombre
		matrix.postTranslate(2, 2);
		Game.mCanvas.setMatrix(matrix);
		p.setColor(0xFF444444);
		p.setShader(null);
		// When effects are off this filter is null, so the shadow is drawn sharp.
		p.setMaskFilter(blurMaskFilter);
		return true;
	}

	@Override
	public boolean beforeStrokeRender() {
		return false;
	}

	@Override
	public boolean beforeRender() {
		// Couche Supérieure net
		matrix.postTranslate(-2, -2);
		Game.mCanvas.setMatrix(matrix);
		p.setStyle(Paint.Style.FILL);
		p.setColor(0xFFFFFFFF);
		p.setShader(shader);
		p.setMaskFilter(null);
		return true;
	}
}
