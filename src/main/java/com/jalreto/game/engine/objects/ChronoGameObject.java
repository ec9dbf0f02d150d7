package com.jalreto.game.engine.objects;

public class ChronoGameObject {

	/** A time as a player reads it, m:ss, with hundredths (m:ss.hh) when asked; below 0 reads 0:00. */
	public static String format(boolean hundredths, long ms) {
		ms = Math.max(0, ms);
		long s = ms / 1000;
		String t = (s / 60) + ":" + (s % 60 < 10 ? "0" : "") + (s % 60);
		if (hundredths) {
			long c = ms % 1000 / 10;
			t += (c < 10 ? ".0" : ".") + c;
		}
		return t;
	}
}
