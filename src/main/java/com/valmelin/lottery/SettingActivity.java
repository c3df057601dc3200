/*
 * Shows the account settings screen and keeps the push and display switches in step with the
 * application object, local preferences and the server. onCreate binds the views, shows the stored
 * switch states and starts GettingTask to load the push state from the server. onClick then opens
 * the password, card and question screens, or flips a switch; flipping push saves it and sends it
 * with SettingTask. UpDateTask checks for a newer build and opens install(). All three tasks send
 * an encrypted session token and user id, and go back to login when the reply signals an expired
 * session.
 */
package com.valmelin.lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.MyDialog;

import java.util.HashMap;

public class SettingActivity extends BaseActivity implements OnClickListener {

	/**
	 * Every request body is encrypted and every reply decrypted with these two constants through
	 * StringMgr, so the client and server must agree on them.
	 */
	private static final String AES_KEY = "YOUR_AES_KEY";
	private static final String AES_IV = "0000000000000000";

	private DialogUtils dialogUtils;

	private ImageButton button;
	private RelativeLayout modify_login_pwd, modify_fund_pwd, safe_question,
			auto_update, setting_bounding_card, oldMoney;
	/**
	 * Wraps the old-money row; it can be hidden as a whole, while oldMoney is the clickable row
	 * inside it.
	 */
	private LinearLayout reOldMoney;
	private TextView oldIcon;
	private TextView  push_switch, new_version;
	private LTApplication ltApplication;

	/**
	 * Started once in onCreate and never cancelled here.
	 */
	private GettingTask gettingTask;

	/**
	 * Holds the latest push-switch upload so cancleTask can stop it before a new one starts or
	 * when the screen is destroyed.
	 */
	private SettingTask settingTask;
	private TextView text_title;

	private TextView yuanJiao;
	private SharedPreferences sp;

	public static TextView tvzijinmima;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		sp = getSharedPreferences("is_first_use", Activity.MODE_PRIVATE);

		ltApplication = (LTApplication) getApplication();

		dialogUtils = new DialogUtils(this);
		modify_login_pwd = (RelativeLayout) findViewById(R.id.modify_login_pwd);
		modify_fund_pwd = (RelativeLayout) findViewById(R.id.modify_fund_pwd);
		safe_question = (RelativeLayout) findViewById(R.id.safequestion);
		reOldMoney = (LinearLayout) findViewById(R.id.ll_old_money);
		oldMoney = (RelativeLayout) findViewById(R.id.old_money);
		// The visibility steps run in order, so the "old_clicked" check further down wins over
		// this one and hides the wrapper even on a first run.
		if (MainActivity.isfirst) {
			reOldMoney.setVisibility(View.VISIBLE);
		}
		if (!application.isOldUser()) {
			oldMoney.setVisibility(View.GONE);
		}

		setting_bounding_card = (RelativeLayout) findViewById(R.id.setting_bounding_card);
		auto_update = (RelativeLayout) findViewById(R.id.auto_update);
		push_switch = (TextView) findViewById(R.id.push_switch);
		new_version = (TextView) findViewById(R.id.new_version);

		text_title = (TextView) findViewById(R.id.text_title);
		tvzijinmima = (TextView) findViewById(R.id.tvzijinmima);
		oldIcon = (TextView) findViewById(R.id.tv_old_money);
		// 设置资金密码
		if (ltApplication.needSetSecurityPass) {

			tvzijinmima.setText("设置资金密码");
		}

		SharedPreferences preferences = getApplicationContext()
				.getSharedPreferences(CommonData.TRANSFER_FUND_CONFIG,
						Activity.MODE_PRIVATE);
		boolean isOldMoneyClicked = preferences.getBoolean("old_clicked", false);
		if (isOldMoneyClicked)
			reOldMoney.setVisibility(View.GONE);

		text_title.setText("设置");
		yuanJiao = (TextView) findViewById(R.id.yuanjiao_switch);
		findViewById(R.id.logout).setOnClickListener(this);
		button = (ImageButton) findViewById(R.id.title).findViewById(
				R.id.btn_left);
		button.setOnClickListener(this);
		// Draws both switches from the values cached in the application object before the server
		// reply arrives; GettingTask may then redraw the push switch.
		setOpen();
		setYuanJiao();
		gettingTask = new GettingTask(ltApplication);
		gettingTask.execute();

		modify_login_pwd.setOnClickListener(this);
		modify_fund_pwd.setOnClickListener(this);
		safe_question.setOnClickListener(this);
		oldMoney.setOnClickListener(this);
		setting_bounding_card.setOnClickListener(this);
		auto_update.setOnClickListener(this);
		push_switch.setOnClickListener(this);
		new_version.setOnClickListener(this);
		yuanJiao.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.modify_login_pwd:
			Intent intent = new Intent(this, ModifyLoginPswActivity.class);
			startActivity(intent);
			break;
		case R.id.modify_fund_pwd:
			// The same needSetSecurityPass flag used for the label decides whether this opens the
			// set or the modify screen.
			if (ltApplication.needSetSecurityPass) {

				Intent i = new Intent(this, SetFundPwdActivity.class);
				startActivity(i);
			} else {

				Intent i = new Intent(this, ModifyZiJinPswActivity.class);
				startActivity(i);
			}
			break;
		case R.id.logout:
			final MyDialog selectDialog = new MyDialog(SettingActivity.this,
					R.style.dialog);
			selectDialog.setCanceledOnTouchOutside(true);
			selectDialog.show();
			selectDialog.message.setText(R.string.sure_logout);
			// Confirming logout ends the session and clears the token. Login starts from the
			// application context, and a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
			// AppExit then closes this and the other screens, so the user can't go back to them.
			selectDialog.findViewById(R.id.right_btn).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								selectDialog.dismiss();
								ltApplication.logout();
								ltApplication.token = "";
								Intent intent = new Intent(ltApplication,
										LoginActivity.class);
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								ltApplication.startActivity(intent);
								AppManager.getAppManager().AppExit(
										SettingActivity.this);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			selectDialog.findViewById(R.id.left_btn).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								selectDialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

			break;
		case R.id.setting_bounding_card:
			Intent intent3;
			// Binding a card asks for the fund password first; without one, the user is sent to
			// set it.
			if (ltApplication.needSetSecurityPass) {

				intent3 = new Intent(this, SetFundPwdActivity.class);
			} else {

				intent3 = new Intent(this, BoundingInputPwdActivity.class);
			}
			startActivity(intent3);
			break;
		case R.id.safequestion:
			Intent isafe = new Intent(this, SafeQuestionActivity.class);
			isafe.putExtra("ComeFromSetting", "ComeFromSetting");
			startActivity(isafe);
			break;
		case R.id.push_switch:
			// Flips the in-memory flag, redraws, saves it under "push" with a blocking commit,
			// then uploads it. Any upload still running is cancelled first, so an older
			// SettingTask can't overlap the new one.
			ltApplication.openStatus = !ltApplication.openStatus;
			setOpen();

			SharedPreferences sp = getApplicationContext().getSharedPreferences(
					CommonData.SWITCH_SETTING_SHAREDPREFERENCES, Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putBoolean("push", ltApplication.openStatus);
			editor.commit();

			cancleTask();
			settingTask = new SettingTask(ltApplication);
			settingTask.execute();
			break;
		case R.id.yuanjiao_switch:

			// The round/corner display choice is only kept on the device; unlike push, it isn't
			// sent to the server.
			ltApplication.yuanJiaoStatus = !ltApplication.yuanJiaoStatus;
			setYuanJiao();

			SharedPreferences sp2 = getApplicationContext()
					.getSharedPreferences(
							CommonData.SWITCH_SETTING_SHAREDPREFERENCES, Activity.MODE_PRIVATE);
			SharedPreferences.Editor editor2 = sp2.edit();
			editor2.putBoolean("yuanjiao", ltApplication.yuanJiaoStatus);
			editor2.commit();

			break;
		case R.id.auto_update:
			UpDateTask upDateTask = new UpDateTask(ltApplication);
			upDateTask.execute();
			break;
		case R.id.old_money:
			// Opening the old-money transfer stores "old_clicked" and hides the row at once, and
			// onCreate keeps it hidden on later visits.
			SharedPreferences settings = getApplicationContext()
					.getSharedPreferences(CommonData.TRANSFER_FUND_CONFIG,
							Activity.MODE_PRIVATE);
			SharedPreferences.Editor editoro = settings.edit();
			editoro.putBoolean("old_clicked", true);
			editoro.commit();

			reOldMoney.setVisibility(View.GONE);

			Intent io = new Intent(this, OldMoneyPasswordActivity.class);
			io.putExtra("Transfer", "SettingActivity");
			startActivity(io);
			break;
		case R.id.btn_left:
			finish();
			break;
		}
	}

	/**
	 * Builds a two-button prompt: button2 opens url with an ACTION_VIEW intent and button1 only
	 * dismisses. A touch outside doesn't close it, so the user must choose.
	 */
	private void install(final String url, String mes, String button1,
			String button2) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		try {
			dialog.setCanceledOnTouchOutside(false);
			// The dialog is shown before its window gets a background and content, because setting
			// the window's content after show() replaces the layout AlertDialog installs when it
			// is shown.
			dialog.show();
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			final View loading = getLayoutInflater().inflate(
					R.layout.install_dialog, null);
			TextView message = (TextView) loading.findViewById(R.id.message);
			message.setText(mes);
			TextView btn1 = (Button) loading.findViewById(R.id.button1);
			btn1.setText(button1);
			
			TextView btn2 = (Button) loading.findViewById(R.id.button2);
			btn2.setText(button2);

			loading.findViewById(R.id.button2).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								dialog.dismiss();
								Intent intent = new Intent();
								intent.setAction("android.intent.action.VIEW");
								Uri content_uri_browsers = Uri.parse(url);
								intent.setData(content_uri_browsers);
								startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			loading.findViewById(R.id.button1).setOnClickListener(
					new OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								dialog.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			dialog.getWindow().setContentView(loading);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancleTask();
	}

	/**
	 * Checks for an update: it shows a progress dialog, posts the session to CommonData.UPDATE,
	 * then compares the server version with the installed one.
	 */
	class UpDateTask extends AsyncTask<Integer, Integer, String> {
		private LTApplication app;

		public UpDateTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);

			LTLog.e(response);
			// The progress dialog is dismissed before anything else, so it closes even when
			// decoding or parsing throws below.
			dialogUtils.diss();

			try {
				LTLog.e(StringMgr.Aes128Decode(response,
						AES_KEY,
						AES_IV));
				String responseStr = StringMgr.Aes128Decode(response,
						AES_KEY,
						AES_IV);
				// The expired-session test is a plain substring match on the decrypted text, so it
				// only fires when the keys and values have exactly this spacing and quoting.
				if (!TextUtils.isEmpty(responseStr)) {
					if (responseStr.contains("\"messagetype\":7")
							|| responseStr.contains("\"jump\":\"top\"")) {
						Utils.toastMessage(SettingActivity.this,
								R.string.common_tip);
						ltApplication.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(SettingActivity.this,
								LoginActivity.class);
						startActivity(intent);
					} else {
						JSONObject jsonObject = JSON.parseObject(responseStr);
						float version = Utils.changeVersionName(jsonObject
								.getString("version"));
						String downloadUrl = jsonObject.getString("downloadUrl");
						float old_version = Utils
								.changeVersionName(ltApplication.versionName);
						// Only a strictly higher version offers the download; an equal or lower
						// one shows a toast naming the current versionName.
						if (version > old_version) {
							String button1 = getString(R.string.install_cancle);
							String button2 = getString(R.string.soft_update_btn);
							install(
									downloadUrl,
									getString(R.string.soft_update_title),
									button1, button2);

						} else {
							Toast.makeText(
									SettingActivity.this,
									getString(R.string.soft_update_no,
											application.versionName),
									Toast.LENGTH_SHORT).show();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialogUtils.show();
		}

		@Override
		protected String doInBackground(Integer... params) {

			// Any failure while encrypting or sending is only logged, and an empty string is
			// returned; onPostExecute's try/catch and isEmpty check then show nothing.
			HashMap<String, Object> params2 = new HashMap<String, Object>();
			JSONObject jsonObject = null;
			String result = "";
			try {
				jsonObject = new JSONObject();
				jsonObject.put("CGISESSID", ltApplication.token);
				jsonObject.put("userid", app.userid);
				params2.put(
						"content",
						StringMgr.Aes128Encode(jsonObject.toString(),
								AES_KEY,
								AES_IV));
				result = HttpUtils.httpRequestServer(CommonData.UPDATE, params2);
			} catch (Exception ex) {
				LTLog.e(ex.getMessage());
			}
			return result;
		}
	}

	/**
	 * Only a RUNNING SettingTask is cancelled; cancel(true) may interrupt its request. AsyncTask
	 * skips onPostExecute for a cancelled task, so a stale reply can't act.
	 */
	private void cancleTask() {
		if (settingTask != null
				&& settingTask.getStatus() == AsyncTask.Status.RUNNING) {
			settingTask.cancel(true); // 如果Task还在运行，则先取消它
		}
	}

	/**
	 * Maps ltApplication.openStatus to the on/off drawable; callers must update the flag first.
	 */
	private void setOpen() {
		if (ltApplication.openStatus) {
			push_switch.setBackgroundResource(R.drawable.check_on);
		} else {
			push_switch.setBackgroundResource(R.drawable.check_off);
		}
	}

	/**
	 * true picks the round drawable and false the corner one.
	 */
	private void setYuanJiao() {
		if (ltApplication.yuanJiaoStatus) {
			yuanJiao.setBackgroundResource(R.drawable.yuan_selected);
		} else {
			yuanJiao.setBackgroundResource(R.drawable.jiao_selected);
		}
	}

	/**
	 * Loads the push state from CommonData.USER_APP_FLAG_SWITCH and redraws the switch. The reply
	 * is applied to ltApplication.openStatus only in memory and isn't written to
	 * SharedPreferences.
	 */
	class GettingTask extends AsyncTask<Integer, Integer, String> {
		private LTApplication app;

		public GettingTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);

			try {
				LTLog.e(StringMgr.Aes128Decode(response,
						AES_KEY,
						AES_IV));
				String result = StringMgr.Aes128Decode(response,
						AES_KEY,
						AES_IV);
				if (!TextUtils.isEmpty(result)) {
					if (result.contains("\"messagetype\":7")
							|| result.contains("\"jump\":\"top\"")) {
						Utils.toastMessage(SettingActivity.this,
								R.string.common_tip);
						this.app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(SettingActivity.this,
								LoginActivity.class);
						startActivity(intent);
					} else {
						try {
							JSONObject jsonObject = JSON.parseObject(result);
							// fastjson's getIntValue gives 0 for a missing key, so only an
							// explicit 1 turns push on; anything else, missing included, turns it
							// off.
							int open = jsonObject.getIntValue("openstatus");
							ltApplication.openStatus = open == 1 ? true : false;
							setOpen();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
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

			HashMap<String, Object> params2 = new HashMap<String, Object>();
			JSONObject jsonObject = null;
			String result = "";
			try {
				LTLog.e("doInBackground");

				jsonObject = new JSONObject();
				jsonObject.put("CGISESSID", ltApplication.token);
				jsonObject.put("userid", app.userid);
				// The request also carries the cached push state as 1 or 0.
				jsonObject.put("openstatus", ltApplication.openStatus ? 1 : 0);

				params2.put(
						"content",
						StringMgr.Aes128Encode(jsonObject.toString(),
								AES_KEY,
								AES_IV));
				result = HttpUtils.httpRequestServer(
						CommonData.USER_APP_FLAG_SWITCH, params2);
			} catch (Exception ex) {
				LTLog.e(ex.getMessage());
			}
			return result;
		}
	}

	/**
	 * Uploads the new push state to CommonData.USER_APP_FLAG_SWITCH_SET after a toggle; the reply
	 * is only checked for an expired session.
	 */
	class SettingTask extends AsyncTask<Integer, Integer, String> {
		private LTApplication app;

		public SettingTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);

			try {
				LTLog.e(StringMgr.Aes128Decode(response,
						AES_KEY,
						AES_IV));
				String result = StringMgr.Aes128Decode(response,
						AES_KEY,
						AES_IV);
				if (!TextUtils.isEmpty(result)) {
					if (result.contains("\"messagetype\":7")
							|| result.contains("\"jump\":\"top\"")) {
						Utils.toastMessage(SettingActivity.this,
								R.string.common_tip);
						this.app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(SettingActivity.this,
								LoginActivity.class);
						startActivity(intent);
					} else {
						try {
							JSONObject jsonObject = JSON.parseObject(result);
							int open = jsonObject.getIntValue("messagetype");
						} catch (Exception e) {
						}
					}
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

			HashMap<String, Object> params2 = new HashMap<String, Object>();
			JSONObject jsonObject = null;
			String result = "";
			try {
				LTLog.e("doInBackground");

				jsonObject = new JSONObject();
				jsonObject.put("CGISESSID", ltApplication.token);
				jsonObject.put("userid", app.userid);
				// Read on the worker thread, so this sends whatever openStatus holds when the task
				// runs, normally the value just flipped in onClick.
				jsonObject.put("openstatus", ltApplication.openStatus ? 1 : 0);

				params2.put(
						"content",
						StringMgr.Aes128Encode(jsonObject.toString(),
								AES_KEY,
								AES_IV));
				result = HttpUtils.httpRequestServer(
						CommonData.USER_APP_FLAG_SWITCH_SET, params2);
			} catch (Exception ex) {
				LTLog.e(ex.getMessage());
			}
			return result;
		}
	}
}
