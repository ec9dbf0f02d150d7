package com.jalreto.game.Dolphin;

import com.jalreto.game.Dolphin.activities.DolphinActivity;
import com.jalreto.game.engine.SplashActivity;

/**
 * Provides the entry point for the splash screen.
 */
public class Main extends SplashActivity {

    public Main() {
        // Opens DolphinActivity after showing the splash image; the two durations are passed
        // through to SplashActivity.
        super(DolphinActivity.class, "magmamobilegames.png", 400L, 2000L);
    }
}
