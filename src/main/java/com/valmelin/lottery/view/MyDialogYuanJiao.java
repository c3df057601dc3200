/*
 * Two-button message dialog built from alert_dialog_yuanjiao. onCreate finds the message view and
 * both buttons, and show widens the window to the width stored in LTApplication. No click handling
 * is added here, so the buttons act only through listeners given to setLeft_Ocl and setRight_Ocl,
 * and the dialog closes only if such a listener dismisses it. These setters and the text setters
 * need the views from onCreate, so call them after show.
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

public class MyDialogYuanJiao extends Dialog {
	
	public Button left_btn,right_btn;
	
	public View.OnClickListener left_Ocl,right_Ocl;
	public TextView message;
	private Context context;

	public MyDialogYuanJiao(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	public MyDialogYuanJiao(Context context) {
		super(context);
		this.context = context;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog_yuanjiao);
		message = (TextView) findViewById(R.id.message);
		left_btn = (Button) findViewById(R.id.left_btn);
		right_btn = (Button)findViewById(R.id.right_btn);
		
	}
	
	@Override
	public void show() {
		super.show();
		// The width comes from the application object and replaces the window's layout width once
		// the dialog is shown; the application context must be an LTApplication for the cast.
		int width = ((LTApplication)context.getApplicationContext()).displayWith;
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = width;
		getWindow().setAttributes(lp);
	}

	
	public void setMessage(String message){
		this.message.setText(message);
	}
	
	public void setLeft_btn(String btnText){
		this.left_btn.setText(btnText);
	}
	
	public void setRight_btn(String btnText){
		this.right_btn.setText(btnText);
	}

	public void setLeft_Ocl(View.OnClickListener left_Ocl) {
		this.left_btn.setOnClickListener(left_Ocl);
	}

	public void setRight_Ocl(View.OnClickListener right_Ocl) {
		this.right_btn.setOnClickListener(right_Ocl);
	}

}
