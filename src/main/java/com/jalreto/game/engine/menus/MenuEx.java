/*
 * Wraps an options menu so that each add passes group, id, order and title straight to the menu
 * and hands back the new item wrapped as a MenuItemEx.
 */
package com.jalreto.game.engine.menus;

import android.view.Menu;

/**
 * The options menu as the game builds it.
 */
public class MenuEx {

	private final Menu menu;

	public MenuEx(Menu menu) {
		this.menu = menu;
	}

	public MenuItemEx add(int group, int id, int order, int title) {
		return new MenuItemEx(menu.add(group, id, order, title));
	}

	public MenuItemEx add(int group, int id, int order, CharSequence title) {
		return new MenuItemEx(menu.add(group, id, order, title));
	}
}
