/*
 * Animated obstacle carrying a kind index and collision flag, centred on its first bitmap.
 */
package com.jalreto.game.Dolphin.objects.decors;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.jalreto.game.Dolphin.stages.FishStage;

public class Obstacle extends MovingDecors {

	public int kind;
	public boolean collisionable;

	public Obstacle(Bitmap[] res, int[] delays, int x, int y, int kind) {
		super(res, delays, x, y, 1);
		this.kind = kind;
		collisionable = true;
		
		p = new Paint();
		
		w = res[0].getWidth();
		h = res[0].getHeight();
		r = Math.min(w, h) / 2;
		
		cx = x + w / 2;
		cy = y + h / 2;
		r = w / 3;
	
		// Obstacles below the midpoint between horizon and bottom keep their bottom distance; with
		// height 480 and horizon 160, y 400 gives alignBottom(80).
		if (y > (FishStage.height + FishStage.horizon) / 2)
			alignBottom(FishStage.height - y);
	}
}
