/*
 * Holds the game's counters and the rate-prompt choice as static fields mirrored from the default
 * SharedPreferences. LoadPreferences must run before the fields are read, and savePreferences
 * writes them back with a blocking commit.
 */
package com.jalreto.game.Dolphin;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class modPreferences {

	public static int prefGameCount;
	public static int prefAskedMarketCount;
	public static boolean prefAsk4RateNeverAskAgain;
	/**
	 * Written by DolphinActivity, so savePreferences leaves it alone.
	 */
	public static String prefLastVersion;

	public static void LoadPreferences(Context context) {
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
		// Missing keys give 0, false and an empty string, as on a first run.
		prefGameCount = settings.getInt("GameCount", 0);
		prefAskedMarketCount = settings.getInt("AskedMarketCount", 0);
		prefAsk4RateNeverAskAgain = settings.getBoolean("Ask4RateNeverAskAgain", false);
		prefLastVersion = settings.getString("LastVersion", "");
	}

	public static void savePreferences(Context context) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
		editor.putInt("GameCount", prefGameCount);
		editor.putInt("AskedMarketCount", prefAskedMarketCount);
		editor.putBoolean("Ask4RateNeverAskAgain", prefAsk4RateNeverAskAgain);
		editor.commit();
	}
}
