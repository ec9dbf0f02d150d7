/*
 * Keeps one shared Prefs instance in memory, loaded lazily from the default shared preferences
 * under the "scores" key and written back there as text. After the first get() the cached object
 * is returned, so callers change its fields and then call save(). Both methods are synchronized on
 * the class, so loading and saving never interleave.
 */
package com.jalreto.game.Dolphin;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalreto.game.engine.Game;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.StreamCorruptedException;

public class PrefsCollector {

	static Prefs p = null;

	/**
	 * p is only filled by get(), so get() should run before any save.
	 */
	public static synchronized void save() {
		String prefsText = modCommon.base64Encode(modCommon.Object2bytes(p));

		Context context = Game.getContext();
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

		SharedPreferences.Editor editor = settings.edit();
		editor.putString("scores", prefsText);
		// commit() writes synchronously before returning.
		editor.commit();
	}

	public static synchronized Prefs get() {
		if (p != null) {
			return p;
		}

		Context context = Game.getContext();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String text = prefs.getString("scores", "");

		modCommon.Log_d("getting saved datas...");

		// The empty string is the default returned when the key is absent, such as on first run.
		if (text.equals("")) {
			modCommon.Log_d("there is no datas in prefs");
			p = new Prefs();
			return p;
		}

		byte[] b = modCommon.base64Decode(text);

		ByteArrayInputStream in = new ByteArrayInputStream(b);
		try {
			modCommon.Log_d("try unser...");
			ObjectInputStream is = new ObjectInputStream(in);
			p = (Prefs) is.readObject();
			is.close();
			in.close();

			if (p == null) {
				p = new Prefs();
			}

			return p;
		} catch (StreamCorruptedException e) {
			modCommon.Log_d("StreamCorruptedException");
			e.printStackTrace();
		} catch (IOException e) {
			modCommon.Log_d("IOException");
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			modCommon.Log_d("ClassNotFoundException");
			e.printStackTrace();
		}

		// Reading failed: start over with defaults
		p = new Prefs();

		return p;
	}
}
