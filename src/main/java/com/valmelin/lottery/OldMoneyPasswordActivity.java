/*
 * Collects a fund password, keeps the next-step button enabled only while the trimmed input is
 * non-empty, and submits the password in a background task as an AES-encoded "content" parameter
 * together with the session token and user id. onPostExecute decodes the reply. A session-expiry
 * marker logs out and reopens login. "success" opens the check or transfer screen, chosen by the
 * "Transfer" extra, passing msg and the password. "failure" shows msg in a dialog. The flag field
 * read in onCreate is what ties the launching screen to how the reply is routed.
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
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.MyDialogOneBtn;

import java.util.HashMap;

/**
 * @category 旧钱包输入转账密码
 */
public class OldMoneyPasswordActivity extends BaseActivity {
	private ImageButton clean_account;
	private LTApplication ltApplication;
	private EditText et;
	private Button bt;
	private TextView tvTitle;
	private DialogUtils dialogUtils;
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oldmoney_password);

		ltApplication = (LTApplication) getApplication();
		dialogUtils = new DialogUtils(this);
		tvTitle = (TextView) findViewById(R.id.text_title);
		bt = (Button) findViewById(R.id.bt_oldmoney_password);
		clean_account = (ImageButton) findViewById(R.id.clean_account);
		et = (EditText) findViewById(R.id.et_oldmoney_password);

		bt.setClickable(false);
		bt.setEnabled(false);

		// The extra must be present, because flag is dereferenced here and again in onPostExecute;
		// any value other than the two known ones leaves the title unchanged and later routes a
		// success to the transfer screen.
		flag = getIntent().getStringExtra("Transfer");

		if (flag.equals("SettingActivity")) {
			tvTitle.setText("查看资金");
		} else if (flag.equals("MainActivity")) {
			tvTitle.setText("转移资金");
		}

		/*
		 * 输入框焦点发生变化时调用 hasFocus：输入框是否有焦点，true：输入框有焦点，false：输入框没有焦点
		 */
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View arg0, boolean hasFocus) {
				if (hasFocus) {
					// 有焦点
					String content = et.getText().toString().trim();
					// Typing already shows the clear button, so this only restores it when focus
					// comes back to a field that still holds text.
					if (content.length() > 0) {
						clean_account.setVisibility(View.VISIBLE);
					}
				} else {
					// 没有焦点
					clean_account.setVisibility(View.GONE);
				}
			}
		});

		/*
		 * 输入内容发生变化调用
		 */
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
				String content = s.toString().trim();
				// Whitespace-only input counts as empty, so "   " keeps the button disabled and
				// grey.
				if (content.length() == 0) {
					clean_account.setVisibility(View.GONE);
					bt.setClickable(false);
					bt.setEnabled(false);
					bt.setTextColor(getResources().getColor(
							R.color.commone_text_color));
				} else {
					clean_account.setVisibility(View.VISIBLE);
					// 获得输入框的内容
					String etInput = et.getText().toString().trim();
					if (etInput.length() > 0) {
						// Clickable, enabled and text colour are all switched together, mirroring
						// the empty branch above.
						bt.setClickable(true);
						bt.setEnabled(true);
						bt.setTextColor(getResources().getColor(
								R.color.button_text_color));
					}
				}
			}
		});

		// 清空输入框按钮监听事件
		clean_account.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et.setText("");
			}
		});

		// 下一步按钮监听事件
		bt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Each click builds a fresh task, since an AsyncTask instance can be executed only
				// once.
				new TransferPasswordTask(ltApplication).execute();
			}
		});
	}

	/**
	 * 字符串提示
	 */
	public void showTipDialog(String tip) {
		// Any earlier tip is dismissed first, so at most one tip dialog is on screen.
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

	/**
	 * Holds the tip dialog currently shown by showTipDialog so the next call can replace it.
	 */
	private MyDialogOneBtn tipDialog;

	class TransferPasswordTask extends AsyncTask<Integer, Integer, String> {
		private LTApplication app;

		public TransferPasswordTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPostExecute(String result1) {
			super.onPostExecute(result1);
			// The progress dialog opened in onPreExecute is closed before any branch runs, so it
			// never outlives the request.
			dialogUtils.diss();
			try {
				String result = StringMgr.Aes128Decode(
						result1, "YOUR_AES_KEY",
						"0000000000000000");
				// doInBackground returns "" when the request fails; an empty decoded result shows
				// the connection-error tip, while exceptions from decoding are only printed.
				if (!TextUtils.isEmpty(result)) {
					// The raw text is matched before JSON parsing: messagetype 7 or jump "top"
					// means the session is no longer valid, so the app logs out, closes every
					// activity and opens login.
					if (result.contains("\"messagetype\":7")
							|| result.contains("\"jump\":\"top\"")) {
						Utils.toastMessage(OldMoneyPasswordActivity.this,
								R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(
								OldMoneyPasswordActivity.this,
								LoginActivity.class);
						startActivity(intent);
					} else {
						try {
							JSONObject reply = JSON.parseObject(result);
							String status = reply.getString("status");
							String msg = reply.getString("msg");
							// A reply without status makes equals throw; the inner catch prints it
							// and no feedback is shown.
							if (status.equals("success")) {
								Intent intent = null;
								if (flag.equals("SettingActivity")) {
									intent = new Intent(
											OldMoneyPasswordActivity.this,
											CheckFundActivity.class);
								} else {
									intent = new Intent(
											OldMoneyPasswordActivity.this,
											TransferFundActivity.class);
								}
								// The next screen receives msg under "YuE" and the typed password
								// under "PassWord".
								intent.putExtra("YuE", msg);
								intent.putExtra("PassWord", et.getText().toString().trim());
								startActivity(intent);
								// Finishing removes this screen, so Back from the next screen does
								// not return to the password prompt.
								finish();
							}
							// Statuses other than "success" and "failure" produce no visible
							// response.
							if (status.equals("failure")) {
								MyDialogOneBtn dialog = new MyDialogOneBtn(
										OldMoneyPasswordActivity.this,
										R.style.dialog);
								dialog.show();
								dialog.setMessage(msg);
								dialog.setButtonText("确认");
							}
						} catch (Exception e2) {
							e2.printStackTrace();
						}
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
			dialogUtils.title.setText("密码校验");
		}

		@Override
		protected String doInBackground(Integer... arg0) {
			String result = "";
			try {
				HashMap<String, Object> params = new HashMap<String, Object>();
				JSONObject obj = new JSONObject();
				// These reads run on the worker thread; a non-numeric userid makes Integer.valueOf
				// throw, which is logged and leaves result as "".
				obj.put("CGISESSID", ltApplication.token);
				obj.put("userid", Integer.valueOf(ltApplication.userid));
				obj.put("fundpassword", et.getText().toString().trim());
				params.put(
						"content",
						StringMgr.Aes128Encode(obj.toString(),
								"YOUR_AES_KEY", "0000000000000000"));
				// The still-encoded response is returned as is; decoding happens in onPostExecute
				// on the UI thread.
				result = HttpUtils.httpRequestServer(
						CommonData.TRANSFER_MONEY_PASSWORD, params);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return result;
		}
	}
}
