package com.jalreto.game.engine;

import android.view.MotionEvent;

import java.util.ArrayDeque;

/**
 * The touch as the stages see it in a frame, in buffer coordinates. Touch events queue up between
 * frames; each frame takes the moves and at most one press or release, so a press and its
 * release always fall in different frames.
 */
public class TouchScreen {

	public static int x, y;
	/** The screen is held. */
	public static boolean pressed;
	/** The frame of a press. */
	public static boolean eventDown;
	/** A frame with a move. */
	public static boolean eventMoving;
	/** The frame of a release. */
	public static boolean eventUp;

	private static final ArrayDeque<int[]> events = new ArrayDeque<int[]>();

	static void onTouch(MotionEvent e, int viewWidth, int viewHeight) {
		int action = e.getActionMasked();
		if (action == MotionEvent.ACTION_CANCEL) {
			action = MotionEvent.ACTION_UP;
		}
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
			events.add(new int[] { action, (int) (e.getX() * Game.getBufferWidth() / viewWidth),
					(int) (e.getY() * Game.getBufferHeight() / viewHeight) });
		}
	}

	static void latch() {
		eventDown = eventMoving = eventUp = false;
		int[] e;
		while ((e = events.peek()) != null) {
			if (e[0] != MotionEvent.ACTION_MOVE && eventMoving) {
				return;
			}
			events.poll();
			x = e[1];
			y = e[2];
			if (e[0] == MotionEvent.ACTION_MOVE) {
				eventMoving = true;
			} else {
				pressed = e[0] == MotionEvent.ACTION_DOWN;
				eventDown = pressed;
				eventUp = !pressed;
				return;
			}
		}
	}

	public static boolean isInRect(int rx, int ry, int w, int h) {
		return x >= rx && y >= ry && x < rx + w && y < ry + h;
	}
}
