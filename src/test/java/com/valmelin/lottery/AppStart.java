/*
 * Starts the test server, builds LaunchingActivity as a device would, then lets the main looper
 * run until the activity starts its next screen, and prints that screen's name.
 */
package com.valmelin.lottery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's start, as a device would run it: the replacement server, then LaunchingActivity. */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		TestServer.get();
		Activity launching = Robolectric.buildActivity(LaunchingActivity.class).setup().get();
		final Intent[] next = new Intent[1];
		TestServer.waitFor(() -> {
			// Each check advances the main looper by 500 ms so delayed posts fire; the started
			// intent is kept because reading it removes it from the queue.
			shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
			return (next[0] = shadowOf(launching).getNextStartedActivity()) != null;
		});
		System.out.println("App started; LaunchingActivity opened " + next[0].getComponent().getShortClassName());
	}
}
