/*
 * Finds the launcher activity declared in the manifest, starts it under Robolectric through the
 * full lifecycle, lets pending work settle, then prints the Application class, the screen class
 * and a tree of the visible views that have an app id or text.
 */
package com.galvevio.anycheckdoctorexternal;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not part of the test run): starts the manifest's MAIN/LAUNCHER activity through the
 * real Application, lets the looper run, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The first activity that answers MAIN/LAUNCHER in this package is the one started; none
		// would make get(0) throw.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
		// setup runs create, start, post-create, resume and visible in order, as a real launch
		// would.
		Activity activity = Robolectric.buildActivity(type, launch).setup().get();
		TestSupport.settle();
		// Printing the Application class shows which Application the activity really ran under.
		System.out.println("Application: " + activity.getApplication().getClass().getName());
		System.out.println("Screen: " + type.getName());
		print(activity.getWindow().getDecorView(), "");
	}

	private static void print(View v, String indent) {
		// A view that is not visible is skipped with all its children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// App resource ids carry 0x7f in their top byte; framework ids (0x01) and views with no id
		// print no name.
		String id = v.getId() > 0 && v.getId() >>> 24 == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : null;
		String text = v instanceof TextView ? ((TextView) v).getText().toString() : null;
		// Only views with an id or non-empty text are printed and indent their children; others
		// pass their indent through unchanged.
		if (id != null || (text != null && !text.isEmpty())) {
			System.out.println(indent + v.getClass().getSimpleName() + (id == null ? "" : " #" + id)
					+ (text == null ? "" : " \"" + text + "\""));
			indent += "  ";
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}
}
