/*
 * Global rendering flags, all false by default; max() turns every one on.
 */
package com.jalreto.game.Dolphin;

public class Perfs {
	static public boolean decorsSableRender;
	static public boolean decors;
	static public boolean renderSplash;
	static public boolean textEffects;

	public static void max() {
		decorsSableRender = true;
		decors = true;
		renderSplash = true;
		textEffects = true;
	}

}
