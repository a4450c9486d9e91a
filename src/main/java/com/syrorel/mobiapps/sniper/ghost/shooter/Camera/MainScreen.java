/*
 * Main menu activity for the ad SDKs, the five menu buttons and looping title music. onCreate sets
 * up the SDK splash, a banner and an interstitial, then wires the buttons to onClick. Title music
 * plays when the stored music flag is on, and the flag counts as on when missing. The music flag
 * is stored in the "musicPreference" private preferences file and is toggled in onClick. The
 * single MediaPlayer is released whenever the screen pauses or is destroyed. It is rebuilt in
 * onRestart, and the interstitial reloads after each close so Start or Back can show it.
 */
package com.syrorel.mobiapps.sniper.ghost.shooter.Camera;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

public class MainScreen extends Activity implements View.OnClickListener{
	
	/**
	 * Interstitial created in onCreate; Start and Back show it only if isLoaded() is true.
	 */
	InterstitialAd mInterstitialAd;
	
	/**
	 * Null means no player holds audio resources; every release path resets it to null so the null
	 * checks know when to create a new one.
	 */
	private MediaPlayer mp = null;
	private ImageView titleOffSoundButton, titleOnSoundButton, appSoundButton , startButton , rankingButton, shareButton;
	/**
	 * Starts true; onRestart and the music toggle also require it before creating a player.
	 */
	private Boolean soundChecker = true;
	private SharedPreferences sharePreferences;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		
		
		super.onCreate(savedInstanceState);
		// Initializes the StartApp SDK before its splash is shown below.
		StartAppSDK.init(this,"YOUR_DEVELOPER_ID","YOUR_APP_ID", true);
		
		setContentView(R.layout.main_menu);
		
		/////// Splash Screen
				StartAppAd.showSplash(this, savedInstanceState, new SplashConfig()
				.setTheme(SplashConfig.Theme.SKY)
				.setLogo(R.drawable.logo)
				.setAppName("Sniper Ghost Shooter-Camera"));
				
		/////// Ad View   
		 AdView mAdView = findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder().build();
		    mAdView.loadAd(adRequest);

		    mInterstitialAd = new InterstitialAd(this);
		    mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		    // First load is requested before the listener is attached; loading is asynchronous, so
		    // isLoaded() stays false until it completes.
		    requestNewInterstitial();
		    mInterstitialAd.setAdListener(new AdListener() {
		    @Override
		    public void onAdClosed() {
			// A shown interstitial cannot be shown again, so each close requests a fresh one for
			// the next Start or Back.
			requestNewInterstitial();
		    
		    }
		    });
		
		this.rankingButton = findViewById(R.id.rankingButton);
		this.shareButton = findViewById(R.id.shareButton);
		this.titleOnSoundButton = findViewById(R.id.titleOnSoundButton);
		
		this.appSoundButton = findViewById(R.id.appSoundButton);
		this.startButton = findViewById(R.id.startButton);
		
		rankingButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		titleOnSoundButton.setOnClickListener(this);

		appSoundButton.setOnClickListener(this);
		startButton.setOnClickListener(this);
		
		// setting preference now
		sharePreferences = getSharedPreferences(Constant.MUSIC_PREFERENCE, MODE_PRIVATE);

		if (sharePreferences.getBoolean(Constant.MUSIC_STATUS, true)) {
			// MediaPlayer.create returns null on failure; seekTo then throws, the catch ignores it
			// and mp stays null, so the menu simply stays silent.
			try {
				if (mp == null) {
					mp = MediaPlayer.create(this, R.raw.ghost_title);
					mp.seekTo(0);
					mp.start();
					mp.setLooping(true);
				}
			} 
			catch (Exception e) {
			}
			
		}
		
		
		// set the mute button image
		if (sharePreferences.getBoolean(Constant.MUSIC_STATUS, true)) {
			// The button image mirrors the stored flag, read again with the same default of true.
			appSoundButton.setBackgroundResource(R.drawable.music_on);
		} 
		else {
			appSoundButton.setBackgroundResource(R.drawable.music_off);
		}
	}
	
	/**
	 * Builds a new empty request each time and starts an asynchronous load into the shared
	 * interstitial.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
		
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		// relase the music resource
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// After onPause has already released the player, mp is null here and nothing is released
		// twice.
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
		
	}
	
	@Override
	protected void onRestart() {
		
		super.onRestart();
		// A new player starts from position 0, so music restarts from the beginning rather than
		// resuming.
		if (sharePreferences.getBoolean(Constant.MUSIC_STATUS, true) && soundChecker){
			if (mp == null) {
				mp = MediaPlayer.create(this, R.raw.ghost_title);
				mp.seekTo(0);
				mp.start();
				mp.setLooping(true);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		SharedPreferences.Editor editor;
		
		switch (v.getId()) {
		case R.id.appSoundButton:
			
			// Missing key reads as true, so the first tap on a fresh install writes false and
			// stops the music. commit() writes synchronously, so onRestart sees the new value.
			if (sharePreferences.getBoolean(Constant.MUSIC_STATUS, true))
			 {
				appSoundButton.setBackgroundResource(R.drawable.music_off);
				editor = sharePreferences.edit();
				editor.putBoolean(Constant.MUSIC_STATUS, false);
				editor.commit();
				if (mp != null){
					mp.stop();
					mp.release();
					mp = null;
				} 
			} else 
			 {
				appSoundButton.setBackgroundResource(R.drawable.music_on);
				editor = sharePreferences.edit();
				editor.putBoolean(Constant.MUSIC_STATUS, true);
				editor.commit();
				// Turning music back on only starts a player if none exists and soundChecker is
				// still true.
				if (mp == null && soundChecker) {
					mp = MediaPlayer.create(this, R.raw.ghost_title);
					mp.seekTo(0);
					mp.start();
					mp.setLooping(true);
				 }
			 } 
			break;

		case R.id.titleOnSoundButton:
			
			// Releases the music before leaving; the onPause that follows then finds mp null.
			if (mp != null) {
				
				mp.stop();
				mp.release();
				mp = null;
			}
			
			// ACTION_VIEW on a web URI lets a browser or store app handle it.
			Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Apps");  
			   Intent it1 = new Intent(Intent.ACTION_VIEW, uri);  
			   startActivity(it1);
			
			break;

		case R.id.rankingButton:
			  // The raw action string is the same value as Intent.ACTION_VIEW.
			  startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/search?q=com.exampleapps.ghost.detector.killer")));
			
			break;
			
		case R.id.shareButton:
		 // Plain-text ACTION_SEND sent through a chooser, so the user picks the sharing app.
		 Intent sendIntent = new Intent();
	      sendIntent.setAction(Intent.ACTION_SEND);
	      sendIntent.putExtra(Intent.EXTRA_TEXT, "Ghost Detector and Killer App: https://play.google.com/store/apps/details?id=com.exampleapps.ghost.detector.killer");
	      sendIntent.setType("text/plain");
	      sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Ghost Detector and Killer");
	      startActivity(Intent.createChooser(sendIntent, "Share \nGhost Detector and Killer"));
			
			break;
			
		case R.id.startButton:
			// This tap opens GhostActivity, and a ready ad shows over it. The close
			// listener only requests another ad.
			startActivity(new Intent(this, GhostActivity.class));
			// A tap before the ad finishes loading skips it instead of waiting.
			if (mInterstitialAd.isLoaded()) {
			    mInterstitialAd.show();
			}
			break;
		}
	}
	
	/**
	 * Builds share text from the static GAMES_SCORE, so it reports whatever score was last stored
	 * there.
	 */
	private void btnShareOnClick() {
		
		String share = "Ghost In My Room\nMy total score is : "
				+ Constant.GAMES_SCORE;
		Intent sendIntent = new Intent();
		sendIntent.setAction(Intent.ACTION_SEND);
		sendIntent.putExtra(Intent.EXTRA_TEXT, share);
		sendIntent.setType("text/plain");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Ghost In My Room");
		startActivity(Intent.createChooser(sendIntent, "Share via"));
		startActivity(sendIntent);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back shows a ready ad and finishes the screen. Without an ad, only a first Back
			// press (repeat count 0) finishes it.
			if (keyCode == KeyEvent.KEYCODE_BACK && mInterstitialAd.isLoaded()) {
			    mInterstitialAd.show();
			    finish();
			} else if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			    
			    	 finish();
			}
			// Every key, Back included, still goes on to the default handling after the checks
			// above.
			return super.onKeyDown(keyCode, event);
	}
}
