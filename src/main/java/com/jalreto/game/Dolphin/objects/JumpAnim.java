/*
 * Splash effect: splash records where and when it starts, then onRender stretches the bitmap
 * vertically from zero to 1.5 times its height over 300 ms and draws nothing afterwards.
 */
package com.jalreto.game.Dolphin.objects;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.jalreto.game.Dolphin.Perfs;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.engine.Game;

public class JumpAnim {

	public Bitmap b = Game.getBitmap(111);
	int bitmapHeight = b.getHeight();
	float strechMax = 1.5f;

	long time;
	float y, x, omapX;
	final Paint paint = new Paint();

	Matrix matrix = new Matrix();

	public void splash(float x, float y, float mapX) {
		this.x = x;
		this.y = y;
		this.omapX = mapX;
		this.time = Clock.eleapsedTime;
	}

	public void onRender(float mapX, float mapY) {
		if (Perfs.renderSplash) {
			float r = (Clock.eleapsedTime - time) / 300f;
			if (r > 1) {
				return;
			}
			float h = bitmapHeight * strechMax;
			matrix.reset();
			matrix.preScale(1, strechMax * r);
			// The (mapX - omapX) / 4 term makes the splash follow a quarter of the map scroll
			// since it began; at r = 0.5 the vertical scale is 0.75 and the bitmap sits 0.5 * h
			// lower.
			matrix.postTranslate(x - mapX + (mapX - omapX) / 4, y - mapY - (51 - 16) * h / 51 + (int) ((1 - r) * h));
			Game.drawBitmap(b, matrix, paint);
		}

	}

}
