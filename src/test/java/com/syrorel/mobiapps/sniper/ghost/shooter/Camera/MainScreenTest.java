/*
 * Builds MainScreen with setup() before each test and drives it by clicking its views. Each test
 * then checks what Robolectric recorded: the intents the activity started, the music player held
 * in the private field mp, the drawable behind the music button, and the music flag saved in
 * shared preferences. readyAd, which GhostActivityTest also uses, supplies an ad that reports
 * itself loaded, so the loaded-ad branches run.
 */
package com.syrorel.mobiapps.sniper.ghost.shooter.Camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** The menu's jobs, through the activity as the manifest declares it and clicks on its views. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	private ActivityController<MainScreen> controller;
	private MainScreen menu;

	@Before
	public void launch() {
		// Robolectric's MediaPlayer plays only sources it has been told about.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		controller = Robolectric.buildActivity(MainScreen.class).setup();
		menu = controller.get();
	}

	private MediaPlayer music() {
		// The private player field; it is null whenever the music is off, as the toggle and store
		// tests show.
		return ReflectionHelpers.getField(menu, "mp");
	}

	private int musicButtonImage() {
		// The resource id the button's background was loaded from, which tells the on image from
		// the off one.
		return shadowOf(menu.findViewById(R.id.appSoundButton).getBackground()).getCreatedFromResId();
	}

	/** An interstitial that has finished loading, in place of the stand-in that never loads. */
	static InterstitialAd readyAd(Context context) {
		// Overrides only isLoaded; every other call keeps the class's own behaviour.
		return new InterstitialAd(context) {
			@Override
			public boolean isLoaded() {
				return true;
			}
		};
	}

	private Intent click(int id) {
		menu.findViewById(id).performClick();
		// Returns and removes the next intent the activity started, or null if it started none.
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void launchShowsButtonsAndLoopsTheTitleMusic() {
		for (int id : new int[] { R.id.startButton, R.id.rankingButton, R.id.shareButton,
				R.id.titleOnSoundButton, R.id.appSoundButton }) {
			assertEquals(View.VISIBLE, menu.findViewById(id).getVisibility());
		}
		assertTrue(music().isPlaying());
		assertTrue(music().isLooping());
		assertEquals(R.drawable.music_on, musicButtonImage());
	}

	@Test
	public void musicButtonTogglesAndSavesTheFlag() {
		menu.findViewById(R.id.appSoundButton).performClick();
		// The default is true, so only a stored false passes.
		assertFalse(menu.getSharedPreferences(Constant.MUSIC_PREFERENCE, Context.MODE_PRIVATE)
				.getBoolean(Constant.MUSIC_STATUS, true));
		assertEquals(R.drawable.music_off, musicButtonImage());
		assertNull(music());

		menu.findViewById(R.id.appSoundButton).performClick();
		// The default is false here, so only a stored true passes.
		assertTrue(menu.getSharedPreferences(Constant.MUSIC_PREFERENCE, Context.MODE_PRIVATE)
				.getBoolean(Constant.MUSIC_STATUS, false));
		assertEquals(R.drawable.music_on, musicButtonImage());
		assertTrue(music().isPlaying());

		menu.findViewById(R.id.appSoundButton).performClick();
		// The third click leaves the music off; a new MainScreen then reads the saved flag and
		// starts without music.
		controller.pause().stop().destroy();
		menu = Robolectric.buildActivity(MainScreen.class).setup().get();
		assertNull(music());
		assertEquals(R.drawable.music_off, musicButtonImage());
	}

	@Test
	public void moreAppsStopsTheMusicOpensTheStoreAndResumesItOnReturn() {
		Intent store = click(R.id.titleOnSoundButton);
		assertNull(music());
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps"), store.getData());

		// A full stop and restart, as on return from the store, starts the player again.
		controller.pause().stop().restart().start().resume();
		assertTrue(music().isPlaying());
	}

	@Test
	public void rankingOpensTheStoreSearch() {
		Intent search = click(R.id.rankingButton);
		assertEquals(Intent.ACTION_VIEW, search.getAction());
		assertEquals("https://play.google.com/store/search?q=com.exampleapps.ghost.detector.killer",
				search.getDataString());
	}

	@Test
	public void shareOpensAChooserForTheAppLink() {
		Intent chooser = click(R.id.shareButton);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("https://play.google.com/store/apps/details?id=com.exampleapps.ghost.detector.killer"));
		assertEquals("Ghost Detector and Killer", send.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void startOpensTheGameWithOrWithoutAReadyAd() {
		assertEquals(GhostActivity.class.getName(), click(R.id.startButton).getComponent().getClassName());
		menu.mInterstitialAd = readyAd(menu);
		assertEquals(GhostActivity.class.getName(), click(R.id.startButton).getComponent().getClassName());
	}

	@Test
	public void onlyBackFinishesTheMenu() {
		// With a loaded ad, volume up does not finish the menu; back does, once the ad no longer
		// reports itself loaded.
		menu.mInterstitialAd = readyAd(menu);
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(menu.isFinishing());
		menu.mInterstitialAd = new InterstitialAd(menu);
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(menu.isFinishing());
	}
}
