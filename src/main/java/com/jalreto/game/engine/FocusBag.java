package com.jalreto.game.engine;

import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * The objects of a stage that the D-pad selects in turn: down and right select the next one, up
 * and left the previous one, centre and enter press the selected one.
 */
public class FocusBag {

	private final List<GameObject> objects = new ArrayList<GameObject>();
	private int index = -1;

	public void clear() {
		select(-1);
		objects.clear();
	}

	public void addObject(GameObject o) {
		objects.add(o);
	}

	/** Returns whether the key was taken. */
	boolean onKey(int keyCode) {
		int n = objects.size();
		if (n == 0) {
			return false;
		}
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			select((index + 1) % n);
			return true;
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_LEFT:
			select(index <= 0 ? n - 1 : index - 1);
			return true;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			if (index >= 0) {
				objects.get(index).focusClick = true;
			}
			return index >= 0;
		default:
			return false;
		}
	}

	private void select(int i) {
		if (index >= 0 && index < objects.size()) {
			objects.get(index).selected = false;
		}
		index = i;
		if (i >= 0) {
			objects.get(i).selected = true;
		}
	}
}
