/*
 * Shared preference key names, plus a mutable process-wide game score that score sharing reads.
 */
package com.syrorel.mobiapps.sniper.ghost.shooter.Camera;

public class Constant {
	public static int GAMES_SCORE = 0;
	public static String MUSIC_PREFERENCE = "musicPreference";
	public static String MUSIC_STATUS = "musicStatus";
	public static String HIGHEST_SCORE = "highestScore";
}
