/*
 * Shows a recharge confirmation screen built from intent extras and runs a 30-minute countdown on
 * it. onCreate reads the extras, init binds the views and hides every optional row whose value is
 * empty, and then one message to mHandler starts the timer. Each message shows the remaining time
 * as four digits and calls countdown, which subtracts a second and posts the next message.
 * onDestroy removes pending messages so the loop stops with the screen. Tapping clip_fuyan copies
 * FYkey to the clipboard; any other click closes the screen.
 */
package com.valmelin.lottery;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.valmelin.lottery.utils.Utils;

public class RechargeApplyResultActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Each of these rows is hidden in init when its value is empty.
	 */
	private View zhanghaoView, yinhangView, dianyouView, fyView;

	private float amount;
	private String bankName, key, shortname, acc_name, account, area, FYkey,email;

	private TextView time1, time2, time3, time4, FYkeyText, accountBank, accountName, TextaccountText, accountAreaText, emailText;
	/**
	 * 30 × 60 × 1000 = 1,800,000 ms, the starting value; every tick removes 1000 from it.
	 */
	private long lefttime = 30 * 60 * 1000;

	private Button confirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_confirm);
		Intent intent = getIntent();
		key = intent.getStringExtra("key");
		bankName = intent.getStringExtra("bank_name");
		amount = intent.getFloatExtra("amount", 0.0f);
		shortname = intent.getStringExtra("shortname");
		acc_name = intent.getStringExtra("acc_name");
		account = intent.getStringExtra("account");
		area = intent.getStringExtra("area");
		FYkey = intent.getStringExtra("FYkey");
		email = intent.getStringExtra("email");
		init();
		// Message what 0 starts the tick loop, and onDestroy removes what 0 to end it.
		mHandler.sendEmptyMessage(0);
	}

	private void init() {

		TextView back = (TextView) findViewById(R.id.back_icon);
		back.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.title);
		title.setText(getString(R.string.recharge_confirm_title, bankName));
		TextView orderMoney = (TextView) findViewById(R.id.order_money_id);
		orderMoney.setText(String.valueOf(amount));

		time1 = (TextView) findViewById(R.id.time1);
		time2 = (TextView) findViewById(R.id.time2);
		time3 = (TextView) findViewById(R.id.time3);
		time4 = (TextView) findViewById(R.id.time4);
		confirm = (Button) findViewById(R.id.confirm);
		confirm.setOnClickListener(this);
		
		FYkeyText = (TextView) findViewById(R.id.fuyan);
		accountBank = (TextView) findViewById(R.id.account_bank);
		accountBank.setText(shortname);
		accountName = (TextView) findViewById(R.id.account_name);
		accountName.setText(acc_name);
		TextaccountText = (TextView) findViewById(R.id.account_account);
		accountAreaText = (TextView) findViewById(R.id.account_area);
		emailText = (TextView) findViewById(R.id.shoukuan_dianyou);
		zhanghaoView = findViewById(R.id.zhanghao_lin);
		yinhangView = findViewById(R.id.kaihuyinhang_lin);
		dianyouView = findViewById(R.id.dianyou_lin);
		fyView = findViewById(R.id.fy_lin);
		
		findViewById(R.id.clip_fuyan).setOnClickListener(this);

		// Each optional value either fills its text or hides its whole row, so an absent or empty
		// extra never leaves a blank labelled row.
		if(!TextUtils.isEmpty(email)){
			emailText.setText(email);
		}else{
			dianyouView.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(account)){
			TextaccountText.setText(account);
		}else{
			zhanghaoView.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(area)){
			accountAreaText.setText(area);
		}else{
			yinhangView.setVisibility(View.GONE);
		}
		
		if(!TextUtils.isEmpty(FYkey)){
			FYkeyText.setText(FYkey);
		}else{
			fyView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mHandler.removeMessages(0);
	}

	/**
	 * Posts the next tick only while lefttime is still zero or more. For example, at 1000 the
	 * display shows it, lefttime drops to 0 and one more tick shows 0; that tick drops it to -1000
	 * and the loop stops.
	 */
	private void countdown() {
		this.lefttime -= 1000;
		if (this.lefttime >= 0) {
			mHandler.sendEmptyMessageDelayed(0, 1000);
		}
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only characters 0, 1, 3 and 4 are read, so this relies on a five-character string
			// with a separator at index 2.
			String time = Utils.countdown2mmss(lefttime);
			time1.setText(String.valueOf(time.charAt(0)));
			time2.setText(String.valueOf(time.charAt(1)));
			time3.setText(String.valueOf(time.charAt(3)));
			time4.setText(String.valueOf(time.charAt(4)));
			countdown();
		};
	};

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.clip_fuyan:
			// The device API level picks the clipboard class: android.content.ClipboardManager
			// from HONEYCOMB on, android.text.ClipboardManager below it.
			if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
				ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				cm.setText(FYkey);
			} else {
				android.text.ClipboardManager cm = (android.text.ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
				cm.setText(FYkey);
			}
			Toast.makeText(this, "附言内容已粘贴在剪贴板上", 1000).show();
			break;
		default:
			// Both the back icon and the confirm button end up here and close the screen.
			finish();
			break;
		}
		
	}

}
