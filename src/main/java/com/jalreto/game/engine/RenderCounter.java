package com.jalreto.game.engine;

import android.os.SystemClock;

/**
 * Measures the frame rate over the last ten frames.
 */
public class RenderCounter {

	private static final long[] times = new long[10];
	private static int frames;

	static void frame() {
		times[frames++ % times.length] = SystemClock.uptimeMillis();
	}

	/** Frames per second; 0 until two frames have run. */
	public static int getFPS() {
		int n = Math.min(frames, times.length);
		if (n < 2) {
			return 0;
		}
		long span = times[(frames - 1) % times.length] - times[(frames - n) % times.length];
		return span == 0 ? 0 : (int) ((n - 1) * 1000 / span);
	}
}
