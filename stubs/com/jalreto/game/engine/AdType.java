/*
 * Stand-in for the ad service's ad formats: the game runs without ads here.
 */
package com.jalreto.game.engine;

public enum AdType {
	SMARTBANNER, BANNER, SQUARE
}
