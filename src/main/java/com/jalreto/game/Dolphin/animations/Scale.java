/*
 * Scales the whole canvas about the buffer centre over one second of Clock.eleapsedTime. On entry
 * the scale goes from 0 to 1; after leave(), it goes from 1 to 0. Progress is shaped by an
 * overshoot interpolation before it is applied.
 */
package com.jalreto.game.Dolphin.animations;

import android.graphics.Matrix;
import android.graphics.Path;

import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.MathUtils;

public class Scale implements Anim {

	int width = Game.getBufferWidth();
	int height = Game.getBufferHeight();

	Matrix matrix = new Matrix();
	long time = Clock.eleapsedTime;
	int cx = (width / 2);
	int cy = (height / 2);
	float destScale = 1f;
	float scale = 0f;

	boolean ended;

	public void leave() {
		time = Clock.eleapsedTime;

		destScale = 0f;
		scale = 1f;

		ended = false;
	}

	@Override
	public void startRender() {
		float f = ((Clock.eleapsedTime - time) / ((float) 1000));
		if (f > 1) {
			f = 1;
			ended = true;
		}

		// Only negative results are clamped to 0; any result above 1 is kept as returned.
		f = MathUtils.getOvershootInterpolation(f, 2);
		if (f < 0)
			f = 0;
		// Example: an interpolated f of 0.25 gives a scale of 0.25 on entry and 0.75 when leaving.
		float scale = this.scale + ((destScale - this.scale) * f);

		matrix.reset();
		matrix.preScale(scale, scale, cx, cy);
		Game.mCanvas.setMatrix(matrix);
	}

	@Override
	public void endRender() {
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
