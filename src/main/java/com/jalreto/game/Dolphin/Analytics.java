/*
 * Sends analytics events tagged with a Dolphin/ prefix, printing and swallowing any exception so a
 * tracking failure does not reach the caller; the GameParams variant prepends the game mode.
 */
package com.jalreto.game.Dolphin;

import com.jalreto.game.Dolphin.gameParams.GameParams;
import com.jalreto.game.engine.thirdparty.GoogleAnalytics;

public abstract class Analytics {
	public static void analytics(String event) {
		try {
			System.gc();
			GoogleAnalytics.trackAndDispatch("Dolphin/" + event);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void analytics(GameParams gp, String event) {
		analytics(gp.mode + event);
	}
}
