/*
 * Shows the launch screen, asks the server whether a newer version exists, then either hands off
 * to an update prompt or moves on to the guide or login screen. onCreate reads the stored
 * first-use marker and starts UpDateTask. Its background step sends an AES-encrypted session and
 * user JSON, and onPostExecute decrypts the reply, logs out on a session-end reply, builds an
 * UpdateManager for a newer version, or otherwise posts `what` to handler. The handler, the
 * dialogs and the task share `what`, `isfirst` and `application`, and every route to the next
 * screen goes through handler.
 */
package com.valmelin.lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.StringUtils;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.MyDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 启动页，检查更新后进入引导页或登录页
 */

public class LaunchingActivity extends Activity {

	/**
	 * The same key and IV encrypt the request in doInBackground and decrypt the reply in
	 * onPostExecute, so both must match the server's.
	 */
	private static final String AESKEY = "YOUR_AES_KEY";
	private static final String AESIV = "0000000000000000";

	private FrameLayout frame;
	private static final int SPRING = 0;
	private static final int ANTERN = 1;
	private LTApplication application;
	/**
	 * Message code posted to handler: -1 routes straight to the next screen, while SPRING or
	 * ANTERN first shows a festival image; checkHoliday is what sets the latter two.
	 */
	private int what = -1;
	private UpDateTask updateTask;
	private UpdateManager mUpdateManager;
	private SharedPreferences sp;
	private String TAG = "LaunchingActivity";
	/**
	 * Value read from "IsFirst1"; handler compares it with the converted current version name to
	 * choose the guide screen or the login screen.
	 */
	private float isfirst = 0;
	AsyncTask<Void, Void, Void> mRegisterTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.launching_frame);
		sp = getSharedPreferences("is_first_use", Context.MODE_PRIVATE);
		isfirst = sp.getFloat("IsFirst1", 0);
		application = (LTApplication) getApplication();
		updateTask = new UpDateTask(application);
		Utils.startTask(updateTask);
	}

	/**
	 * Builds a dialog that cannot be closed by touching outside it: button2 opens `url` with a
	 * VIEW intent, and button1 resumes the normal route by posting `what` after 500 ms.
	 */
	private void install(final String url, String mes, String button1, String button2) {
		final AlertDialog dialog = new AlertDialog.Builder(LaunchingActivity.this).create();
		try {
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			View loading = getLayoutInflater().inflate(R.layout.install_dialog, null);
			TextView message = (TextView) loading.findViewById(R.id.message);
			message.setText(mes);
			// One variable is reused to label both buttons before their listeners are attached.
			TextView btn1 = (Button) loading.findViewById(R.id.button1);
			btn1.setText(button1);
			btn1 = (Button) loading.findViewById(R.id.button2);
			btn1.setText(button2);
			loading.findViewById(R.id.button2).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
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

			loading.findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					try {
						dialog.dismiss();
						handler.sendEmptyMessageDelayed(what, 500);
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

	/***
	 * 判断是否为节日
	 */

	private void checkHoliday() {
		// 获取系统的 日期
		SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
		// Both sides are reduced to "MM-dd HH:mm", so the year plays no part. For example, 02-05
		// 10:00 falls between 01-28 and 02-12 and gives what = 0. Both comparisons are strict, so
		// exactly 02-12 00:00 matches neither range and leaves `what` unchanged.
		Date currDate = StringUtils.toDate3(format.format(new Date()));
		Date date1 = StringUtils.toDate3("01-28 00:00");
		Date date2 = StringUtils.toDate3("02-12 00:00");
		Date date3 = StringUtils.toDate3("02-16 00:00");
		if (currDate.after(date1) && currDate.before(date2)) {
			// 在28日和十五号之间的加载 春节
			what = 0;
		}
		if (currDate.after(date2) && currDate.before(date3)) {
			// 在十五号之后的加载 元宵节
			what = 1;
		}
		Log.w(" what ", "" + what);

	}

	/**
	 * Created while the activity is built, so messages run on the main thread, where starting
	 * activities and changing backgrounds is allowed.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			if (msg.what == -1) {
				// A stored marker that differs from the current version leads to DaoHangActivity;
				// an equal one leads to LoginActivity. Either way this activity finishes, so Back
				// does not return here.
				if (isfirst != Utils.changeVersionName(application.versionName)) {

					startActivity(new Intent(LaunchingActivity.this, DaoHangActivity.class));
					finish();
				} else {
					startActivity(new Intent(LaunchingActivity.this, LoginActivity.class));
					finish();
				}

			} else if (msg.what == SPRING) {
				frame.setBackgroundResource(R.drawable.spring_festival);
				// The festival image stays up for 2 s before the -1 message routes onward.
				handler.sendEmptyMessageDelayed(-1, 2000);
				// 加载春节图片

			} else if (msg.what == ANTERN) {
				frame.setBackgroundResource(R.drawable.antern_festival);
				handler.sendEmptyMessageDelayed(-1, 2000);

				// 加载元宵节图片
			}
		};
	};

	class UpDateTask extends AsyncTask<Integer, Integer, String> {
		private LTApplication app;

		public UpDateTask(LTApplication app) {
			super();
			this.app = app;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Integer... params) {
			String content = "";
			try {
				HashMap<String, Object> postParams = new HashMap<String, Object>();
				JSONObject object = new JSONObject();
				// The session token is read from the activity's `application` field and userid
				// from the task's `app`; onCreate passes the same object to both.
				object.put("CGISESSID", application.token);
				object.put("userid", app.userid);
				String Send = StringMgr.Aes128Encode(object.toString(), AESKEY, AESIV);
				postParams.put("content", Send);
				content = HttpUtils.httpRequestServer(CommonData.UPDATE, postParams);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
				// Any failure returns "", which onPostExecute treats as having no update
				// information.
				content = "";
			}
			return content;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			try {
				LTLog.e(StringMgr.Aes128Decode(response, AESKEY, AESIV));
				String Receive = StringMgr.Aes128Decode(response, AESKEY, AESIV);
				if (!TextUtils.isEmpty(Receive)) {
					// Raw substring checks run before any JSON parsing, so they match only this
					// exact spacing, such as "messagetype":7 with no space after the colon.
					if (Receive.contains("\"messagetype\":7") || Receive.contains("\"jump\":\"top\"")) {
						Utils.toastMessage(LaunchingActivity.this, R.string.common_tip);
						application.logout();
						AppManager.getAppManager().finishAllActivity();
					} else {
						JSONObject object = JSON.parseObject(Receive);
						float version = Utils.changeVersionName(object.getString("version"));
						String downloadUrl = object.getString("downloadUrl");
						int must_upgrade = object.getIntValue("must_upgrade");
						float versionName = Utils.changeVersionName(application.versionName);
						if (version > versionName) {
							// The APK name is the last path segment: ".../files/app.apk" gives
							// "app.apk". Java's split drops trailing empty strings, so a URL
							// ending in "/" yields the segment before it.
							final String[] split = downloadUrl.split("/");
							String apkName = split[split.length - 1];
							String fileApk = "";
							final File mfile = new File("/sdcard/updatelottery/");
							if (!mfile.exists()) { // 如果文件夹不存在
								mfile.mkdirs();
							}
							// listFiles returns null if the directory cannot be read; the null
							// check in the loop condition covers that case.
							File[] files = mfile.listFiles();
							for (int i = 0; files != null && i < files.length; i++) {
								File file = files[i];
								String fname = file.getName();
								if (fname.equals(apkName)) {
									fileApk = "/sdcard/updatelottery/" + apkName;
									break;
								}
							}
							// A must_upgrade value of 0 uses the overload that also gets the
							// stored marker and version name, and 1 uses the plain overload. Any
							// other value builds no manager and posts no handler message.
							if (must_upgrade == 0) {
								mUpdateManager = new UpdateManager(LaunchingActivity.this, LaunchingActivity.this, downloadUrl, apkName);
								mUpdateManager.checkUpdateInfo(isfirst, application.versionName);
							} else if (must_upgrade == 1) {
								mUpdateManager = new UpdateManager(LaunchingActivity.this, LaunchingActivity.this, downloadUrl, apkName);
								mUpdateManager.checkUpdateInfo();
							}

						} else {
							handler.sendEmptyMessageDelayed(what, 2000);
						}
					}
				} else {
					handler.sendEmptyMessageDelayed(what, 2000);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// A decryption, parsing or null-field error falls back to the same delayed
				// navigation as an empty reply.
				handler.sendEmptyMessageDelayed(what, 2000);
			}
		}

	}

	private void updataDialog(final String fileApk) {
		final MyDialog selectDialog = new MyDialog(LaunchingActivity.this, R.style.dialog);
		selectDialog.setCanceledOnTouchOutside(false);
		// With both cancel paths off, only the two buttons can close this dialog, so one of the
		// two outcomes always follows.
		selectDialog.setCancelable(false);
		selectDialog.show();

		selectDialog.setMessage("已经下载最新版本，安装吗？");
		selectDialog.setLeft_btn("取消");
		selectDialog.setRight_btn("确定");
		selectDialog.setRight_Ocl(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectDialog.dismiss();
				File apkfile = new File(fileApk);
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
				LaunchingActivity.this.startActivity(i);
				LaunchingActivity.this.finish();
			}
		});
		selectDialog.setLeft_Ocl(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A zero delay resumes routing at once, because the user has already waited on the
				// dialog.
				handler.sendEmptyMessageDelayed(what, 0);
				selectDialog.dismiss();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
