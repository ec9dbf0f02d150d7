/*
 * Starts a real race or time-attack game through Device, then calls the game's rule methods
 * directly on the stage's objects and checks their state. started reaches the game as a player
 * would, from home through the modes screen, after switching off both tutorials and seeding a race
 * score, which the modes screen needs before time attack opens.
 */
package com.jalreto.game.Dolphin.stages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.jalreto.game.Dolphin.Device;
import com.jalreto.game.Dolphin.PrefsCollector;
import com.jalreto.game.Dolphin.gameParams.GameParams;
import com.jalreto.game.Dolphin.gameParams.GameParams.GameMode;
import com.jalreto.game.Dolphin.objects.Fish;
import com.jalreto.game.Dolphin.objects.TopInformationsTimeAttack;
import com.jalreto.game.Dolphin.objects.decors.Decor;
import com.jalreto.game.Dolphin.objects.decors.Stars;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.StageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The rules a running game rests on: the distance schedule, collisions and power-ups, hearts and
 * the time-attack clock.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameRulesTest {

	final Device d = new Device();

	FishStage started(GameMode mode) {
		d.home();
		PrefsCollector.get().showTutoRace = PrefsCollector.get().showTutoTimeAttack = false;
		PrefsCollector.get().scoreRace = 1;
		d.tap(((HomeStage) StageManager._currentStage).play);
		d.pass(1500);
		StageGameModes modes = (StageGameModes) StageManager._currentStage;
		d.tap(mode == GameMode.Race ? modes.btnRace : modes.btnTimeAttack);
		// 4.5 s lets the change of stage finish before the game stage is read.
		d.pass(4500);
		return (FishStage) StageManager._currentStage;
	}

	@Test
	public void distanceScheduleFiresTheLowestMilestoneCrossedOnce() {
		FishStage g = started(GameMode.Race);
		GameParams p = g.gameParams;
		// onAction takes the distance in pixels, so metres are multiplied by PixelPerMetter.
		int m = GameParams.PixelPerMetter, height = p.height;
		p.onAction(50 * m);
		// Jumping from 50 to 250 m crosses both 100 and 200 m in one step, and only 100 m fires: 7
		// heart parts, 3 magnet parts, and the sea deepens by scalei(3).
		p.onAction(250 * m);
		assertEquals("100 m, not 200 m", 7, g.bonusList.coeurPart);
		assertEquals(3, g.bonusList.AimantPart);
		assertEquals("the sea starts to deepen", height + Game.scalei(3), p.height);
		g.bonusList.coeurPart = 0;
		// A further step inside the same span fires nothing again.
		p.onAction(260 * m);
		assertEquals(0, g.bonusList.coeurPart);
		p.onAction(450 * m);
		p.onAction(550 * m);
		assertEquals(5, g.bonusList.coeurPart);
		// Losing a heart before 800 m lets the test see the 800 m milestone restore it to 3.
		g.top.onCollision();
		p.onAction(750 * m);
		p.onAction(850 * m);
		assertEquals("800 m gives back a lost heart", 3, g.top.coeur);
		float speed = p.normSpeed;
		// Crossing 1000 m raises the normal speed by scalei(1); 1101 m, well short of the next
		// step at 4000 m, leaves it there.
		p.onAction(999 * m);
		p.onAction(1001 * m);
		assertEquals("each 3000 m from 1000 m the race speeds up", speed + Game.scalei(1), p.normSpeed, 0.001);
		p.onAction(1101 * m);
		assertEquals(speed + Game.scalei(1), p.normSpeed, 0.001);
	}

	@Test
	public void raceHeartsComeBackOnlyWhenLostAndTheGameEndsAtZero() {
		FishStage g = started(GameMode.Race);
		// A heart pickup at full life stays at 3; after one hit it brings back 3.
		g.top.onLife(null);
		assertEquals(3, g.top.coeur);
		g.top.onCollision();
		g.top.onLife(null);
		assertEquals(3, g.top.coeur);
		// From 3, two hits leave one heart and no end; the third reaches zero and creates
		// endObject.
		g.top.onCollision();
		g.top.onCollision();
		assertNull(g.endObject);
		g.top.onCollision();
		assertNotNull(g.endObject);
	}

	@Test
	public void collisionIsWithinBothRadii() {
		Fish f = started(GameMode.TimeAttack).fish;
		Decor o = new Decor(Game.getBitmap(100), 0, 0);
		o.r = 5;
		o.cy = f.fishY;
		// A radius-5 decor 4 beyond the fish radius touches and 6 beyond does not, the same
		// vertically: they collide when the gap between centres is within fishR + r.
		o.cx = f.fishX + f.fishR + 4;
		assertTrue(f.collision(o));
		o.cx = f.fishX + f.fishR + 6;
		assertFalse(f.collision(o));
		o.cx = f.fishX;
		o.cy = f.fishY - f.fishR - 6;
		assertFalse(f.collision(o));
	}

	@Test
	public void ballLastsTenSecondsMagnetFifteenEachCancelsTheOtherAndAHitBoth() {
		FishStage g = started(GameMode.TimeAttack);
		// Twenty stars first; the total time checked below grows 2000 ms a star, and this test
		// waits 26 s in all.
		for (int i = 0; i < 20; i++) {
			g.top.onStar(new Stars(g.fish, 0, 0));
		}
		Fish f = g.fish;
		f.boulet();
		// The ball is still on at 9.5 s and off by 10.5 s; the magnet likewise around 15 s.
		d.pass(9500);
		assertTrue(f.boulet);
		d.pass(1000);
		assertFalse(f.boulet);
		f.aimant();
		d.pass(14500);
		assertTrue(f.aimant);
		d.pass(1000);
		assertFalse(f.aimant);
		// Taking the magnet ends a running ball, and clignotte clears both.
		f.boulet();
		f.aimant();
		assertFalse(f.boulet);
		f.clignotte();
		assertFalse(f.aimant || f.boulet);
	}

	@Test
	public void timeAttackClockStopsDuringAPauseAndResumesWhereItStood() {
		FishStage g = started(GameMode.TimeAttack);
		TopInformationsTimeAttack top = (TopInformationsTimeAttack) g.top;
		// getTime is the time left, dropping about 1000 per second of play.
		long left = top.getTime();
		d.pass(1000);
		assertEquals(left - 1000, top.getTime(), 50);
		// back pauses: while paused the value does not move at all, and a second back resumes it
		// within the following 1.5 s.
		d.exec("back");
		left = top.getTime();
		d.pass(2000);
		assertEquals(left, top.getTime());
		d.exec("back");
		d.pass(1500);
		assertEquals(left, top.getTime(), 1500);
		// The total is 25000 plus 2000 a star, with the paused seconds not added.
		assertEquals("a pause adds nothing to the score", 25000 + 2000 * top.getStars(), top.getTotalTime());
	}
}
