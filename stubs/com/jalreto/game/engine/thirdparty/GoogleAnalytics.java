/*
 * Stand-in for the analytics service: each event the game reports goes to the Android log
 * (tag "Analytics") instead of a server.
 */
package com.jalreto.game.engine.thirdparty;

import android.app.Activity;
import android.util.Log;

public class GoogleAnalytics {

	public static void start(Activity activity) {
		Log.i("Analytics", "start " + activity.getClass().getSimpleName());
	}

	public static void trackAndDispatch(String event) {
		Log.i("Analytics", event);
	}
}
