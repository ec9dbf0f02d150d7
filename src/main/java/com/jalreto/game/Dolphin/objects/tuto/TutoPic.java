/*
 * Shows one tutorial panel: a bitmap over a tinted screen, uncovered left to right in num equal
 * strips, each with a caption centered above its strip. clicked is the step index. onAction
 * advances it on a tap or key after 500 ms, or by itself after 1000 ms, except at the last step,
 * which waits for input and shows a play legend. When clicked reaches num, the panel creates the
 * arrow overlay if showArrows is set and clears Tuto.current.
 */
package com.jalreto.game.Dolphin.objects.tuto;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.jalreto.game.Dolphin.R;
import com.jalreto.game.Dolphin.activities.DolphinActivity;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.TouchScreen;

class TutoPic {
	int num;
	Bitmap bitmap;
	long start;
	int clicked;
	boolean shown;
	boolean gone;
	boolean star;
	boolean ring;
	boolean life;
	boolean obstacle;
	boolean aimant;
	boolean boulet;
	
	public boolean showArrows;
	
	Tuto tuto;
	String[] strs;
	TxtTuto[] txts;
	Paint paint;
	int width = Game.getBufferWidth();
	int height = Game.getBufferHeight();
	TxtTuto2 legend;
	
	/**
	 * Must be called after the constructor, since txts is sized by num; strs needs at least num
	 * entries.
	 */
	public void setStrs(String[] strs) {
		this.strs = strs;
		txts = new TxtTuto[num];
	}
	
	public TutoPic(Bitmap bitmap, int num, Tuto tuto, boolean gone, boolean star, boolean ring, boolean life, boolean obstacle, boolean aimant, boolean boulet) {
		this.bitmap = bitmap;
		this.num = num;
		this.tuto = tuto;
		this.gone = gone;
		this.star = star;
		this.ring = ring;
		this.life = life;
		this.obstacle = obstacle;
		this.aimant = aimant;
		this.boulet = boulet;
		paint = new Paint();
	}
	
	public void onAction() {
		// Each caption is built once, when its step is first reached; the clicked < num check
		// keeps txts in range after the last step.
		if (clicked < num && txts[clicked] == null) {
			txts[clicked] = new TxtTuto(strs[clicked]);
			// This is the center of strip clicked: with width 900, num 3 and clicked 1, it is
			// 900*3/6 = 450.
			int xCent = width * (2*clicked + 1) / (2*num);
			txts[clicked].setY(Game.scalei(20));
			txts[clicked].setCX(xCent);
			txts[clicked].setSCX(width * (2*clicked + 1) / (2*num));
			txts[clicked].setMaxWidth((int) (txts[clicked].textWidth*1.2f));
		}
		
		boolean keyUp = DolphinActivity.keyDown && DolphinActivity.newKeyUp;
		if (DolphinActivity.keyDown) {
			DolphinActivity.newKeyUp = false;
		}
		if (Clock.eleapsedTime - start > 500 && (TouchScreen.eventDown || keyUp)) {
			clicked++;
			start = Clock.eleapsedTime;
			
			if (clicked == num) {	
				if (showArrows) {
					tuto.arrows = new Arrows(tuto);
				}
				tuto.current = null;
			}
		} else if (Clock.eleapsedTime - start > 1000 && clicked != num -1) {
			clicked++;
			start = Clock.eleapsedTime;
		}
		// The last step, reached by time or by a tap, shows the play legend.
		if (clicked == num - 1 && legend == null) {
			legend = new TxtTuto2(Game.getResString(R.string.play));
			legend.setCX(width/2);
			legend.setSCX(width/2);
			legend.setMaxWidth(width/3);
			legend.setCY(height-Game.scalef(35)/2);
		}
		
	}

	public void onRender() {
		if (bitmap != null && clicked < num) {
			Game.drawColor(0xaa77aaff);
			// t goes from 0 to 1 over the 500 ms after each step change and fades in the newest
			// strip.
			float t = (Clock.eleapsedTime - start)/500f;
			if (t > 1) t = 1;
			int xI = (width - bitmap.getWidth())/2;
			// Strips already passed are redrawn opaque, clipped to clicked/num of the bitmap
			// width.
			if (clicked != 0) {
				paint.setAlpha(255);
				// On API 28 and up, save and restore undo the clip; older versions use clipClear.
				if (Game.androidSDKVersion >= 28) {
					Game.mCanvas.save();
				}
				Game.clipRect(xI, 0, xI + bitmap.getWidth()*clicked/num, height);
				Game.drawBitmap(bitmap, xI, (height-bitmap.getHeight())/2, paint);
				if (Game.androidSDKVersion >= 28) {
					Game.mCanvas.restore();
				} else {
					Game.clipClear();
				}
			}
			paint.setAlpha((int) (255*t));
			if (Game.androidSDKVersion >= 28) {
				Game.mCanvas.save();
			}
			
			// The fading pass clips up to strip clicked + 1, which is two thirds of the width at
			// step 1 of 3, and it overlaps the opaque part.
			Game.clipRect(xI, 0, xI + bitmap.getWidth()*(clicked + 1)/num, height);
			Game.drawBitmap(bitmap, xI, (height-bitmap.getHeight())/2, paint);
			if (Game.androidSDKVersion >= 28) {
				Game.mCanvas.restore();
			} else {
				Game.clipClear();
			}
			
			for (int i = 0; i <= clicked; i++) {
				if (txts[i] != null) {
					txts[i].onRender();
				}
			}

			if (legend != null) {
				legend.onRender();
			}
		}
	}

	public void showStar() {
		// The shown flag lets each panel open at most once through these flag checks, and start
		// restarts the step timer.
		if (!shown && star) {
			tuto.current = this;
			shown = true;
			start = Clock.eleapsedTime;
		}
	}	
	
	public void showRing() {
		if (!shown && ring) {
			tuto.current = this;
			shown = true;
			start = Clock.eleapsedTime;
		}
	}	
	
	public void showLife() {
		if (!shown && life) {
			tuto.current = this;
			shown = true;
			start = Clock.eleapsedTime;
		}
	}	
	
	public void showObstacle() {
		if (!shown && obstacle) {
			tuto.current = this;
			shown = true;
			start = Clock.eleapsedTime;
		}
	}	
	
	public void showAimant() {
		if (!shown && aimant) {
			tuto.current = this;
			shown = true;
			start = Clock.eleapsedTime;
		}
	}
	
	public void showBoulet() {
		if (!shown && boulet) {
			tuto.current = this;
			shown = true;
			start = Clock.eleapsedTime;
		}
	}
	
	public void showGone() {
		// Unlike the other show methods, this one does not check shown.
		if (gone) {
			tuto.current = this;
			shown = true;
			start = Clock.eleapsedTime;
		}
	}
}
