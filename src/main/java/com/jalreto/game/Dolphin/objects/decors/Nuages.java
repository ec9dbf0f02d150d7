/*
 * Places cloud sprites, one of four single-frame images, in the sky with no scroll scaling of its
 * own. Each cloud sits in the middle third of its horizontal range and in the lower half of the
 * sky above the horizon.
 */
package com.jalreto.game.Dolphin.objects.decors;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.gameParams.Rand;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;

public class Nuages extends DecorsList<Decor> {

	public Nuages(int nDecorsMin, int nDecorsMax) {
		super(nDecorsMin, nDecorsMax);
	}

	@Override
	public void onLastDecors() {
	}

	@Override
	public void onRemove(Decor nuage) {
	}

	@Override
	protected Decor makeDecorsInRange(float minX, float maxX) {

		// A range of 900 gives diff 300, so x falls in [minX+300, minX+600); a range under 3 gives
		// diff 0 and nextInt throws.
		int diff = (int) (maxX - minX) / 3;
		float x = Rand.decors.nextInt(diff) + minX + diff;

		Bitmap[][] obs = { { Game.getBitmap(96) }, { Game.getBitmap(97) }, { Game.getBitmap(98) }, { Game.getBitmap(99) } };
		int res = Rand.decors.nextInt(obs.length);
		Bitmap[] decor = obs[res];
		// y lies in [horizon/2, horizon - 2*height); horizon/2 must exceed twice the sprite
		// height.
		int y = Rand.decors.nextInt(FishStage.horizon / 2 - decor[0].getHeight() * 2) + FishStage.horizon / 2;
		return new MovingDecors(decor, x, y, 1);
	}
}
