/*
 * A harmful pickup shown in a red bubble. Unlike the others shown here, it does not call
 * fish.aimant. On touch it plays its sound and calls fish.boulet(). Afterwards it is no longer
 * rendered, while its position rises and its scale shrinks to zero over 500 ms.
 */
package com.jalreto.game.Dolphin.objects.decors;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.App;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.objects.Fish;
import com.jalreto.game.Dolphin.objects.TopInformations;
import com.jalreto.game.engine.Game;

public class Boulet extends Bonus {

	static final Bitmap[] bitmaps = { Game.getBitmap(91) };
	static final int[] durations = { 1 };

	Fish fish;

	public Boulet(Fish fish, float x, float y) {
		super(bitmaps, durations, x, y, 1, false);
		this.fish = fish;
		w = bitmaps[0].getWidth();
		h = bitmaps[0].getHeight();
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
			// At 250 ms since the touch the scale is 0.5. From 500 ms on it stays 0.
			scaleX = scaleY = Math.max(0, 1 - since / 500f);
			scaleB = true;
		}
	}

	@Override
	public void onTouch(float mapX, float mapY, TopInformations top) {
		super.onTouch(mapX, mapY, top);
		App.sndBoulet();
		fish.boulet();
	}
	
	public void onRender(float mapX, float mapY) {
		if(collisionable)
			super.onRender(mapX, mapY);
	}
}
