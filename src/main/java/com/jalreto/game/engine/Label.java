/*
 * Caches typefaces loaded from the assets by path, so each font file is created only once and
 * later calls share it.
 */
package com.jalreto.game.engine;

import android.graphics.Typeface;

import java.util.HashMap;

public class Label {

	private static final HashMap<String, Typeface> typefaces = new HashMap<String, Typeface>();

	/** A font from the assets, loaded once. */
	public static Typeface loadTypeface(String asset) {
		Typeface t = typefaces.get(asset);
		if (t == null) {
			t = Typeface.createFromAsset(Game.getContext().getAssets(), asset);
			typefaces.put(asset, t);
		}
		return t;
	}
}
