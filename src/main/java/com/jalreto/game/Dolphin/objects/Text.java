/*
 * Animates a one-line label that first grows wide from a start point and then settles at its
 * resting place at natural width. The constructor styles the paint through initPaint and measures
 * the string. Setters then position the label. onRender runs each frame, measuring progress on
 * Clock.eleapsedTime from the start time, which reset() can move. Each frame draws up to three
 * passes (shadow, stroke, fill) with one shared Paint, and a subclass hook styles and enables each
 * pass.
 */
package com.jalreto.game.Dolphin.objects;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.engine.Game;

abstract public class Text {
	int animLength;
	public boolean inAnim;
	String text;
	protected Paint p;
	protected Matrix matrix;
	public float topX;
	public float topY;
	protected float sx;
	protected int maxWidth;
	public float textHeight;
	public float textWidth;
	protected float scx;
	protected long time;
	public float decX;
	public float decY;

	public Text(int resid, int length) {
		this(Game.getResString(resid), length);
	}

	protected void computeSize() {
		// Bounds are taken after initPaint has set size and typeface. decX and decY keep the glyph
		// box's offset from the drawing origin, so onRender can put the box's top-left corner on
		// the target point.
		Rect r = new Rect();
		this.p.getTextBounds(this.text, 0, this.text.length(),
				r);
		this.textWidth = (r.right - r.left);
		this.textHeight = (r.bottom - r.top);

		// By default the widest stretch sits halfway between the text width and the buffer width.
		this.maxWidth = (int) ((this.textWidth + Game.getBufferWidth()) / 2);
		this.topX = 0f;
		this.decX = r.left;
		this.decY = r.top;
	}

	public Text(String str, int length) {
		this.animLength = length;
		this.inAnim = true;
		this.text = str;
		this.time = Clock.eleapsedTime;
		this.matrix = new Matrix();
		this.p = new Paint();
		this.p.setTextAlign(Paint.Align.LEFT);
		// This runs inside the base constructor, before any subclass constructor body, so
		// initPaint can only rely on static state.
		initPaint(this.p);
		computeSize();
	}

	public Text setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
		return this;
	}

	public Text setX(float x) {
		this.topX = x;
		return this;
	}

	public Text setY(float y) {
		this.topY = y;
		return this;
	}

	public Text setCX(float x) {
		this.topX = x - this.textWidth / 2;
		return this;
	}

	public Text setCY(float y) {
		this.topY = y - this.textHeight / 2;
		return this;
	}

	public Text setBY(float y) {
		this.topY = y - this.textHeight;
		return this;
	}

	public Text setSX(float x) {
		this.sx = x;
		return this;
	}

	/**
	 * A zero sx selects the centred path in onRender, which grows the label around scx.
	 */
	public Text setSCX(int x) {
		this.scx = x;
		this.sx = 0;
		return this;
	}

	public void onRender() {
		long t = Clock.eleapsedTime;
		float dx, scaleX;
		// Progress runs over two animLength spans: 0..1 is growth and 1..2 is settling. With
		// animLength 500, 750 ms in gives pos 1.5 and posFinal 0.5.
		float pos = (t - this.time) / (float) this.animLength;

		if (pos < 0)
			pos = 0;

		if (pos > 1) {
			float posFinal = pos - 1;
			if (posFinal > 1) {
				posFinal = 1;
				this.inAnim = false;
			}
			if (this.sx != 0) {
				dx = (this.sx + (this.topX - this.sx) * posFinal * posFinal);
			} else {
				// At posFinal 0 this centres a label maxWidth wide on scx. At 1 it reduces to
				// exactly topX.
				dx = ((this.scx + (this.topX - this.scx + this.textWidth / 2)
						* posFinal * posFinal) - (this.maxWidth * (1 - posFinal) + this.textWidth
						* posFinal)
						/ 2);
			}
			scaleX = (1 + (this.maxWidth / this.textWidth - 1) * (1 - posFinal));
		} else {
			// Remapped to 0.1..1 so growth never starts from zero width. At the end scaleX is
			// maxWidth/textWidth, so the drawn width equals maxWidth.
			pos = 0.1f + 0.9f * pos;
			scaleX = (this.maxWidth / this.textWidth) * pos * pos;
			if (this.sx != 0) {
				dx = this.sx + this.textWidth * (1 - pos);
			} else {
				dx = (this.scx - (this.textWidth * scaleX) / 2);
			}
		}
		// The label's own scale and translate are followed by the canvas's current matrix, so the
		// label nests inside existing transforms. The saved matrix is put back after drawing.
		Matrix m2 = Game.mCanvas.getMatrix();
		this.matrix.reset();

		this.matrix.preScale(scaleX, 1);
		this.matrix.postTranslate(dx - this.decX, this.topY - this.decY);

		matrix.postConcat(m2);

		Game.mCanvas.setMatrix(this.matrix);

		if (beforeShadowRender()) {
			Game.drawText(this.text, 0, 0, this.p);
		}
		if (beforeStrokeRender()) {
			Game.drawText(this.text, 0, 0, this.p);
		}
		if (beforeRender()) {
			Game.drawText(this.text, 0, 0, this.p);
		}
		Game.mCanvas.setMatrix(m2);
	}

	public void reset() {
		this.time = Clock.eleapsedTime;
	}

	public abstract void initPaint(Paint p);

	public abstract boolean beforeShadowRender();

	public abstract boolean beforeStrokeRender();

	public abstract boolean beforeRender();

}
