/*
 * Single-button message dialog. onCreate inflates common_dialog_layout and makes the button
 * dismiss the dialog, and show widens the window to the width stored in LTApplication. The views
 * exist only after onCreate, which Dialog runs on the first show, so call setMessage and
 * setButtonText after show.
 */
package com.valmelin.lottery.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.valmelin.lottery.LTApplication;
import com.valmelin.lottery.R;

public class MyDialogOneBtn extends Dialog {
	
	public TextView mMessage;
	public Button mSure;
	private Context context;

	public MyDialogOneBtn(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public MyDialogOneBtn(Context context) {
		super(context);
		this.context = context;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_dialog_layout);
		mMessage = (TextView) findViewById(R.id.message);
		mSure = (Button) findViewById(R.id.sure);
		
		mSure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
					MyDialogOneBtn.this.dismiss();
			}
		});
	}
	
	@Override
	public void show() {
		super.show();
		// The width is applied after super.show. The cast requires the application context to be
		// an LTApplication.
		int width = ((LTApplication)context.getApplicationContext()).displayWith;
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = width;
		getWindow().setAttributes(lp);
	}

	
	public void setMessage(String message){
		mMessage.setText(message);
	}
	
	public void setButtonText(String text){
		mSure.setText(text);
	}

}
