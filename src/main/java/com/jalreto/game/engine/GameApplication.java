package com.jalreto.game.engine;

import android.app.Application;

/**
 * The game's application: builds the parameters when the process starts and lets the game add
 * its stages each time a GameActivity is created.
 */
public abstract class GameApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Game.application = this;
		Game.readParameters();
	}

	public abstract AppParameters onCreateParameters();

	/** Runs each time a GameActivity is created, before its first frame. */
	public void onEngineInitialize() {
	}

	public void addStage(GameStage stage) {
		StageManager.stages.add(stage);
	}

	/** The stage, 1-based, that a game without a current stage starts on. */
	public void setFirstStage(int index) {
		StageManager.firstStage = index;
	}
}
