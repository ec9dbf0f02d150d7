/*
 * Fills a parallax layer with random single-frame decor sprites placed inside a band of the water
 * between the horizon and the stage bottom. Horizontal scroll is multiplied by speed before both
 * action and render, so the layer drifts at its own rate. Each new decor gets a random size
 * between half and all of scale, plus the layer's shared saturation and alpha.
 */
package com.jalreto.game.Dolphin.objects.decors;

import android.graphics.Bitmap;

import com.jalreto.game.Dolphin.gameParams.Rand;
import com.jalreto.game.Dolphin.modCommon;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;

public class FishsDecors extends DecorsList<Decor> {
	/**
	 * Fraction of the water height left empty at both top and bottom; 0.25 keeps decors in the
	 * middle half.
	 */
	float watterPart;
	float scale;
	float alpha;
	float sat;
	float speed;

	@Override
	public void onLastDecors() {
		// Pushes the next spawn threshold one or two mapAnticipation further.
		last += FishStage.mapAnticipation * (Rand.decors.nextInt(2) + 1);
	}

	@Override
	public void onRemove(Decor old) {
	}

	@Override
	public void onAction(float mapX, float mapY) {
		super.onAction(speed * mapX, mapY);
	}

	@Override
	public void onRender(float mapX, float mapY) {
		super.onRender(speed * mapX, mapY);
	}

	public FishsDecors(int nDecorsMin, int nDecorsMax, float watterPart, float scale, float alpha, float sat, float speed) {
		super(nDecorsMin, nDecorsMax, false);
		this.watterPart = watterPart;
		this.scale = scale;
		this.alpha = alpha;
		this.sat = sat;
		this.speed = speed;
		// Must run after the fields are set, since makeDecorsInRange reads scale and watterPart.
		fill();
	}

	@Override
	protected Decor makeDecorsInRange(float minX, float maxX) {
		float x = Rand.decors.nextInt((int) (maxX - minX)) + minX;

		int waterSize = FishStage.height - FishStage.horizon;

		Bitmap[][] obs = { 
			{ Game.getBitmap(101) }, 
			{ Game.getBitmap(102) }, 
			{ Game.getBitmap(103) }, 
			{ Game.getBitmap(104) }, 
			{ Game.getBitmap(80) } 
		};

		int res = Rand.decors.nextInt(obs.length);
		Bitmap[] decor = obs[res];

		int y;
		try {
			// With waterSize 400 and watterPart 0.25 the bound is 200, so y = rand(0..199) +
			// horizon + 100 minus the scaled height. A watterPart of 0.5 or more gives a bound of
			// zero or less, and nextInt throws; the catch logs the inputs and rethrows.
			y = (int) (Rand.decors.nextInt((int) (waterSize * (1 - (watterPart * 2)))) - decor[0].getHeight()*scale + FishStage.horizon
				+ waterSize * watterPart);
		} catch (IllegalArgumentException e) {
			modCommon.Log_d("waterSize = " + waterSize);
			modCommon.Log_d("watterPart = " + watterPart);
			modCommon.Log_d("decor[0].getHeight() = " + decor[0].getHeight());
			modCommon.Log_d("horizon = " + FishStage.horizon);
			throw e;
		}

		Decor d = new MovingDecors(decor, x, y, scale);
		// Random factor in [0.5, 1) times scale, applied equally to both axes.
		d.scaleX = (Rand.decors.nextFloat() * 0.5f + 0.5f) * scale;
		d.scaleY = d.scaleX;
		d.setAlphaSat(sat, alpha);

		return d;
	}

}
