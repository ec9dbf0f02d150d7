/*
 * Rotates the whole canvas over one second of Clock.eleapsedTime. On entry the angle goes from 90
 * to 0 about (0,0). After leave(), it goes from 0 to 90 about the bottom-right corner of the
 * buffer.
 */
package com.jalreto.game.Dolphin.animations;

import android.graphics.Matrix;
import android.graphics.Path;

import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.engine.Game;

public class Rotate implements Anim {

	int width = Game.getBufferWidth();
	int height = Game.getBufferHeight();

	Matrix matrix = new Matrix();
	long time = Clock.eleapsedTime;
	int cx = 0;
	int cy = 0;
	float destAngle = 0;
	float angle = 90f;

	boolean ended;

	public void leave() {
		time = Clock.eleapsedTime;
		cx = width;
		cy = height;

		angle = 0;
		destAngle = 90;

		ended = false;
	}

	@Override
	public void startRender() {
		// Example: 500 ms elapsed gives f = 0.5, so on entry the angle is 90 + (0 - 90) * 0.5 =
		// 45.
		float f = ((Clock.eleapsedTime - time) / ((float) 1000));
		if (f > 1) {
			f = 1;
			ended = true;
		}

		float angle = this.angle + ((destAngle - this.angle) * f);

		matrix.reset();
		matrix.postRotate(angle, cx, cy);
		Game.mCanvas.setMatrix(matrix);
	}

	@Override
	public void endRender() {
		// Resets to the identity matrix so that later drawing is not rotated.
		matrix.reset();
		Game.mCanvas.setMatrix(matrix);
	}

	@Override
	public boolean ended() {
		return ended;
	}

	@Override
	public Path getClipPath() {
		return null;
	}
}
