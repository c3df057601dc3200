/*
 * Writes each message to Android's error log under the tag "lottery".
 */
package com.valmelin.lottery.utils;

import android.util.Log;

/** The app's one log call; a null message (from e.getMessage()) is logged as "null". */
public class LTLog {

	public static void e(String msg) {
		Log.e("lottery", String.valueOf(msg));
	}
}
