package com.flurry.android;

import android.util.Log;

/** Stand-in for the Flurry analytics SDK: events are written to the log, nothing is sent. */
public class FlurryAgent {

	public static void logEvent(String event) {
		Log.i("FlurryAgent", event);
	}
}
