package com.jalreto.game.engine;

/**
 * A short sound loaded into the engine's SoundPool.
 */
public class Sound {

	private final int id;

	Sound(int id) {
		this.id = id;
	}

	/** Plays while sound is on. */
	public void play() {
		if (Game.getSoundEnable()) {
			Game.soundPool.play(id, 1, 1, 0, 0, 1);
		}
	}
}
