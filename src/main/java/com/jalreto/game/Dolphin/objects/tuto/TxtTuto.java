/*
 * Renders a tutorial caption in three passes through Text's hooks: an optionally blurred outline
 * offset by three pixels as a shadow, a white outline, and the fill. The shadow hook shifts the
 * canvas matrix by (3, 3) and the stroke hook shifts it back by the same amount, so the two hooks
 * must run in that order.
 */
package com.jalreto.game.Dolphin.objects.tuto;

import android.graphics.BlurMaskFilter;
import android.graphics.Color;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Paint.Style;

import com.jalreto.game.Dolphin.Font;
import com.jalreto.game.Dolphin.Perfs;
import com.jalreto.game.Dolphin.objects.Text;
import com.jalreto.game.engine.Game;

public class TxtTuto extends Text {
	
	MaskFilter blur; 
	
	public TxtTuto(String it) {
		super(it, 500);
		// When text effects are off, blur stays null, and the shadow pass then sets no mask
		// filter, so the outline stays sharp.
		if (Perfs.textEffects) {
			blur = new BlurMaskFilter(2, BlurMaskFilter.Blur.NORMAL);
		}
	}
	
	@Override
	public void initPaint(Paint paint) {
		paint.setTextSize(Game.scalei(20));
		paint.setTypeface(Font.congratFont());
	}
		
	@Override
	public boolean beforeShadowRender() {
		p.setMaskFilter(blur);
		p.setColor(0xff0044aa);
		p.setStyle(Style.FILL_AND_STROKE);
		p.setStrokeWidth(Game.scalei(4));
		p.setShader(null);
		matrix.postTranslate(3, 3);
		Game.mCanvas.setMatrix(matrix);
		return true;
	}	
	
	@Override
	public boolean beforeStrokeRender() {	
		matrix.postTranslate(-3, -3);
		Game.mCanvas.setMatrix(matrix);
		p.setColor(Color.WHITE);
		p.setStrokeWidth(Game.scalei(2));
		p.setMaskFilter(null);
		return true;
	}
	
	@Override
	public boolean beforeRender() {	
		p.setColor(0xffffaa66);
		p.setStyle(Style.FILL);
		p.setStrokeWidth(0);
		return true;
	}	

}
