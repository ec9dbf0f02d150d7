/*
 * Animates a Decor by cycling a frame array through the counter i, whose frame is (i / 3) %
 * length. Without durations i rises every tick, so each frame shows three ticks. With durations i
 * rises only once timer reaches the current frame's duration. alignBottom optionally clamps the
 * sprite near the stage bottom.
 */
package com.jalreto.game.Dolphin.objects.decors;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.gameParams.Rand;
import com.jalreto.game.Dolphin.stages.FishStage;

public class MovingDecors extends Decor {
	Bitmap[] res;
	int[] durations;
	int timer;
	int i;
	int sumLen;
	int distSolMin;

	public MovingDecors(Bitmap[] res, float x, float y, float scale) {
		super(res[0], x, y, scale);

		this.res = res;

		sumLen = res.length;
		// Random starting phase keeps copies of the same sprite out of step.
		i = Rand.decors.nextInt(sumLen);
	}

	public MovingDecors(Bitmap[] res, int[] durations, float x, float y, float scale) {
		super(res[0], x, y, scale);

		this.res = res;
		this.durations = durations;

		sumLen = 0;
		for (int d : durations)
			sumLen += d;

		// nextInt throws if the durations sum to zero or are empty.
		i = Rand.decors.nextInt(sumLen);
	}

	@Override
	public void onAction(float mapX, float mapY) {
		// Zero means no clamp. minY equals height minus distSolMin; cy moves by the same amount as
		// y to keep the centre matched.
		if (distSolMin != 0) {
			int waterSize = FishStage.height - FishStage.horizon;
			float minY = FishStage.horizon + waterSize - distSolMin;
			if (y < minY) {
				cy = cy - y + minY;
				y = minY;
			}
		}

		int index = (i / 3) % res.length;

		if (durations == null) {
			i++;
			b = res[index];
		} else {
			b = res[index];
			// Timer counts 0 to duration, so a duration of 4 takes five ticks per step of i and
			// fifteen ticks per frame.
			if (timer == durations[index]) {
				timer = 0;
				i++;
			} else
				timer++;
		}

		super.onAction(mapX, mapY);
	}

	public void alignBottom(int distSol) {
		distSolMin = distSol;
	}
}
