/*
 * Styles the animated Text as a label: 500 ms per phase and a font size chosen by language.
 * Drawing is a black shadow pass followed by a white fill pass. Blur and a vertical gradient are
 * added only when Perfs.textEffects is set.
 */
package com.jalreto.game.Dolphin.objects;

import android.graphics.BlurMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Shader;

import com.jalreto.game.Dolphin.Font;
import com.jalreto.game.Dolphin.Perfs;
import com.jalreto.game.Dolphin.R;
import com.jalreto.game.engine.Game;

public class TxtLabels extends Text {
	MaskFilter blurMaskFilter;
	Shader shader;

	public TxtLabels(String str) {
		super(str, 500);
		if (Perfs.textEffects) {
			blurMaskFilter = new BlurMaskFilter(2, BlurMaskFilter.Blur.NORMAL);
			// One gradient period spans textHeight in the label's own coordinates and repeats
			// beyond it.
			shader = new LinearGradient(0, 0, 0, this.textHeight, 0xffffffff,
					0xffdddddd, Shader.TileMode.REPEAT);
		}
	}

	/**
	 * Evaluated when the class loads, so Game must already serve resources by then.
	 */
	public static boolean isSmall = Game.getResString(R.string.lng).equals(
			"de") || Game.getResString(R.string.lng).equals("sr");

	@Override
	public void initPaint(Paint p) {
		float ts;
		if (isSmall)
			ts = Game.scalef(16);
		else
			ts = Game.scalef(20);

		p.setTextSize(ts);
		p.setTypeface(Font.font());
	}

	@Override
	public boolean beforeShadowRender() {
		// Both passes share one Paint, so each resets what the other set: here the fill's shader,
		// and in beforeRender the blur. Without effects both are null, giving a sharp black copy
		// under the white one.
		this.p.setColor(0xFF000000);
		this.p.setShader(null);
		this.p.setMaskFilter(blurMaskFilter);
		return true;
	}

	@Override
	public boolean beforeStrokeRender() {
		return false;
	}

	@Override
	public boolean beforeRender() {
		this.p.setMaskFilter(null);
		this.p.setStyle(Paint.Style.FILL);
		this.p.setColor(0xFFFFFFFF);
		this.p.setShader(shader);
		return true;
	}

}
