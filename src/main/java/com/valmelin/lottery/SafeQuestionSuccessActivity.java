/*
 * Clears the application's needSetSafeQuest flag as soon as it opens. It then offers to continue
 * to WithDrawActivity or to go back. The continue button is hidden when the screen was opened with
 * a ComeFromSetting extra.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class SafeQuestionSuccessActivity extends BaseActivity{
	private Button button1, button2;
	private LTApplication application;
	private String comeFromStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safequestionsuccess);
		application = (LTApplication) getApplication();

		comeFromStr = getIntent().getStringExtra("ComeFromSetting");
		// Cleared on entry, so the check made after a fund password is set no longer routes to
		// SafeQuestionNotSetActivity.
		application.needSetSafeQuest = false;

		button1 = (Button) findViewById(R.id.jixutixian);
		button2 = (Button) findViewById(R.id.backmy);
		// Any non-null ComeFromSetting extra hides the continue button, whatever its value.
		if (comeFromStr != null) {
			if (comeFromStr.equals("ComeFromSetting")) {
			}
			button1.setVisibility(View.GONE);
		}
		
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Continuing replaces this screen with the withdrawal screen, so back does not
				// return here.
				Intent intent = new Intent(SafeQuestionSuccessActivity.this, WithDrawActivity.class);
				startActivity(intent);
				finish();
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		}
	}
