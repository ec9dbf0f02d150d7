package com.jalreto.game.engine;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's stages, addressed 1-based, and the switch between them, which happens between
 * frames.
 */
public class StageManager {

	public static GameStage _currentStage;
	static final List<GameStage> stages = new ArrayList<GameStage>();
	static int firstStage = 1;
	private static GameStage nextStage;

	public static int getStageCount() {
		return stages.size();
	}

	static void setStage(int index) {
		nextStage = stages.get(index - 1);
	}

	/** Runs a pending switch, or enters the first stage when none is current. */
	static void switchStage() {
		if (_currentStage == null && nextStage == null && !stages.isEmpty()) {
			nextStage = stages.get(firstStage - 1);
		}
		if (nextStage != null) {
			GameStage next = nextStage;
			nextStage = null;
			if (_currentStage != null) {
				_currentStage.onLeave();
			}
			_currentStage = next;
			next._foucs.clear();
			next.onEnter();
		}
	}

	static void clear() {
		stages.clear();
		_currentStage = null;
		nextStage = null;
	}
}
