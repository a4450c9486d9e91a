/*
 * Runs a camera-overlay shooting game: a camera preview fills the screen, a spinner shows while a
 * background task loads the ghost, radar marker, beam and digit bitmaps, and once loading succeeds
 * a drawing view is stacked on top and orientation updates begin. Each sensor event stores the
 * azimuth in a shared point and redraws the view. The view shows a ghost only while the azimuth
 * lies within 90 degrees above a randomly picked angle, slides it sideways as the azimuth changes,
 * and scores a hit when the fire button is tapped while the ghost covers the screen centre. A
 * repeating timer counts down every 1.5 seconds and takes a life each time it reaches zero. After
 * three lives are lost it saves a new highest score and, through a main-thread handler, shows an
 * ad if one is loaded and a game-over dialog.
 */
package com.syrorel.mobiapps.sniper.ghost.shooter.Camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class GhostActivity extends Activity implements SensorEventListener {

	public static final float RADIUS = 48;
	/**
	 * Created only in onPostExecute, and the sensor listener is registered right after, so
	 * onSensorChanged can invalidate it without a null check.
	 */
	private static AugmentedView augScreen;
	private static final int GAME_OVER_DIALOG = 0;
	private View progressbarLayout, bottomadlayout;
	private LayoutInflater factory;
	private RelativeLayout progressLayout;
	/**
	 * Written by the loading thread and read on the main thread in onPostExecute; any non-null
	 * value stops the game from starting.
	 */
	private volatile Exception mError;
	private PowerManager.WakeLock mWakeLock;
	Vibrator vibrator;
	PowerManager pm;
	private CameraSurface canvasView;
	// Used to get the phones orientation and movement
	private SensorManager sensorManager;
	private Sensor sensor;
	/**
	 * killGhostCounter indexes ghost_Bitmap and the sound calls; a ghost is drawn only while it is
	 * below 8. killTotalGhostCounter only grows until Retry and is shown in the game-over dialog.
	 */
	private int killGhostCounter = 0, killTotalGhostCounter = 0;
	/**
	 * correctLocation is the last azimuth used to slide the ghost, with 0 meaning none recorded
	 * yet; pickedNumber is the ghost's angle, always drawn from 45 to 360.
	 */
	int correctLocation=0,pickedNumber;
	/**
	 * Left edge of the ghost in pixels; every new ghost starts with this edge at half the display
	 * width.
	 */
	int ghostPosition;
	private int displayWidth;
	int addDifference = 0;
	/**
	 * Countdown value before each decrement, used both as the index into point_Bitmap and as the
	 * score multiplier; it is 0 until the first tick.
	 */
	long seconds;
	Handler timeHandler = null;
	/**
	 * heartCounter counts lives lost; three ends the game.
	 */
	private int timerCounter = 9,heartCounter=0, score = 0;
	private Timer mTimer = null;
	private TimerTask mTimerTask = null;
	private AsyncTask<Void, Void, Void> mLoadTask;
	InterstitialAd mInterstitialAd;
	public static final String ErrorType = null;
	private SharedPreferences sharePreferences;

	// Holds centre positon, and the bitmaps to be used
	private Point point;

	/**
	 * The loader fills slots 0 to 7 only, matching the rule that a ghost is drawn while
	 * killGhostCounter is below 8.
	 */
	private Bitmap ghost_Bitmap[] = new Bitmap[9];
	private Bitmap point_Bitmap[] = new Bitmap[10];
	private Bitmap fire_Bitmap[] = new Bitmap[2];
	private Bitmap time_Bitmap[] = new Bitmap[10];
	private Bitmap kill_Bitmap;
	int pointHeight = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Acquired only after loading succeeds and released in onStop.
		mWakeLock = ((PowerManager) this.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK,
				"My Tag");
		
		WindowManager mWinMgr = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		displayWidth = mWinMgr.getDefaultDisplay().getWidth();
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
		// The close listener loads the next ad, so game over or the back key may find one ready.
		requestNewInterstitial();
		mInterstitialAd.setAdListener(new AdListener() {
			public void onAdClosed() {
				requestNewInterstitial();
			}
		});
		
	}

	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	@Override
	public void onStart() {
		// Runs on every return to the foreground, so the camera view, spinner overlay, handler and
		// load task are all built again.
		super.onStart();
		// Create a new surface to use for the drawing and set it to be shown on
		// screen
		ghostPosition=displayWidth/2;
		canvasView = new CameraSurface(getApplicationContext());
		setContentView(canvasView);
		factory = getLayoutInflater();
		bottomadlayout = factory.inflate(R.layout.ads_layout, null);
		progressbarLayout = factory.inflate(R.layout.progressbar, null);
		progressLayout = progressbarLayout
				.findViewById(R.id.progressLayout);

		addContentView(progressLayout,
				new FrameLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT,
						Gravity.CENTER));
		// Get an instance of the SensorManager
		sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

		// Get an instance of the TYPE_ORIENTATION sensor
		sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);

		// Created on the main thread, so handleMessage runs there. The only message is GAME_OVER_DIALOG.
		timeHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {

				case GAME_OVER_DIALOG:
					// The dialog is shown whether or not the ad was ready.
					if (mInterstitialAd.isLoaded()) {
						mInterstitialAd.show();
						showDialog();
					} else {
						showDialog();
					}
					break;

				default:
					break;
				}
			}
		};

		mLoadTask = new LoadTask().execute();

	}

	public void onStop() {
		super.onStop();
		// stop the sensor and service; a load still running is cancelled, so it starts nothing

		try {
			// Cancelling before the other steps matters because onPostExecute does not run for a
			// cancelled task. The timer is stopped only when a sensor exists, matching
			// onPostExecute, which starts it only in that case.
			mLoadTask.cancel(false);
			mWakeLock.release();
			if (sensor != null) {
				sensorManager.unregisterListener(this);
				stopTimer();
			}
			SoundManager.pauseMusic();
		} catch (Exception ex) {

		}
	}

	public void onDestory() {
		// Repeats the onStop cleanup without the surrounding try.
		super.onDestroy();
		// stop the sensor and service
		

		mWakeLock.release();

		if (sensor != null) {
			sensorManager.unregisterListener(this);
			stopTimer();
		}
		SoundManager.pauseMusic();
	}

	public synchronized void playSound(int killGhost) {

		SoundManager.playGhostMove(killGhost);
	}

	public synchronized void playFire(int killGhost) {
		SoundManager.playFire(killGhost);
	}

	public synchronized void playKill(int killGhost) {
		SoundManager.playExplode(killGhost);
	}

	/**
	 * The task runs on the Timer's own thread, not the main thread. Both objects are made lazily
	 * because stopTimer nulls them, and a cancelled Timer or TimerTask cannot be scheduled again.
	 */
	private void startTimer() {
		try {
			if (mTimer == null) {
				mTimer = new Timer();
			}
			if (mTimerTask == null) {
				mTimerTask = new TimerTask() {

					@Override
					public void run() {

						// Count down; when it runs out a life is lost
						seconds = timerCounter--;
						if(heartCounter<3 && timerCounter==0){
							
							// Losing a life also advances to the next ghost image, picks a new
							// angle, recentres the ghost and clears the recorded azimuth, as a hit
							// does.
							heartCounter++;
							timerCounter=9;

							int min = 45;
							Random r = new Random();
							// nextInt(316) gives 0 to 315, so the angle lies from 45 to 360
							// inclusive.
							pickedNumber = r.nextInt(361-min) + min;
							ghostPosition=displayWidth/2;
							killGhostCounter++;
							vibrator.vibrate(200);
							correctLocation=0;
						}
						if(heartCounter>=3) {
							// The timer stops first so no later tick can send a second game-over
							// message. sharePreferences is set by the drawing view, which exists
							// before the timer starts.
							stopTimer();
							Constant.GAMES_SCORE = score;
							if (sharePreferences.getInt(Constant.HIGHEST_SCORE, 0) < score) {
								SharedPreferences.Editor editor = sharePreferences.edit();
								editor.putInt(Constant.HIGHEST_SCORE, score);
								editor.commit();
							}

							// The dialog must be built on the main thread, so the timer thread
							// only posts a message.
							sendMessage(GAME_OVER_DIALOG);
						}
						
						
						 // After the eighth ghost is gone the counter wraps to 0. Until this tick
						 // no ghost is drawn, because onDraw requires the counter below 8.
						 if (killGhostCounter >=8) {
							 killGhostCounter=0;
							 int min = 45;
								Random r = new Random();
								pickedNumber = r.nextInt(361-min) + min;
								ghostPosition=displayWidth/2;
						}
						 
						 
						
						
						try {
							Thread.sleep(0);
						} catch (InterruptedException e) {

						}
					}
				};
			}
			// First run after 1.5 seconds, then every 1.5 seconds.
			if (mTimer != null && mTimerTask != null)
				mTimer.schedule(mTimerTask, 1500, 1500);
		} catch (Exception e) {
		}
	}

	private void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	// Send a message to the game handler
	public void sendMessage(int id) {

		// Does nothing if called before onStart has created the handler.
		if (timeHandler != null) {

			Message message = Message.obtain(timeHandler, id);
			timeHandler.sendMessage(message);
		}
	}

	@SuppressWarnings("deprecation")
	
	protected void showDialog() {
		
		int highest = sharePreferences.getInt(Constant.HIGHEST_SCORE, 0);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("It's Over !");
		builder.setMessage("Ghost Killed : " + killTotalGhostCounter + "\nScore : " + score + "\nHighest : " + highest);
		// Not cancelable, so only Retry, which resets the counters and restarts the timer, or
		// Menu, which closes the activity, dismisses it.
		builder.setCancelable(false);
		builder.setPositiveButton("Retry",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						killGhostCounter=0;
						killTotalGhostCounter=0;
						heartCounter=0;
						score = 0;
						timerCounter=9;
						ghostPosition=displayWidth/2;
						startTimer();
					}
				});
		builder.setNegativeButton("Menu",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

						finish();
					}
				});

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	public void onSensorChanged(SensorEvent event) {

		if (event.sensor.getType() == Sensor.TYPE_ORIENTATION) {
			// For TYPE_ORIENTATION, values are azimuth, pitch and roll in degrees; the cast drops
			// the fraction. A fresh Point replaces the shared one on each event, and only x is
			// read when drawing.
			float[] values = event.values;

			// Movement
			point = new Point();
			point.x = (int) values[0];
			point.y = (int) values[1];
			point.z = (int) values[2];
			augScreen.invalidate();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// With an ad loaded, back shows it and finishes at once. Otherwise only the first,
		// non-repeated back press finishes. The key is still passed to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
			finish();
		} else {
			if ((keyCode == KeyEvent.KEYCODE_BACK)
					&& event.getRepeatCount() == 0) {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	//----------------------------------------------------------------

	class AugmentedView extends View {
		private int screenHeight, screenWidth;
		private Boolean fire = false;
		private Bitmap circleBitmap;
		private Bitmap fireBitmap;
		private Bitmap sightBitmap;
		private Bitmap heartBitmap;
		Paint timeTxt;
		final Handler musicHandler = new Handler();

		public AugmentedView(Context context) {
			super(context);
			setFocusable(true);
			setFocusableInTouchMode(true);
			// Sets the activity's preferences field, which the timer task and showDialog read
			// later.
			sharePreferences = getSharedPreferences(Constant.MUSIC_PREFERENCE, MODE_PRIVATE);
			timeTxt = new Paint();
			timeTxt.setTextSize(18);
			timeTxt.setColor(Color.RED);
			timeTxt.setStyle(Paint.Style.FILL);
		}

		@SuppressLint("DrawAllocation")
		public void onDraw(Canvas canvas) {

			// Drawing order: radar, marker, ghost, fire button, sight, beam with hit test, score
			// digits, hearts. Any exception, such as point still null before the first sensor
			// event, ends the frame early and is printed.
			try {

				// Clear the screen and reset all the graphics
				canvas.drawColor(Color.TRANSPARENT);

				// Draw the radar, rotated by the azimuth

				circleBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.redar);
				Matrix myMtx = new Matrix();
				myMtx.setTranslate(0, 0);
				// Rotates the radar about its own centre by the azimuth, drawn at the top-left
				// corner.
				myMtx.preRotate(point.x, circleBitmap.getWidth() / 2,
						circleBitmap.getHeight() / 2);

				canvas.drawBitmap(circleBitmap, myMtx, null);

				// Draw the ghost marker on the radar

				Matrix rotated_Matrix = new Matrix();
				// Translating puts the marker's bottom-centre on the radar centre, and rotating by
				// pickedNumber about that same point swings it out at the ghost's angle. The
				// marker image changes with each countdown value.
				rotated_Matrix.setTranslate(
						circleBitmap.getWidth() / 2
								- point_Bitmap[(int) seconds].getWidth() / 2,
						circleBitmap.getHeight() / 2
								- point_Bitmap[(int) seconds].getHeight());
				rotated_Matrix.preRotate(pickedNumber,
						point_Bitmap[(int) seconds].getWidth() / 2,
						point_Bitmap[(int) seconds].getHeight());

				canvas.drawBitmap(point_Bitmap[(int) seconds], rotated_Matrix, null);
				// One slide step is a fifteenth of the view width, e.g. 72 pixels on a 1080-pixel
				// view.
				int difference=getWidth()/15;
				screenHeight = getHeight();
				screenWidth = getWidth();
				// The window is pickedNumber to pickedNumber + 90. With a pick of 300 that is 300
				// to 390, but the azimuth stays below 360, so only 300 to 360 shows the ghost.
				if (killGhostCounter<8 && point.x >= pickedNumber
						&& point.x <= pickedNumber+90) {
					
					// The first frame in the window only records the azimuth. Later frames move
					// the ghost one full step per change, whatever its size: right when the
					// azimuth falls, left when it rises. E.g. 100 to 102 moves it 72 pixels left.
					if(correctLocation==0)
					{
						correctLocation=(int) point.x;
					}
					else if(correctLocation>point.x){
						
						ghostPosition=ghostPosition+difference;
						correctLocation=(int) point.x;
					}
					else if(correctLocation<point.x)
					{
						ghostPosition=ghostPosition-difference;
						correctLocation=(int) point.x;
					}

					canvas.drawBitmap(ghost_Bitmap[killGhostCounter], ghostPosition,
							screenHeight / 2 - ghost_Bitmap[killGhostCounter].getHeight() / 2, null);
					if (sharePreferences.getBoolean(Constant.MUSIC_STATUS, true)) {
						// Called on every frame that draws the ghost while music is enabled.
						playSound(killGhostCounter);

					}

				}
				
				
				fireBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.fire_button);
				// Bottom-right, 10 pixels from the right edge and 30 from the bottom; onTouchEvent
				// tests the same rectangle.
				canvas.drawBitmap(fireBitmap, screenWidth
						- fireBitmap.getWidth() - 10, screenHeight
						- fireBitmap.getHeight() - 30, null);

				sightBitmap = BitmapFactory.decodeResource(getResources(),
						R.drawable.sight);
				canvas.drawBitmap(sightBitmap,
						(screenWidth / 2) - sightBitmap.getWidth() / 2,
						(screenHeight / 2) - sightBitmap.getHeight() / 2, null);

				Bitmap beamBitmap;

				// Fire
				for (int i = 0; i < 2 && fire; i++) {

					beamBitmap = Bitmap.createScaledBitmap(fire_Bitmap[i],
							fire_Bitmap[i].getWidth() / 2, screenHeight / 2,
							false);

					canvas.drawBitmap(beamBitmap, (screenWidth / 2)
							- beamBitmap.getWidth() / 2, screenHeight
							- beamBitmap.getHeight() - 20, null);

					// A shot counts only when the ghost is shown and its middle third covers the
					// crosshair at screen centre. E.g. with ghost width 150 at ghostPosition 300
					// that is 350..400. A new ghost starts with its left edge at centre, so it must
					// shift left by at least a third of its width first.
					if (i == 0 && killGhostCounter<8 && point.x >= pickedNumber && point.x <= pickedNumber+90
							&& ((ghostPosition + (ghost_Bitmap[killGhostCounter]
									.getWidth() / 3)) <= (screenWidth / 2) && (ghostPosition + (ghost_Bitmap[killGhostCounter]
											.getWidth() / 3) * 2) >= (screenWidth / 2))) {
					
						// A hit adds 10 times the countdown value, e.g. 60 when seconds is 6,
						// restarts the countdown and draws the explosion where the ghost was.
						pointHeight = 0;
						killGhostCounter++;
						killTotalGhostCounter++;
						score = (int) (score + 10 * seconds);
						timerCounter=9;
						
						
						canvas.drawBitmap(kill_Bitmap, ghostPosition,
								screenHeight/2-kill_Bitmap.getHeight()/2, null);

						if (sharePreferences.getBoolean(Constant.MUSIC_STATUS, true))
							playKill(killGhostCounter);
						
						int min = 45;
						Random r = new Random();
						pickedNumber = r.nextInt(361-min) + min;
						ghostPosition=displayWidth/2;
						// The next ghost gets a new angle and starts with its left edge at centre,
						// with no recorded azimuth.
						correctLocation=0;
					} 
					if (i == 1) {
						fire = false;
					}

				}
				// Draw Time or Score
				int number = score;
				int counter = 0, remainder;
				// With no score, three zero digits are drawn.
				if (score <= 0) {
					for (int i = 0; i < 3 ; i++) {
						canvas.drawBitmap(time_Bitmap[0], screenWidth
								- time_Bitmap[0].getWidth() * (i + 1) - 10,
								time_Bitmap[0].getHeight() / 2 - 10, null);

					}
				}
				while (number > 0) {
					remainder = number % 10;
					number = number / 10;
					counter++;

					canvas.drawBitmap(time_Bitmap[remainder], screenWidth
							- time_Bitmap[remainder].getWidth() * (counter + 1)
							- 10, time_Bitmap[remainder].getHeight() / 2 - 10,
							null);

				}
				// Draw Heart to show number of lives remaining
				for (int i = 0; i < (3-heartCounter); i++) {
					heartBitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.heart_red);
					canvas.drawBitmap(heartBitmap, screenWidth
							- heartBitmap.getWidth() * (i + 1),
							heartBitmap.getHeight() / 2
									+ time_Bitmap[0].getHeight() - 10, null);

				}

			} catch (Exception e) {
				e.printStackTrace();

			}
		}

		// Method which can check the area you touched in the image
		public boolean onTouchEvent(final MotionEvent event) {
			// Only ACTION_DOWN inside the fire button matters. The bounds come from the last
			// onDraw, so a touch before the first draw fails on the null button bitmap and is
			// ignored. Returning true keeps the rest of the gesture coming here.
			super.onTouchEvent(event);

			switch (event.getAction()) {

			case MotionEvent.ACTION_DOWN:

				try {

					if (event.getX(0) >= (screenWidth - 10 - fireBitmap
							.getWidth())
							&& event.getY(0) >= (screenHeight - 30 - fireBitmap
									.getHeight()) 
							&& event.getX(0) <= (screenWidth - 10)
							&& event.getY(0) <= (screenHeight - 30)) {

						Log.e("screen division", (screenWidth / 3) + " "
								+ (screenWidth / 2) + " " + screenWidth);
						fire = true;
						if (sharePreferences.getBoolean(Constant.MUSIC_STATUS,
								true))
							playFire(killGhostCounter);

						augScreen.invalidate();
					}

				} catch (Exception ex) {
				}

				break;

			default:
				break;

			}
			return true;
		}
	}

	// Preview of camera, also gives the option to alter photo capture settings.
	class CameraSurface extends SurfaceView implements SurfaceHolder.Callback {
		SurfaceHolder holder;
		Camera camera;

		CameraSurface(Context context) {
			super(context);
			try {
				holder = getHolder();
				holder.addCallback(this);
				// Push buffers are the surface type older Android versions need for a camera
				// preview.
				holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			} catch (Exception ex) {
			}
		}

		public void surfaceCreated(SurfaceHolder holder) {
			try {
				// The Surface has been created, acquire the camera and tell it
				// where to draw.

				if (camera != null) {
					try {
						camera.stopPreview();
					} catch (Exception e) {
					}
					try {
						camera.release();
					} catch (Exception e) {
					}
					camera = null;
				}

				camera = Camera.open();
				camera.setPreviewDisplay(holder);

			} catch (Exception ex) {

				// On failure any partly opened camera is released and left null, so surfaceChanged
				// fails at getParameters and only prints.
				try {
					if (camera != null) {
						try {
							camera.stopPreview();
						} catch (Exception e) {
						}
						try {
							camera.release();
						} catch (Exception e) {
						}
						camera = null;
					}
				} catch (Exception exx) {
				}

			}
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			// Surface will be destroyed when we return, so stop the preview.
			// Because the CameraDevice object is not a shared resource, it's
			// very
			// important to release it when the activity is paused.
			try {

				if (camera != null) {

					try {
						camera.stopPreview();
					} catch (Exception e) {
					}

					try {
						camera.release();
					} catch (Exception e) {
					}

					camera = null;
				}

			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}

		public void surfaceChanged(SurfaceHolder holder, int format, int w,
				int h) {
			// Now that the size is known, set up the camera parameters and
			// begin
			// the preview.
			try {
				Camera.Parameters parameters = camera.getParameters();

				try {

					List<Camera.Size> supportedSizes = Compatibility
							.getSupportedPreviewSizes(parameters);
					float ff = (float) w / h;
					Log.d("", "Screen res: w:" + w + " h:" + h
							+ " aspect ratio:" + ff);
					float bff = 0;
					int bestw = 0;
					int besth = 0;
					Iterator<Camera.Size> itr = supportedSizes.iterator();
					// we look for the best preview size, it has to be the
					// closest to the
					// screen res with same aspect ratio (width <= display
					// width).
					while (itr.hasNext()) {
						Camera.Size element = itr.next();
						float cff = (float) element.width / element.height;
						Log.d("Deels", "Candidate camera element: w:"
								+ element.width + " h:" + element.height
								+ " aspect ratio:" + cff);
						// ff - cff <= ff - bff is the same as cff >= bff, so a candidate wins if
						// its aspect is at least the best so far, its width fits, and it is no
						// narrower. The result depends on list order. E.g. for 1280x720, 640x480
						// is taken, then 1280x720, and a later 800x600 is rejected.
						if ((ff - cff <= ff - bff) && (element.width <= w)
								&& (element.width >= bestw)) {
							bff = cff;
							bestw = element.width;
							besth = element.height;
						}
					}
					Log.d("Deels", "Chosen camera element: w:" + bestw + " h:"
							+ besth + " aspect ratio:" + bff);
					// Some phone models return 0 on getSupportedPreviewSizes
					// and the only
					// supported one is the defaultone chosen in the block right
					// below
					// the try.
					if ((bestw == 0) || besth == 0) {
						Log.d("Deels", "Using default camera parameters!");
						bestw = 480;
						besth = 320;
					}
					parameters.setPreviewSize(bestw, besth);

					// Portrait gets 90, landscape 0 and upside-down 180; ROTATION_270 keeps the
					// camera's default.
					switch (getWindowManager()
							.getDefaultDisplay().getRotation()) {
					case Surface.ROTATION_0:
						camera.setDisplayOrientation(90);
						break;
					case Surface.ROTATION_90:
						camera.setDisplayOrientation(0);
						break;
					case Surface.ROTATION_180:
						camera.setDisplayOrientation(180);
						break;
					}

				} catch (Exception ex) {
					// Any failure in size selection still applies 480x320 and starts the preview.
					parameters.setPreviewSize(480, 320);
				}

				camera.setParameters(parameters);
				camera.startPreview();
			} catch (Exception ex) {
				ex.printStackTrace();
			}

		}
	}

	// Represents the positional aspect of the TYPE_ORIENTATION sensor : azimuth
	// (x), pitch (y), roll (z)
	class Point {
		float x;
		float y;
		float z;
		public float dx;
		public float dy;

		// Constructor
		public Point() {
		}

		public String toString() {
			return Float.toString(x) + ", " + Float.toString(y);
		}
	}

	public class LoadTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
		}

		/**
		 * Runs on a background thread; onPostExecute runs on the main thread once it returns.
		 */
		protected Void doInBackground(Void... arg0) {

			// Initialize Ghost
			for (int i = 1; i < 9; i++) {
				try {
					String ghost_Image_Name = "ghost_" + i;
					int ghost_Image_ID = getResources().getIdentifier(
							ghost_Image_Name, "drawable", getPackageName());
					BitmapDrawable d1 = (BitmapDrawable) getResources()
							.getDrawable(ghost_Image_ID);

					// ghost_1 to ghost_8 fill slots 0 to 7 at half size. One failure records the
					// error and skips all remaining loads.
					ghost_Bitmap[i - 1] = Bitmap.createScaledBitmap(
							d1.getBitmap(), d1.getBitmap().getWidth() / 2, d1
									.getBitmap().getHeight() / 2, false);

				} catch (Exception ex) {
					mError = ex;
					return null;
				}
			}

			// Initialize point Bitmap
			try {

				// Loads ten marker images, two beam images and ten digit images by built resource
				// name, at full size.
				for (int i = 0; i < 10; i++) {
					String point_Image_Name = "point_" + i;
					int point_Image_ID = getResources().getIdentifier(
							point_Image_Name, "drawable", getPackageName());

					point_Bitmap[i] = ((BitmapDrawable) getResources()
							.getDrawable(point_Image_ID)).getBitmap();
				}

				// Initialize Fire Bitmap
				for (int i = 1; i <= 2; i++) {
					String fire_Bitmap_Name = "beam_0" + i;
					int fire_Bitmap_ID = getResources().getIdentifier(
							fire_Bitmap_Name, "drawable", getPackageName());

					fire_Bitmap[i - 1] = ((BitmapDrawable) getResources()
							.getDrawable(fire_Bitmap_ID)).getBitmap();
				}

				// Initialize Time Bitmap
				for (int i = 0; i <= 9; i++) {
					String number_Bitmap_Name = "number_red_" + i;
					int number_Bitmap_ID = getResources().getIdentifier(
							number_Bitmap_Name, "drawable", getPackageName());

					time_Bitmap[i] = ((BitmapDrawable) getResources()
							.getDrawable(number_Bitmap_ID)).getBitmap();
				}

				// Ghost Kill Image

				try {

					kill_Bitmap = BitmapFactory.decodeResource(getResources(),
							R.drawable.ghost_kill);
					// Scaled to the first ghost's size so the explosion covers the ghost it
					// replaces.
					kill_Bitmap = Bitmap.createScaledBitmap(kill_Bitmap,
							ghost_Bitmap[0].getWidth(),
							ghost_Bitmap[0].getHeight(), false);

					// The vibrator and sounds are set here; if this block fails, mError keeps the
					// timer, which uses them, from starting.
					vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					SoundManager.loadSound(GhostActivity.this);
					//-------------------------------------- Random Number-------------------------------------
					int min = 45;
					Random r = new Random();
					pickedNumber = r.nextInt(361-min) + min;
					
					

				} catch (Exception e) {
					mError = e;
				}

			} catch (Exception ex) {
				mError = ex;

			}

			return null;
		}

		protected void onPostExecute(Void result) {

			// Only a fully successful load hides the spinner, adds the drawing view, keeps the
			// screen on and starts sensor updates at UI rate.
			if (mError == null) {
				// Initialize augmented Reality

				progressLayout.setVisibility(View.GONE);
				augScreen = new AugmentedView(GhostActivity.this);

				addContentView(augScreen, new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
				mWakeLock.acquire();

				sensorManager.registerListener(GhostActivity.this, sensor,
						SensorManager.SENSOR_DELAY_UI);
				if (sensor != null) {
					startTimer();
				} else {
					Toast.makeText(GhostActivity.this, "Sensor Not Found.",
						Toast.LENGTH_LONG).show();
				}
			}

		}
	}
}
