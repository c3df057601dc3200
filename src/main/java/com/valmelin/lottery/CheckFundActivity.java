/*
 * Shows the balance from the YuE extra and forwards that balance and the PassWord extra to
 * TransferFundActivity; the back and close buttons both just finish.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

public class CheckFundActivity extends BaseActivity implements View.OnClickListener {

	private String moneyStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.check_fund);
		moneyStr = getIntent().getStringExtra("YuE");
		TextView money = (TextView) findViewById(R.id.all_money);
		Button beginTransfer = (Button) findViewById(R.id.begin_transfer);
		beginTransfer.setOnClickListener(this);

		ImageButton back = (ImageButton) findViewById(R.id.btn_left);
		TextView title = (TextView) findViewById(R.id.text_title);
		TextView close = (TextView) findViewById(R.id.txt_right);
		close.setVisibility(View.VISIBLE);
		back.setOnClickListener(this);
		close.setOnClickListener(this);
		title.setText("查看资金");
		close.setText("关闭");

		// Requires YuE to be a numeric string; a balance of zero or less, e.g. "0.00" parsing to
		// 0, disables the transfer button.
		if (Float.parseFloat(moneyStr) <= 0) {
			beginTransfer.setEnabled(false);
			beginTransfer.setClickable(false);
		}
		money.setText(moneyStr);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.begin_transfer:
			Intent intent = new Intent(CheckFundActivity.this,TransferFundActivity.class);
			intent.putExtra("YuE", moneyStr);
			intent.putExtra("PassWord",getIntent().getStringExtra("PassWord"));
			startActivity(intent);
			// Finished here so that going back from the transfer screen skips this one.
			finish();
			break;
		case R.id.btn_left:
		case R.id.txt_right:
			finish();
			break;
		default:
			break;
		}
	}
}
