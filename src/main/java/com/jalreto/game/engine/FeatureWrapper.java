/*
 * Reports device features by asking the package manager for system features.
 */
package com.jalreto.game.engine;

/**
 * Features of the device.
 */
public class FeatureWrapper {

	public boolean isGoogleTV() {
		return Game.getContext().getPackageManager().hasSystemFeature("com.google.android.tv");
	}
}
