/*
 * Wraps one menu item; setIcon returns the wrapper so calls chain, and getItemId reads the id
 * given when it was added.
 */
package com.jalreto.game.engine.menus;

import android.view.MenuItem;

/**
 * An item of the options menu.
 */
public class MenuItemEx {

	private final MenuItem item;

	public MenuItemEx(MenuItem item) {
		this.item = item;
	}

	public MenuItemEx setIcon(int res) {
		item.setIcon(res);
		return this;
	}

	public int getItemId() {
		return item.getItemId();
	}
}
