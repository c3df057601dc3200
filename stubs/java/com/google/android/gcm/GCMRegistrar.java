package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for Google's GCM client library: no push service is reached; a registration id is made
 * once per device and kept, with the flag that the app's server has it.
 */
public class GCMRegistrar {

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences("gcm_standin", Context.MODE_PRIVATE);
	}

	/**
	 * Empty here, unlike GCM's library, which throws when the device or manifest cannot use GCM.
	 */
	public static void checkDevice(Context context) {
	}

	public static void checkManifest(Context context) {
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	public static void register(Context context, String... senderIds) {
		prefs(context).edit().putString("regId", "standin-" + UUID.randomUUID()).apply();
	}

	public static void unregister(Context context) {
		prefs(context).edit().clear().apply();
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean("onServer", flag).apply();
	}
}
