/*
 * Finds the launcher activity through the package manager's launch intent and drives it to resumed
 * and visible. It then walks the content view depth-first, printing each view's class, id name,
 * laid-out size and whether it is shown.
 */
package com.syrorel.mobiapps.sniper.ghost.shooter.Camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start on Robolectric, which stands in for the device: it does what the launcher does,
 * starting the activity that the manifest names for MAIN/LAUNCHER (create, start, resume), and
 * prints the resumed activity and the views on its screen. README: mvn -q test -Dtest=Launcher
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The launch intent comes from the manifest's MAIN/LAUNCHER entry; without one it is null
		// and the next line throws.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> launcherActivity = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// visible() attaches the window, so views are laid out and print real sizes rather than
		// 0x0.
		Activity activity = Robolectric.buildActivity(launcherActivity, intent)
				.create().start().resume().visible().get();
		System.out.println("Resumed: " + activity.getLocalClassName());
		print(activity.findViewById(android.R.id.content), "");
	}

	private static void print(View view, String indent) {
		// Views without an id print none; the others print their resource entry name after @.
		String id = view.getId() == View.NO_ID ? "" : " @" + view.getResources().getResourceEntryName(view.getId());
		System.out.println(indent + view.getClass().getSimpleName() + id + " " + view.getWidth() + "x"
				+ view.getHeight() + (view.isShown() ? "" : " (hidden)"));
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
