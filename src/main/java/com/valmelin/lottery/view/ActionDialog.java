/*
 * Adds nothing to the loading dialog; it is shown and closed the same way, with show and diss.
 */
package com.valmelin.lottery.view;

import android.content.Context;

import com.valmelin.lottery.utils.DialogUtils;

/** The progress dialog of an action (cancel an order): the loading dialog under another name. */
public class ActionDialog extends DialogUtils {

	public ActionDialog(Context context) {
		super(context);
	}
}
