package com.syrorel.mobiapps.sniper.ghost.shooter.Camera;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
