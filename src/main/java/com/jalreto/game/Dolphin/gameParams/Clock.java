/*
 * Caches milliseconds since boot from SystemClock in a shared static field.
 */
package com.jalreto.game.Dolphin.gameParams;

import android.os.SystemClock;

public class Clock {
	public static long eleapsedTime;
	
	public static void refresh(){
		eleapsedTime = SystemClock.elapsedRealtime();
	}

}
