package com.jalreto.game.engine;

import android.content.pm.ActivityInfo;

/**
 * What the game tells the engine. The engine honours the orientation, keep-screen-on, D-pad focus,
 * the buffer's size and colour mode and the art pack; the other fields are kept for the services
 * that read them.
 */
public abstract class AppParameters {

	public boolean USE_DPAD_FOCUS;
	public boolean DEFAULT_KEEPSCREENON_ENABLED;
	public int APP_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
	public int DEFAULT_ENGINE_MODE;
	public String LINK_MARKET_CUSTOM;
	public int ADS_ALIGNEMENT;
	public boolean ANALYTICS_ENABLED;
	public String ANALYTICS_CHANNEL;
	public String ADMOB_MEDIATION_ID;
	public String ADMOB_MEDIATION_ID2;
	public int AOTD_BGCOLOR;
	public String GGADS_APP_NAME = Game.getContext().getApplicationInfo()
			.loadLabel(Game.getContext().getPackageManager()).toString();

	public abstract int getBufferWidth();

	public abstract int getBufferHeight();

	/** 2 for a 32-bit buffer, 1 for a 16-bit one. */
	public abstract int getColorMode();

	public abstract String getPack();
}
