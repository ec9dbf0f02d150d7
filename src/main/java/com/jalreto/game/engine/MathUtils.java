package com.jalreto.game.engine;

public class MathUtils {

	/** The overshoot curve: from 0 at f 0 past 1, then back to 1 at f 1; tension sets the overshoot. */
	public static float getOvershootInterpolation(float f, float tension) {
		f -= 1;
		return f * f * ((tension + 1) * f + tension) + 1;
	}
}
