/*
 * Walks the menus as a player would, through Device taps, key presses and option picks, and checks
 * the stage, front activity, started intents and saved settings that result. Every test but the
 * first launches through home, so each starts from a fresh process at the home stage. Positions
 * given to tapBuffer are in the game's buffer, not screen pixels.
 */
package com.jalreto.game.Dolphin.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Process;
import android.preference.PreferenceManager;
import android.view.KeyEvent;

import com.jalreto.game.Dolphin.Device;
import com.jalreto.game.Dolphin.Main;
import com.jalreto.game.Dolphin.Prefs;
import com.jalreto.game.Dolphin.PrefsCollector;
import com.jalreto.game.Dolphin.R;
import com.jalreto.game.Dolphin.activities.DolphinActivity;
import com.jalreto.game.Dolphin.gameParams.GameParams.GameMode;
import com.jalreto.game.engine.BackgroundMusic;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;
import com.jalreto.mmusia.activities.MMUSIABeforeExitActivity;
import com.jalreto.mmusia.activities.MMUSIAMoreGamesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The menus around the games: launch, home, modes, settings, achievements, the exit question and
 * the options menu.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MenuTest {

	final Device d = new Device();

	<T> T stage() {
		@SuppressWarnings("unchecked")
		T t = (T) StageManager._currentStage;
		return t;
	}

	String lastIntent() {
		// The last outside intent as its action, then the wrapped intent's action for a chooser or
		// else its data; with none recorded this throws.
		Intent i = d.outside.get(d.outside.size() - 1);
		return i.getAction() + " " + (i.hasExtra(Intent.EXTRA_INTENT) ? ((Intent) i.getParcelableExtra(Intent.EXTRA_INTENT)).getAction() : i.getData());
	}

	@Test
	public void theSplashLeadsToTheHomeMenuWithItsMusic() {
		d.start();
		// At 0.3 s the splash activity Main is in front; by 3.5 s the game activity has taken over
		// at the home stage, with its track playing.
		d.pass(300);
		assertTrue(d.front() instanceof Main);
		d.pass(3200);
		assertTrue(d.front() instanceof DolphinActivity);
		assertTrue(stage() instanceof HomeStage);
		MediaPlayer music = Device.get(BackgroundMusic.class, "player");
		assertTrue(music.isPlaying());
		assertEquals(R.raw.spy_movie, (int) Device.get(BackgroundMusic.class, "track"));
	}

	@Test
	public void modesOpenOnceARaceScoreIsSavedAndShowTheBestScores() {
		d.home();
		d.tap(((HomeStage) stage()).play);
		d.pass(1500);
		StageGameModes modes = stage();
		// With no saved race score the modes show no score text, and the child and time-attack
		// buttons lead nowhere.
		assertNull(modes.txtRace);
		d.tap(modes.btnChild);
		d.tap(modes.btnTimeAttack);
		d.pass(1000);
		assertTrue("closed modes ignore presses", stage() instanceof StageGameModes);
		Prefs p = PrefsCollector.get();
		p.scoreRace = 812;
		p.scoreTimeAttack = 90;
		// Saving scores and going back through home rebuilds the modes screen, which then shows
		// race and time-attack bests, none for child, and opens child mode.
		PrefsCollector.save();
		d.exec("back");
		d.pass(1500);
		d.tap(((HomeStage) stage()).play);
		d.pass(1500);
		modes = stage();
		assertNotNull(modes.txtRace);
		assertNotNull(modes.txtTimeAttack);
		assertNull(modes.txtChild);
		d.tap(modes.btnChild);
		d.pass(1000);
		assertEquals(GameMode.Child, ((FishStage) stage()).mode);
	}

	@Test
	public void homeBarOpensFacebookShareAppOfTheDayAndMoreGames() {
		d.home();
		// Bar buttons are hit by buffer position; each starts an outside intent, the share one
		// through a chooser wrapping ACTION_SEND.
		d.tapBuffer(144, 432);
		assertEquals("android.intent.action.VIEW http://facebook.example/dolphin", lastIntent());
		d.tapBuffer(240, 432);
		assertEquals(Intent.ACTION_CHOOSER + " " + Intent.ACTION_SEND, lastIntent());
		d.tapBuffer(48, 432);
		assertTrue(lastIntent(), lastIntent().startsWith("android.intent.action.VIEW market://details?id="));
		// More games is one of the app's activities, so it goes on the stack rather than into
		// outside.
		d.tap(((HomeStage) stage()).more_games);
		assertTrue(d.front() instanceof MMUSIAMoreGamesActivity);
	}

	@Test
	public void backOnHomeAsksResumeClosesMoreGamesOpensQuitEnds() {
		d.home();
		HomeStage home = stage();
		// back on home opens the pause layer; a tap at its resume position closes it within 1.5 s.
		d.exec("back");
		assertNotNull(home.pauseLayer);
		d.tapBuffer(360, 157);
		d.pass(1500);
		assertNull("resume closes the question", home.pauseLayer);
		d.exec("back");
		// y 322 opens the before-exit activity, back closes it, and y 240 finishes the game
		// activity.
		d.tapBuffer(360, 322);
		assertTrue(d.front() instanceof MMUSIABeforeExitActivity);
		d.exec("back");
		assertTrue(d.front() instanceof DolphinActivity);
		d.tapBuffer(360, 240);
		assertTrue(DolphinActivity.instance.isFinishing());
	}

	@Test
	public void optionsMenuQuitsShowsVideoPrivacyMoreGamesAndAbout() {
		d.home();
		// Option ids 4 and 5 start outside views, 3 opens a dialog closed with yes, 2 opens more
		// games and 0 finishes the game activity.
		d.menu(4);
		assertTrue(lastIntent(), lastIntent().contains("youtube"));
		d.menu(5);
		assertEquals("android.intent.action.VIEW http://privacy.example/dolphin", lastIntent());
		d.menu(3);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		d.dialog("yes");
		d.menu(2);
		assertTrue(d.front() instanceof MMUSIAMoreGamesActivity);
		d.exec("back");
		d.menu(0);
		assertTrue(DolphinActivity.instance.isFinishing());
	}

	@Test
	public void settingsChangeAndSaveHdRestartsWithTheOtherBuffer() {
		d.home();
		// Settings is reached from the home bar; the sound box turns off sound and music, and the
		// vibration and tutorial boxes their options, each saved.
		d.tapBuffer(432, 432);
		d.pass(1500);
		StageSettings s = stage();
		d.tap(s.checkboxSound);
		d.tap(s.checkboxVibration);
		d.tap(s.checkboxTuto);
		assertFalse(Game.getSoundEnable() || Game.getMusicEnable() || Game.getVibrateEnable());
		assertFalse(PreferenceManager.getDefaultSharedPreferences(d.front()).getBoolean("vibrate", true));
		assertFalse(PrefsCollector.get().showTutoRace || PrefsCollector.get().showTutoTimeAttack);
		d.tap(s.about);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		d.dialog("yes");
		// The HD box asks first; confirming drops the buffer from 720 to 480 wide, kills the
		// process and restarts at home with art at two thirds size.
		assertEquals(720, Game.getBufferWidth());
		d.tap(s.checkboxHD);
		d.dialog("yes");
		d.pass(500);
		assertEquals(480, Game.getBufferWidth());
		assertEquals(320, Game.getBufferHeight());
		assertTrue(stage() instanceof HomeStage);
		assertEquals("SD art is two thirds of HD", 480, Game.getBitmap(1).getWidth());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void achievementsFollowProgressPlayOpenModesAndScrollStaysInBounds() {
		d.home();
		Prefs p = PrefsCollector.get();
		p.nbrLauch = 30;
		p.scoreRace = 650;
		PrefsCollector.save();
		// The achievements screen builds its list from the saved prefs: 30 launches and a 650 race
		// score complete 1 and the 600 rank, not 2 or 700.
		d.tapBuffer(336, 432);
		d.pass(1500);
		StageHighScores s = stage();
		assertTrue(s.list.achievments[1].done);
		assertFalse(s.list.achievments[2].done);
		assertTrue("rank limit 600", s.list.achievments[4].done);
		assertFalse("rank limit 700", s.list.achievments[5].done);
		d.drag(20, 100, 20, 20, 200);
		// The strip left of the list acts as a scroll bar that places the list by the touch's
		// screen y: ending at y 20 gives -20 × maxY / 460.
		assertEquals("a first touch left of the list follows the bar", -20 * s.maxY / 460, s.dy + s.cdy);
		d.drag(400, 400, 400, 100, 200);
		// A flick up lets the list coast within 0 to -maxY and come to rest within 3 s.
		d.pass(3000);
		assertTrue(s.dy + s.cdy <= 0 && s.dy + s.cdy >= -s.maxY);
		int dy = s.dy;
		d.pass(1000);
		assertTrue("a flick slows to a stop", dy == s.dy && dy > -s.maxY);
		// Dragging down past the top clamps the scroll at 0, and a tap low on the bar jumps to the
		// bottom.
		d.drag(400, 100, 400, 470, 200);
		d.pass(3000);
		assertEquals("dragged past the top, it stops there", 0, s.dy + s.cdy);
		d.tapBuffer(20, 470);
		assertEquals(-s.maxY, s.dy + s.cdy);
		// From the bottom, a 100-pixel drag down moves the list by exactly 100, with no lag.
		d.drag(400, 300, 400, 400, 400);
		assertEquals("from the bottom, the list follows a drag at once", 100 - s.maxY, s.dy + s.cdy);
		p.scoreRace = 0;
		// With race closed in memory, this tap puts row 28 at y 240, and tapping that row's button
		// leaves the screen unchanged.
		d.tapBuffer(40, 386);
		assertEquals("row 28, the first time-attack row, is at y 240", -1851, s.dy + s.cdy, 2);
		d.tapBuffer(609, 240);
		d.pass(100);
		assertTrue("a closed mode does not open", stage() instanceof StageHighScores);
		p.scoreRace = 650;
		// y is row 28's centre: the list top at a fifth of 480, plus the scroll, 28 item heights
		// and half a row; dragging it a row up in 100 ms still runs that row's mode.
		int h = s.bgItem.getHeight(), y = 480 / 5 + s.dy + s.cdy + 28 * h + h / 2;
		d.drag(676, y, 676, y - h, 100);
		d.pass(100);
		assertEquals("a quick drag runs the row that moved with it", GameMode.TimeAttack, ((FishStage) stage()).mode);
	}

	@Test
	public void lowMemoryOnHomeDropsTheDolphinAndTheMenuRuns() {
		d.home();
		HomeStage home = stage();
		assertNotNull(home.anims);
		// Low memory releases the home animation and it stays released, while the game tick keeps
		// advancing and play still works.
		d.exec("lowmemory");
		assertNull(home.anims);
		long tick = Game.tick;
		d.pass(1000);
		assertNull(home.anims);
		assertTrue(Game.tick > tick);
		d.tap(home.play);
		d.pass(1500);
		assertTrue(stage() instanceof StageGameModes);
	}

	@Test
	public void dpadMovesTheFocusAndPressesButtons() {
		d.home();
		HomeStage home = stage();
		// D-pad down focuses play, then more games; up goes back to play and centre presses it.
		d.key(KeyEvent.KEYCODE_DPAD_DOWN, 50);
		assertTrue(home.play.selected);
		d.key(KeyEvent.KEYCODE_DPAD_DOWN, 50);
		assertTrue(home.more_games.selected);
		assertFalse(home.play.selected);
		d.key(KeyEvent.KEYCODE_DPAD_UP, 50);
		d.key(KeyEvent.KEYCODE_DPAD_CENTER, 50);
		d.pass(1500);
		assertTrue(stage() instanceof StageGameModes);
	}
}
