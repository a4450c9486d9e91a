/*
 * Plays GhostActivity on Robolectric. start builds the activity, idles the main looper until
 * loading hides the progress layout, takes the last content child as the overlay, and cancels the
 * real Timer while keeping its TimerTask, so tests run each tick by hand. Orientation readings go
 * in through the shadow SensorManager. Checks draw the overlay into a bitmap and compare exact
 * pixel colours at the ghost, the hearts and the beam, read private fields by reflection, and ask
 * the shadow SoundPool which sounds played. The @After hook cancels any timer still running.
 */
package com.syrorel.mobiapps.sniper.ghost.shooter.Camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The game's jobs on Robolectric's default screen (320 px wide). The test stands in for the
 * device: it sends the orientation readings and touches, draws the overlay as the system's draw
 * pass would, and runs the countdown's ticks itself in place of the 1.5 s timer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GhostActivityTest {

	/**
	 * Exact ARGB values expected at sampled pixels; a pixel equal to one of them means that item
	 * was drawn there.
	 */
	private static final int GHOST = 0xFFB0E8FF;
	private static final int KILLED_GHOST = 0xFFFF6600;
	private static final int HEART = 0xFFE00000;
	private static final int BEAM = 0xFFFF9900;

	private SensorManager sensors;
	private Sensor orientation;
	private GhostActivity game;
	private View overlay;
	/**
	 * The game's TimerTask, kept after its Timer is cancelled; it is null when loading started no
	 * countdown, as it does without a sensor.
	 */
	private TimerTask countdown;

	@Before
	public void setUp() {
		sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// Created here but registered with the manager only by start(true), so start(false) loads
		// the game on a device without the sensor.
		orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
	}

	@After
	public void stopCountdown() {
		Timer timer = game == null ? null : ReflectionHelpers.getField(game, "mTimer");
		if (timer != null) {
			timer.cancel();
		}
	}

	/** Starts the game and waits for its loading task to end. */
	private void start(boolean withSensor) {
		if (withSensor) {
			shadowOf(sensors).addSensor(orientation);
		}
		game = Robolectric.buildActivity(GhostActivity.class).setup().get();
		View progress = game.findViewById(R.id.progressLayout);
		long deadline = SystemClock.uptimeMillis() + 20000;
		// Loading runs off the main thread; idling the looper delivers its result, and yield lets
		// the loading thread run between checks.
		while (progress.getVisibility() != View.GONE && SystemClock.uptimeMillis() < deadline) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.yield();
		}
		assertEquals("loading ended", View.GONE, progress.getVisibility());
		ViewGroup content = game.findViewById(android.R.id.content);
		// The view that loading added last is the AugmentedView overlay, which draws the game and
		// takes the touches.
		overlay = content.getChildAt(content.getChildCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The test runs the countdown's ticks itself.
		stopCountdown();
		// Cancelling the Timer stops its thread but leaves this TimerTask usable, so tick() can
		// call run() on it directly.
		countdown = ReflectionHelpers.getField(game, "mTimerTask");
	}

	private void turnTo(float azimuth) {
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(orientation, new float[] { azimuth, 0, 0 }).build());
	}

	private Bitmap frame() {
		// Draws the view as the system's draw pass would; real pixel values depend on the NATIVE
		// graphics mode set on the class.
		Bitmap bitmap = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
		overlay.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** The colour at the middle of the ghost's place. */
	private int atGhost(Bitmap frame) {
		return frame.getPixel(game.ghostPosition + 32, overlay.getHeight() / 2);
	}

	/** The colour at the middle of a life's heart, counted from the right: 0, 1 or 2. */
	private int atHeart(int heart) {
		// Hearts sit 20 px apart, with their centres 10 px in from the right, at y 34. On a 320 px
		// overlay, heart 0 is sampled at x 310 and heart 2 at x 270.
		return frame().getPixel(overlay.getWidth() - 20 * heart - 10, 34);
	}

	private void tick(int times) {
		for (int i = 0; i < times; i++) {
			countdown.run();
		}
	}

	private void touch(float x, float y) {
		overlay.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	/** Turns so that the ghost moves one step left, under the crosshair. */
	private void aim() {
		// The first reading at pickedNumber+10 leaves the ghost where it started. The rise to +11
		// then moves it one step to the left: overlay width/15, or 21 px at 320. A frame is drawn
		// after each reading, as the tests that read ghostPosition do.
		turnTo(game.pickedNumber + 10);
		frame();
		turnTo(game.pickedNumber + 11);
		frame();
	}

	private void touchFire() {
		// A point 20 px from the right edge and 40 px above the bottom lies on the fire button;
		// the touch at x 10 in the fire test does not.
		touch(overlay.getWidth() - 20, overlay.getHeight() - 40);
	}

	private SoundPool sounds() {
		return ReflectionHelpers.getStaticField(SoundManager.class, "sounds");
	}

	@Test
	public void cameraPreviewOpensPicksASizeStartsAndReleases() {
		start(true);
		GhostActivity.CameraSurface surface = (GhostActivity.CameraSurface)
				((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		SurfaceHolder holder = surface.getHolder();
		surface.surfaceCreated(holder);
		Camera camera = surface.camera;
		assertNotNull(camera);
		ShadowCamera.ShadowParameters sizes = shadowOf(camera.getParameters());
		sizes.initSupportedPreviewSizes();
		sizes.addSupportedPreviewSize(640, 480);
		sizes.addSupportedPreviewSize(800, 480);
		sizes.addSupportedPreviewSize(1024, 768);

		// Of the listed sizes no larger than the 800x480 surface, the game picks 800x480 over
		// 640x480; 1024x768 is too big.
		surface.surfaceChanged(holder, 0, 800, 480);
		assertEquals(800, sizes.getPreviewWidth());
		assertEquals(480, sizes.getPreviewHeight());
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(90, shadowOf(camera).getDisplayOrientation());

		// None fits a surface narrower than every size.
		surface.surfaceChanged(holder, 0, 600, 400);
		assertEquals(480, sizes.getPreviewWidth());
		assertEquals(320, sizes.getPreviewHeight());

		surface.surfaceDestroyed(holder);
		assertTrue(shadowOf(camera).isReleased());
		assertNull(surface.camera);
	}

	@Test
	public void theGhostShowsInItsWindowAndMovesAgainstTheTurn() {
		start(true);
		int bearing = game.pickedNumber;
		// One step of ghost movement: 21 px on the 320 px screen.
		int step = overlay.getWidth() / 15;
		int first = game.ghostPosition;

		turnTo(bearing + 10);
		assertEquals(GHOST, atGhost(frame()));
		assertEquals(first, game.ghostPosition);

		turnTo(bearing + 9);
		assertEquals(GHOST, atGhost(frame()));
		assertEquals(first + step, game.ghostPosition);

		// A rise of two degrees from +9 brings the ghost back by only one step, not two.
		turnTo(bearing + 11);
		frame();
		assertEquals(first, game.ghostPosition);

		// bearing-1 and bearing+91 fall outside the ghost's window, so nothing ghost-coloured is
		// drawn at its place.
		turnTo(bearing - 1);
		assertNotEquals(GHOST, atGhost(frame()));
		turnTo(bearing + 91);
		assertNotEquals(GHOST, atGhost(frame()));
	}

	@Test
	public void fireKillsTheGhostUnderTheCrosshair() {
		start(true);
		tick(1);
		aim();

		// A touch away from the fire button does not fire.
		touch(10, overlay.getHeight() - 20);
		assertEquals(GHOST, atGhost(frame()));
		assertFalse(shadowOf(sounds()).wasResourcePlayed(R.raw.fire_sound));

		touchFire();
		assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.fire_sound));
		int killedAt = game.ghostPosition;
		Bitmap shot = frame();
		// The hit ghost is drawn in the kill colour where it stood, and the beam crosses the
		// centre 30 px above the bottom.
		assertEquals(KILLED_GHOST, shot.getPixel(killedAt + 32, overlay.getHeight() / 2));
		assertEquals(BEAM, shot.getPixel(overlay.getWidth() / 2, overlay.getHeight() - 30));
		assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.ghost_kill_sound));
		assertEquals(1, (int) ReflectionHelpers.getField(game, "killTotalGhostCounter"));
		assertEquals(90, (int) ReflectionHelpers.getField(game, "score"));
		// After a kill, the ghost returns to the overlay's centre and correctLocation returns to
		// 0.
		assertEquals(overlay.getWidth() / 2, game.ghostPosition);
		assertEquals(0, game.correctLocation);
	}

	@Test
	public void fireMissesAGhostThatIsNotUnderTheCrosshair() {
		start(true);
		// Without aim's one-step move, the ghost is not under the crosshair, so firing scores
		// nothing.
		turnTo(game.pickedNumber + 10);
		frame();
		touchFire();
		frame();
		assertEquals(0, (int) ReflectionHelpers.getField(game, "killTotalGhostCounter"));
	}

	@Test
	public void nineTicksWithoutAKillCostALife() {
		start(true);
		turnTo(game.pickedNumber - 1);
		assertEquals(HEART, atHeart(2));
		tick(8);
		assertEquals(HEART, atHeart(2));
		tick(1);
		// The ninth tick takes the leftmost heart, vibrates for 200 ms and raises killGhostCounter
		// to 1; the first eight ticks leave all three hearts.
		assertNotEquals(HEART, atHeart(2));
		assertEquals(HEART, atHeart(1));
		assertEquals(200, shadowOf(game.vibrator).getMilliseconds());
		assertEquals(1, (int) ReflectionHelpers.getField(game, "killGhostCounter"));
	}

	private AlertDialog playUntilOver() {
		// Three lives of nine ticks each make 27 ticks to end the game; idling the looper then
		// lets the game-over dialog appear.
		tick(27);
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void gameOverSavesOnlyABetterScoreAndOffersRetryAndMenu() {
		start(true);
		SharedPreferences saved = game.getSharedPreferences(Constant.MUSIC_PREFERENCE, Context.MODE_PRIVATE);
		// A stored best of 50 lets this round's score of 90 replace it.
		saved.edit().putInt(Constant.HIGHEST_SCORE, 50).commit();
		tick(1);
		aim();
		touchFire();
		frame();

		AlertDialog over = playUntilOver();
		assertNull(ReflectionHelpers.getField(game, "mTimerTask"));
		assertEquals("Ghost Killed : 1\nScore : 90\nHighest : 90", shadowOf(over).getMessage().toString());
		assertEquals(90, saved.getInt(Constant.HIGHEST_SCORE, 0));

		// Retry starts a new countdown; the test cancels its timer again and finds the hearts
		// full.
		over.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		countdown = ReflectionHelpers.getField(game, "mTimerTask");
		assertNotNull(countdown);
		stopCountdown();
		turnTo(game.pickedNumber - 1);
		assertEquals(HEART, atHeart(2));

		over = playUntilOver();
		assertEquals("Ghost Killed : 0\nScore : 0\nHighest : 90", shadowOf(over).getMessage().toString());
		assertEquals(90, saved.getInt(Constant.HIGHEST_SCORE, 0));
		over.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void onlyBackFinishesTheGame() {
		start(true);
		game.mInterstitialAd = MainScreenTest.readyAd(game);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		assertFalse(game.isFinishing());
		// With an ad that never reports itself loaded, back takes the path without one.
		game.mInterstitialAd = new InterstitialAd(game);
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());
	}

	@Test
	public void leavingWhileLoadingStartsNothingAndComingBackLoadsAgain() {
		shadowOf(sensors).addSensor(orientation);
		List<Runnable> loads = new ArrayList<>();
		// Loading tasks are queued here instead of run, so the test decides when each one
		// finishes.
		ShadowPausedAsyncTask.overrideExecutor(loads::add);
		ActivityController<GhostActivity> controller = Robolectric.buildActivity(GhostActivity.class).setup();
		game = controller.get();
		PowerManager.WakeLock wakeLock = ReflectionHelpers.getField(game, "mWakeLock");

		controller.pause().stop();
		// The first load ends after the activity has stopped: it takes no wake lock, registers no
		// listener and starts no timer.
		loads.get(0).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(wakeLock.isHeld());
		assertFalse(shadowOf(sensors).hasListener(game, orientation));
		assertNull(ReflectionHelpers.getField(game, "mTimer"));

		controller.restart().start().resume();
		// Coming back queues a second load, and its end takes the wake lock and registers the
		// listener again.
		loads.get(1).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(wakeLock.isHeld());
		assertTrue(shadowOf(sensors).hasListener(game, orientation));
	}

	@Test
	public void theGunMoveSoundIsLoadedAndPlays() {
		SoundManager.loadSound(RuntimeEnvironment.getApplication());
		SoundManager.playMovegun();
		assertTrue(shadowOf(sounds()).wasResourcePlayed(R.raw.movegun));
	}

	@Test
	public void loadingAddsTheOverlayAndStartsTheCountdown() {
		start(true);
		assertEquals("AugmentedView", overlay.getClass().getSimpleName());
		assertEquals(320, overlay.getWidth());
		assertTrue(shadowOf(sensors).hasListener(game, orientation));
		assertNotNull(countdown);
	}

	@Test
	public void withoutOrientationSensorTheGameSaysSoAndNoCountdownRuns() {
		start(false);
		assertEquals("AugmentedView", overlay.getClass().getSimpleName());
		assertEquals("Sensor Not Found.", ShadowToast.getTextOfLatestToast());
		assertNull(countdown);
	}
}
