/*
 * Spawns bonus pickups ahead of the camera. The type is picked by a roll from 0 to 9.
 */
package com.jalreto.game.Dolphin.objects.decors;

import com.jalreto.game.Dolphin.gameParams.Rand;
import com.jalreto.game.Dolphin.objects.Fish;
import com.jalreto.game.Dolphin.stages.FishStage;
import com.jalreto.game.engine.Game;

public class BonusList extends DecorsList<Bonus> {

	static final int bonusW = Game.scalei(15), bonusH = Game.scalei(15);
	public int coeurPart, AimantPart;
	Fish fish;
	boolean timeAttack;

	public BonusList(Fish fish, int nDecorsMin, int nDecorsMax,
			boolean timeAttack) {
		super(nDecorsMin, nDecorsMax, false);
		// The list is built without an initial fill, so the first spawn waits until the map nears
		// 15 anticipation widths.
		last = FishStage.mapAnticipation * 15;
		this.fish = fish;
		this.timeAttack = timeAttack;
		coeurPart = timeAttack ? -1 : 1;
		AimantPart = 7;
	}

	@Override
	protected Bonus makeDecorsInRange(float rangeMin, float rangeMax) {
		// With coeurPart = 1, rolls 0–1 give a Coeur, 2–8 an Aimant and 9 a Boulet. In time
		// attack, coeurPart = -1, so no Coeur spawns, 0–6 give an Aimant and 7–9 a Boulet.
		final int kind = Rand.levels.nextInt(10);
		int y = Rand.levels.nextInt(FishStage.height - FishStage.horizon
				- Game.scalei(100))
				+ FishStage.horizon;
		// The depth is drawn between the horizon and 100 scaled units above the bottom, then
		// raised by 50.
		y -= Game.scalei(50);
		float x = rangeMin + Rand.levels.nextInt((int) (rangeMax - rangeMin));
		Bonus o;
		if (kind <= coeurPart)
			o = new Coeur(fish, x, y);
		else if (kind <= coeurPart + AimantPart)
			o = new Aimant(fish, x, y);
		else
			o = new Boulet(fish, x, y);

		// The bonus is discarded when a tile occupies the spot. DecorsList.fill skips the null.
		if (Tile.occupe((int) x, y, bonusW, bonusH)) {
			return null;
		} else if (y > (FishStage.height + FishStage.horizon) / 2)
			o.alignBottom(FishStage.height - y);
		return o;
	}

	@Override
	protected void onLastDecors() {
		// Pushes the next spawn three anticipation widths further, leaving gaps between bonus
		// batches.
		last += FishStage.mapAnticipation * 3;
	}

	@Override
	public void onRemove(Bonus item) {

	}

}
