/*
 * Shows a placed bet's lottery, numbers, amount and total from the intent's string extras. Every
 * button closes the screen with RESULT_BET and a ToData extra for the pick screen.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.Utils;

/**
 * 投注结果. 返回 RESULT_BET: ToData 为 0 时选号页转到我的账户(投注记录), 其它值留在选号页继续投注.
 */
public class BetResultActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.betting_result);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.lottery_name)).setText(intent.getStringExtra("lottery_name"));
		((TextView) findViewById(R.id.zhuihao)).setText(intent.getStringExtra("zhuihao"));
		((TextView) findViewById(R.id.touzhu_jine)).setText(intent.getStringExtra("touzhujine"));
		((TextView) findViewById(R.id.money)).setText(getString(R.string.bet_total_money,
				Utils.changeStyle(intent.getStringExtra("money"))));
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.jixu_betting).setOnClickListener(this);
		findViewById(R.id.look_betting_info).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// ToData defaults to 1, so continue-betting and back both keep the caller on its pick
		// screen; only look_betting_info sets 0.
		Intent data = new Intent();
		data.putExtra("ToData", 1);
		switch (v.getId()) {
		case R.id.look_betting_info:// 查看投注记录
			data.putExtra("ToData", 0);
			break;
		case R.id.btn_left:// 返回大厅
			// Back also starts MainActivity, yet still returns ToData 1 below.
			startActivity(new Intent(this, MainActivity.class));
			break;
		default:// 继续投注
			break;
		}
		// The result is set before finish, so the caller's onActivityResult receives it.
		setResult(CommonData.RESULT_BET, data);
		finish();
	}
}
