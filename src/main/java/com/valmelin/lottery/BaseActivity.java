package com.valmelin.lottery;

import android.app.Activity;
import android.os.Bundle;

/** The app's screens: each joins the AppManager stack and reaches the application state. */
public class BaseActivity extends Activity {

	protected LTApplication application;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (LTApplication) getApplication();
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}
}
