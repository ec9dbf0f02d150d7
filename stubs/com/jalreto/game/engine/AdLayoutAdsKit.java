/*
 * Stand-in for an ad view of the ad service: it keeps whether it is shown and where, shows
 * nothing and calls no network.
 */
package com.jalreto.game.engine;

public class AdLayoutAdsKit {

	boolean shown;
	int marginLeft, marginTop;

	public AdLayoutAdsKit(AdType type, AdProvider provider, String unitId) {
	}

	public void show() {
		shown = true;
	}

	public void hide() {
		shown = false;
	}

	public void setMarginLeft(int left) {
		marginLeft = left;
	}

	public void setMarginTop(int top) {
		marginTop = top;
	}
}
