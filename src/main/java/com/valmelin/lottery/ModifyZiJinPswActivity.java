/*
 * Lets a signed-in user change their fund password through a form with the old password, a new one
 * and a confirmation. Tapping the right title action runs verification(), and only when it passes
 * does it start CommitMofifyPwdTask. That task builds a JSON body with the session token,
 * AES-encrypts it into one "content" form field and posts it. It then decrypts the reply on the UI
 * thread and chooses between forcing a re-login, closing with a success toast, or showing the
 * server's message in the shared tip dialog.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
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

public class ModifyZiJinPswActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView txt_right;
	private ImageButton button;
	private DialogUtils dialogUtils;
	private LTApplication application;
	/**
	 * Kept in a field so onDestroy can cancel a submission that is still running.
	 */
	private CommitMofifyPwdTask commitTask;
	private EditText oldPWd;
	private EditText newPwd;
	private EditText confirmNewPwd;

	/**
	 * At most one tip dialog exists at a time, because showTipDialog dismisses the previous one
	 * before creating a new one.
	 */
	private MyDialogOneBtn tipDialog;
	private TextView text_title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modifyzijinpsw);

		application = (LTApplication) getApplication();
		dialogUtils = new DialogUtils(this);

		text_title = (TextView) findViewById(R.id.text_title);
		text_title.setText("修改资金密码");

		txt_right = (TextView) findViewById(R.id.txt_right);
		txt_right.setOnClickListener(this);
		txt_right.setText("完成");
		txt_right.setVisibility(View.VISIBLE);

		View moreView = findViewById(R.id.title);
		button = (ImageButton) moreView.findViewById(R.id.btn_left);
		button.setOnClickListener(this);

		oldPWd = (EditText) findViewById(R.id.old_pwd);
		newPwd = (EditText) findViewById(R.id.new_pwd);
		confirmNewPwd = (EditText) findViewById(R.id.confirm_new_pwd);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.txt_right:
			// Nothing is sent unless every field is filled, the two new entries match and both
			// meet the format rule.
			if (verification()) {
				commitTask = new CommitMofifyPwdTask(application);
				commitTask.execute();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Runs one password-change request: it shows the progress dialog first, does the network call
	 * off the UI thread, then handles the reply on the UI thread.
	 */
	class CommitMofifyPwdTask extends AsyncTask<Integer, Integer, String> {
		private LTApplication app;

		public CommitMofifyPwdTask(LTApplication app) {
			super();
			this.app = app;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The reply is decrypted with the same key and IV that doInBackground used to
				// encrypt the request.
				String msg = StringMgr.Aes128Decode(result,
						"AES_KEY_PLACEHOLDER", "0000000000000000");
				LTLog.e(msg);
				// The progress dialog is dismissed before any branch, so it is already gone when
				// the user is sent to login or shown a tip. This holds only if decoding did not
				// throw.
				dialogUtils.diss();
				if (!TextUtils.isEmpty(msg)) {
					// Either marker means the session is no longer valid. The app logs out, clears
					// the whole activity stack and starts LoginActivity, so no result is shown
					// here.
					if (msg.contains("\"messagetype\":7")
							|| msg.contains("\"jump\":\"top\"")) {
						Utils.toastMessage(ModifyZiJinPswActivity.this,
								R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent i = new Intent(ModifyZiJinPswActivity.this,
								LoginActivity.class);
						startActivity(i);
						return;
					}
					try {
						// Success is a plain substring test, so any reply containing "success"
						// anywhere counts as a successful change.
						if (msg.contains("success")) {
							finish();
							SettingActivity.tvzijinmima.setText("修改资金密码");
							Utils.toastMessage(ModifyZiJinPswActivity.this,
									"修改资金密码成功");
						} else {
							// A failure reply is read as JSON and its "content" field is shown. If
							// parsing fails, the exception is only printed and no dialog appears.
							JSONObject obj = JSON.parseObject(msg);
							String tipMessage = obj.getString("content");
							showTipDialog(tipMessage);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// This is reached when doInBackground caught an exception and returned its
					// empty default, or when decoding produced an empty string.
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
			// Stays empty if anything in the request throws, which onPostExecute reports as a
			// failed submission.
			String json = "";
			try {
				LTLog.e("doInBackground");
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("CGISESSID", app.token);
				String url = CommonData.MODIFY_FUNDPWD_URL;
				// The old password goes into the body as typed, while both new entries are
				// MD5-hashed before encryption.
				jsonObject.put("oldpass2", oldPWd.getText().toString());
				jsonObject.put("newpass2",
						MD5Util.Md5(newPwd.getText().toString()));
				jsonObject.put("confirmNewpass2",
						MD5Util.Md5(confirmNewPwd.getText().toString()));
				// The whole JSON body is encrypted and sent as the single form parameter
				// "content".
				map.put("content", StringMgr.Aes128Encode(
						jsonObject.toString(), "AES_KEY_PLACEHOLDER",
						"0000000000000000"));
				json = HttpUtils.httpRequestServer(url, map);
			} catch (Exception ex) {
				LTLog.e(ex.getMessage());
			}
			return json;
		}
	}

	/**
	 * 表单验证
	 * 
	 * @return true 表单合法 false 表单非法
	 */
	private boolean verification() {
		// Runs all checks first and shows a single combined tip, instead of stopping at the first
		// failure.
		boolean flag = true;
		String newpwdStr = newPwd.getText().toString();
		String confirmNewPwdStr = confirmNewPwd.getText().toString();
		int OldSize = oldPWd.getText().toString().length();
		int size = newpwdStr.length();
		int confirmSize = confirmNewPwdStr.length();
		boolean isEmpty = OldSize == 0 || size == 0 || confirmSize == 0;
		boolean notSame = !newpwdStr.equals(confirmNewPwdStr);
		// 正则表达式验证
		String rex = "^(?=.*\\d+)(?=.*[a-zA-Z]+)(?!.*?(\\w+?)\\1\\1).{6,16}$";
		boolean wrongFormat = !(newpwdStr.matches(rex) && confirmNewPwdStr
				.matches(rex));
		if (isEmpty || notSame || wrongFormat) {
			String tipString = String.format(
					getString(R.string.new_pwd_tip2),
					getString(R.string.login_pwd));
			showTipDialog(tipString);
			flag = false;
		}
		return flag;
	}

	public void showTipDialog(String message) {
		// Dismisses and drops any dialog that is still visible, so repeated failures never stack
		// dialogs.
		if (null != tipDialog && tipDialog.isShowing()) {
			tipDialog.dismiss();
			tipDialog = null;
		}
		tipDialog = new MyDialogOneBtn(this, R.style.dialog);
		tipDialog.setCanceledOnTouchOutside(true);
		tipDialog.show();
		tipDialog.setMessage(message);
		tipDialog.setButtonText(getString(R.string.known_it));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only a task that is still running is cancelled. AsyncTask then calls onCancelled instead
		// of onPostExecute, so no UI work runs on the destroyed activity.
		if (commitTask != null
				&& commitTask.getStatus() == AsyncTask.Status.RUNNING) {
			commitTask.cancel(true);
		}
	}
}
