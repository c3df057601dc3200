/*
 * Keeps one process-wide stack of live screens. BaseActivity pushes each screen when it is created
 * and removes it when it is destroyed. finishAllActivity pops and finishes every screen, which is
 * what the session-end paths call before they open the login screen.
 */
package com.valmelin.lottery;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/** The stack of open screens, so that a session end or log out can close them all. */
public class AppManager {

	private static final AppManager instance = new AppManager();
	private final Stack<Activity> activities = new Stack<Activity>();

	public static AppManager getAppManager() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void finishActivity(Activity activity) {
		// A screen is finished only if it was on the stack and is not already finishing, so the
		// call from BaseActivity.onDestroy never finishes a screen twice.
		if (activities.remove(activity) && !activity.isFinishing()) {
			activity.finish();
		}
	}

	public void finishAllActivity() {
		while (!activities.isEmpty()) {
			Activity activity = activities.pop();
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/** Closes every screen on the stack; the process stays, so a screen started just before lives on. */
	public void AppExit(Context context) {
		finishAllActivity();
	}
}
