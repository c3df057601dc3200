/*
 * Shows the signed-in user as "username(nickname)" from the application object and, on the button
 * tap, opens the fund-transfer screen and closes itself.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * @category 旧钱包账户转移
 * 
 */
public class OldMoneyTransferActivity extends BaseActivity implements
		View.OnClickListener {
	private LTApplication ltApplication;
	private TextView transferName, tvTitle;
	private Button bt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oldmoney_transfer);

		ltApplication = (LTApplication) getApplication();
		tvTitle = (TextView) findViewById(R.id.text_title);
		transferName = (TextView) findViewById(R.id.oldmoney_transfer_name);
		bt = (Button) findViewById(R.id.bt_oldmoney_transfer);
		bt.setOnClickListener(this);

		tvTitle.setText("查看资金");
		// For username "u1" and nickname "n1" this gives "u1(n1)"; a null in either field appears
		// as the text "null".
		transferName.setText(new StringBuilder(String
				.valueOf(ltApplication.username)).append("(")
				.append(ltApplication.nickname).append(")").toString());
	}

	@Override
	public void onClick(View arg0) {
		// No extras are passed, unlike the password screen, which forwards a balance message and
		// password.
		Intent intent = new Intent(OldMoneyTransferActivity.this,
				TransferFundActivity.class);
		startActivity(intent);
		// Finishing here keeps this screen out of the back stack behind the transfer screen.
		finish();
	}
}
