/*
 * Base of the app's screens. On create each screen caches the LTApplication and pushes itself onto
 * the AppManager stack, and on destroy it takes itself off again, so a log out can finish all open
 * screens. It also offers a shared one-button tip dialog.
 */
package com.valmelin.lottery;

import android.app.Activity;
import android.os.Bundle;

import com.valmelin.lottery.view.MyDialogOneBtn;

/** The app's screens: each joins the AppManager stack and reaches the application state. */
public class BaseActivity extends Activity {

	protected LTApplication application;
	private MyDialogOneBtn tipDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		application = (LTApplication) getApplication();
		AppManager.getAppManager().addActivity(this);
	}

	/** The one-button tip the app's screens show; those with their own keep theirs. */
	public void showTipDialog(String tip) {
		// Only one tip is shown at a time: a tip still showing is dismissed before the new one
		// takes its place.
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
		}
		tipDialog = new MyDialogOneBtn(this, R.style.dialog);
		tipDialog.setCanceledOnTouchOutside(true);
		tipDialog.show();
		tipDialog.setMessage(tip);
		tipDialog.setButtonText(getString(R.string.known_it));
	}

	@Override
	protected void onDestroy() {
		// Removing the screen here keeps the stack from holding destroyed screens that
		// finishAllActivity would later visit.
		AppManager.getAppManager().finishActivity(this);
		super.onDestroy();
	}
}
