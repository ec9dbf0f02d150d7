/*
 * Spawns rings (Stars with star false) at a random x inside each requested range, with heights
 * following a clamped random walk. A ring removed untouched calls f.top.onStarMiss().
 */
package com.jalreto.game.Dolphin.objects.decors;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.gameParams.Rand;
import com.jalreto.game.Dolphin.objects.Fish;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;

public class Rings extends DecorsList<Stars> {
	static final Bitmap[] bitmaps = { Game.getBitmap(105),
		Game.getBitmap(106) };
	static final int[] durations = { 13, 1 };
	public Rings(FishStage f, int nDecorsMin, int nDecorsMax) {
		super(nDecorsMin, nDecorsMax, false);
		fish = f.fish;
		lastY = FishStage.horizon;
		this.f = f;
	}

	FishStage f;
	int dec = Game.scalei(100);
	Fish fish;
	int trophaut = FishStage.horizon - Game.scalei(150);
	int lastY;

	protected Stars makeDecor(float x, float y) {
		Stars item = new Stars(fish, x, y, bitmaps, durations);
		item.star = false;
		return item;
	}

	float y() {
		int tropbas = FishStage.height - Game.scalei(100);
		// Each call moves lastY by −dec/2 up to dec/2 − 1 (for example −50 to 49 when dec is 100),
		// clamps it to [trophaut, tropbas] and stores it.
		int y = lastY + Rand.levels.nextInt(dec) - dec / 2;
		float res;
		if (y < trophaut) {
			res = lastY = trophaut;
		} else {
			if (y > tropbas) {
				res = lastY = tropbas;
			} else {
				res = lastY = y;
			}
		}
		return res;
	}

	@Override
	protected void onLastDecors() {
	}

	@Override
	public void onRemove(Stars item) {
		if (!item.touched) {
			f.top.onStarMiss();
		}
	}
	@Override
	protected Stars makeDecorsInRange(float minX, float maxX) {
		// maxX − minX must be at least 1, or nextInt throws IllegalArgumentException.
		float x = minX + Rand.levels.nextInt((int) (maxX - minX));
		return makeDecor(x, y());
	}

}
