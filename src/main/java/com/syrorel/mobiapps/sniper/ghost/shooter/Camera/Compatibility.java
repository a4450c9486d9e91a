/*
 * Returns the preview sizes listed by the given camera parameters by passing the call straight
 * through to Camera.Parameters.
 */
package com.syrorel.mobiapps.sniper.ghost.shooter.Camera;

import android.hardware.Camera;

import java.util.List;

/**
 * Camera calls that GhostActivity makes through one place.
 */
public class Compatibility {

	/** The preview sizes that the camera's parameters list; GhostActivity picks one of them. */
	public static List<Camera.Size> getSupportedPreviewSizes(Camera.Parameters parameters) {
		return parameters.getSupportedPreviewSizes();
	}
}
