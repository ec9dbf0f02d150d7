/*
 * Bird sprite that plays a gull sound when its centre lies inside the visible vertical window from
 * mapY to mapY plus bufferHeight.
 */
package com.jalreto.game.Dolphin.objects.decors;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.App;
import com.jalreto.game.Dolphin.gameParams.Clock;
import com.jalreto.game.Dolphin.stages.FishStage;

public class Oiseau extends MovingDecors {
	FishStage f;

	public Oiseau(Bitmap[] res, float x, float y, FishStage f) {
		super(res, x, y, 1);
		this.f = f;
	}
	
	/**
	 * Static, so all birds share one cooldown of 10000 Clock.eleapsedTime units between sounds.
	 */
	static long lastSound;

	@Override
	public void onRender(float mapX, float mapY) {
		super.onRender(mapX, mapY);
		if (mapY < cy && FishStage.bufferHeight + mapY > cy){
			long t = Clock.eleapsedTime;
			if (t - lastSound > 10000) {
				lastSound = t;
				App.sndSeagull();
			}
		}
	}
}
