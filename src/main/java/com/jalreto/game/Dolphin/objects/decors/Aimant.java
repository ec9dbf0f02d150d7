/*
 * A magnet pickup. While it is still available, each frame it tells the fish about itself through
 * fish.aimant(this). Touching it plays a sound and calls fish.aimant() with no argument. After the
 * touch it stops rendering, while its position rises 5 units per frame and its scale drops to zero
 * over 500 ms.
 */
package com.jalreto.game.Dolphin.objects.decors;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.App;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.objects.Fish;
import com.jalreto.game.Dolphin.objects.TopInformations;
import com.jalreto.game.engine.Game;

public class Aimant extends Bonus {

	static final Bitmap[] bitmaps = { Game.getBitmap(89) };
	static final int[] durations = { 1 };

	Fish fish;

	public Aimant(Fish fish, float x, float y) {
		super(bitmaps, durations, x, y, 1, true);
		this.fish = fish;
		w = bitmaps[0].getWidth();
		h = bitmaps[0].getHeight();
		// The collision radius is half the smaller side, centred on the bitmap.
		r = Math.min(w, h) / 2;
		cx = w / 2 + x;
		cy = h / 2 + y;
	}

	@Override
	public void onAction(float mapX, float mapY) {
		super.onAction(mapX, mapY);
		if (!collisionable) {
			final long since = Clock.eleapsedTime - timeTouch;
			y -= 5;
			cy -= 5;
			// The scale falls linearly with time: at 250 ms since the touch it is 0.5, and from
			// 500 ms on it stays 0.
			scaleX = scaleY = Math.max(0, 1 - since / 500f);
			scaleB = true;
		} else {
			fish.aimant(this);
		}
	}

	@Override
	public void onTouch(float mapX, float mapY, TopInformations top) {
		super.onTouch(mapX, mapY, top);
		App.sndAimant();
		fish.aimant();
	}
	
	public void onRender(float mapX, float mapY) {
		if(collisionable)
			super.onRender(mapX, mapY);
	}
}
