/*
 * Draws a string centred on a point in two passes over one shared Paint: an optional shadow,
 * offset by dx, dy, thickened by a stroke of the density width and blurred when a radius was set,
 * then the plain fill in the text colour. Both passes scale their colour's alpha by the caller's
 * fade. BtnTxt sets size and typeface on paint directly and reads bounds after measuring.
 */
package com.jalreto.game.engine.objects;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalreto.game.engine.Game;

/**
 * Draws a button's text centred on a point, over an outlined shadow.
 */
public class TextPainter {

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	int color = Color.WHITE;
	private int shadowColor;
	private float shadowDx, shadowDy, shadowDensity;
	private BlurMaskFilter blur;
	final Rect bounds = new Rect();

	public void setShadowColor(int color) {
		shadowColor = color;
	}

	public void setShadowDx(float dx) {
		shadowDx = dx;
	}

	public void setShadowDy(float dy) {
		shadowDy = dy;
	}

	/** The blur of the shadow; 0 keeps it sharp. */
	public void setShadowRadius(float radius) {
		blur = radius > 0 ? new BlurMaskFilter(radius, BlurMaskFilter.Blur.NORMAL) : null;
	}

	/** The width of the shadow's outline. */
	public void setShadowDensity(float density) {
		shadowDensity = density;
	}

	void draw(String text, float cx, float cy, int alpha) {
		paint.getTextBounds(text, 0, text.length(), bounds);
		float x = cx - bounds.exactCenterX();
		float y = cy - bounds.exactCenterY();
		// A shadow colour with zero alpha, the default, skips the shadow pass.
		if (Color.alpha(shadowColor) != 0) {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			paint.setStrokeWidth(shadowDensity);
			paint.setMaskFilter(blur);
			paint.setColor(shadowColor);
			// The colour's own alpha is scaled by the fade: 128 at a fade of 128 gives 128 × 128 /
			// 255 = 64.
			paint.setAlpha(Color.alpha(shadowColor) * alpha / 255);
			Game.drawText(text, x + shadowDx, y + shadowDy, paint);
		}
		// The fill pass resets style and mask, since the shadow pass left stroke and blur on the
		// shared Paint.
		paint.setStyle(Paint.Style.FILL);
		paint.setMaskFilter(null);
		paint.setColor(color);
		paint.setAlpha(Color.alpha(color) * alpha / 255);
		Game.drawText(text, x, y, paint);
	}
}
