/*
 * Adds nothing to MyDialogYuanJiao; its constructor only passes the context and theme on.
 */
package com.valmelin.lottery.view;

import android.content.Context;

/** The two-button question dialog: the rounded dialog MyDialogYuanJiao under the name the screens use. */
public class MyDialog extends MyDialogYuanJiao {

	public MyDialog(Context context, int theme) {
		super(context, theme);
	}
}
