package com.jalreto.game.engine;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * One looping music track. It plays while the game wants it (play, not pause), music is on and a
 * game activity is in front.
 */
public class BackgroundMusic {

	private static MediaPlayer player;
	private static int track;
	private static boolean paused;
	private static boolean hidden = true;

	/**
	 * Plays the track given by an R.raw id, or by an art pack slot number n, whose sound is kept
	 * as the raw resource named slot<n>.
	 */
	public static void play(int id) {
		Context c = Game.getContext();
		if (Game.isSlot(id)) {
			id = c.getResources().getIdentifier("slot" + id, "raw", c.getPackageName());
		}
		if (player == null || id != track) {
			if (player != null) {
				player.release();
			}
			track = id;
			player = MediaPlayer.create(c, id);
			if (player != null) {
				player.setLooping(true);
			}
		}
		play();
	}

	public static void play() {
		paused = false;
		update();
	}

	public static void pause() {
		paused = true;
		update();
	}

	static void setHidden(boolean h) {
		hidden = h;
		update();
	}

	static void update() {
		if (player == null) {
			return;
		}
		boolean on = !paused && !hidden && Game.getMusicEnable();
		if (on && !player.isPlaying()) {
			player.start();
		} else if (!on && player.isPlaying()) {
			player.pause();
		}
	}
}
