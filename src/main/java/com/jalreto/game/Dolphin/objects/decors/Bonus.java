/*
 * A pickup drawn inside a bubble, green for bonuses and red otherwise. The bubble is shown only
 * until the pickup is touched. onTouch records the time and clears collisionable, and subclasses
 * use both to run their after-touch animations.
 */
package com.jalreto.game.Dolphin.objects.decors;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.objects.TopInformations;
import com.jalreto.game.engine.Game;

public abstract class Bonus extends MovingDecors {

	static final Bitmap bulle_green = Game.getBitmap(56);
	static final Bitmap bulle_red = Game.getBitmap(57);
	static final int bulleW = bulle_green.getWidth(), bulleH = bulle_green.getHeight();

	public boolean collisionable;
	long timeTouch;
	boolean isBonus;

	public Bonus(Bitmap[] res, int[] durations, float x, float y, float scale, boolean isBonus) {
		super(res, durations, x, y, scale);
		this.x = x;
		this.y = y;
		// Starts with the bubble's size as the hit area. The subclasses shown here then replace it
		// with their own bitmap's size and recompute r, cx and cy.
		w = bulleW;
		h = bulleH;
		r = Math.min(w, h) / 2;
		cx = w / 2 + x;
		cy = h / 2 + y;
		collisionable = true;
		this.isBonus = isBonus;
	}

	public void onTouch(float mapX, float mapY, TopInformations top) {
		timeTouch = Clock.eleapsedTime;
		collisionable = false;
	}

	public void onRender(float mapX, float mapY) {
		if (collisionable) {
			// Centres the bubble on cx, cy rather than placing it at x, y.
			float x = cx - mapX - bulleW / 2;
			float y = cy - mapY - bulleH / 2;
			Game.drawBitmap(isBonus ? bulle_green : bulle_red, (int)x, (int)y, p);
		}
		super.onRender(mapX, mapY);
	}

}
