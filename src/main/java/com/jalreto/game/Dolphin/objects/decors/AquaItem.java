/*
 * The base for anything drawn in map coordinates. Subclasses move it in onAction, and onRender
 * turns map positions into screen positions by subtracting the map offset.
 */
package com.jalreto.game.Dolphin.objects.decors;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.jalreto.game.engine.Game;

public abstract class AquaItem {

	public abstract void onAction(float mapX, float mapY);

	public Bitmap b;

	public float x;
	public float y;
	public int w;
	public int h;
	public float cx;
	public float cy;
	public int r;
	public float scaleX;
	public float scaleY;
	float angular;
	boolean rotated;
	public Paint p;

	public boolean scaleB;
	/**
	 * A single matrix shared by every instance, so it is reset before each use.
	 */
	static final Matrix m = new Matrix();

	public void setAngle(float a) {
		angular = a;
		rotated = true;
	}


	public void onRender(float mapX, float mapY) {
		final boolean scaled = scaleB;
		final float x = this.x - mapX;
		final float y = this.y - mapY;

		// Scaling and rotation pivot on the bitmap's centre, using integer halves of w and h.
		// Translation to the screen comes last, so the pivot stays in bitmap space.
		if (scaled) {
			m.reset();

			m.preScale(scaleX, scaleY, w / 2, h / 2);
			m.preRotate(angular, w / 2, h / 2);
			m.postTranslate(x, y);
			Game.drawBitmap(b, m, p);
		} else if (rotated) {
			m.reset();
			m.preRotate(angular, w / 2, h / 2);
			m.postTranslate(x, y);
			Game.drawBitmap(b, m, p);
		} else {
			// With no scale or rotation flag set, the bitmap is drawn directly at integer screen
			// coordinates without a matrix.
			Game.drawBitmap(b, (int)x, (int)y, p);
		}
	}
}
