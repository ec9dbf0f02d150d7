/*
 * Records which cells of a wrapping 1000 by 150 grid are taken, so placed objects can avoid
 * overlapping. reset must run first, because it sets DENSITY and allocates the grid once, then
 * clears every cell to -1.
 */
package com.jalreto.game.Dolphin.objects.decors;

import com.jalreto.game.engine.Game;

public class Tile {
	static int DENSITY;
	static int sizeX;
	static int sizeY;
	static int[][] array;
	
	public static void reset() {
		if (array==null) {
			DENSITY = Game.scalei(17);
			sizeX = 1000;
			sizeY = 150;
			array = new int[sizeX][sizeY];
		}
		for (int[] a : array) {
			for (int i = 0; i < a.length; i++) {
				a[i] = -1;
			}
		}
	}

	public static boolean occupe(int x, int y, int w, int h) {
		boolean out = true;

		int x1 = x / DENSITY;
		int y1 = y / DENSITY;
		int w1 = (w / DENSITY) +1;
		int h1 = (h / DENSITY) +1;

		if (x1 < 0) return out;
		if (y1 < 0) return out;

		for (int i = 0; i< w1; i++)
			for (int j = 0; j< h1; j++) {
				// A cell counts as taken only if it holds this pass's x1 / sizeX, so marks left by
				// an earlier wrap count as free.
				if (array[(x1 + i) % sizeX][(y1 + j) % sizeY] == (x1) / sizeX)
					return out;
			}

		for (int i = 0; i< w1; i++)
			for (int j = 0; j< h1; j++) {
				array[(x1 + i) % sizeX][(y1 + j) % sizeY] = (x1) / sizeX;
			}
		return false;
	}
}
