/*
 * Draws a centred title line in three passes: a blurred offset shadow, an outline, then a fill
 * with a vertical two-colour gradient. Paint settings are changed in the shadow, stroke and fill
 * hooks. The shadow hook shifts the shared matrix by (3,3) and the stroke hook shifts it back, so
 * the stroke pass must follow the shadow pass on the same matrix. The gradient and the blur exist
 * only when Perfs.textEffects is on. Without them the fill falls back to plain c2.
 */
package com.jalreto.game.Dolphin.objects;

import android.graphics.BlurMaskFilter;
import android.graphics.LinearGradient;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Shader;

import com.jalreto.game.Dolphin.Font;
import com.jalreto.game.Dolphin.Perfs;
import com.jalreto.game.Dolphin.R;
import com.jalreto.game.engine.Game;

public class TxtTop extends Text {
	Shader s;
	int c1,c2,stroke,ombre;
	/**
	 * True for four language codes. initPaint then uses base size 45 instead of 50.
	 */
	static public boolean isSmaller = Game.getResString(R.string.lng).equals("fr") || Game.getResString(R.string.lng).equals("es") || Game.getResString(R.string.lng).equals("de") || Game.getResString(R.string.lng).equals("ptbr");
	MaskFilter blurMaskFilter;
	/**
	 * Returns this for chaining. The shadow is then drawn sharp, because beforeShadowRender sets a
	 * null mask filter.
	 */
	public TxtTop removeMaskFilter(){
		blurMaskFilter=null;
		return this;
	}

	public TxtTop(int r) {
		this(r,0xFFC9FF30,0xFF09C936,0xFFFFFFFF,0xFF0044AA);
		
	}

	public TxtTop(int r, int c1, int c2, int stroke, int ombre) {
		super(r,800);
		this.c1=c1;
		this.c2=c2;
		this.stroke=stroke;
		this.ombre=ombre;
		if (Perfs.textEffects){
			blurMaskFilter = new BlurMaskFilter(4, BlurMaskFilter.Blur.NORMAL);
		}
		// Taille auto
		while (textWidth >= Game.getBufferWidth()) {
			p.setTextSize(p.getTextSize()*.9f);
			super.computeSize();
		}
		setShader();
		super.setCX(Game.getBufferWidth()/2);
	}

	private void setShader() {
		if (Perfs.textEffects){
		// The gradient spans decY to decY + textHeight, going from c1 at the top of the text to c2
		// at the bottom.
		s = new LinearGradient(0, decY, 0, decY + textHeight, c1, c2, Shader.TileMode.REPEAT);
		}
	}
	
	@Override
	public Text setY(float y){
		// The gradient is rebuilt after the move so it keeps matching the text's new vertical
		// bounds.
		super.setY(y);
		setShader();
		return this;
	}	
	
	@Override
	public void initPaint(Paint p) {
		if (isSmaller)
			p.setTextSize(Game.scalei(45));
		else p.setTextSize(Game.scalei(50));
		p.setTypeface(Font.congratFont());
	}

	@Override
	public boolean beforeShadowRender() {
		p.setColor(ombre);
		p.setStyle(Paint.Style.FILL_AND_STROKE);
		// The shadow is 6 scaled units wide against 4 for the outline, so it shows around the
		// outline.
		p.setStrokeWidth(Game.scalei(6));
		p.setMaskFilter(blurMaskFilter);
		p.setShader(null);
		matrix.postTranslate(3, 3);
		Game.mCanvas.setMatrix(matrix);
		return true;
	}

	@Override
	public boolean beforeStrokeRender() {
		matrix.postTranslate(-3, -3);
		Game.mCanvas.setMatrix(matrix);
		p.setColor(stroke);
		p.setMaskFilter(null);
		p.setStrokeWidth(Game.scalei(4));
		return true;
	}

	@Override
	public boolean beforeRender() {
		p.setColor(c2);
		p.setStyle(Paint.Style.FILL);
		p.setShader(s);
		return true;
	}

}
