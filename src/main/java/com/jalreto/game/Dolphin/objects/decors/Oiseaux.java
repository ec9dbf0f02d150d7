/*
 * Spawns bird flocks in the sky, scrolling 1.5 times faster than the map. Its own fill splits one
 * mapAnticipation ahead of mapX into equal slots, drawing counts and group sizes from Rand.levels
 * and sprites and positions from Rand.decors. Birds are mirrored horizontally.
 */
package com.jalreto.game.Dolphin.objects.decors;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.gameParams.Rand;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;

public class Oiseaux extends DecorsList<Decor> {

	public static final float speed = 1.5f;
	FishStage fishStage;

	public Oiseaux(FishStage f, int nDecorsMin, int nDecorsMax) {
		super(nDecorsMin, nDecorsMax, false);
		fishStage = f;
		last = FishStage.mapAnticipation * 10;
		fill();
	}

	@Override
	public void onLastDecors() {
		// With mapAnticipation 800 the next flock comes 3200 to 6400 further on.
		last += FishStage.mapAnticipation * (Rand.levels.nextInt(5) + 4);
	}

	@Override
	public void onRemove(Decor oiseau) {
	}

	@Override
	public void onAction(float mapX, float mapY) {
		super.onAction(mapX * speed, mapY);
	}

	@Override
	public void onRender(float mapX, float mapY) {
		super.onRender(mapX * speed, mapY);
	}

	@Override
	public void fill(float mapX) {
		// Count falls in [nMin, nMax); nextInt throws unless nMax exceeds nMin.
		int nDecors = Rand.levels.nextInt(nMax - nMin) + nMin;
		for (int i = 0; i < nDecors; i++) {
			// Birds come in groups of 1 to 3. Each bird takes the next slot, mapAnticipation /
			// nDecors wide; with 800 and 4, the slots are 200 wide. A group ends at the last slot.
			int nX = Rand.levels.nextInt(3) + 1;
			for (int j = 0; j < nX && i < nDecors; j++) {
				Decor t = makeDecorsInRange(FishStage.mapAnticipation + mapX + i * FishStage.mapAnticipation / nDecors,
						FishStage.mapAnticipation + mapX + (i + 1) * FishStage.mapAnticipation / nDecors);
				if (t != null)
					items.add(t);
				// Together with the outer loop's own increment, this leaves one empty slot between
				// groups.
				i++;
			}

		}

		// onLastDecors then adds four to eight more mapAnticipation.
		last = mapX + FishStage.mapAnticipation * 2;
		onLastDecors();
	}

	@Override
	protected Decor makeDecorsInRange(float minX, float maxX) {
		int diff = (int) (maxX - minX) / 3;
		// A slot 200 wide gives diff 66, so x lies in [minX+66, minX+132).
		float x = Rand.decors.nextInt(diff) + minX + diff;

		Bitmap[][] obs = { { Game.getBitmap(116), Game.getBitmap(117), Game.getBitmap(118), Game.getBitmap(119) },
				{ Game.getBitmap(150), Game.getBitmap(151), Game.getBitmap(152), Game.getBitmap(153) } };

		int res = Rand.decors.nextInt(obs.length);
		Bitmap[] decor = obs[res];
		// Keeps the whole bird above the horizon: y lies in [0, horizon - height).
		int y = Rand.decors.nextInt(FishStage.horizon - decor[0].getHeight());
		Decor d = new Oiseau(decor, x, y, fishStage);
		// A negative horizontal scale mirrors the sprite.
		d.scaleX = -1;
		d.scaleY = 1;
		d.scaleB = true;

		return d;
	}
}
