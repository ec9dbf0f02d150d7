/*
 * Stand-in for the ad service's manager: it only keeps the ads the game creates.
 */
package com.jalreto.game.engine;

import java.util.ArrayList;
import java.util.List;

public class AdManager {

	static final List<AdLayoutAdsKit> ads = new ArrayList<AdLayoutAdsKit>();

	public static void add(AdLayoutAdsKit ad) {
		ads.add(ad);
	}
}
