package com.jalreto.game.engine.objects;

import com.jalreto.game.engine.GameObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of objects: w is split into equal cells from x, each child centred in its cell with its
 * top on y.
 */
public class HBox extends GameObject {

	/** The height of the tallest child. */
	public int maxHeight;
	private final List<GameObject> children = new ArrayList<GameObject>();

	public void add(GameObject o) {
		children.add(o);
		maxHeight = Math.max(maxHeight, o.h);
		int n = children.size();
		for (int i = 0; i < n; i++) {
			GameObject c = children.get(i);
			c.setX(x + w * (2 * i + 1) / (2f * n));
			c.setY(y + c.h / 2f);
		}
	}

	@Override
	public void onAction() {
		for (GameObject o : children) {
			o.onAction();
		}
	}

	@Override
	public void onRender() {
		for (GameObject o : children) {
			o.onRender();
		}
	}
}
