package com.jalreto.game.Dolphin;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
