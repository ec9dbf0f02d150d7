package com.jalreto.game.engine;

/**
 * The frame rate the engine aims at.
 */
public enum GameRate {
	faster(40);

	final int fps;

	GameRate(int fps) {
		this.fps = fps;
	}
}
