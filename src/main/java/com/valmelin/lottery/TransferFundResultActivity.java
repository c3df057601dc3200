/*
 * Shows the outcome of a fund transfer from the transfered_money and left_money extras, formatted
 * by Utils.changeStyle. continue_transfer finishes and returns to the transfer screen.
 * look_for_result opens TransferTabsPagerNewActivity and finishes with result code 111, which
 * makes the calling TransferFundActivity finish too.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valmelin.lottery.utils.Utils;

public class TransferFundResultActivity extends BaseActivity implements View.OnClickListener {
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_fund_result);
		// The title-bar back button is hidden, so this screen is left through its two buttons.
		findViewById(R.id.btn_left).setVisibility(View.GONE);
		TextView mTitle = (TextView)findViewById(R.id.text_title);
		mTitle.setText("转移资金");
		Button continueTransfer = (Button) findViewById(R.id.continue_transfer);
		Button lookforResult = (Button) findViewById(R.id.look_for_result);
		continueTransfer.setOnClickListener(this);
		lookforResult.setOnClickListener(this);
		TextView transfered_money = (TextView)findViewById(R.id.transfered_money);//成功转移资金  0元 
		TextView left_transfered_money = (TextView)findViewById(R.id.left_transfered_money); //您的帐户还可转移资金  0元 
		String tm = getIntent().getStringExtra("transfered_money");
		String lm = getIntent().getStringExtra("left_money");
		transfered_money.setText("成功转移资金  " +  Utils.changeStyle(tm) + "元 ");
		left_transfered_money.setText("您的帐户还可转移资金  " + Utils.changeStyle(lm) + "元 ");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.continue_transfer:
			finish();
			break;
		case R.id.look_for_result:
			 Intent transfer=new Intent(this,TransferTabsPagerNewActivity.class);
			 startActivity(transfer);
			 // The result is set before finish so the caller receives 111 in onActivityResult.
			 setResult(111);
			 finish();
		break;	
		}
	}
	
	
	
	
}
