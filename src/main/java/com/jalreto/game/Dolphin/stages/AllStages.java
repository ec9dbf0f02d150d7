/*
 * Names each stage the app can switch to; FishStage goes back to StageGameModes.
 */
package com.jalreto.game.Dolphin.stages;

public enum AllStages {
		MenuStage,
		StageGameModes,
		ChildGameStage,
		RaceGameStage,
		TimeAttackGameStage,
		StageHighScores,
		StageSettings
}
