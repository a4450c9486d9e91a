// Stand-in for the StartApp SDK class of this name: no ad network can be reached here.
package com.startapp.android.publish;

import android.app.Activity;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

/** Splash ads; no splash is shown here. */
public class StartAppAd {

	public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
	}
}
