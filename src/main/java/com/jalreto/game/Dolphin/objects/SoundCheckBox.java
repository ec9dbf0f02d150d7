/*
 * Sound icon that shows its on bitmap when sound or music is enabled; a touch on it opens a
 * SoundLayer, and while the layer is open every action goes to it and onAction returns true. The
 * layer calls end() on closing, which rereads the settings and drops the layer.
 */
package com.jalreto.game.Dolphin.objects;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;
import com.jalreto.game.engine.TouchScreen;

public class SoundCheckBox {

	Bitmap enabled, disabled;
	public int x, y, w, h;
	boolean sound;
	public SoundLayer layer;
	FishStage fishStage;

	public SoundCheckBox(boolean big, FishStage fishStage) {
		this.fishStage = fishStage;
		sound = Game.getSoundEnable() || Game.getMusicEnable();
		if (big) {
			enabled = Game.getBitmap(32);
			disabled = Game.getBitmap(31);
		} else {
			enabled = Game.getBitmap(30);
			disabled = Game.getBitmap(29);
		}
		w = enabled.getWidth();
		h = enabled.getHeight();
	}

	public boolean onAction() {
		if (layer != null) {
			layer.onAction();
		} else {
			if (TouchScreen.eventDown) {
				// Strict comparisons, so a touch lying exactly on an edge does not count.
				if (TouchScreen.x > x && TouchScreen.y > y && TouchScreen.x < x + w && TouchScreen.y < y + h) {
					layer = new SoundLayer(this, fishStage);
					return true;
				}
			}
			return false;
		}
		return true;
	}

	public void onRender() {
		Game.drawBitmap(sound ? enabled : disabled, x, y);
		if (layer != null) {
			layer.onRender();
		}
	}

	public void end() {
		sound = Game.getSoundEnable() || Game.getMusicEnable();
		layer = null;
	}
}
