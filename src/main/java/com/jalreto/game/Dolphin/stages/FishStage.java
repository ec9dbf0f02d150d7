/*
 * Runs one play session for a given GameMode, from countdown to end screen. onEnter rebuilds all
 * state from a new GameParams and publishes level geometry in static fields. onAction then
 * advances one frame: countdown, pause and end handling, decor, fish, collisions, tutorial hints
 * and camera. onRender draws the same objects back to front. onEnter, onAction and onRender are
 * synchronized on the stage, so a frame never sees a half-built session.
 */
package com.jalreto.game.Dolphin.stages;

import android.content.Context;
import android.content.Intent;

import com.jalreto.game.Dolphin.Achievments;
import com.jalreto.game.Dolphin.Analytics;
import com.jalreto.game.Dolphin.App;
import com.jalreto.game.Dolphin.Perfs;
import com.jalreto.game.Dolphin.Prefs;
import com.jalreto.game.Dolphin.PrefsCollector;
import com.jalreto.game.Dolphin.Util;
import com.jalreto.game.Dolphin.activities.DolphinActivity;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.gameParams.GameParams;
import com.jalreto.game.Dolphin.gameParams.GameParams.GameMode;
import com.jalreto.game.Dolphin.gameParams.Rand;
import com.jalreto.game.Dolphin.mmusiaLandscape.MMUSIAMoreGamesActivityL;
import com.jalreto.game.Dolphin.modPreferences;
import com.jalreto.game.Dolphin.objects.Fish;
import com.jalreto.game.Dolphin.objects.Message;
import com.jalreto.game.Dolphin.objects.PauseBtn;
import com.jalreto.game.Dolphin.objects.PauseLayer;
import com.jalreto.game.Dolphin.objects.Respiration;
import com.jalreto.game.Dolphin.objects.SoundCheckBox;
import com.jalreto.game.Dolphin.objects.TopInformations;
import com.jalreto.game.Dolphin.objects.backgrounds.ComponedBackground;
import com.jalreto.game.Dolphin.objects.decors.Aimant;
import com.jalreto.game.Dolphin.objects.decors.AquaItem;
import com.jalreto.game.Dolphin.objects.decors.Bonus;
import com.jalreto.game.Dolphin.objects.decors.BonusList;
import com.jalreto.game.Dolphin.objects.decors.Boulet;
import com.jalreto.game.Dolphin.objects.decors.Coeur;
import com.jalreto.game.Dolphin.objects.decors.Collectibles;
import com.jalreto.game.Dolphin.objects.decors.DecorsCailloux;
import com.jalreto.game.Dolphin.objects.decors.DecorsList;
import com.jalreto.game.Dolphin.objects.decors.DecorsListSableItems;
import com.jalreto.game.Dolphin.objects.decors.FishsDecors;
import com.jalreto.game.Dolphin.objects.decors.Nuages;
import com.jalreto.game.Dolphin.objects.decors.Obstacle;
import com.jalreto.game.Dolphin.objects.decors.ObstacleList;
import com.jalreto.game.Dolphin.objects.decors.Oiseaux;
import com.jalreto.game.Dolphin.objects.decors.Rings;
import com.jalreto.game.Dolphin.objects.decors.Stars;
import com.jalreto.game.Dolphin.objects.decors.Tile;
import com.jalreto.game.Dolphin.objects.decors.TroisDeuxUnGo;
import com.jalreto.game.Dolphin.objects.endGame.EndObject;
import com.jalreto.game.Dolphin.objects.tuto.Tuto;
import com.jalreto.game.engine.BackgroundMusic;
import com.jalreto.game.engine.Game;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

public class FishStage extends FocusChangeable {
	/**
	 * Static so other objects can read the current level's geometry; onEnter rewrites them and
	 * setHeight changes height.
	 */
	public static int horizon;
	public static int height;
	public GameParams gameParams;
	public TopInformations top;
	/**
	 * Stays false while onEnter rebuilds state, so onAction skips frames until every object
	 * exists.
	 */
	boolean init;
	public EndObject endObject;
	public static int width, bufferHeight;
	/**
	 * Set to twice the buffer width in onEnter; for example, an 800 px buffer gives 1600.
	 */
	public static int mapAnticipation;
	public PauseLayer pauseLayer;
	public GameMode mode;
	public Fish fish;
	public ComponedBackground background;
	public Respiration respiration;

	public PauseBtn pause;
	DecorsList<? extends AquaItem> decorsSable, decorsFish, decorsFish2, nuages, oiseauxDecors, decorsCailloux;
	public DecorsList<Stars> stars;
	public ObstacleList obstacles;
	public BonusList bonusList;
	public Message message;
	public int marginTop;
	/**
	 * Camera offset in world pixels: mapX grows by fish.dfishX each active frame, and mapY is
	 * smoothed and clamped to 0..mapYMAX.
	 */
	float mapX, mapY;
	/**
	 * Clock.eleapsedTime when the countdown was created, so play starts 3000 ms after that moment.
	 */
	public long startTime;
	public boolean started;
	/**
	 * Largest camera y, height minus bufferHeight, recomputed by setHeight.
	 */
	int mapYMAX;
	public static int sableHeight;
	public Tuto tuto;
	private TroisDeuxUnGo troisdeuxungo;

	SoundCheckBox soundCheckBox;

	/**
	 * Puts the sound checkbox at the top, two and a half of its widths in from the right edge.
	 */
	public FishStage(GameMode mode) {
		super();
		this.mode = mode;
		soundCheckBox = new SoundCheckBox(mode.equals(GameMode.Child), this);
		soundCheckBox.x = Game.getBufferWidth() - soundCheckBox.w * 5 / 2;
		soundCheckBox.y = 0;
	}

	/**
	 * uid 0 opens other games, either through the market on Google TV or an activity elsewhere,
	 * and uid 43 shares the high score; any other uid throws.
	 */
	@Override
	public void onCall(final int uid) {
		switch (uid) {
		case 0:
			if (Util.isGoogleTV()) {
				App.marketOtherGames();
			} else {
				Context c = Game.getContext();
				Class<?> cls = Util.isGoogleTV() ? MMUSIAMoreGamesActivityL.class : MMUSIAMoreGamesActivity.class;
				Intent intent = new Intent(c, cls);
				c.startActivity(intent);
			}
			break;
		case 43:
			App.share_highscore();
			break;
		default:
			throw new RuntimeException();
		}
	}

	/**
	 * Rebuilds the whole session and is also the path reset uses. Objects are built in dependency
	 * order: GameParams first, then fish, background and lists.
	 */
	@Override
	public synchronized void onEnter() {
		init = false;
		BackgroundMusic.pause();
		
		_foucs.clear();
		
		started = false;
		Prefs prefs = PrefsCollector.get();		
		tuto = null;
		// Each tutorial shows only once. Race and Child share showTutoRace, and the flag is
		// cleared and saved before the session continues.
		if (prefs.showTutoRace && (mode.equals(GameMode.Race) || mode.equals(GameMode.Child)) || prefs.showTutoTimeAttack && mode.equals(GameMode.TimeAttack)) {
			tuto = new Tuto(mode);
			tuto.gone();
			if (mode.equals(GameMode.TimeAttack)) {
				prefs.showTutoTimeAttack = false;
			} else {
				prefs.showTutoRace = false;
			}
			PrefsCollector.save();
		}
		// Both generators restart here, so every session replays the same decor and level
		// sequence.
		Rand.decors.reset();
		Rand.levels.reset();
		// After the reset, the level sequence's next draw is its tenth value.
		for (int i = 0; i < 9; i++) {
			Rand.levels.next();
		}

		Tile.reset();
		
		bufferHeight = Game.getBufferHeight();
		mapX = 0;
		width = Game.getBufferWidth();
		mapAnticipation = width * 2;
		sableHeight = (int) Game.scalef(25);
		pauseLayer = null;

		// Loads, increments and stores the persisted game count, so each onEnter, replays
		// included, counts one game.
		modPreferences.LoadPreferences(Game.getContext());
		modPreferences.prefGameCount++;
		modPreferences.savePreferences(Game.getContext());

		Achievments.incrementGame();

		// Registers this stage as the activity's current game; onLeave clears it.
		DolphinActivity.instance.game = this;

		Clock.refresh();
		startTime = 0;

		App.hideBanner();

		marginTop = Game.scalei(50);
		gameParams = new GameParams(mode, this);
		Analytics.analytics(gameParams, "play");
		top = gameParams.getTop();
		endObject = null;
		horizon = gameParams.horizon;
		height = gameParams.height;

		int nDecorsSableMin = gameParams.nDecorsSableMin;
		int nDecorsMinCailloux = gameParams.nDecorsMinCailloux;
		int nDecorsMinOiseaux = gameParams.nDecorsMinOiseaux;
		int nDecorsMinNuages = gameParams.nDecorsMinNuages;
		int nDecors2Min = gameParams.nDecors2Min;

		int nDecorsSableMax = gameParams.nDecorsSableMax;
		int nDecorsMaxCailloux = gameParams.nDecorsMaxCailloux;
		int nDecorsMaxOiseaux = gameParams.nDecorsMaxOiseaux;
		int nDecorsMaxNuages = gameParams.nDecorsMaxNuages;
		int nDecors2Max = gameParams.nDecors2Max;

		float watterPart2 = gameParams.watterPart2;
		float speedDecorsFish = gameParams.speedDecorsFish;
		float speedDecorsFish2 = gameParams.speedDecorsFish2;
		float alphaFish = gameParams.alphaFish;
		float alphaFish2 = gameParams.alphaFish2;
		float satFish = gameParams.satFish;
		float satFish2 = gameParams.satFish2;
		int nObstacleMin = gameParams.nObstacleMin;
		int nObstacleMax = gameParams.nObstacleMax;
		fish = new Fish(gameParams);
		// Only Race gets a respiration gauge; in other modes it stays null, and fish.onAction
		// receives null.
		if (GameMode.Race.equals(mode)) {
			respiration = new Respiration(10, marginTop, top, fish);
		}
		background = new ComponedBackground(height, width, bufferHeight, Game.getBitmap(107), Game.getBitmap(92), horizon + 15);

		decorsSable = new DecorsListSableItems(nDecorsSableMin, nDecorsSableMax);
		decorsCailloux = new DecorsCailloux(nDecorsMinCailloux, nDecorsMaxCailloux);
		oiseauxDecors = new Oiseaux(this, nDecorsMinOiseaux, nDecorsMaxOiseaux);
		nuages = new Nuages(nDecorsMinNuages, nDecorsMaxNuages);
		// The two fish layers differ in the fourth argument (1 against 0.8f) and in their own
		// alpha, saturation and speed settings.
		decorsFish = new FishsDecors(nDecors2Min, nDecors2Max, watterPart2, 1, alphaFish, satFish, speedDecorsFish);
		decorsFish2 = new FishsDecors(nDecors2Min, nDecors2Max, watterPart2, 0.8f, alphaFish2, satFish2, speedDecorsFish2);

		// TimeAttack uses rings, no obstacles and a 1..3 bonus list with flag true. Other modes
		// use obstacles, collectibles and a 3..6 bonus list. Later code null-checks obstacles for
		// this reason.
		if (mode.equals(GameMode.TimeAttack)) {
			stars = new Rings(this, gameParams.nStarMin, gameParams.nStarMax);
			obstacles = null;
			bonusList = new BonusList(fish, 1, 3, true);
		} else {
			obstacles = new ObstacleList(nObstacleMin, nObstacleMax);
			stars = new Collectibles(this);
			bonusList = new BonusList(fish, 3, 6, false);
		}
		// Sits at the right edge; the third argument is 1.0f in Child mode and 0.5f otherwise.
		pause = new PauseBtn(Game.getBufferWidth(), 0, gameParams.mode.equals(GameMode.Child) ? 1.0f : 0.5f);
		// Must come after the background exists, because setHeight writes
		// background.backgroundHeight.
		setHeight(height);
		// Starting camera y is two fifths of the fish's y; for example, fishY 500 gives mapY 200.
		mapY = 2.0f * fish.fishY / 5;
		// Set last, so onAction only runs on fully built state.
		init = true;
	}

	@Override
	public void onLeave() {
		DolphinActivity.instance.game = null;
	}

	/**
	 * Keeps the static height, the background and the camera limit in step; for example, h 1200
	 * with bufferHeight 480 gives mapYMAX 720.
	 */
	public void setHeight(int h) {
		height = h;
		background.backgroundHeight = h;
		mapYMAX = h - bufferHeight;
	}

	/**
	 * Back key order: on the end screen, return to mode selection; otherwise close an open sound
	 * layer, pause, or close the pause layer and toggle the button.
	 */
	@Override
	public void onBackButton() {
		if (endObject == null) {
			if (soundCheckBox.layer != null) {
				soundCheckBox.layer.hide();
			} else {
				if (pauseLayer == null) {
					pause();
				} else {
					pauseLayer.hide();
					pause.pause();
				}
			}
		} else {
			App.setStage(AllStages.StageGameModes);
		}
	}

	/**
	 * One frame of game logic; all of it waits until onEnter has set init.
	 */
	@Override
	public synchronized void onAction() {
		if (init) {
			Clock.refresh();

			boolean end_or_pause = false;
			// While no pause or end screen is up, the tutorial can take the whole frame, and
			// nothing else moves.
			if (tuto != null) {
				if (pauseLayer == null && endObject == null) {
					if (tuto.onAction(respiration, this)) {
						return;
					}
				}
			}
			// The countdown is created once; if startTime is 1000, play starts when eleapsedTime
			// passes 4000.
			if (!started && troisdeuxungo == null) {
				startTime = Clock.eleapsedTime;
				troisdeuxungo = new TroisDeuxUnGo(this);
			}
			long time = Clock.eleapsedTime - startTime;
			if (time > 3000) {
				started = true;
			}
			if (started) {
				// The pause button and top bar stop updating once the end screen exists.
				if (endObject == null) {
					pause.onAction();
					top.onAction();
				}
				gameParams.onAction(mapX);
				// While paused, the layer's action runs below, once a frame.
				if (pauseLayer != null && !pause.isPaused) {
					pauseLayer.onAction();
				}
				// On the first paused frame the layer is created; afterwards it updates. Either
				// way gameplay is frozen.
				if (pause.isPaused) {
					if (pauseLayer == null) {
						pauseLayer = new PauseLayer(this, this);
					} else {
						pauseLayer.onAction();
					}
					end_or_pause = true;
				} else {
					// After unpausing, a remaining layer is hidden, and this frame still skips
					// gameplay.
					if (pauseLayer != null) {
						pauseLayer.hide();
						end_or_pause = true;
					}
				}
				// The end screen keeps updating, and gameplay stays frozen underneath it.
				if (endObject != null) {
					endObject.onAction(mapX, mapY);
					end_or_pause = true;
				}
			}
			// An open sound layer takes the frame, so even decor stops.
			if (started && soundCheckBox != null) {
				if (soundCheckBox.onAction()) {
					return;
				}
			}

			// Decor layers move even while paused or ended, because the camera still supplies
			// offsets.
			decorsSable.onAction(mapX, mapY);
			decorsFish.onAction(mapX, mapY);
			decorsFish2.onAction(mapX, mapY);
			oiseauxDecors.onAction(mapX, mapY);
			nuages.onAction(mapX, mapY);
			decorsCailloux.onAction(mapX, mapY);

			// Fish, obstacles, pickups, collisions and the camera advance only when neither pause
			// nor end is active.
			if (!end_or_pause) {
				fish.onAction(respiration, mapX, mapY, started, time);
				if (obstacles != null)
					obstacles.onAction(mapX, mapY);
				if (bonusList != null)
					bonusList.onAction(mapX, mapY);
				stars.onAction(mapX, mapY);
				if (obstacles != null) {
					// While the fish blinks after a hit, no obstacle is tested. Each hit clears
					// collisionable, so an obstacle counts only once.
					if (!fish.clignotte) {
						for (Obstacle o : obstacles) {
							if (o.collisionable && fish.collision(o)) {
								top.onCollision();
								o.collisionable = false;
								fish.clignotte();
								App.sndOnObstacle(o);
							}
							// Stops at the first obstacle whose centre is past fishX + o.r +
							// fishR; for example, with fishX 100, fishR 20 and r 30, that is cx
							// above 150.
							if (o.cx > fish.fishX + o.r + fish.fishR)
								break;
						}
					}
				}

				// only the first obstacle is checked for the tutorial hint
				if (tuto != null && !tuto.obstacle) {
					if (obstacles != null) {
						for (Obstacle o : obstacles) {
							if (!(o.cx > mapX + width)) {
								tuto.showObstacle();
							}
							break;
						}
					}
				}

				// Every star is tested each frame, with no early break; a touched star is counted
				// once through top.onStar.
				for (Stars o : stars) {
					if (o.collisionable) {
						if (fish.collision(o)) {
							o.onTouch(mapX, mapY);
							o.collisionable = false;
							top.onStar(o);
						}
					}
				}

				// Hint checks run until the star hint, or in TimeAttack the ring hint, has shown.
				if (tuto != null && (!tuto.star || mode.equals(GameMode.TimeAttack) && !tuto.ring)) {
					if (stars != null) {
						for (Stars o : stars) {
							if (o.cx > mapX + width * 2 / 3) break;
							// Only the middle three fifths of the screen count; with bufferHeight
							// 500, cy must lie between mapY+100 and mapY+400.
							if (o.cy > mapY + bufferHeight / 5 && o.cy < mapY + bufferHeight * 4 / 5) {
								if (o.star)
									tuto.showStar();
								else
									tuto.showRing();
								break;
							}
						}
					}
				}

				if (bonusList != null) {
					// Pickups use the same reach cutoff as obstacles, but blinking doesn't block
					// them.
					for (Bonus c : bonusList) {
						if (c.collisionable) {
							if (fish.collision(c)) {
								c.onTouch(mapX, mapY, top);
							}
						}
						if (c.cx > fish.fishX + c.r + fish.fishR)
							break;
					}
				}

				if (tuto != null && (!tuto.life || !tuto.aimant || !tuto.boulet)) {
					if (bonusList != null) {
						// Each bonus up to the right screen edge triggers its type's hint; the
						// first bonus beyond that edge ends the scan.
						for (Bonus c : bonusList) {
							if (!(c.cx > mapX + width)) {
								if (c instanceof Boulet) {
									tuto.showBoulet();
								}
								if (c instanceof Aimant) {
									tuto.showAimant();
								}
								if (c instanceof Coeur) {
									tuto.showLife();
								}

							} else {
								break;
							}

						}
					}
				}

				// Target camera y centres the fish's next position: fishY plus the vertical part
				// of its speed, with the angle in degrees, minus half the screen.
				float nextMapY = (float) (fish.fishY + Math.sin(fish.angleFish * Math.PI / 180) * fish.speedyfish - bufferHeight / 2);
				int nextWeight = 7;
				int currentWeight = 5;
				// Weighted 7:5 toward the target; a target of 300 with mapY 180 gives
				// (2100+900)/12 = 250.
				mapY = (nextWeight * nextMapY + currentWeight * mapY) / (nextWeight + currentWeight);

				// Clamping keeps the view inside the level, from the top down to height minus
				// bufferHeight.
				if (mapY < 0)
					mapY = 0;
				if (mapY > mapYMAX)
					mapY = mapYMAX;
				// Horizontal scrolling follows the fish exactly, with no smoothing.
				mapX += fish.dfishX;
				top.setMapXY(mapX, mapY);
				if (respiration != null)
					respiration.onAction();
			}
		}
	}

	/**
	 * Builds the end screen from distance in metres and stars collected. It reports the score in
	 * buckets of 100; for example, 1234 gives "end/1200-1300".
	 */
	public void end() {
		endObject = gameParams.end((int) (mapX / GameParams.PixelPerMetter), top.getStars(), top, this);
		int scoreLow = endObject.getScore() / 100;
		int scoreHigh = scoreLow + 1;
		scoreLow *= 100;
		scoreHigh *= 100;
		Analytics.analytics(gameParams, "end/"+scoreLow+"-"+scoreHigh);
	}

	/**
	 * Draws back to front: water, line, optional far decor, sand, sand decor, obstacles, pickups,
	 * stars, fish, overlays, the HUD, then the end, pause or sound layer, and the tutorial last.
	 */
	@Override
	public synchronized void onRender() {
		background.onRenderWatter((int) mapX, (int) mapY);
		background.onRenderLine((int) mapX, (int) mapY);
		if (Perfs.decors) {
			if (endObject == null)
				nuages.onRender(mapX, mapY);
			decorsCailloux.onRender(mapX, mapY);
			decorsFish2.onRender(mapX, mapY);
			decorsFish.onRender(mapX, mapY);
		}
		background.onRenderSable((int) mapX, (int) mapY);
		if (Perfs.decorsSableRender) {
			decorsSable.onRender(mapX, mapY);
			if (endObject == null)
				oiseauxDecors.onRender(mapX, mapY);
		}
		if (obstacles != null)
			obstacles.onRender(mapX, mapY);
		if (bonusList != null)
			bonusList.onRender(mapX, mapY);
		stars.onRender(mapX, mapY);
		fish.onRender(mapX, mapY);
		// Star post-render runs after the fish, so these effects draw over it.
		for (Stars s : stars) {
			s.onPostRender(mapX, mapY);
		}
		if (endObject == null && message != null)
			message.onRender();
		if (troisdeuxungo != null) {
			troisdeuxungo.onRender();
		}
		if (endObject == null) {
			top.onRender();
			if (respiration != null) {
				respiration.onRender();
			}
			pause.onRender();
		}
		if (endObject != null) {
			endObject.onRender(mapX, mapY);
		} else {
			// The sound checkbox shows only when neither the pause layer nor the end screen is up.
			if (pauseLayer != null) {
				pauseLayer.onRender();
			} else {
				soundCheckBox.onRender();
			}
		}
		if (tuto != null) {
			if (pauseLayer == null && endObject == null)
				tuto.onRender();
		}
	}

	/**
	 * Replaces any previous message; it is drawn only while no end screen exists.
	 */
	public void sendMessage(int resid) {
		message = new Message(Game.getResString(resid), this);
	}

	/**
	 * onEnter comes first, so the replay event is logged with the new GameParams.
	 */
	public void reset() {
		onEnter();
		Analytics.analytics(gameParams, "replay");
	}

	/**
	 * Pausing is ignored during the countdown, when already paused, or after the end.
	 */
	public void pause() {
		if (started && !pause.isPaused && endObject == null) {
			pause.pause();
			pauseLayer = new PauseLayer(this, this);
		}
	}

	/**
	 * Drops the countdown so rendering stops drawing it, and restarts the music that onEnter
	 * paused.
	 */
	public void gone() {
		troisdeuxungo = null;
		BackgroundMusic.play(176);
	}

	public boolean highScore() {
		return top.highScore();
	}

}
