/*
 * Draws one bitmap scaled to fill a w by h box centred on x, y, with bitmap filtering on; it does
 * nothing on action.
 */
package com.jalreto.game.engine.objects;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.RectF;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

/**
 * An image stretched to w by h, centred on x, y.
 */
public class MSprite extends GameObject {

	private final Bitmap bitmap;
	/**
	 * Package-visible so BtnTxt can set the alpha used to fade its background.
	 */
	final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final RectF area = new RectF();

	public MSprite(int res, int x, int y, int w, int h) {
		bitmap = Game.getBitmap(res);
		this.x = x;
		this.y = y;
		this.w = w;
		this.h = h;
	}

	@Override
	public void onAction() {
	}

	@Override
	public void onRender() {
		// The box is rebuilt each render from the current fields, so moving or resizing needs no
		// other call: a 40 by 20 sprite at 100, 50 fills 80 to 120 by 40 to 60.
		area.set(x - w / 2f, y - h / 2f, x + w / 2f, y + h / 2f);
		Game.mCanvas.drawBitmap(bitmap, null, area, paint);
	}
}
