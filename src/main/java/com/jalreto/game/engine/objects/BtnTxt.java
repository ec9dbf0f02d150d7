package com.jalreto.game.engine.objects;

import android.graphics.Typeface;

import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.GameObject;

/**
 * A text button centred on x, y, over a background sprite that the subclass loads and swaps:
 * setBg for the normal look, setBg2 while held or selected.
 */
public abstract class BtnTxt extends GameObject {

	/** The background drawn now, moved to the button's x, y. */
	public MSprite bg;
	/** The size of the background: the text's size with a margin, at least the minimum size. */
	public int w2, h2;
	private final String text;
	private final int minWidth;
	private final int minHeight;
	private final TextPainter painter = new TextPainter();
	private int alpha = 255;

	public BtnTxt(int res, int x, int y, int minWidth, int minHeight, int size) {
		this(Game.getResString(res), x, y, minWidth, minHeight, size);
	}

	public BtnTxt(String text, int x, int y, int minWidth, int minHeight, int size) {
		this.text = text;
		this.x = x;
		this.y = y;
		this.minWidth = minWidth;
		this.minHeight = minHeight;
		loadFont(size);
		loadBg();
		setBg();
	}

	protected abstract int getDefaultFontSize();

	protected abstract void loadFont(int fontSize);

	protected abstract void loadBg();

	protected abstract void setBg();

	protected abstract void setBg2();

	protected abstract void onPress();

	protected void setSize(int size) {
		painter.paint.setTextSize(size);
	}

	protected void setTypeface(Typeface typeface) {
		painter.paint.setTypeface(typeface);
	}

	protected void setColor(int color) {
		painter.color = color;
	}

	protected TextPainter getPainter() {
		return painter;
	}

	protected void measure() {
		painter.paint.getTextBounds(text, 0, text.length(), painter.bounds);
		int margin = Game.scalei(20);
		w = w2 = Math.max(minWidth, painter.bounds.width() + margin);
		h = h2 = Math.max(minHeight, painter.bounds.height() + margin);
	}

	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}

	@Override
	public void onAction() {
		if (pressedIn(x - w / 2f, y - h / 2f)) {
			onPress();
		}
	}

	@Override
	public void onRender() {
		if (down || selected) {
			setBg2();
		} else {
			setBg();
		}
		if (bg != null) {
			bg.x = x;
			bg.y = y;
			bg.paint.setAlpha(alpha);
			bg.onRender();
		}
		painter.draw(text, x, y, alpha);
	}
}
