/*
 * Wipe transition: over 500 ms a cubic curve sweeps across the screen, and the canvas is clipped
 * to the area left of it. After leave(), the clip is inverted, so the area right of the curve
 * shows instead. endRender restores the clip saved in startRender, then draws a trail of bitmap
 * 115 sprites sampled along the curve that rise and fade over later frames. leave() and endRender
 * are synchronized because both change the shared points list.
 */
package com.jalreto.game.Dolphin.animations;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Region;

import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.engine.Game;

import java.util.LinkedList;
import java.util.List;

public class Wave implements Anim {

	boolean ended;
	boolean leave;
	boolean torestore;
	Region clip = new Region(0, 0, Game.getBufferWidth(), Game
			.getBufferHeight());
	/**
	 * Each entry is {x, y, alpha, frames left, scale}.
	 */
	List<float[]> points = new LinkedList<float[]>();
	static final Bitmap bitmap = Game.getBitmap(115);
	/**
	 * Padded by 10 so that the curve ends past the right edge.
	 */
	int width = Game.getBufferWidth() + 10;
	int height = Game.getBufferHeight();
	long time = Clock.eleapsedTime;

	Path clipPath = new Path();
	Path strokePath = new Path();
	Paint paint = new Paint();

	public Wave() {
		paint.setColor(0x770077aa);
		paint.setAlpha(0x77);
	}

	@Override
	public Path getClipPath() {
		return clipPath;
	}

	@Override
	public synchronized void leave() {

		time = Clock.eleapsedTime;
		ended = false;
		this.leave = true;
		points.clear();

	}

	@Override
	public void startRender() {
		float f = (Clock.eleapsedTime - time) / (float) 500;
		if (f > 1) {
			f = 1;
			ended = true;
		} else if (f < 0) {
			f = 0;
		}
		// Once the entry has ended, nothing is clipped and the full screen shows. While leaving,
		// clipping continues even after ended is set.
		if (leave || !ended) {
			// Cubing eases the start. Example: raw f = 0.5 becomes 0.125, giving x1 = 0.125w, x4 ≈
			// 0.016w, x2 ≈ 0.354w and x3 ≈ 0.195w.
			f *= f * f;
			int x1 = (int) (width * f);
			int x4 = (int) (width * f * f);
			int x3 = (int) (width * Math.sin((Math.PI * f) / 2));
			int x2 = (int) (width * Math.sqrt(f));
			clipPath.reset();
			clipPath.setFillType(Path.FillType.WINDING);
			strokePath.reset();

			clipPath.moveTo(-10, -10);
			clipPath.lineTo(x1, -10);
			strokePath.moveTo(x1, -10);
			clipPath.cubicTo(x2, -10, x3, height + 10, x4, height + 10);
			strokePath.cubicTo(x2, -10, x3, height + 10, x4, height + 10);
			clipPath.lineTo(-10, height + 10);
			clipPath.lineTo(-10, -10);
			clipPath.close();

			if (leave) {
				// Inverting the fill type keeps only the area right of the curve, which shrinks as
				// the curve moves right.
				clipPath.toggleInverseFillType();
			}
			Game.mCanvas.save();
			// Records the save so that endRender restores it exactly once.
			torestore = true;
			Game.mCanvas.clipPath(clipPath);

		}
	}

	void addPoint(float[] pos) {
		points.add(pos);
	}

	@Override
	public synchronized void endRender() {
		if (torestore) {
			torestore = false;
			Game.mCanvas.restore();
		}
		if (leave || !ended) {
			float[] tan = new float[2];
			if (leave)
				clipPath.toggleInverseFillType();
			PathMeasure measure = new PathMeasure(strokePath, false);

			float len = measure.getLength();
			// Each frame samples eight points at equal spacing (i * len / 8). Each point starts
			// with alpha 200, lives i % 4 + 4 frames (4 to 7), and has scale 0.5 + (i % 4) / 8
			// (0.5 to 0.875).
			int n = 8;
			for (int i = 0; i < n; i++) {
				float[] pos = new float[] { 0, 0, 200.0f, i % 4 + 4,
						0.5f + (i % 4) / 8f };
				float stopD = (i * len) / n;
				// Writes x and y into pos[0] and pos[1] and leaves the other slots as set.
				measure.getPosTan(stopD, pos, tan);
				addPoint(pos);
			}

			Matrix m = new Matrix();

			for (float[] pos : points) {
				// Entries with no frames left are skipped, but they stay in the list until leave()
				// clears it.
				if (pos[3] != 0) {

					paint.setAlpha((int) pos[2]);
					m.reset();
					m.preScale(pos[4], pos[4]);
					// Turns the sprite upside down about its centre after scaling, before moving
					// it to the sampled point.
					m.preRotate(-180, bitmap.getWidth() / 2,
							bitmap.getHeight() / 2);
					m.postTranslate(pos[0], pos[1]);

					Game.drawBitmap(bitmap, m, paint);
					// Per frame, a sprite rises 20 px, its alpha falls by 1/8 (200 to 175) and its
					// scale shrinks to 0.8 of its value.
					pos[1] -= 20;
					pos[3] -= 1;
					pos[2] = (pos[2] * 7) / 8;
					pos[4] *= 0.8;

				}

			}
		}
	}

	@Override
	public boolean ended() {
		return ended;
	}

}
