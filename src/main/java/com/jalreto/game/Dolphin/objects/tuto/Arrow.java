/*
 * Draws a tutorial label with an optional pointer bitmap, laid out around the anchor (x, y) given
 * to the constructor. With no mode only the text is drawn, centered at x with its bottom at y.
 * Left puts the text to the right of a bitmap turned a quarter turn, and Top puts the text below
 * an upright bitmap. onRender draws the text through Text, then the bitmap.
 */
package com.jalreto.game.Dolphin.objects.tuto;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import com.jalreto.game.Dolphin.Font;
import com.jalreto.game.Dolphin.objects.Text;
import com.jalreto.game.engine.Game;

public class Arrow extends Text {


	public enum Mode {
		Left,
		Top
	}
	
	Bitmap bitmap;
	Matrix matrix;
	Mode mode;
	int x;
	int y;

	
	public Arrow(int res_txt, int res_bitmap, Mode mode, int x, int y) {
		super(res_txt, 500);
		// A null mode means text only, so res_bitmap is never loaded; Arrows passes -1 in that
		// case.
		if (mode != null) {
			bitmap = Game.getBitmap(res_bitmap);
		}
		
		this.mode = mode;
		if (mode == null) {
			super.setSCX(x);
			super.setMaxWidth((int) (textWidth + Game.scalei(10)));
			super.setCX(x);		
			super.setBY(y);
		} else 	if (mode.equals(Mode.Left)) {
			// After the -90 degree turn the bitmap's height is its horizontal extent, so the text
			// starts that far right of x.
			super.setX(x+bitmap.getHeight());
			super.setSCX((int) (x + textWidth/2 + bitmap.getHeight()));
			super.setMaxWidth((int) (textWidth + Game.scalei(10)));
			super.setCY(y);
			matrix = new Matrix();
			// The pivot is the bitmap's top middle, and the translation then places that point at
			// (x, y).
			matrix.preRotate(-90, bitmap.getWidth()/2, 0);
			matrix.postTranslate(x-bitmap.getWidth()/2, y);
		
		} else {
			super.setSCX(x);
			super.setMaxWidth((int) (textWidth + Game.scalei(10)));
			super.setCX(x);	
			super.setY(y + bitmap.getHeight());
		}
		
		this.x = x;
		this.y = y;
	}

	@Override
	public void initPaint(Paint paint) {
		paint.setTextSize(Game.scalef(20));
		paint.setTypeface(Font.btnFont());
	}
	
	@Override
	public boolean beforeShadowRender() {
		return false;
	}
	
	@Override
	public boolean beforeStrokeRender() {		
		p.setStyle(Style.FILL_AND_STROKE);
		p.setStrokeWidth(Game.scalei(3));
		p.setColor(Color.WHITE);
		return true;
	}	
	
	@Override
	public boolean beforeRender() {
		p.setStyle(Style.FILL);
		p.setStrokeWidth(0);
		p.setColor(0xffffaa66);
		return true; 
	}		
	
	
	@Override
	public void onRender() {
		super.onRender();
		if (mode != null) {
			if (mode.equals(Mode.Left)) {
				Game.drawBitmap(bitmap, matrix, p);
			} else {
				Game.drawBitmap(bitmap, x-bitmap.getWidth()/2, y);
			}
		}
	}
	
}
