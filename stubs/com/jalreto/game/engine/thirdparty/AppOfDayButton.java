/*
 * Stand-in for the cross-promotion's app-of-the-day button: a touch released in its area, or a
 * focus press, opens the app of the day through MMUSIA. It draws nothing: the button that wraps
 * it shows the image.
 */
package com.jalreto.game.engine.thirdparty;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;
import com.jalreto.mmusia.MMUSIA;

public class AppOfDayButton extends GameObject {

	public AppOfDayButton(int x, int y, int w, int h) {
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	@Override
	public void onAction() {
		if (pressedIn(x, y)) {
			MMUSIA.openAppOfTheDay(Game.getContext());
		}
	}

	@Override
	public void onRender() {
	}
}
