/*
 * A life pickup. Once touched, it flies over one second from its screen position to the life
 * counter's position, then is parked at -100, -100. Until then it calls fish.aimant(this) each
 * frame, like Aimant.
 */
package com.jalreto.game.Dolphin.objects.decors;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.App;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.objects.Fish;
import com.jalreto.game.Dolphin.objects.TopInformations;
import com.jalreto.game.engine.Game;

public class Coeur extends Bonus {

	static final Bitmap[] bitmaps = { Game.getBitmap(37), Game.getBitmap(38)};
	static final int[] durations = { 7, 2 };

	Fish fish;
	float omapX, omapY, ox, oy;

	public Coeur(Fish fish, float x, float y) {
		super(bitmaps, durations, x, y, 1, true);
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
			// c goes from 0 to 1 over 1000 ms.
			float c = (since) / 1000f;
			if (c > 1 )
				x = y = -100;
			else {

			// ox - omapX is the screen position at the touch. Adding mapX turns the interpolated
			// screen point back into map coordinates, so the path ignores scrolling. With c = 0.5,
			// y is halfway to yLife while x is only a quarter of the way to xLife, because x uses
			// c squared.
			y = oy - omapY + mapY + (TopInformations.yLife - (oy - omapY)) * c;
			x = ox - omapX + mapX + (TopInformations.xLife - (ox - omapX)) * c	* c;
			}
		} else {
			fish.aimant(this);
		}
	}

	@Override
	public void onTouch(float mapX, float mapY, TopInformations top) {
		super.onTouch(mapX, mapY, top);
		App.sndLife();
		top.onLife(this);

		// The map offset and position are captured at the touch as the starting point of the
		// flight.
		omapX = mapX;
		omapY = mapY;
		ox = x;
		oy = y;

	}
}
