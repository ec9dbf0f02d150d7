/*
 * Supplies typefaces for labels, returning null from every method when the language resource is
 * Greek or Polish ("el" or "pl"); otherwise BlueStone is used, except Convoy for English
 * congratulations and YIKES for ranks.
 */
package com.jalreto.game.Dolphin;

import android.graphics.Typeface;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.Label;

public class Font {
	/**
	 * Computed once when the class loads, from the lng string resource.
	 */
	public static boolean nofont = Game.getResString(R.string.lng)
			.equals("el") ||
			Game.getResString(R.string.lng).equals("pl");
	public static boolean isen = Game.getResString(R.string.lng).equals("en");

	public static Typeface font() {
		return (nofont) ? null : Label.loadTypeface("BlueStone.ttf");
	}

	public static Typeface congratFont() {
		return (nofont) ? null
				: Label.loadTypeface(isen ? "Convoy.ttf" : "BlueStone.ttf");
	}

	public static Typeface scoresFont() {
		return (nofont) ? null : Label.loadTypeface("BlueStone.ttf");
	}

	public static Typeface btnFont() {
		return (nofont) ? null : Label.loadTypeface("BlueStone.ttf");
	}

	public static Typeface rankFont() {
		return (nofont) ? null : Label.loadTypeface("YIKES!__.TTF");
	}
}
