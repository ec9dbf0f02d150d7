/*
 * Runs the arrow overlay that follows a tutorial panel: prebuilt Arrow labels that point at parts
 * of the game screen, revealed one at a time every 500 ms, plus a two-image cross-fade in the
 * bottom-right corner. Tuto calls onAction and onRender each frame while its arrows field is set.
 * onAction clears that field and ends the breathing pause once a tap or key arrives after the last
 * label is visible.
 */
package com.jalreto.game.Dolphin.objects.tuto;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.jalreto.game.Dolphin.R;
import com.jalreto.game.Dolphin.Util;
import com.jalreto.game.Dolphin.activities.DolphinActivity;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.objects.Respiration;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.TouchScreen;

class Arrows {
	/**
	 * arrows holds the labels now shown and is filled slot by slot from arrowsb, which holds every
	 * label built in the constructor.
	 */
	Arrow[] arrows;
	Arrow[] arrowsb;
	int height;
	int width;
	long startTime;
	long time;
	Bitmap elm1;
	Bitmap elm2;
	Tuto tuto;

	public Arrows(Tuto tuto) {
		width = FishStage.width;
		height = FishStage.bufferHeight;
		
		startTime = Clock.eleapsedTime;

		elm1 = Game.getBitmap(85);
		elm2 = Game.getBitmap(86);			
		this.tuto = tuto;
		
		// Google TV gets a sixth, text-only label; because it is last, the overlay cannot be
		// dismissed until it appears.
		if (Util.isGoogleTV()) {
			arrows = new Arrow[6];
			arrowsb = new Arrow[6];
			arrowsb[5] = new Arrow(R.string.use_keyboard, -1, null, scaleHalf(700), scaleHalf(640));
		} else {
			arrows = new Arrow[5];
			arrowsb = new Arrow[5];	
		}
		
		arrowsb[0] = new Arrow(R.string.oxygen, 74, Arrow.Mode.Left, scaleHalf(55), scaleHalf(480));
		arrowsb[1] = new Arrow(R.string.life, 74, Arrow.Mode.Top, scaleHalf(151), scaleHalf(63));
		arrowsb[2] = new Arrow(R.string.distance, 75, Arrow.Mode.Top, scaleHalf(400), scaleHalf(63));
		arrowsb[3] = new Arrow(R.string.stars, 74, Arrow.Mode.Top, scaleHalf(600), scaleHalf(63));
		arrowsb[4] = new Arrow(R.string.you, 74, Arrow.Mode.Left, scaleHalf(280), scaleHalf(365));
			
	}

	/**
	 * Halves before scaling, with integer division: 55 becomes 27.
	 */
	private int scaleHalf(int i) {
		return Game.scalei(i /2);
	}

	public boolean onAction(Respiration resp) {
		// time starts at 0, so the first label normally appears on the first call; with 5 labels
		// the last one shows after about 2.5 s.
		if (Clock.eleapsedTime - time > 500) {
			time = Clock.eleapsedTime;
			for (int i = 0; i < arrows.length; i++) {
				if (arrows[i] == null) {
					arrows[i] = arrowsb[i];
					arrows[i].reset();
					break;
				}
			}
		}
		
		// A key counts once per press, because newKeyUp is cleared while the key is held.
		boolean keyUp = DolphinActivity.keyDown && DolphinActivity.newKeyUp;
		if (DolphinActivity.keyDown) {
			DolphinActivity.newKeyUp = false;
		}
		
		if ((TouchScreen.eventDown || keyUp) && arrows[arrows.length - 1] != null) {
			tuto.arrows = null;
			if (resp != null) {
				resp.endPause();
			}
			return false;
		}
		
		return true;
	}

	public void onRender() {
		Paint paint = new Paint();
		// Over a 3 s cycle, elm1 is hidden for the first second and fades in between 1 s and 1.5 s
		// (at 1.25 s, t = 0.5 and alpha is 127). It is opaque until 2.5 s and fades out by 3 s. elm2
		// always gets the complementary alpha.
		float t = (((Clock.eleapsedTime - startTime) % 3000) / 1000f);	
		if (t < 1) {
			t = 0;
		} else if (t < 1.5) {
			t = 2.f*t - 2;
		} else if (t < 2.5) {
			t = 1;
		} else {
			t = 6 - 2*t;
		}
		int a = (int) (255*t);
		paint.setAlpha(a);
		// Both images are drawn at the same spot, computed from elm1's size.
		Game.drawBitmap(elm1, width - elm1.getWidth(), height - elm1.getHeight(), paint);
		paint.setAlpha(255 - a);
		Game.drawBitmap(elm2, width - elm1.getWidth(), height - elm1.getHeight(), paint);
		
		for (Arrow arrow : arrows) {
			if (arrow != null) {
				arrow.onRender();
			}
		}
	}
}
