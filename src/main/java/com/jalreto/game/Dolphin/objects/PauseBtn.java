/*
 * Pause button at the top-right corner; a touch inside it while unpaused flips isPaused, and the
 * button is not drawn until pause() is called again to flip it back.
 */
package com.jalreto.game.Dolphin.objects;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.TouchScreen;

public class PauseBtn {

	public int x, y;
	Bitmap pause = Game.getBitmap(14);
	public Bitmap b;
	int w = pause.getWidth(), h = pause.getHeight();
	public boolean isPaused;

	Matrix matrice;
	Paint paint;

	public PauseBtn(int stageWidth, int marginTop, float scale) {
		// Field initializers have already run, so w is still the bitmap width: width 800, w 64 and
		// scale 1.5 give x = 800 - 96 = 704.
		x = stageWidth - (int) (w * scale);
		y = marginTop;
		// The touch area is the drawn, scaled size.
		w = (int) (w * scale);
		h = (int) (h * scale);
		b = pause;
		matrice = new Matrix();
		matrice.preScale(scale, scale);
		matrice.postTranslate(x, y);
		paint = new Paint();
	}

	public void onAction() {
		if (!isPaused) {
			if (TouchScreen.eventDown && TouchScreen.isInRect(x, y, w, h)) {
				pause();
			}
		}
	}

	public void onRender() {
		if (!isPaused) {
			Game.drawBitmap(b, matrice, paint);
		}
	}

	public void pause() {
		isPaused = !isPaused;
	}
}
