/*
 * Floating text that rises and fades: each frame onRender sets alpha and lifts topY, then the base
 * Text render calls the before* hooks, drawing a blue shadow 3 px down-right and then a yellow
 * fill back at the original place.
 */
package com.jalreto.game.Dolphin.objects;

import android.graphics.Paint;

import com.jalreto.game.Dolphin.Font;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.engine.Game;

public class IncrementText extends Text {

	public int alpha = 255;
	long created = Clock.eleapsedTime;

	public IncrementText(String txt) {
		super(txt, 500);
		super.time = created - 1000;
	}

	@Override
	public void initPaint(Paint p) {
		p.setTextSize(Game.scalei(30));
		p.setTypeface(Font.rankFont());
		p.setAntiAlias(true);
	}

	@Override
	public boolean beforeShadowRender() {
		p.setColor((alpha << 24) | 0x44AA);
		p.setStyle(Paint.Style.FILL_AND_STROKE);
		p.setStrokeWidth(3);
		p.setShader(null);
		matrix.postTranslate(3, 3);
		Game.mCanvas.setMatrix(matrix);
		return true;
	}

	@Override
	public boolean beforeStrokeRender() {
		return false;
	}

	@Override
	public boolean beforeRender() {
		matrix.postTranslate(-3, -3);
		Game.mCanvas.setMatrix(matrix);
		p.setColor(0xFFFF77 | (alpha << 24));
		p.setStyle(Paint.Style.FILL);
		return true;
	}

	@Override
	public void onRender() {
		long t = Clock.eleapsedTime;
		// Linear fade from 255 to 0 over 3000 ms; at 1500 ms, 1500*255/3000 = 127, so alpha is
		// 128.
		alpha = (int) (255 - (((t - created) * 255) / 3000));
		if (alpha < 0) {
			alpha = 0;
		}
		float t2 = topY;
		topY -= (t - created) / 15;
		super.onRender();
		// Restored so the lift is recomputed from the same base each frame instead of piling up.
		topY = t2;
	}
}
