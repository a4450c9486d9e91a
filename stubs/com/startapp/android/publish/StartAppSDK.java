// Stand-in for the StartApp SDK class of this name: no ad network can be reached here.
package com.startapp.android.publish;

import android.app.Activity;

/** SDK start-up; there is nothing to start here. */
public class StartAppSDK {

	/**
	 * Every argument is ignored, unlike in StartApp's init.
	 */
	public static void init(Activity activity, String developerId, String appId, boolean returnAds) {
	}
}
