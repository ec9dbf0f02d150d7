/*
 * Stand-in for the ad service's ad networks: the game runs without ads here.
 */
package com.jalreto.game.engine;

public enum AdProvider {
	ADMOBMEDIATION
}
