/*
 * Builds one loading dialog that an outside tap doesn't close; callers may set its title, show it
 * before a server call and close it with diss afterwards.
 */
package com.valmelin.lottery.utils;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.valmelin.lottery.R;

/** The loading dialog shown while a server call runs. */
public class DialogUtils {

	public TextView title;
	private final Dialog dialog;

	public DialogUtils(Context context) {
		dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.loading);
		dialog.setCanceledOnTouchOutside(false);
		title = (TextView) dialog.findViewById(R.id.title);
	}

	public void setTitleText(String text) {
		title.setText(text);
	}

	public void show() {
		// Errors from showing, such as after the activity has finished, are only logged, so a late
		// call cannot crash the screen.
		try {
			dialog.show();
		} catch (Exception e) {
			LTLog.e(e.getMessage());
		}
	}

	public void diss() {
		if (dialog.isShowing()) {
			try {
				dialog.dismiss();
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
		}
	}
}
