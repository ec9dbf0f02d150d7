/*
 * Spawns animated obstacles in the water using Rand.levels, apart from the decor generator. Each
 * picks one of two frame sets with four-tick frames, and kind records which set.
 */
package com.jalreto.game.Dolphin.objects.decors;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.gameParams.Rand;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;

public class ObstacleList extends DecorsList<Obstacle> {

	public ObstacleList(int nDecorsMin, int nDecorsMax) {
		super(nDecorsMin, nDecorsMax * 100, false);
		nMax /= 100;
		// First spawn threshold lies five mapAnticipation ahead.
		last = FishStage.mapAnticipation * 5;
	}

	@Override
	protected void onLastDecors() {
	}

	@Override
	protected Obstacle makeDecorsInRange(float minX, float maxX) {

		int x = Rand.levels.nextInt((int) (maxX - minX)) + (int) minX;

		Bitmap[][] obs = { { Game.getBitmap(146), Game.getBitmap(147), Game.getBitmap(148) },
				{ Game.getBitmap(154), Game.getBitmap(155), Game.getBitmap(156), Game.getBitmap(157) } };

		int[][] delays = { { 4, 4, 4 }, { 4, 4, 4, 4 } };

		int i = Rand.levels.nextInt(obs.length);
		Bitmap[] b = obs[i];

		// y spans [horizon - h/2, height - h), where h is the first frame height.
		int y = Rand.levels.nextInt((FishStage.height - FishStage.horizon) - b[0].getHeight() / 2) + FishStage.horizon - b[0].getHeight() / 2;

		int obsW = b[0].getWidth();
		int obsH = b[0].getHeight();

		// Checks an area twice the sprite size starting one sprite before (x, y), returning null
		// instead of placing an overlapping obstacle.
		if (Tile.occupe(x - obsW, y - obsH, obsW * 2, obsH * 2))
			return null;
		else
			return new Obstacle(b, delays[i], x, y, i);
	}

	@Override
	public void onRemove(Obstacle obstacle) {
	}

	/**
	 * Each call raises the minimum count by one and the maximum by two.
	 */
	public void more() {
		nMin++;
		nMax += 2;
	}
}
