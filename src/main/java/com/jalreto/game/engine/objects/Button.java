package com.jalreto.game.engine.objects;

import android.graphics.Bitmap;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

/**
 * An image button centred on x, y, drawn pressed while held or selected; a touch released on it,
 * or a focus press, calls onPress.
 */
public abstract class Button extends GameObject {

	private final Bitmap normal;
	private final Bitmap pressed;

	public Button(int res, int pressedRes) {
		normal = Game.getBitmap(res);
		pressed = Game.getBitmap(pressedRes);
		w = normal.getWidth();
		h = normal.getHeight();
	}

	protected abstract void onPress();

	@Override
	public void onAction() {
		if (pressedIn(x - w / 2f, y - h / 2f)) {
			onPress();
		}
	}

	@Override
	public void onRender() {
		Bitmap b = down || selected ? pressed : normal;
		Game.drawBitmap(b, x - b.getWidth() / 2f, y - b.getHeight() / 2f);
	}
}
