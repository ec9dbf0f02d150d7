/*
 * Places random small items on the sand across each whole slot. The bottoms land at different
 * depths within the sand band.
 */
package com.jalreto.game.Dolphin.objects.decors;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.gameParams.Rand;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;

public class DecorsListSableItems extends DecorsList<Decor> {

	public DecorsListSableItems(int nDecorsMin, int nDecorsMax) {
		super(nDecorsMin, nDecorsMax, false);
		// The list is built with fill = false, then filled explicitly once the superclass
		// constructor returns.
		super.fill();
	}

	@Override
	public void onRemove(Decor item) {

	}

	@Override
	public void onLastDecors() {
	}

	@Override
	protected Decor makeDecorsInRange(float rangeMin, float rangeMax) {
		float x = Rand.decors.nextInt((int) (rangeMax - rangeMin)) + rangeMin;
		int waterSize = FishStage.height - FishStage.horizon;
		Bitmap[][] obs = {
			{ Game.getBitmap(41) },
			{ Game.getBitmap(42) },
			{ Game.getBitmap(43) },
			{ Game.getBitmap(44) },
			{ Game.getBitmap(45) },
			{ Game.getBitmap(46) },
			{ Game.getBitmap(47) },
			{ Game.getBitmap(48) },
			{ Game.getBitmap(49) },
			{ Game.getBitmap(50) },
			{ Game.getBitmap(51) },
			{ Game.getBitmap(52) },
			{ Game.getBitmap(53) },
			{ Game.getBitmap(54) } };
		int res = Rand.decors.nextInt(obs.length);
		Bitmap[] decor = obs[res];
		// horizon + waterSize equals the stage height, so maxY rests the item on the bottom.
		// Raising it by up to sableHeight keeps it inside the sand.
		float maxY = FishStage.horizon + waterSize - decor[0].getHeight();
		float y = maxY - Rand.decors.nextInt(FishStage.sableHeight);
		MovingDecors d = new MovingDecors(decor, x, y, 1);
		d.alignBottom((int) (FishStage.height - y));
		return d;
	}

}
