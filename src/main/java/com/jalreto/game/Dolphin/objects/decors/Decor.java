/*
 * A static scenery item. It can be drawn at a scale and tinted through a colour matrix.
 */
package com.jalreto.game.Dolphin.objects.decors;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class Decor extends AquaItem {

	public float rScale = 1, gScale = 1, bScale = 1;

	public Decor(Bitmap res, float x, float y) {
		p = new Paint();
		b = res;
		this.x = x;
		this.y = y;
		w = b.getWidth();
		h = b.getHeight();
		cx = w / 2 + x;
		cy = h / 2 + y;
		scaleX = scaleY = 1;
	}

	public Decor(Bitmap res, float x, float y, float scale) {
		p = new Paint();
		b = res;
		this.x = x;
		this.y = y;
		w = (int) (b.getWidth() * scale);
		h = (int) (b.getHeight() * scale);
		cx = w / 2 + x;
		cy = h / 2 + y;
		scaleX = scaleY = scale;
		// Only a scale other than 1 makes AquaItem take the matrix path. w and h already hold the
		// scaled size.
		scaleB = scale != 1;
	}

	public void setAlphaSat(float alpha, float sat) {
		// rScale, gScale and bScale are read here, so set them before calling. Saturation is
		// applied first, then the channel and alpha scaling. For example, sat = 0 with alpha = 0.5
		// gives a half-transparent grey.
		ColorMatrix m = new ColorMatrix();
		m.setScale(rScale, gScale, bScale, alpha);
		ColorMatrix matrixSAT = new ColorMatrix();
		matrixSAT.setSaturation(sat);
		matrixSAT.postConcat(m);

		p.setColorFilter(new ColorMatrixColorFilter(matrixSAT));
	}

	@Override
	public void onAction(float mapX, float mapY) {
	}
}
