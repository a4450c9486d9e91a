/*
 * Static wrapper around one SoundPool holding eight ghost movement clips and the kill, fire and
 * gun-move clips. loadSound must run first, because every play and stop call uses the pool it
 * creates. All playback goes through play(), which records stream IDs in a ten-slot ring that
 * pauseMusic stops. playMovegun and update form a debounce: after the gun-move clip plays, it
 * cannot play again until update has added up more than 302 units of delta.
 */
package com.syrorel.mobiapps.sniper.ghost.shooter.Camera;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

public class SoundManager {
	
	private static SoundPool sounds;
	/**
	 * Sound IDs indexed 0 to 7; playGhostMove indexes by its argument, so callers must pass a
	 * value in that range.
	 */
	private static int[] ghost_move_sound = new int[8];
	private static int fire_sound;
	private static int movegun;
	private static int ghost_kill_sound;
	// The stream IDs that the last 10 play calls returned; no more than 10 streams play at once.
	private static int[] streams = new int[10];
	/**
	 * Counts play calls; modulo 10 picks the slot, e.g. the 12th call (count 11) overwrites slot
	 * 1.
	 */
	private static int streamCount = 0;

	/**
	 * Debounce state shared by playMovegun and update.
	 */
	private static boolean movegunPlaying = false;
	private static long movegunTimer = 0;

	public static void loadSound(Context context) {
		sounds = new SoundPool(10, AudioManager.STREAM_MUSIC, 0); // change the
																	// 10 to
																	// however
																	// many
																	// sounds
																	// you want
																	// to be
																	// loaded
		ghost_move_sound[0] = sounds.load(context, R.raw.ghost_sound_1, 1);
		ghost_move_sound[1] = sounds.load(context, R.raw.ghost_sound_2, 1);
		ghost_move_sound[2] = sounds.load(context, R.raw.ghost_sound_3, 1);
		ghost_move_sound[3] = sounds.load(context, R.raw.ghost_sound_4, 1);
		ghost_move_sound[4] = sounds.load(context, R.raw.ghost_sound_5, 1);
		ghost_move_sound[5] = sounds.load(context, R.raw.ghost_sound_6, 1);
		ghost_move_sound[6] = sounds.load(context, R.raw.ghost_sound_7, 1);
		ghost_move_sound[7] = sounds.load(context, R.raw.ghost_sound_8, 1);

		ghost_kill_sound = sounds.load(context, R.raw.ghost_kill_sound, 1);
		
		fire_sound = sounds.load(context, R.raw.fire_sound, 1);
		movegun = sounds.load(context, R.raw.movegun, 1);

		sounds.autoPause();
	}

	// Plays a loaded sound once and keeps its stream ID in place of the oldest, for pauseMusic.
	private static void play(int soundID) {
		// Plays at full volume on both channels, priority 1, no loop, normal rate.
		streams[streamCount++ % streams.length] = sounds.play(soundID, 1.0f, 1.0f, 1, 0, 1.0f);
	}

	public final static void pauseMusic() {
		// Slots never filled still hold 0 from array initialization.
		for (int i = 0; i < streams.length; i++) {
			sounds.stop(streams[i]);
		}
	}

	/**
	 * Stops the stream whose ID is one less than the argument, then plays the move clip at the
	 * argument's index; e.g. 3 stops stream 2 and plays ghost_move_sound[3].
	 */
	public static void playGhostMove(int killGhostCounter) {
		sounds.stop(killGhostCounter-1);
		play(ghost_move_sound[killGhostCounter]);
	}
	
	public static void playExplode(int killGhostCounter) {
		// The argument is passed to stop() as a stream ID.
		sounds.stop(killGhostCounter);
		play(ghost_kill_sound);
	}
	
	public static void playFire(int killGhostCounter) {
		sounds.stop(killGhostCounter);
		play(fire_sound);
	}

	public static void playMovegun() {
		// Ignored while the flag is set, so rapid calls produce one clip until update clears it.
		if (!movegunPlaying) {
			play(movegun);
			movegunPlaying = true;
			movegunTimer = 0;
		}
	}

	public static void update(long delta) {
		if (movegunPlaying) {
			// Delta is in whatever unit the caller passes; e.g. three calls of 100 reach 300,
			// which is not above 302, and a fourth reaches 400 and clears the flag.
			movegunTimer += delta;
			if (movegunTimer > 302) {
				movegunPlaying = false;
				movegunTimer = 0;
			}
		}
	}
}
