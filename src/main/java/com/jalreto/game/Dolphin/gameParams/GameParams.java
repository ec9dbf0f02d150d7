/*
 * Holds the per-mode tuning of a run (track height, speeds, decor, obstacle and star counts) and
 * raises difficulty as the player travels. The constructor fills mode-specific values first and
 * shared ones after. onAction must be called repeatedly with the current map position. It compares
 * that position with the previous one, lastMapX, so each distance milestone fires once, adjusting
 * the stage's obstacles, stars and bonus odds, and it eases height toward a target. getTop builds
 * the mode's header panel, and end builds the mode's result object, reports the score, plays a
 * sound and resets the milestone state.
 */
package com.jalreto.game.Dolphin.gameParams;

import com.jalreto.game.Dolphin.Achievments;
import com.jalreto.game.Dolphin.App;
import com.jalreto.game.Dolphin.R;
import com.jalreto.game.Dolphin.objects.TopInformations;
import com.jalreto.game.Dolphin.objects.TopInformationsChild;
import com.jalreto.game.Dolphin.objects.TopInformationsRace;
import com.jalreto.game.Dolphin.objects.TopInformationsTimeAttack;
import com.jalreto.game.Dolphin.objects.endGame.EndObject;
import com.jalreto.game.Dolphin.objects.endGame.EndObjectChild;
import com.jalreto.game.Dolphin.objects.endGame.EndObjectRace;
import com.jalreto.game.Dolphin.objects.endGame.EndObjectTimeAttack;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;

public class GameParams {
	public int height;
	public int horizon;
	
	public float minSpeed;
	public float normSpeed;
	public float maxSpeed;
	
	public float speedDecorsFish;
	public float speedDecorsFish2;
	public float alphaFish;
	public float alphaFish2;
	public float satFish;
	public float satFish2;
	public float watterPart2;
	public int nDecorsSableMin, nDecorsSableMax;
	public int nDecors2Min, nDecors2Max;
	public int nDecorsMinCailloux, nDecorsMaxCailloux;
	public int nDecorsMinOiseaux, nDecorsMaxOiseaux;
	public int nDecorsMinNuages, nDecorsMaxNuages;
	public int nObstacleMin;
	public int nObstacleMax;
	public int nStarMin;
	public int nStarMax;
	public GameMode mode;
	public static enum GameMode {Child,TimeAttack,Race};
	FishStage fishStage;
	/**
	 * Static copy of normSpeed, set in the constructor and raised alongside it in Race mode.
	 */
	public static float normalSpeed;
	/**
	 * Target height; onAction moves height toward it by at most Game.scalei(3) per call.
	 */
	int nextHeight;
	/**
	 * Stops the record message from repeating; dejaHighScore_extralife likewise limits the reward
	 * after a record to one extra life.
	 */
	boolean dejaHighScore;
	boolean dejaHighScore_extralife;
	float lastMapX;
	/**
	 * Counts 100 m checkpoints passed from 1000 m on, and each mode uses it to schedule changes;
	 * end resets it to zero.
	 */
	int state;
	/**
	 * Static, so every constructor call rewrites it for all users.
	 */
	public static int PixelPerMetter;
	
	public GameParams(GameMode gameMode, FishStage fishStage){
		PixelPerMetter = Game.scalei(50);
		this.mode = gameMode;
		this.fishStage = fishStage;
		switch(gameMode){
			case Child:
				// Child and Race use 400/0.7, about 571, before scaling; time attack uses 500.
				height = Game.scalei(400/0.7f);
				horizon = Game.scalei(250f);
				nObstacleMin = 2;
				nObstacleMax = 4;
				nStarMin = 3;
				nStarMax = 8;
				// Speeds are written as a value divided by 1.4 before scaling, e.g. 35/1.4 is 25.
				maxSpeed = Game.scalef(35/1.4f);
				break;
			case TimeAttack:
				height = Game.scalei(500f);
				horizon = Game.scalei(250f);
				nObstacleMin = 0;
				nObstacleMax = 0;
				nStarMin = 4;
				nStarMax = 9;
				maxSpeed = Game.scalef(35/1.4f);
				break;
			case Race:
				height = Game.scalei(400/0.7f);
				horizon = Game.scalei(250f);
				nObstacleMin = 1;
				nObstacleMax = 3;
				nStarMin = 1;
				nStarMax = 2;
				maxSpeed = Game.scalef(30.5f/1.4f);
				break;
		}
		// Starting equal to height means no easing happens until a milestone changes nextHeight.
		nextHeight = height;
		nDecorsSableMin = 10;
		nDecorsSableMax = 15;
		nDecors2Min = 7;
		nDecors2Max = 13;
		speedDecorsFish = Game.scalef(.8f);
		speedDecorsFish2 = Game.scalef(.4f);
		

		alphaFish = .4f;
		alphaFish2 = .8f;
		satFish = .3f;
		satFish2 = .5f;
		watterPart2 = .9f;
		nDecorsMinCailloux = 2;
		nDecorsMaxCailloux = 3;
		nDecorsMinOiseaux = 15;
		nDecorsMaxOiseaux = 20;
		nDecorsMinNuages = 2;
		nDecorsMaxNuages = 4;
		
		minSpeed = Game.scalef(22.5f/1.4f);
		normSpeed = Game.scalef(26.5f/1.4f);
		normalSpeed = normSpeed;
		
		// Marking the extra life as already given makes time attack skip that reward in onAction.
		if (mode.equals(GameMode.TimeAttack)){
			dejaHighScore_extralife = true;
		}
	}
	public void onAction(float mapX) {
		if (!dejaHighScore && fishStage.highScore()){
			fishStage.sendMessage(R.string.new_record);
			dejaHighScore = true;
		}
			
		// Waits until no message is showing, so the extra life notice comes on a later call than
		// the record notice.
		if (fishStage.message == null && dejaHighScore && !dejaHighScore_extralife){
			fishStage.top.onLife(null);
			fishStage.sendMessage(R.string.extra_life);
			dejaHighScore_extralife = true;
		}
			
		// Each test needs mapX past a mark while lastMapX is before it; e.g. with PixelPerMetter
		// 50 the 100 m mark is 5000 px, so lastMapX 4990 and mapX 5010 fire this branch once. Only
		// the first matching branch of the chain runs per call.
		if (mapX > (100 * PixelPerMetter) && lastMapX < (100 * PixelPerMetter)) {
			if (GameMode.Child.equals(mode)){
				fishStage.bonusList.coeurPart = 7;
				fishStage.bonusList.AimantPart = 3;
			} else if (GameMode.Race.equals(mode)){
				nextHeight = Game.scalei(500/0.7f);
				fishStage.bonusList.coeurPart = 7;
				fishStage.bonusList.AimantPart = 3;
			} else if (GameMode.TimeAttack.equals(mode)){
				fishStage.stars.less(4);
			}
		} else if (mapX > (200 * PixelPerMetter)
				&& lastMapX < (200 * PixelPerMetter)) {
			if (GameMode.Child.equals(mode)){
				fishStage.obstacles.more(1);
			} else if (GameMode.Race.equals(mode)){
				fishStage.obstacles.more(1);
			}
		} else if (mapX > (300 * PixelPerMetter)
				&& lastMapX < (300 * PixelPerMetter)) {
			if (GameMode.Child.equals(mode)){
				fishStage.obstacles.more(1);
			} else if (GameMode.Race.equals(mode)){
				fishStage.obstacles.more(1);
			}
		} else if (mapX > (400 * PixelPerMetter)
				&& lastMapX < (400 * PixelPerMetter)) {
			if (GameMode.Child.equals(mode)){
				fishStage.obstacles.more(1);
			} else if (GameMode.Race.equals(mode)){
				fishStage.stars.more(4);
				fishStage.obstacles.more(1);
			}
		} else if (mapX > (500 * PixelPerMetter)
				&& lastMapX < (500 * PixelPerMetter)) {
			if (GameMode.Child.equals(mode)){
				fishStage.obstacles.more(1);
				fishStage.bonusList.coeurPart = 2;
			} else if (GameMode.TimeAttack.equals(mode)){
				nextHeight = Game.scalei(400/0.7f);
				fishStage.bonusList.AimantPart = 2;
				fishStage.bonusList.more(3);
				fishStage.stars.less(1);
			} else {
				fishStage.obstacles.more(1);
				fishStage.bonusList.coeurPart = 5;
				fishStage.bonusList.AimantPart = 5;
			}
		} else if (mapX > (600 * PixelPerMetter)
				&& lastMapX < (600 * PixelPerMetter)) {
			if (GameMode.Child.equals(mode)){
				fishStage.obstacles.more(4);
			} else if (GameMode.Race.equals(mode)){
				fishStage.obstacles.more(1);
				fishStage.stars.less(2);
				fishStage.bonusList.coeurPart = 4;
			}
		} else if (mapX > (700 * PixelPerMetter)
				&& lastMapX < (700 * PixelPerMetter)) {
			if (GameMode.Child.equals(mode)){
				fishStage.obstacles.more(2);
			} else if (GameMode.Race.equals(mode)){
				fishStage.obstacles.more(1);
				fishStage.bonusList.coeurPart = 3;
			} else if (GameMode.TimeAttack.equals(mode)){
				nextHeight = Game.scalei(500/0.7f);
				fishStage.bonusList.AimantPart = 1;
				fishStage.bonusList.more(5);
				fishStage.stars.less(1);
			}
		} else if (mapX > (800 * PixelPerMetter)
				&& lastMapX < (800 * PixelPerMetter)) {
			if (GameMode.Child.equals(mode)){
				fishStage.obstacles.more(2);
			} else if (GameMode.Race.equals(mode)){
				// Gives a life back only if at least one collision has been counted.
				if (fishStage.top.nCollisions != 0){
					fishStage.top.onLife(null);
					fishStage.sendMessage(R.string.extra_life);
				}
				fishStage.obstacles.more(1);
				fishStage.bonusList.coeurPart = 1;		
			} else {
				fishStage.stars.less(1);
			}
		}else if (mapX > (1000 * PixelPerMetter)
				&& (checkPoint(mapX))) {
			if (GameMode.TimeAttack.equals(mode)){
				state++;
				// state 1 is reached on crossing 1000 m and state 10 on crossing 1900 m.
				if (state == 1){
					fishStage.bonusList.AimantPart = 2;
					nextHeight = Game.scalei(450/0.7f);
				} else if (state == 10){
					fishStage.bonusList.AimantPart = 1;
					nextHeight = Game.scalei(500/0.7f);
				}
			} else	if (GameMode.Child.equals(mode)){
				// Tested before the increment, so one obstacle is added at states 0, 10 through
				// 90: 1000 m, 2000 m up to 10000 m.
				if (state%10 == 0 && state < 100)
					fishStage.obstacles.more();
				state++;
				fishStage.bonusList.coeurPart = 2;		
			} else if (GameMode.Race.equals(mode)){
				fishStage.bonusList.coeurPart = 1;
				// state stops growing at 100, so this schedule runs only over states 0 to 99; in
				// each 30-state cycle case 1 adds an obstacle, cases 2 and 4 change the target
				// height, case 8 may restore a life and case 0 raises speeds (states 0, 30, 60,
				// 90).
				if (state < 100){
					switch(state%30){
						case 1:
							fishStage.obstacles.more();
							break;
						case 2:
							nextHeight = Game.scalei(500/0.7f);
							break;
						case 4:
							nextHeight = Game.scalei(450/0.7f);
							break;
						case 8:
							if (fishStage.top.nCollisions != 0){
								fishStage.top.onLife(null);
								fishStage.sendMessage(R.string.extra_life);
							}
							break;
						case 0:
							// maxSpeed stops rising once it reaches scalef(50), while the normal
							// speeds rise every time.
							if (maxSpeed < Game.scalef(50f))
								maxSpeed += Game.scalei(1);
							normalSpeed += Game.scalei(1);
							normSpeed += Game.scalei(1);
							break;
					}
					state++;
				}		
			}
		}
		
		// Steps toward the target and pushes the result to the stage; e.g. from 500 to 510 takes
		// four calls: 503, 506, 509, 510.
		if (nextHeight != height){
			if (height < nextHeight)
				height = Math.min(nextHeight, height+Game.scalei(3));
			else 
				height = Math.max(nextHeight, height-Game.scalei(3));
			fishStage.setHeight(height);
		}
		
		// Saved last so the next call can detect crossings between the two positions.
		lastMapX = mapX;
	}

	private boolean checkPoint(float mapX) {
		// Works in 100 m blocks; e.g. with 50 px per metre, 104900 px is block 20 and 105000 px is
		// block 21, so the method returns true.
		int metters = (int) (mapX / PixelPerMetter / 100f);
		int lastMetters = (int) (lastMapX / PixelPerMetter / 100f);
		return (lastMetters != metters);
	}
	public TopInformations getTop(){
		TopInformations top = null;
		
		// Each GameMode value has a case, so a new header is returned for every mode.
		switch(this.mode){
		case Child:
			top = new TopInformationsChild(fishStage,10);
			break;
		case TimeAttack:
			top = new TopInformationsTimeAttack(fishStage);
			break;
		case Race:
			top = new TopInformationsRace(fishStage,3);
			break;
		}

		return top;
	}
	public EndObject end(int mapX, int nStars, TopInformations top, FishStage stage) {
		EndObject eo = null;
		// Resetting state and lastMapX lets a later run start its milestones from zero.
		this.state = 0;
		this.lastMapX = 0;
		if(this.mode.equals(GameMode.TimeAttack)){
			// Only time attack passes the header's total time into its result and achievement
			// score; in every mode the sound depends on whether the result is a new record.
			long tms = top.getTotalTime();
			eo = new EndObjectTimeAttack(mapX, tms, nStars, stage);
			Achievments.scoreTimeAttack(eo.getScore(), mapX, nStars, tms);
			if (eo.newRecord())
				App.sndNewRecord();
			else 
				App.sndTimeIsUp();
		} else if (this.mode.equals(GameMode.Child)){
			eo = new EndObjectChild(mapX, nStars, stage);
			Achievments.scoreChild(eo.getScore(), mapX, nStars);
			if (eo.newRecord())
				App.sndNewRecord();
			else 
				App.sndGoodJob();	
		} else {
			eo = new EndObjectRace(mapX, nStars, stage);
			Achievments.score(eo.getScore(), mapX, nStars);
			if (eo.newRecord())
				App.sndNewRecord();
			else 
				App.sndGoodJob();	
		}
		return eo;
	}
}
