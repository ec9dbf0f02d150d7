/*
 * Air gauge for the fish: onAction drains percent, on a 0 to 1000 scale, with game ticks unless a
 * jump is under way, and onRender fills the content bitmap from the bottom in proportion to
 * displayedPercent, which trails percent. When air runs out while fish.clignotte is false, the
 * gauge refills and a collision is reported.
 */
package com.jalreto.game.Dolphin.objects;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.App;
import com.jalreto.game.engine.Game;

public class Respiration {

	int x, y;
	Bitmap border, border_warning, content;
	int percent, displayedPercent;
	TopInformations topInformations;
	Fish fish;
	long exTick;
	boolean warn;
	boolean inJump;
	static boolean red;

	public Respiration(int x, int y, TopInformations topInformations, Fish fish) {
		this.x = x;
		this.y = y;
		this.topInformations = topInformations;
		this.fish = fish;
		border = Game.getBitmap(60);
		border_warning = Game.getBitmap(61);
		content = Game.getBitmap(59);
		percent = displayedPercent = 1000;
		exTick = Game.tick;
	}

	public void onRender() {
		int h0 = content.getHeight();
		int h = h0 * displayedPercent / 1000;
		int w = content.getWidth();
		Bitmap b;
		red = !Fish.clignotte(percent, 1000L);
		if (red) {
			if (!warn) {
				App.sndAirAlert();
			}
			b = border_warning;
			warn = true;
		} else {
			b = border;
		}
		Game.drawBitmap(b, x, y);
		// Only the bottom h pixels of the content are copied, so the level rises and falls from
		// the bottom edge.
		Game.drawBitmapParcel(content, 0, h0 - h, w, h, x, y + h0 - h, w, h);
	}

	public void onAction() {
		if (inJump) {
			exTick = Game.tick;
		} else {
			int d = (int) (Game.tick - exTick);
			// Air only drops once more than 3 ticks have passed, by 2 units per 3 ticks; the ticks
			// counted are used up. For example, d = 10 removes 6 and leaves 1 tick.
			if (d > 3) {
				int d3 = d / 3;
				exTick += d3 * 3;
				percent -= d3 * 2;
				if (percent <= 0) {
					if (!fish.clignotte) {
						percent = 1000;
						warn = false;
						topInformations.onCollision();
						fish.clignotte();
						App.sndRespirationFail();
					}
				}
			}
		}
		// Eases by a tenth of the gap each call: percent 900 with a display of 1000 gives 990; a
		// gap under 10 leaves the display unchanged.
		displayedPercent += (percent - displayedPercent) / 10;
	}

	public void onSwim() {
		percent -= 2;
	}

	public void onJmp() {
		inJump = true;
		percent = 1000;
		warn = false;
	}

	public void onEndJmp() {
		inJump = false;
		percent = 1000;
	}

	public void endPause() {
		exTick = Game.tick;
	}
}
