package com.jalreto.game.engine.objects;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

/**
 * A two-state toggle centred on x, y, on at first. A press or setOther flips it and
 * calls onChange; it is drawn tilted by angle degrees about its centre.
 */
public abstract class BtnPress extends GameObject {

	private final Bitmap on, onPressed, off, offPressed;
	public boolean actif = true;
	public float angle;
	private final Matrix matrix = new Matrix();

	public BtnPress(Bitmap on, Bitmap onPressed, Bitmap off, Bitmap offPressed, int x, int y) {
		this.on = on;
		this.onPressed = onPressed;
		this.off = off;
		this.offPressed = offPressed;
		this.x = x;
		this.y = y;
		w = on.getWidth();
		h = on.getHeight();
	}

	public BtnPress(int on, int onPressed, int off, int offPressed, int x, int y) {
		this(Game.getBitmap(on), Game.getBitmap(onPressed), Game.getBitmap(off), Game.getBitmap(offPressed), x, y);
	}

	public abstract void onChange();

	public void setOther() {
		actif = !actif;
		onChange();
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	@Override
	public void onAction() {
		if (pressedIn(x - w / 2f, y - h / 2f)) {
			setOther();
		}
	}

	@Override
	public void onRender() {
		boolean held = down || selected;
		matrix.setRotate(angle, w / 2f, h / 2f);
		matrix.postTranslate(x - w / 2f, y - h / 2f);
		Game.drawBitmap(actif ? (held ? onPressed : on) : (held ? offPressed : off), matrix, null);
	}
}
