/*
 * Game-specific text button on top of the engine's BtnTxt. Its default font size comes from the
 * language in R.string.lng, and the text is drawn white with a blue shadow offset by 5 in each
 * direction. loadBg builds two background sprites at the button's position and w2/h2 size, and
 * setBg and setBg2 switch bg between them.
 */
package com.jalreto.game.Dolphin.objects;

import com.jalreto.game.Dolphin.Font;
import com.jalreto.game.Dolphin.R;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.objects.MSprite;

public abstract class BtnTxt extends com.jalreto.game.engine.objects.BtnTxt {

	/**
	 * Evaluated once when the class loads. Each language listed here gets the small font in
	 * sGetDefaultFontSize.
	 */
	public static boolean isSmall = Game.getResString(R.string.lng).equals("fr") || Game.getResString(R.string.lng).equals("ptbr") || Game.getResString(R.string.lng).equals("de") ||
			Game.getResString(R.string.lng).equals("it") || Game.getResString(R.string.lng).equals("lt") || Game.getResString(R.string.lng).equals("sr") || Game.getResString(R.string.lng).equals("es");
	public static boolean isBig = Game.getResString(R.string.lng).equals("hi");
	
	protected MSprite s1;
	protected MSprite s2;
	
	/**
	 * Not read in this class; BtnTxtImprove overwrites it and passes it to the painter.
	 */
	float shadowDensity = 2f;
	
	
	public BtnTxt(int res, int x, int y, int minWidth, int minHeight) {
		super(res, x, y, minWidth, minHeight, sGetDefaultFontSize());
	}
	
	public BtnTxt(int res, int x, int y, int minWidth, int minHeight, int size) {
		super(res, x, y, minWidth, minHeight, size);
	}
	
	public BtnTxt(String res, int x, int y, int minWidth, int minHeight) {
		super(res, x, y, minWidth, minHeight, sGetDefaultFontSize());
	}

	public BtnTxt(String res, int x, int y, int minWidth, int minHeight, int size) {
		super(res, x, y, minWidth, minHeight, size);
	}
	@Override
	protected void loadBg(){
		// Both sprites are built with the same current x, y and w2/h2 size, so they only differ in
		// the image they draw.
		s1 = new MSprite(8, (int)x,(int) y, w2, h2);
		s2 = new MSprite(9, (int)x,(int) y, w2, h2);
	}
	
	/**
	 * Short form with a default minimum width of two thirds of the buffer width and a default
	 * minimum height of 60 scaled units.
	 */
	public BtnTxt(int res,int x, int y){
		this(Game.getResString(res), x, y, Game.getBufferWidth()*2/3, Game.scalei(60), sGetDefaultFontSize());
		
	}
	
	public BtnTxt(String res,int x, int y){
		this(res, x, y, Game.getBufferWidth()*2/3, Game.scalei(60), sGetDefaultFontSize());
		
	}
	
	/**
	 * Small languages get 16, "hi" gets 28 and every other language gets 22, each passed through
	 * Game.scalei. isSmall is checked first.
	 */
	protected static int sGetDefaultFontSize(){
		return isSmall ? Game.scalei(16) : isBig ? Game.scalei(28) : Game.scalei(22);
	}
	@Override
	protected int getDefaultFontSize() {
		return sGetDefaultFontSize();
	}

	@Override
	protected void loadFont(int fontSize) {
		super.setSize(fontSize);
		super.setTypeface(Font.btnFont());
		super.getPainter().setShadowColor(0xFF0044AA);
		super.getPainter().setShadowDx(5);
		super.getPainter().setShadowDy(5);
		super.getPainter().setShadowRadius(1);
		super.setColor(0xFFFFFFFF);
		// Measures only after the size and typeface are set, because both change the text's
		// dimensions.
		measure();
	}

	@Override
	protected void setBg() {
		bg = s1;
	}

	@Override
	protected void setBg2() {
		bg = s2;
	}
}
