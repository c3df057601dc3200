/*
 * Builds a themed dialog from the download layout; an outside tap doesn't close it, so it stays
 * until it is dismissed or cancelled.
 */
package com.valmelin.lottery.view;

import android.app.Dialog;
import android.content.Context;

import com.valmelin.lottery.R;

/** The download progress dialog: a progress bar and a cancel button. */
public class MyDialogDownLoad extends Dialog {

	public MyDialogDownLoad(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.alert_dialog_download);
		setCanceledOnTouchOutside(false);
	}
}
