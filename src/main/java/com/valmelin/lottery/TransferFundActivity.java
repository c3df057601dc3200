/*
 * Sends a fund transfer of a typed amount, starting from a balance and a fund password that the
 * caller passes as the YuE and PassWord extras. The transfer button is enabled only while the
 * amount field has non-blank text. Pressing it runs TransferTask, which encrypts the token, user
 * id, password and amount, posts them to TRANSFER_MONEY and decodes the reply. On success the
 * shown balance is reduced and TransferFundResultActivity is opened for a result; a result code of
 * 111 from it finishes this screen too.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.MyDialogOneBtn;

import java.math.BigDecimal;
import java.util.HashMap;

public class TransferFundActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView  mTitle;
	private Button mCancel;
	private TextView mTotalMoney;
	private EditText mTransferMoney;
	private Button mTransfer;
	/**
	 * Balance as decimal text. BigDecimal subtracts from it after each successful transfer, so it
	 * must parse as a number.
	 */
	private String allMoney;
	/**
	 * Fund password from the caller, sent with every transfer request.
	 */
	private String passWord;
	private LTApplication ltApplication;
	private DialogUtils dialogUtils;
	private MyDialogOneBtn tipDialog; 
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer_fund);
		Intent i = getIntent();
		allMoney = i.getStringExtra("YuE");
		passWord = i.getStringExtra("PassWord");
		ltApplication = (LTApplication)getApplication();
		dialogUtils = new DialogUtils(this);
		mTotalMoney = (TextView) findViewById(R.id.all_money);
		mTotalMoney.setText(allMoney);
		mTransferMoney = (EditText) findViewById(R.id.fund);
		mTransfer = (Button) findViewById(R.id.transfer);
		// Starts disabled; only the text watcher enables it.
		mTransfer.setClickable(false);
		mTransfer.setEnabled(false);
		findViewById(R.id.btn_left).setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.text_title);
		mTitle.setText("转移资金");
		mCancel = (Button) findViewById(R.id.cancel);
		mTransfer.setOnClickListener(this);
		mCancel.setOnClickListener(this);
		mTransferMoney.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString().trim();

				// Empty input disables the button and sets its text colour to commone_text_color;
				// any non-blank input enables it, with no check on format or amount.
				if (str.length() == 0) {
					mTransfer.setClickable(false);
					mTransfer.setEnabled(false);
					mTransfer.setTextColor(getResources().getColor(R.color.commone_text_color));
				}else{
					if (mTransferMoney.getText().toString().trim()
							.length() > 0) {
							mTransfer.setClickable(true);
							mTransfer.setEnabled(true);
							mTransfer.setTextColor(getResources().getColor(R.color.button_text_color));
					}
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// Cancel opens MainActivity and closes this screen, whereas btn_left only closes it.
		case R.id.cancel:
			Intent in = new Intent(TransferFundActivity.this, MainActivity.class);
			startActivity(in);
			finish();
			break;
		case R.id.btn_left:
			finish();
			break;
		case R.id.transfer:
			new TransferTask(ltApplication).execute(new Integer[]{});
			break;
		}
		
	}

	
	/**
	 * Replaces any visible tip dialog so only one is shown at a time.
	 */
	public void showTipDialog(String tip) {
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
			tipDialog = null;
		}
		tipDialog = new MyDialogOneBtn(this, R.style.dialog);
		tipDialog.setCanceledOnTouchOutside(true);
		tipDialog.show();
		tipDialog.setMessage(tip);
		tipDialog.setButtonText(getString(R.string.known_it));
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 111 is the code TransferFundResultActivity sets from its look_for_result button; any
		// other result leaves this screen open for another transfer.
		if(resultCode == 111){
			System.out.println("111111111122222222222");
			finish();
		}
	}
	class TransferTask extends AsyncTask<Integer, Integer, String> {
		private LTApplication app;

		public TransferTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialogUtils.diss();
			try {
				// Decoded with the same key and IV arguments as the request; any exception skips
				// all handling and is only printed.
				String decodeStr = StringMgr.Aes128Decode(result, "<AES_KEY_PLACEHOLDER>","0000000000000000");
				Log.e("ww", decodeStr);
				if (!TextUtils.isEmpty(decodeStr)) {
					// Same session-expiry handling as in TransferActivity: log out, close every
					// activity, open login.
					if(decodeStr.contains("\"messagetype\":7")||decodeStr.contains("\"jump\":\"top\"")){
						Utils.toastMessage(TransferFundActivity.this, R.string.common_tip);
    					app.logout();
    					AppManager.getAppManager().finishAllActivity();
    					Intent intent=new Intent(TransferFundActivity.this,LoginActivity.class);
    					startActivity(intent);
						return;
					}
					try {
						com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(decodeStr);
						String status = jsonObject.getString("status");
						String msg = jsonObject.getString("msg");
						if (status.equals("success")) {
							// New balance = allMoney minus the typed amount, for example "100.50"
							// minus "20" gives "80.50". A non-numeric amount throws here, and the
							// exception is only printed.
							mTotalMoney.setText(new BigDecimal(allMoney).subtract(new BigDecimal(mTransferMoney.getText().toString())).toPlainString());
							Intent intent = new Intent(TransferFundActivity.this, TransferFundResultActivity.class);
							intent.putExtra("transfered_money",mTransferMoney.getText().toString());
							intent.putExtra("left_money",mTotalMoney.getText().toString());
							// allMoney is updated so that a second transfer, after returning from
							// the result screen, subtracts from the new balance.
							allMoney=mTotalMoney.getText().toString();
							startActivityForResult(intent,0);
						} else if(status.equals("failure")){
							MyDialogOneBtn oneBtn = new MyDialogOneBtn(TransferFundActivity.this, R.style.dialog);
							oneBtn.show();
							oneBtn.setMessage(msg);
							oneBtn.setButtonText("确认");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					showTipDialog("连接服务器出错!");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialogUtils.show();
			dialogUtils.title.setText("资金转移");
		}

		@Override
		protected String doInBackground(Integer... arg0) {
			String resultStr = "";
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
				jsonObject.put("CGISESSID", ltApplication.token);
				// userid is sent as a number; Integer.valueOf throws on non-numeric text, which
				// leaves the result empty.
				jsonObject.put("userid", Integer.valueOf(ltApplication.userid));
				jsonObject.put("fundpassword", passWord);
				jsonObject.put("amount", mTransferMoney.getText().toString().trim());
				map.put("content", StringMgr.Aes128Encode(jsonObject.toString(),
								"<AES_KEY_PLACEHOLDER>",
								"0000000000000000"));
				resultStr = HttpUtils.httpRequestServer(CommonData.TRANSFER_MONEY, map);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return resultStr;
		}
	}
	
}
