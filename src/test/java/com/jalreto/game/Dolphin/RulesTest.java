/*
 * Checks the launch dialogs and the rules in prefs, achievements, ranks, tiles and random
 * sequences. Each test starts from reset static state and the app's default SharedPreferences, so
 * a test seeds those before it launches through Device.
 */
package com.jalreto.game.Dolphin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.jalreto.game.Dolphin.gameParams.Rand;
import com.jalreto.game.Dolphin.objects.decors.Tile;
import com.jalreto.game.Dolphin.objects.endGame.RankAnim;
import com.jalreto.game.engine.Game;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launch prompts, and the rules that scores, achievements and the game's placement rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {

	SharedPreferences prefs;

	@Before
	public void fresh() {
		// Clears the static state a previous test left behind, as a new launch would.
		Device.freshProcess();
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	/**
	 * True only when the latest dialog is still open and holds the given view, which tells which
	 * dialog it is.
	 */
	static boolean showing(int view) {
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() && d.findViewById(view) != null;
	}

	@Test
	public void rateAfterTenGamesUntilNeverAskAboutOnANewVersionButNotOnFirstUse() {
		// Ten games and an older last version bring up the rating prompt as the only dialog of
		// this launch.
		prefs.edit().putInt("GameCount", 10).putString("LastVersion", "0.9").commit();
		Device d = new Device().home();
		assertTrue(showing(R.id.btnAskYes));
		assertEquals("no About on first use", 1, ShadowDialog.getShownDialogs().size());
		// Ticking never-ask before No saves the refusal, so the next launch, past twenty games and
		// again on an older version, shows only About.
		d.click("chkNeverAskAgain");
		d.click("btnAskNo");
		assertTrue(prefs.getBoolean("Ask4RateNeverAskAgain", false));
		prefs.edit().putInt("GameCount", 20).putString("LastVersion", "0.9").commit();
		d.home();
		assertTrue("About for the new version", showing(R.id.webAbout));
		assertEquals("never asked again", 2, ShadowDialog.getShownDialogs().size());
		// The launch records the running version as the last one seen.
		assertEquals(modCommon.getAppVersion(d.front()), prefs.getString("LastVersion", ""));
	}

	@Test
	public void rankIsTheHighestLimitReached() {
		// Ranks step at their limits: 599 is still rank 0, 600 is 1, and 4000 and above stay at
		// the last, 19.
		assertEquals(0, RankAnim.getRanki(0));
		assertEquals(0, RankAnim.getRanki(599));
		assertEquals(1, RankAnim.getRanki(600));
		assertEquals(1, RankAnim.getRanki(650));
		assertEquals(18, RankAnim.getRanki(3999));
		assertEquals(19, RankAnim.getRanki(4000));
		assertEquals(19, RankAnim.getRanki(100000));
	}

	@Test
	public void achievementsFollowThresholdsAndIntegralsNeedTheirWholeKind() {
		// Achievements are worked out in the constructor from the shared Prefs, so a new
		// Achievments is built after each change.
		Prefs p = PrefsCollector.get();
		p.nbrLauch = 50;
		p.collectRace = 3000;
		p.collectTimeAttack = 500;
		p.scoreRace = 3999;
		Achievments a = new Achievments();
		assertTrue(a.achievments[21].done);
		assertFalse("rank 4000", a.achievments[22].done);
		assertTrue("all repetition", a.achievments[33].done);
		assertFalse("all scoring", a.achievments[34].done);
		assertTrue("all collection", a.achievments[35].done);
		assertFalse("all", a.achievments[36].done);
		// Reaching 4000 completes scoring, while 499 time-attack collection undoes collection and
		// therefore the all-in-one.
		p.scoreRace = 4000;
		p.collectTimeAttack = 499;
		a = new Achievments();
		assertTrue(a.achievments[34].done);
		assertFalse(a.achievments[32].done);
		assertFalse(a.achievments[35].done);
		assertFalse(a.achievments[36].done);
	}

	@Test
	public void savedBestsOnlyRise() {
		// Each call keeps only values above the stored best: race score 300 loses to 500 but its
		// collection 40 beats 20, and the larger time 30000 stays.
		Achievments.score(500, 480, 20);
		Achievments.score(300, 290, 40);
		Achievments.scoreTimeAttack(120, 100, 5, 30000);
		Achievments.scoreTimeAttack(100, 90, 9, 27000);
		Achievments.scoreChild(70, 70, 3);
		Achievments.scoreChild(50, 50, 3);
		// Dropping the cached Prefs forces a reload from storage, showing the bests were saved and
		// not just held in memory.
		PrefsCollector.p = null;
		Prefs p = PrefsCollector.get();
		assertEquals(500, p.scoreRace);
		assertEquals(40, p.collectRace);
		assertEquals(120, p.scoreTimeAttack);
		assertEquals(9, p.collectTimeAttack);
		assertEquals(30000, p.timeTimeAttack);
		assertEquals(70, p.scoreYoung);
	}

	@Test
	public void prefsComeBackAsSavedAndUnreadableTextGivesDefaults() {
		PrefsCollector.get().scoreRace = 42;
		PrefsCollector.get().showTutoRace = false;
		PrefsCollector.save();
		PrefsCollector.p = null;
		assertEquals(42, PrefsCollector.get().scoreRace);
		assertFalse(PrefsCollector.get().showTutoRace);
		// Stored text that does not read back as prefs gives the defaults: score 0 and tutorials
		// on.
		for (String unreadable : new String[] { "not base64 !", "AAAA" }) {
			prefs.edit().putString("scores", unreadable).commit();
			PrefsCollector.p = null;
			Prefs p = PrefsCollector.get();
			assertEquals(0, p.scoreRace);
			assertTrue(p.showTutoRace);
		}
	}

	@Test
	public void tileClaimsCellsOncePerPage() {
		Tile.reset();
		// A first claim returns false and marks its cells; an overlapping claim then finds them
		// taken, and a spot left of the map counts as taken.
		assertFalse(Tile.occupe(100, 100, 10, 10));
		assertTrue("overlap", Tile.occupe(105, 105, 10, 10));
		assertTrue("left of the map", Tile.occupe(-30, 100, 10, 10));
		// Claims are kept per page of 1000 × scalei(17) pixels, so the same spot one page on is
		// free; reset frees everything.
		int page = 1000 * Game.scalei(17);
		assertFalse("the same cells a page further", Tile.occupe(page + 100, 100, 10, 10));
		Tile.reset();
		assertFalse(Tile.occupe(105, 105, 10, 10));
	}

	@Test
	public void randRepeatsItsSequenceAfterResetWhateverTheOtherDraws() {
		// Each sequence is independent: a draw from decors between resets does not shift levels,
		// and nextFloat stays within 0 to 1 inclusive.
		Rand.levels.reset();
		int a = Rand.levels.next(), b = Rand.levels.next();
		Rand.levels.reset();
		Rand.decors.next();
		assertEquals(a, Rand.levels.next());
		assertEquals(b, Rand.levels.next());
		for (int i = 0; i < 1000; i++) {
			float f = Rand.levels.nextFloat();
			assertTrue(f >= 0 && f <= 1);
		}
	}
}
