/*
 * Wraps another GameObject, adding the fixed offset (mx, my) to every position set on it, while
 * action and render calls pass straight through.
 */
package com.jalreto.game.Dolphin.objects;

import com.jalreto.game.engine.GameObject;

public class Margin extends GameObject {

	GameObject g;
	int mx, my;

	public Margin(int mx, int my, GameObject g) {
		this.mx = mx;
		this.my = my;
		this.g = g;
	}

	@Override
	public void setX(float x) {
		g.setX(mx + x);
	}

	@Override
	public void setY(float y) {
		g.setY(my + y);
	}

	@Override
	public void onAction() {
		g.onAction();
	}

	@Override
	public void onRender() {
		g.onRender();
	}
}
