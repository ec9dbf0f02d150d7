/*
 * Creates the star pickups for a pattern and reports a missed star whenever one leaves the list
 * untouched.
 */
package com.jalreto.game.Dolphin.objects.decors;

import com.jalreto.game.Dolphin.gameParams.Rand;
import com.jalreto.game.Dolphin.objects.Fish;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;

public class Collectibles extends Pattern<Stars>
{
	static final int widthStar = Game.scalei(5), heightStar = Game.scalei(5);
	int trophaut;
	FishStage stage;
	Fish fish;

	public Collectibles(FishStage stage)
	{
		this.stage=stage;
		fish=stage.fish;
		// The top limit for stars is 100 scaled units above the horizon.
		trophaut = FishStage.horizon - Game.scalei(100);
		last=FishStage.mapAnticipation*2;
	}

	@Override
	public void onRemove(Stars s)
	{
		if(!s.touched)
			stage.top.onStarMiss();
	}

	@Override
	protected Stars makeDecor(float x, float y)
	{
		if(Tile.occupe((int)x, (int)y, widthStar , heightStar)){
			return null;
		}
		else
			return new Stars(fish, x, y);
	}

	@Override
	protected float y(float r)
	{
		// Keeps a star of radius r between trophaut + r and height - 2·sableHeight - r. The random
		// offset lies in [0, d).
		float d = FishStage.height - FishStage.sableHeight*2 - trophaut - 2 * r;
		return trophaut + r + Rand.levels.nextInt((int) d);
	}
}
