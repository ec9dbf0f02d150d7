/*
 * Shared helpers for the Dolphin game: debug logging under one tag, Java serialization to bytes
 * and Base64 text, SDK and app version lookups, and two dialogs. The rate prompt sends the user to
 * this app's market listing through openMarket and stores the never-ask-again choice in
 * modPreferences straight away.
 */
package com.jalreto.game.Dolphin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class modCommon {

	public static void Log_d(String msg) {
		Log.d("Dolphin", msg);
	}

	/**
	 * Closing the stream flushes it, so the returned bytes hold the whole object. On an
	 * IOException the stack trace is printed and the bytes written up to then are returned.
	 */
	public static byte[] Object2bytes(Serializable o) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		try {
			ObjectOutputStream os = new ObjectOutputStream(bos);
			os.writeObject(o);
			os.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bos.toByteArray();
	}

	public static String base64Encode(byte[] b) {
		// With Base64.DEFAULT the text is wrapped into lines ending in a newline, and decoding
		// with the same flag skips them.
		return Base64.encodeToString(b, Base64.DEFAULT);
	}

	/**
	 * Returns an empty array for text that is not Base64, which ObjectInputStream then rejects.
	 */
	public static byte[] base64Decode(String s) {
		try {
			return Base64.decode(s, Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			return new byte[0];
		}
	}

	public static int sdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public static boolean isSDK3Up() {
		return sdkVersion() >= 3;
	}

	public static String getAppVersion(Context context) {
		try {
			// Flag 0 asks for no extra package details, since only versionName is read. A package
			// the manager cannot find yields an empty string.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	public static void showAbout(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.about, null);
		WebView web = (WebView) view.findViewById(R.id.webAbout);
		// The about text is a string resource holding HTML, loaded as UTF-8 with no base URL.
		web.loadDataWithBaseURL(null, context.getString(R.string.about), "text/html", "utf-8", null);

		AlertDialog.Builder ad = new AlertDialog.Builder(context);
		ad.setTitle(String.format(context.getString(R.string.about_title), context.getString(R.string.app_name)));
		ad.setView(view);
		ad.setPositiveButton(R.string.res_close, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ad.show();
	}

	/**
	 * Texts come from the ask4rate layout.
	 */
	public static void showAsk4Rate(final Activity activity) {
		final Dialog dialog = new Dialog(activity);
		dialog.setContentView(R.layout.ask4rate);
		dialog.setTitle(R.string.ask4rate_small_text);

		dialog.findViewById(R.id.btnAskYes).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the listing of this very app, then closes the prompt whether or not a
				// market app was found.
				openMarket(activity, activity.getPackageName());
				dialog.dismiss();
			}
		});
		dialog.findViewById(R.id.btnAskNo).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		((CheckBox) dialog.findViewById(R.id.chkNeverAskAgain)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Each toggle is saved at once, so unticking is persisted too, and savePreferences
				// writes the counters along with it.
				modPreferences.prefAsk4RateNeverAskAgain = isChecked;
				modPreferences.savePreferences(activity);
			}
		});
		dialog.show();
	}

	/**
	 * id may carry extra query parameters after the package name.
	 */
	public static void openMarket(Context context, String id) {
		try {
			// Only an installed store app handles a market: URI. With none, startActivity throws
			// and a short toast is shown instead.
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.market_not_found, Toast.LENGTH_SHORT).show();
		}
	}
}
