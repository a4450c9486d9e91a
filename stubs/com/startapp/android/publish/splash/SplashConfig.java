// Stand-in for the StartApp SDK class of this name: no ad network can be reached here.
package com.startapp.android.publish.splash;

/** How a splash would look; the stand-in shows none, so the settings are not kept. */
public class SplashConfig {

	/**
	 * Only SKY here; StartApp's Theme enum has more values.
	 */
	public enum Theme {
		SKY
	}

	public SplashConfig setTheme(Theme theme) {
		return this;
	}

	public SplashConfig setLogo(int logoResource) {
		return this;
	}

	public SplashConfig setAppName(String appName) {
		return this;
	}
}
