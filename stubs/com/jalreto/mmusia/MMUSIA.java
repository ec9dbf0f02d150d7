/*
 * Stand-in for the cross-promotion library: "more games" opens a plain stand-in screen and the
 * app of the day opens a market link of a placeholder game.
 */
package com.jalreto.mmusia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

public class MMUSIA {

	public void Init(Activity activity, String language, String suffix, boolean notify) {
		Log.i("MMUSIA", "init " + language + " " + suffix);
	}

	public static void launch(Activity activity, int screen) {
		activity.startActivity(new Intent(activity, MMUSIAMoreGamesActivity.class));
	}

	public static void openAppOfTheDay(Context context) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.appoftheday")));
	}
}
