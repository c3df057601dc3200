/*
 * Asks for the fund password before a bank card is bound. CommitTask sends the typed password to
 * the server. A success reply starts InitTask, which loads card counts, provinces and banks, then
 * opens the card list, the safe-question screen or the bank-info input screen. Both tasks encrypt
 * the request and decrypt the reply through StringMgr, and both send the user back to login when
 * the reply holds messagetype 7 or jump top. The tasks share the activity's fields, which InitTask
 * fills and then passes on as intent extras, and onDestroy cancels whichever task is still
 * running.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.data.Banks;
import com.valmelin.lottery.data.Province;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.MyDialogOneBtn;

import java.util.ArrayList;
import java.util.HashMap;

public class BoundingInputPwdActivity extends BaseActivity implements View.OnClickListener {

	private EditText pwd;
	private Button pwdDel, commit;
	private CommitTask commitTask;
	private DialogUtils dialogUtils;
	private MyDialogOneBtn tipDialog;
	private ArrayList<Province> provinces = new ArrayList<Province>();
	private ArrayList<Banks> banks = new ArrayList<Banks>();
	/**
	 * Filled from the InitTask reply; available_num above zero picks the card-list branch,
	 * otherwise the bank-info input branch is taken.
	 */
	private int allow_num, available_num, left_num, setsecurity;
	private TextView back_icon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bounding_input_fund_pwd);
		pwd = (EditText) findViewById(R.id.boungding_pwd);
		pwdDel = (Button) findViewById(R.id.delete_boungding_pwd);
		commit = (Button) findViewById(R.id.bounding_commit);
		back_icon = (TextView) findViewById(R.id.back_icon);
		back_icon.setOnClickListener(this);
		setEditTextStylePassword(pwd, pwdDel);
		commit.setOnClickListener(this);
		dialogUtils = new DialogUtils(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_icon:
			finish();
			break;
		case R.id.bounding_commit:
			// A new task is built on every click because an AsyncTask instance can be executed
			// only once.
			commitTask = new CommitTask(application);
			commitTask.execute();
			break;
		default:
			break;
		}
	}

	/**
	 * The delete button is visible only while the field has focus and holds text, and commit is
	 * enabled only while the text is non-empty.
	 */
	public void setEditTextStylePassword(final EditText et, final Button delete) {
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// On focus the text is trimmed, so a field holding only spaces keeps delete
					// hidden, while afterTextChanged below counts untrimmed length and shows it.
					if (et.getText().toString().trim().length() > 0) {
						delete.setVisibility(View.VISIBLE);
					}
				} else {
					delete.setVisibility(View.GONE);
				}
			}
		});
		et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String pwdStr = s.toString();
				if (TextUtils.isEmpty(pwdStr)) {
					commit.setClickable(false);
					commit.setEnabled(false);
				} else {
					commit.setClickable(true);
					commit.setEnabled(true);
				}
				if (s.toString().length() == 0) {
					delete.setVisibility(View.GONE);
				} else {
					delete.setVisibility(View.VISIBLE);
				}
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged, which hides this button and disables
				// commit again.
				et.setText("");
			}
		});
	}

	/**
	 * Any tip still showing is dismissed and dropped first, so at most one tip dialog is visible
	 * at a time.
	 */
	public void showTipDialog(String tip) {
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
			tipDialog = null;
		}
		tipDialog = new MyDialogOneBtn(BoundingInputPwdActivity.this, R.style.dialog);
		tipDialog.setCanceledOnTouchOutside(true);
		tipDialog.show();
		tipDialog.setMessage(tip);
		tipDialog.setButtonText(getString(R.string.known_it));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only tasks in the RUNNING state are cancelled; cancel(true) may interrupt
		// doInBackground, and a cancelled task gets onCancelled instead of onPostExecute, so
		// nothing is shown or started afterwards.
		if (commitTask != null  && commitTask.getStatus() == AsyncTask.Status.RUNNING) {
			commitTask.cancel(true);
		}
		if (initTask != null && initTask.getStatus() == AsyncTask.Status.RUNNING) {
			initTask.cancel(true);
		}
	}
	
	
	class CommitTask extends AsyncTask<Integer, Integer, String> {
		private LTApplication app;

		public CommitTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress dialog from onPreExecute is closed before the reply is examined,
			// whatever its content.
			dialogUtils.diss();
			try {
				String response = StringMgr.Aes128Decode(result, "AES_KEY_PLACEHOLDER", "0000000000000000");
				LTLog.e(response);
				if (!TextUtils.isEmpty(response)) {
					// Either marker means the session has ended: the user is logged out, every
					// activity is closed and login is opened.
					if (!response.contains("\"messagetype\":7") && !response.contains("\"jump\":\"top\"")) {
						try {
							JSONObject obj = JSON.parseObject(response);
							// Success is found by a substring test on the raw text, not on the
							// parsed object; obj is only read for the content of an error message.
							if (response.contains("\"status\":\"success\"")) { // 支付密码正确
								initTask = new InitTask(app);
								initTask.execute();
							} else if(response.contains("messagetype")){
								showTipDialog(obj.getString("content"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else {
						Utils.toastMessage(BoundingInputPwdActivity.this, R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(BoundingInputPwdActivity.this, LoginActivity.class);
						startActivity(intent);
					}
				}else {
					showTipDialog("提交失败!");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialogUtils.show();
			LTLog.e("onPreExecute");
		}

		@Override
		protected String doInBackground(Integer... params) {
			String s = "";
			try {
				LTLog.e("doInBackground");
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("CGISESSID", app.token);
				// The password is read from the view and sent with the session token inside one
				// encrypted content field.
				jsonObject.put("secpass", pwd.getText().toString());
				map.put("content", StringMgr.Aes128Encode(jsonObject.toString(), "AES_KEY_PLACEHOLDER", "0000000000000000"));
				s = HttpUtils.httpRequestServer(CommonData.CHECK_FUND_PWD_URL, map);
			} catch (Exception e) {
				// On any error the initial empty string is returned to onPostExecute.
				LTLog.e(e.getMessage());
			}
			return s;
		}
	}

	/**
	 * Set only after CommitTask sees success, so onDestroy must check it for null.
	 */
	private InitTask initTask;

	class InitTask extends AsyncTask<Integer, Integer, String> {
		private LTApplication app;

		public InitTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialogUtils.diss();
			try {
				String response = StringMgr.Aes128Decode(result, "AES_KEY_PLACEHOLDER", "0000000000000000");
				LTLog.e(response);
				if (!TextUtils.isEmpty(response)) {
					if (!response.contains("\"messagetype\":7") && !response.contains("\"jump\":\"top\"")) {
						// messagetype 2 is reported as missing permission and nothing else in the
						// reply is read.
						if (response.contains("\"messagetype\":2")) {
							showTipDialog("没有权限使用此功能!");
						} else {
							try {
								JSONObject obj = JSON.parseObject(response);
								allow_num = obj.getIntValue("allowNum");
								available_num = obj.getIntValue("availableNum");
								left_num = obj.getIntValue("leftNum");
								setsecurity = obj.getIntValue("setsecurity");
								// fastjson's parseArray returns an ArrayList, which the cast
								// relies on; the list replaces the field and is passed on as an
								// extra below.
								provinces = (ArrayList<Province>) JSON.parseArray(obj.getString("provinceList"), Province.class);
								JSONArray arr = obj.getJSONArray("bankList");
								// Banks are appended to the existing list; each entry keeps only
								// bankId and the bank name.
								for (int i = 0; i < arr.size(); i++) {
									JSONObject o = arr.getJSONObject(i);
									Banks bank = new Banks();
									bank.bank_id = o.getIntValue("bankId");
									bank.bank_name = o.getString("bank");
									banks.add(bank);
								}
								if (available_num > 0) { // 有卡
									// With cards present but needSetSafeQuest set, the
									// safe-question screen opens instead and none of the loaded
									// data is passed to it.
									if (application.needSetSafeQuest) {
										Intent i = new Intent(BoundingInputPwdActivity.this,SafeQuestionNotSetActivity.class);
										startActivity(i);
									} else {
										Intent intent = new Intent(BoundingInputPwdActivity.this, BoundingCardListActivity.class);
										intent.putExtra("allow_num", allow_num);
										intent.putExtra("available_num", available_num);
										intent.putExtra("left_num", left_num);
										// The typed fund password is forwarded so the next screen
										// can use it without asking again.
										intent.putExtra("password", pwd.getText().toString());
										intent.putExtra("setsecurity", setsecurity);
										intent.putExtra("provinces", provinces);
										intent.putExtra("banks", banks);
										startActivity(intent);
									}
								} else { // 无卡
									Intent intent = new Intent(BoundingInputPwdActivity.this,BankInfoInputActivity.class);
									intent.putExtra("password", pwd.getText().toString());
									intent.putExtra("setsecurity", setsecurity);
									intent.putExtra("provinces", provinces);
									intent.putExtra("banks", banks);
									startActivity(intent);
								}
								// Reached after any of the three branches, so this screen closes
								// once the next one starts; a parse error skips it and leaves the
								// user here.
								BoundingInputPwdActivity.this.finish();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} else {
						Utils.toastMessage(BoundingInputPwdActivity.this, R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(BoundingInputPwdActivity.this, LoginActivity.class);
						startActivity(intent);
					}
				} else {
					showTipDialog("初始化失败!");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LTLog.e("onPreExecute");
		}

		@Override
		protected String doInBackground(Integer... params) {
			String s = "";
			try {
				LTLog.e("doInBackground");
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("CGISESSID", app.token);
				map.put("content", StringMgr.Aes128Encode(jsonObject.toString(), "AES_KEY_PLACEHOLDER", "0000000000000000"));
				s = HttpUtils.httpRequestServer(CommonData.BOUNDING_INIT_URL, map);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return s;
		}
	}

}
