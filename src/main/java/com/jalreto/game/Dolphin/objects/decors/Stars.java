/*
 * Collectible item that is passed to the fish's aimant every frame until it is touched. Once
 * touched, it flies toward TopInformations' star position while shrinking, then moves to (−100,
 * −100). Rings (star false) wait 300 clock units first, and they draw in two halves clipped at the
 * centre column cx: the left half in onRender and the right half in onPostRender.
 */
package com.jalreto.game.Dolphin.objects.decors;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.jalreto.game.Dolphin.App;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.objects.Fish;
import com.jalreto.game.Dolphin.objects.TopInformations;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;

public class Stars extends MovingDecors {
	static final Bitmap[] bitmaps = {
			Game.getBitmap(39),
			Game.getBitmap(40)
	};
	static final int[] durations = {
		7,
		2
	};

	public boolean star = true;
	public Stars(Fish f, float x, float y) {
		this(f, x, y, bitmaps, durations);
	}
	public Stars(Fish f, float x, float y, Bitmap[] res, int[] durations) {
		super(res, durations, x, y, 1f);
		this.f = f;
		this.p = new Paint();
		this.x = x;
		this.w=  b.getWidth();
		this.h=  b.getHeight();
		this.r = Math.min(w, h) / 2;
		this.collisionable = true;

		if (y > FishStage.height - FishStage.sableHeight * 2) {
			y = FishStage.height - FishStage.sableHeight * 2;
		}

		super.alignBottom((int) (FishStage.height - y));
		this.y = y;
		cx = w / 2 + x;
		cy= h / 2 + y;



	}

	boolean touched;
	long timeTouch;
	float ox, oy, omapX, omapY;
	Fish f;
	public boolean collisionable;

	@Override
	public void onAction(float mapX, float mapY) {
		super.onAction(mapX, mapY);
		if (touched) {
			// diff goes from 0 to 1 over 1000 clock units after timeTouch. While diff is negative,
			// the item stays still and the saved map offsets are refreshed.
			float diff = (Clock.eleapsedTime - timeTouch) / 1000f;
			boolean pasDeScale = false;
			if (diff < 0) {
				pasDeScale = true;
				omapY = mapY;
				omapX = mapX;
				diff = 0;
			}

			if (diff > 1) {
				x = y = -100;
			} else {
				if (!pasDeScale) {
					scaleX = Math.max(0.5f, 1 - diff);
					scaleY = scaleX;
					scaleB = true;
					// Because ox − omapX + mapX holds the item at its screen position from the
					// touch, the gap to the counter closes linearly in x but with diff² in y. At
					// diff 0.5, x is halfway, y a quarter of the way, and the scale is 0.5.
					float newY = oy - omapY + mapY
							+ (TopInformations.yStars - (oy - omapY)) * diff
							* diff;
					float newX = ox - omapX + mapX
							+ (TopInformations.xStars - (ox - omapX)) * diff;
					x = newX;
					y = newY;
				}
			}

		} else {
			f.aimant(this);
		}

	}

	@Override
	public void onRender(float mapX, float mapY) {
		if (star) {
			super.onRender(mapX, mapY);
		} else {
			int sdkVersion = Game.androidSDKVersion;
			if (sdkVersion >= 28) Game.mCanvas.save();
			Game.clipRect(0, 0, (int) (cx - mapX),
					FishStage.bufferHeight);
			super.onRender(mapX, mapY);
			if (sdkVersion >= 28) Game.mCanvas.restore();
			else Game.clipClear();
		}
	}


	public void onPostRender(float mapX, float mapY) {
		if (!star) {
			int sdkVersion = Game.androidSDKVersion;
			if (sdkVersion >= 28) Game.mCanvas.save();
			Game.clipRect((int) (cx - mapX), 0, FishStage.width,
					FishStage.bufferHeight);
			super.onRender(mapX, mapY);
			if (sdkVersion >= 28) Game.mCanvas.restore();
			else Game.clipClear();
		}
	}

	public void onTouch(float mapX, float mapY) {
		if (!touched) {
			// Rings set timeTouch 300 units ahead, so diff stays negative for that span.
			timeTouch = (star ? 0 : 300) + Clock.eleapsedTime;
			if (star) App.sndOnStar();
			else App.sndOnRing();
			touched = true;
			omapX = mapX;
			omapY = mapY;
			ox = x;
			oy = y;
		}
	}
}
