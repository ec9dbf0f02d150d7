/*
 * Serializable record of play counters, tutorial flags and per-mode best values, stored and
 * restored as one object by PrefsCollector.
 */
package com.jalreto.game.Dolphin;

import java.io.Serializable;

public class Prefs implements Serializable {
	public int nbrLauch = 1;
	public boolean showTutoTimeAttack = true;
	public boolean showTutoRace = true;

	// TIME ATTACK
	public int metterTimeAttack = 0;
	public int scoreTimeAttack = 0;
	public int collectTimeAttack = 0;
	/**
	 * Kept as a long, unlike the int fields beside it.
	 */
	public long timeTimeAttack = 0;

	// RACE
	public int metterRace = 0;
	public int scoreRace = 0;
	public int collectRace = 0;

	// YOUNG
	public int metterYoung = 0;
	public int scoreYoung = 0;
}
