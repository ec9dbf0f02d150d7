package com.jalreto.game.engine;

/**
 * Something a stage shows and acts on each frame.
 */
public abstract class GameObject {

	public float x, y;
	public int w, h;
	/** The D-pad selection is on this object. */
	public boolean selected;
	/** A centre or enter press on the selected object, taken by its next onAction. */
	public boolean focusClick;
	/** A touch that started on the object holds it down. */
	protected boolean down;

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}

	/**
	 * Whether this frame presses the object, whose area is w by h from left, top: a focus press,
	 * or the release on it of a touch that started on it.
	 */
	protected boolean pressedIn(float left, float top) {
		boolean in = TouchScreen.isInRect((int) left, (int) top, w, h);
		boolean press = focusClick || TouchScreen.eventUp && down && in;
		focusClick = false;
		if (TouchScreen.eventDown) {
			down = in;
		} else if (TouchScreen.eventUp) {
			down = false;
		}
		return press;
	}

	public abstract void onAction();

	public abstract void onRender();
}
