/*
 * Places one random rock per slot, resting on top of the sand.
 */
package com.jalreto.game.Dolphin.objects.decors;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.gameParams.Rand;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;

public class DecorsCailloux extends DecorsList<Decor> {

	public DecorsCailloux(int nDecorsMin, int nDecorsMax) {
		super(nDecorsMin, nDecorsMax);
	}

	@Override
	protected Decor makeDecorsInRange(float rangeMin, float rangeMax) {
		// x falls in the middle third of the slot. For the range 0 to 300, x lies in [100, 200).
		final int third = ((int) (rangeMax - rangeMin)) / 3;
		float x = Rand.decors.nextInt(third) + rangeMin + third;
		Bitmap[][] obs = {
			{ Game.getBitmap(33) },
			{ Game.getBitmap(34) },
			{ Game.getBitmap(35) },
			{ Game.getBitmap(36) }
		};
		int res = Rand.decors.nextInt(obs.length);
		Bitmap[] decor = obs[res];
		// The rock's bottom sits sableHeight above the stage bottom.
		int y = FishStage.height - decor[0].getHeight() - FishStage.sableHeight;
		MovingDecors d = new MovingDecors(decor, x, y, 1);
		d.alignBottom(FishStage.sableHeight + decor[0].getHeight());
		return d;
	}

	@Override
	public void onRemove(Decor item) {

	}

	@Override
	public void onLastDecors() {

	}

}
