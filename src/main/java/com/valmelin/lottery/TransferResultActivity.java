/*
 * Shows the outcome of a transfer by joining the "text" extra with the formatted "transfer_money"
 * extra from the starting Intent. Both the finish button and the back icon close the screen and
 * broadcast CommonData.REFLESH_MONEY, so that receivers can reload balances.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.Utils;

/**
 * 转账结果界面
 * 
 * @ClassName: TransferResultActivity
 * 
 */
public class TransferResultActivity extends BaseActivity implements View.OnClickListener {
	private TextView info, backIcon;
	private Button finish;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_result);

		info = (TextView) this.findViewById(R.id.transfer_result_info);
		finish = (Button) this.findViewById(R.id.transfer_result_finish);
		backIcon = (TextView) this.findViewById(R.id.back_icon);

		finish.setOnClickListener(this);
		backIcon.setOnClickListener(this);

		String text = getIntent().getStringExtra("text");
		String money = getIntent().getStringExtra("transfer_money");
		// The money string is formatted by Utils.changeStyle, placed into the gamerecord_winmoney
		// format string, and appended after the text extra.
		info.setText(text + getString(R.string.gamerecord_winmoney, Utils.changeStyle(money)));

	}

	@Override
	public void onClick(View v) {
		// finish() only schedules the activity's destruction, so the broadcast below is still sent
		// from this context on either click.
		this.finish();

		Intent i = new Intent();
		i.setAction(CommonData.REFLESH_MONEY);
		this.sendBroadcast(i);
	}

}
