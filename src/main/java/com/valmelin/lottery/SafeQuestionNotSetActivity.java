/*
 * Offers the user two choices: set up security questions now or do it later. Setting them now
 * opens SafeQuestionActivity and closes this screen. Choosing later asks for confirmation in a
 * two-button dialog. Confirming closes the screen, and cancelling only dismisses the dialog.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valmelin.lottery.view.MyDialog;
import com.valmelin.lottery.view.MyDialogOneBtn;

/**
 * 安全设置通过后跳转的界面
 *
 */
public class SafeQuestionNotSetActivity extends BaseActivity {
	
	private Button button1, button2;
	private MyDialogOneBtn tipDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safequestionnotset);
		
		button1 = (Button) findViewById(R.id.shezhisafequest);
		button2 = (Button) findViewById(R.id.aftersay);

		button1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent intent = new Intent(SafeQuestionNotSetActivity.this, SafeQuestionActivity.class);
				startActivity(intent);
				finish();
			}
		});
		
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				safeQuestDialog();
			}
		});
		
	}
	
	private void safeQuestDialog() {
		// Tapping outside the dialog also dismisses it, so the user stays on this screen.
		final MyDialog selectDialog = new MyDialog(SafeQuestionNotSetActivity.this, R.style.dialog);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
		selectDialog.setMessage("放弃设置安全问题意味着放弃提现，确定放弃？");
		selectDialog.setLeft_btn("取消");
		selectDialog.setRight_btn("确定");
		// The right button ends the activity directly and does not dismiss the dialog first.
		selectDialog.setRight_Ocl(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		selectDialog.setLeft_Ocl(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectDialog.dismiss();
			}
		});
	}

}
