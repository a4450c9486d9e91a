// Stand-in for the Google Mobile Ads SDK class of this name: no ad network can be reached here.
package com.google.android.gms.ads;

/** Receives ad events; no ad loads here, so none are ever sent. */
public abstract class AdListener {

	public void onAdClosed() {
	}
}
