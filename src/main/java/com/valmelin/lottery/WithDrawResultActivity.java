/*
 * Shows the success message for a finished withdrawal: the "withdraw_money" string extra is
 * formatted through Utils.changeStyle into the success text, and the finish button or back icon
 * closes the screen.
 */
package com.valmelin.lottery;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valmelin.lottery.utils.Utils;

public class WithDrawResultActivity extends BaseActivity implements
		View.OnClickListener {
	/** 金额 */
	private TextView info;
	/** 完成按钮 */
	private Button finish;
	/**返回*/
	private TextView backIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw_result);
		info = (TextView) findViewById(R.id.withdraw_success_tip);
		finish = (Button) findViewById(R.id.transfer_result_finish);
		backIcon = (TextView) findViewById(R.id.back_icon);
		finish.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		String money = getIntent().getStringExtra("withdraw_money");
		info.setText(getString(R.string.withdraw_success_tip,
				Utils.changeStyle(money)));
	}

	@Override
	public void onClick(View view) {
		// Both registered views lead here, so any click just closes the screen.
		finish();
	}
}
