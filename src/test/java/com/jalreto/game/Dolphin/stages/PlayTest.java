/*
 * Plays the Dolphin game under Robolectric the way a player does, through a Device helper that
 * taps screen points, holds touches and keys, lets game time pass and runs back, menu and dialog
 * commands. Each game is reached by tapping from the home stage to the modes stage, reading
 * StageManager's current stage after every wait. again() edits the saved Prefs first so no
 * tutorial shows, and playOut() steps frames until the game sets its end object. The tests then
 * check hearts, scores, saved preferences, pause, the sound layer, the end screen's buttons and
 * the jump sound recorded by the game's SoundPool shadow.
 */
package com.jalreto.game.Dolphin.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.SoundPool;
import android.view.KeyEvent;

import com.jalreto.game.Dolphin.Device;
import com.jalreto.game.Dolphin.Prefs;
import com.jalreto.game.Dolphin.PrefsCollector;
import com.jalreto.game.Dolphin.R;
import com.jalreto.game.Dolphin.gameParams.GameParams;
import com.jalreto.game.Dolphin.gameParams.GameParams.GameMode;
import com.jalreto.game.Dolphin.objects.TopInformationsChild;
import com.jalreto.game.Dolphin.objects.TopInformationsTimeAttack;
import com.jalreto.game.Dolphin.objects.endGame.EndObjectRace;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The three modes and what happens in a game, played through the menus as a player does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlayTest {

	/**
	 * JUnit builds a new test instance for each test, so each test gets its own Device.
	 */
	final Device d = new Device();

	/** Home, then the modes screen, then the mode's button. */
	FishStage play(GameMode mode) {
		HomeStage home = (HomeStage) StageManager._currentStage;
		d.tap(home.play);
		// The wait lets the stage change happen before the current stage is read and cast.
		d.pass(1500);
		StageGameModes modes = (StageGameModes) StageManager._currentStage;
		// Any mode other than Race or Child taps the time attack button.
		d.tap(mode == GameMode.Race ? modes.btnRace : mode == GameMode.Child ? modes.btnChild : modes.btnTimeAttack);
		d.pass(1000);
		return (FishStage) StageManager._currentStage;
	}

	/** A game of a player who has played before: no tutorial, all modes open. */
	FishStage again(GameMode mode) {
		d.home();
		Prefs p = PrefsCollector.get();
		// These are set before play() so they are already in place when the mode's stage opens.
		p.showTutoRace = p.showTutoTimeAttack = false;
		p.scoreRace = 1;
		return play(mode);
	}

	void playOut(FishStage g) {
		// At most 8000 steps of 25 ms, which is 200 seconds of game time; the loop stops at the
		// first frame with an end object, and the assert fails if the cap is reached first.
		for (int i = 0; i < 8000 && g.endObject == null; i++) {
			d.pass(25);
		}
		assertNotNull("the game ends", g.endObject);
	}

	/** The distance when the game ended: the fish still moves on in that frame. */
	static int metres(FishStage g) {
		// Truncates map pixels past the fish's offset into metres; with mapX 5200, dfishX 200 and
		// a ratio of 10, this gives 500.
		return (int) ((g.mapX - g.fish.dfishX) / GameParams.PixelPerMetter);
	}

	static boolean played(int raw) {
		// Reads Game's static soundPool field so that Robolectric's shadow can report which raw
		// resources were played.
		SoundPool pool = Device.get(Game.class, "soundPool");
		return shadowOf(pool).wasResourcePlayed(raw);
	}

	@Test
	public void raceSwimsJumpsAndEndsWithItsScoreSaved() {
		FishStage g = again(GameMode.Race);
		Prefs p = PrefsCollector.get();
		assertEquals(GameMode.Race, g.mode);
		d.pass(3500);
		assertTrue(g.started);
		// Checked before the hold, so the check after it shows that the hold made the jump sound.
		assertFalse(played(R.raw.onjmp));
		float x = g.fish.fishX;
		d.hold(400, 300, 1500);
		assertTrue("held, the dolphin swims up and jumps", played(R.raw.onjmp));
		assertTrue(g.fish.fishX > x);
		playOut(g);
		assertEquals(0, g.top.coeur);
		EndObjectRace end = (EndObjectRace) g.endObject;
		// A race scores its metres plus its stars, and that score is what is saved as scoreRace.
		assertEquals(metres(g) + g.top.getStars(), end.getScore());
		assertEquals(end.getScore(), p.scoreRace);
	}

	@Test
	public void childHasTenHeartsAndSavesItsDistance() {
		FishStage g = again(GameMode.Child);
		Prefs p = PrefsCollector.get();
		assertTrue(g.top instanceof TopInformationsChild);
		assertEquals(10, g.top.coeur);
		playOut(g);
		assertEquals(0, g.top.coeur);
		assertEquals(metres(g), g.endObject.getScore());
		assertEquals(g.endObject.getScore(), p.scoreYoung);
	}

	@Test
	public void timeAttackGivesTwoSecondsARingAndEndsWhenTimeIsUp() {
		FishStage g = again(GameMode.TimeAttack);
		Prefs p = PrefsCollector.get();
		TopInformationsTimeAttack top = (TopInformationsTimeAttack) g.top;
		d.pass(4000);
		// Time attack starts with 25000 ms once the game has begun.
		assertEquals(25000, top.getTotalTime());
		// Holds and releases up to 200 times, stopping as soon as one ring is counted.
		for (int i = 0; i < 200 && top.getStars() == 0; i++) {
			d.hold(400, 300, 400);
			d.pass(300);
		}
		playOut(g);
		assertTrue("rings were caught", top.getStars() > 0);
		// Each ring adds 2000 ms; three rings give 25000 + 6000 = 31000.
		assertEquals(25000 + 2000 * top.getStars(), top.getTotalTime());
		assertEquals(top.getTotalTime(), p.timeTimeAttack);
		assertEquals(g.endObject.getScore(), p.scoreTimeAttack);
	}

	@Test
	public void tutorialShowsInTheFirstRaceAndTimeAttackUntilSettingsTurnItOn() {
		d.home();
		FishStage g = play(GameMode.Race);
		d.pass(4000);
		assertFalse("the tutorial holds the start", g.started);
		skipTutorial(g);
		assertTrue("the tutorial steps through to the game", g.started);
		d.exec("back");
		// Back pauses the game, and this point on the pause layer quits to the modes screen.
		d.tapBuffer(360, 240);
		d.pass(1000);
		d.tap(((StageGameModes) StageManager._currentStage).btnRace);
		d.pass(1000);
		PrefsCollector.get().scoreRace = 1;
		d.pass(4000);
		assertTrue("no tutorial in the second race", g.started);
		d.exec("back");
		d.tapBuffer(360, 240);
		d.pass(1000);
		d.tap(((StageGameModes) StageManager._currentStage).btnTimeAttack);
		d.pass(1000);
		g = (FishStage) StageManager._currentStage;
		d.pass(4000);
		assertFalse("the first time attack has its own", g.started);
		skipTutorial(g);
		StageSettings settings = settings();
		assertFalse(settings.checkboxTuto.actif);
		d.tap(settings.checkboxTuto);
		assertTrue(PrefsCollector.get().showTutoRace && PrefsCollector.get().showTutoTimeAttack);
	}

	void skipTutorial(FishStage g) {
		// Taps through the tutorial at most 30 times, half a second apart.
		for (int i = 0; i < 30 && !g.started; i++) {
			d.tap(400, 240);
			d.pass(500);
		}
	}

	/** From a game: pause, quit, back to home, then Settings. */
	StageSettings settings() {
		d.pass(4000);
		d.exec("back");
		d.tapBuffer(360, 240);
		d.pass(1000);
		d.exec("back");
		d.pass(1500);
		// From home, this point opens the settings stage.
		d.tapBuffer(432, 432);
		d.pass(1500);
		return (StageSettings) StageManager._currentStage;
	}

	@Test
	public void pauseButtonBackMenuAndLeavingPauseResumeContinuesQuitGoesToModes() {
		FishStage g = again(GameMode.Race);
		d.pass(4000);
		// Taps inside the pause image's full size but outside the half-size area where it is
		// drawn, so nothing should pause.
		d.tapBuffer(Game.getBufferWidth() - g.pause.b.getWidth() / 4f, g.pause.b.getHeight() * 3 / 4f);
		assertFalse("the button is drawn at half size; below it is no button", g.pause.isPaused);
		d.tapBuffer(700, 20);
		assertTrue(g.pause.isPaused);
		float x = g.mapX;
		d.pass(1000);
		assertEquals("paused, the game stands", x, g.mapX, 0);
		// This point on the pause layer resumes the game.
		d.tapBuffer(360, 157);
		d.pass(1500);
		assertFalse(g.pause.isPaused);
		assertNull(g.pauseLayer);
		assertTrue("resumed, it goes on", g.mapX > x);
		// Back pauses the game, and a second back leaves the pause.
		d.exec("back");
		assertTrue(g.pause.isPaused);
		d.exec("back");
		d.pass(1500);
		assertFalse(g.pause.isPaused);
		// The menu command followed by yes in the dialog also pauses the game.
		d.menu(3);
		d.dialog("yes");
		assertTrue(g.pause.isPaused);
		d.tapBuffer(360, 157);
		d.pass(1500);
		// Leaving the app pauses the game.
		d.exec("leave");
		assertTrue(g.pause.isPaused);
		d.exec("return");
		d.tapBuffer(360, 240);
		d.pass(1000);
		assertTrue(StageManager._currentStage instanceof StageGameModes);
	}

	@Test
	public void soundLayerSwitchesSoundAndMusicAndSavesThem() {
		FishStage g = again(GameMode.Race);
		d.pass(4000);
		// Opens the sound layer; the wait lets it appear before its checkboxes are tapped.
		d.tapBuffer(624, 24);
		assertNotNull(g.soundCheckBox.layer);
		d.pass(1200);
		d.tapBuffer(576, 156);
		assertFalse(Game.getSoundEnable());
		d.tapBuffer(576, 252);
		assertFalse(Game.getMusicEnable());
		// Music off is saved under the key "music" in the default shared preferences.
		assertFalse(android.preference.PreferenceManager.getDefaultSharedPreferences(d.front()).getBoolean("music", true));
		d.exec("back");
		d.pass(1500);
		assertNull(g.soundCheckBox.layer);
		d.tapBuffer(624, 24);
		d.pass(1200);
		d.tapBuffer(576, 156);
		assertTrue(Game.getSoundEnable());
	}

	@Test
	public void endScreenSharesPlaysAgainAndOpensAchievements() {
		FishStage g = again(GameMode.Race);
		playOut(g);
		// Waits for the end screen to show its buttons.
		d.pass(12000);
		d.tapBuffer(672, 336);
		// Takes the last intent that Device recorded as going outside the app.
		Intent share = d.outside.get(d.outside.size() - 1);
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());
		String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text, text.contains("" + g.endObject.getScore()));
		// Play again reuses the same stage and clears its end object.
		d.tapBuffer(360, 336);
		assertNull("play again starts a new race", g.endObject);
		assertSame(g, StageManager._currentStage);
		playOut(g);
		d.pass(12000);
		// This button on the end screen opens the high scores stage.
		d.tapBuffer(48, 336);
		d.pass(100);
		assertTrue(StageManager._currentStage instanceof StageHighScores);
	}

	@Test
	public void aHeldKeyMakesTheDolphinSwim() {
		FishStage g = again(GameMode.Race);
		d.pass(4000);
		d.key(KeyEvent.KEYCODE_DPAD_UP, 1500);
		assertTrue(played(R.raw.onjmp));
	}
}
