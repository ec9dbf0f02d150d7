package com.jalreto.game.engine;

/**
 * A screen of the game. The engine calls onAction then onRender once a frame while it is the
 * current stage, and onLeave and onEnter between frames when the stage changes.
 */
public abstract class GameStage {

	/** The objects the D-pad moves through, in their order. */
	public FocusBag _foucs = new FocusBag();

	public void onEnter() {
	}

	public void onLeave() {
	}

	public abstract void onAction();

	public abstract void onRender();

	public void onBackButton() {
	}

	public void onCall(int id) {
	}

	public void call(int id) {
		onCall(id);
	}
}
