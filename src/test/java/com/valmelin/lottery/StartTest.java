package com.valmelin.lottery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void server() throws Exception {
		TestServer.get();
	}

	@Test
	public void firstRunOpensGuide() throws Exception {
		final LaunchingActivity activity = Robolectric.buildActivity(LaunchingActivity.class).setup().get();
		TestServer.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			return shadowOf(activity).getNextStartedActivity() != null || false;
		});
	}
}
