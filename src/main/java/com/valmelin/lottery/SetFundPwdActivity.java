/*
 * Lets the user set a fund password with a new-password field and a confirmation field. Every edit
 * re-checks both fields, and the commit button is enabled only when they are non-empty, equal and
 * match the format rule. A tap runs CommitSetPwdTask, which sends MD5 hashes of both entries plus
 * the session token, AES-encrypted, as one "content" field, then decrypts the reply. A logout
 * reply sends the user to login. Success records needSetSecurityPass as false and moves on, and
 * any other reply shows the server's message. onDestroy cancels a running task.
 */
package com.valmelin.lottery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.MD5Util;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.MyDialogOneBtn;

import java.util.HashMap;

public class SetFundPwdActivity extends BaseActivity implements View.OnClickListener {

	private Button commit;
	private TextView tip;
	private Button newPwdDel, confirmNewPwdDel;
	private EditText newPwd, confirmNewPwd;
	private DialogUtils dialogUtils;
	private CommitSetPwdTask commitTask;
	private MyDialogOneBtn tipDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_pwd);
		init();
		// Only the task's onPreExecute and onPostExecute use this, so creating it after init is
		// enough.
		dialogUtils = new DialogUtils(this);
	}

	private void init() {
		newPwd = (EditText) findViewById(R.id.fund_pwd_edit);
		confirmNewPwd = (EditText) findViewById(R.id.confire_pwd_edit);

		commit = (Button) findViewById(R.id.setting);
		commit.setOnClickListener(this);

		newPwdDel = (Button) findViewById(R.id.delete_icon1);
		confirmNewPwdDel = (Button) findViewById(R.id.delete_icon2);

		setEditTextStylePassword(newPwd, newPwdDel);
		setEditTextStylePassword(confirmNewPwd, confirmNewPwdDel);
	}

	@Override
	public void onClick(View v) {
		// Only the commit button is bound here. Each tap starts a new task, and commitTask keeps
		// the latest one for onDestroy.
		commitTask = new CommitSetPwdTask(application);
		commitTask.execute();
	}

	/**
	 * Called for both fields. Each field's watcher re-validates both fields, so editing either one
	 * updates the commit button.
	 */
	public void setEditTextStylePassword(final EditText et, final Button delete) {
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On gaining focus the delete button appears only if the trimmed text is
				// non-empty; on losing focus it is always hidden.
				if (hasFocus) {
					if (et.getText().toString().trim().length() > 0)
						delete.setVisibility(View.VISIBLE);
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
				boolean isEmpty = false;
				boolean notSame = false;
				boolean rightFormat = false;
				String newpwdStr = newPwd.getText().toString();
				String confirmNewPwdStr = confirmNewPwd.getText().toString();
				int newSize = newpwdStr.length();
				int confirmSize = confirmNewPwdStr.length();
				if (newSize == 0 || confirmSize == 0) {
					isEmpty = true;
				}
				if (!newpwdStr.equals(confirmNewPwdStr)) {
					notSame = true;
				}
				// Requires at least one digit and one letter, a length of 6 to 16, and no
				// word-character run repeated three times in a row. For example, "abc123" passes,
				// "aaa123" fails on the tripled "a", and "123456" fails for lack of a letter.
				String regexp = "^(?=.*\\d+)(?=.*[a-zA-Z]+)(?!.*?(\\w+?)\\1\\1).{6,16}$";
				if(newpwdStr.matches(regexp) && confirmNewPwdStr.matches(regexp)){
					rightFormat = true;
				}
				if (!isEmpty && !notSame && rightFormat) {
					commit.setClickable(true);
					commit.setEnabled(true);
				} else {
					commit.setClickable(false);
					commit.setEnabled(false);
				}
				// delete按钮的显示
				if (s.toString().length() == 0) {
					// This check uses the untrimmed text, so text of only spaces still shows the
					// delete button while typing.
					delete.setVisibility(View.GONE);
				} else {
					delete.setVisibility(View.VISIBLE);
				}
			}
		});
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et.setText("");
			}
		});
	}

	public void showTipDialog(String tip) {

		// An old dialog is dismissed only while it is showing; either way a fresh dialog replaces
		// the reference.
		if (tipDialog != null) {
			if (tipDialog.isShowing()) {
				tipDialog.dismiss();
				tipDialog = null;
			}
		}

		tipDialog = new MyDialogOneBtn(SetFundPwdActivity.this, R.style.dialog);
		tipDialog.setCanceledOnTouchOutside(true);
		tipDialog.show();
		// The message and button text are set after show.
		tipDialog.setMessage(tip);
		tipDialog.setButtonText(getString(R.string.known_it));

	}

	class CommitSetPwdTask extends AsyncTask<Integer, Integer, String> {
		private LTApplication app;

		public CommitSetPwdTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected String doInBackground(Integer... p) {
			try {
				LTLog.e("doInBackground");
				// 需要post的参数
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject jsonObject2 = new JSONObject();
				jsonObject2.put("CGISESSID", app.token);
				jsonObject2.put("newpass2",
						MD5Util.Md5(newPwd.getText().toString()));
				jsonObject2.put("confirmNewpass2",
						MD5Util.Md5(confirmNewPwd.getText().toString()));
				// The JSON carrying the token and both hashes is AES-encrypted and sent as the
				// single "content" form field.
				map.put("content", StringMgr.Aes128Encode(
						jsonObject2.toString(), "YOUR_AES_KEY",
						"0000000000000000"));
				String s = HttpUtils.httpRequestServer(
						CommonData.SET_FUNDPWD_URL, map);

				return s;
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// 取消dialog
			dialogUtils.diss();
			try {
				result = StringMgr.Aes128Decode(result, "YOUR_AES_KEY",
						"0000000000000000");
				LTLog.e(result);
				if (!TextUtils.isEmpty(result)) {
					// These substring tests run on the raw decrypted text. Either marker logs the
					// user out, closes every activity, opens LoginActivity and skips the rest of
					// the handling.
					if (result.contains("\"messagetype\":7")
							|| result.contains("\"jump\":\"top\"")) {
						Utils.toastMessage(SetFundPwdActivity.this,
								R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(SetFundPwdActivity.this,
								LoginActivity.class);
						startActivity(intent);
						return;
					}

					try {

						// Success is detected by exact substring, so a reply with different
						// spacing around the colon takes the failure branch.
						if (result.contains("\"status\":\"success\"")) {
							SharedPreferences settings = SetFundPwdActivity.this
									.getApplicationContext()
									.getSharedPreferences(
											CommonData.USERINFO,
											Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = settings.edit();
							// The flag is written to USERINFO preferences and mirrored on the
							// application object, so both sources agree.
							editor.putBoolean("needSetSecurityPass", false);
							editor.commit();
							application.needSetSecurityPass = false;

							// needSetSafeQuest decides the next screen.
							// SafeQuestionSuccessActivity clears it, after which this branch goes
							// to BoundingInputPwdActivity.
							if (application.needSetSafeQuest) {
								Intent intent = new Intent(SetFundPwdActivity.this, SafeQuestionNotSetActivity.class);
								startActivity(intent);
							}else{
								Intent intent = new Intent(SetFundPwdActivity.this, BoundingInputPwdActivity.class);
								startActivity(intent);
							}
							finish();
						} else {
							// A reply that is not JSON or lacks content throws here; the inner
							// catch swallows it and no dialog appears.
							JSONObject obj = JSON.parseObject(result);
							showTipDialog(obj.getString("content"));
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// An empty reply reaching this check shows a generic submit-failed dialog.
					showTipDialog("提交失败!");
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog shown here is dismissed at the start of onPostExecute.
			dialogUtils.show();
			LTLog.e("onPreExecute");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (commitTask != null
				&& commitTask.getStatus() == AsyncTask.Status.RUNNING) {
			// A cancelled AsyncTask runs onCancelled instead of onPostExecute, so no dialog or
			// navigation happens after the screen is gone.
			commitTask.cancel(true);
		}
	}
}
