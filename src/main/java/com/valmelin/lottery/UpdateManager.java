/*
 * Runs an in-app APK update. One of two dialogs offers it: a forced one, or one with a cancel
 * button that navigates onward. Pressing update swaps in a progress panel and starts a thread that
 * streams apkUrl into savePath plus apkName. The thread reports through mHandler, which moves the
 * bar, restores the offer panel on failure, or launches the package installer when the stream
 * ends. The view fields are set only by a showNoticeDialog variant, so one of them must run before
 * the download or the handler touches those views.
 */
package com.valmelin.lottery;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valmelin.lottery.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class UpdateManager {
	private ProgressBar mProgress;
	private TextView tvProgressNum;
	private Button btn, btn_quxiao;
	private LinearLayout befor_Update, doing_Update;
	private LayoutInflater inflater;
	private AlertDialog dialog;
	private Context mContext;
	private Activity mActivity;
	private Thread downLoadThread;
	/**
	 * The copy loop keeps reading only while this is false; it starts false.
	 */
	private boolean interceptFlag = false;
	private String apkUrl;
	private String apkName;

	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_FAIL = 3;

	/**
	 * progress is written by the download thread and read by mHandler on the thread it belongs to.
	 * The messages carry no payload, so each message shows whatever value was written last.
	 */
	private int progress;

	/**
	 * Both the download and installApk build the file as savePath plus apkName, so the two must
	 * stay in step.
	 */
	public static final String savePath = "/sdcard/updatelottery/";

	public UpdateManager(Context context, Activity activity, String url, String name) {
		mContext = context;
		mActivity = activity;
		apkUrl = url;
		apkName = name;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 显示软件更新对话框
	 */
	public void checkUpdateInfo() {
		showNoticeDialog();
	}

	/**
	 * 显示软件更新对话框
	 */
	private void showNoticeDialog() {
		// In the forced variant, back and outside taps are disabled and only the update button is
		// offered. The window's content is replaced after show(), and the transparent background
		// lets the inflated layout supply all the visuals.
		dialog = new AlertDialog.Builder(mContext).create();
		try {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			View v = inflater.inflate(R.layout.install_dialog_must, null);
			befor_Update = (LinearLayout) v.findViewById(R.id.parentPanel);
			doing_Update = (LinearLayout) v.findViewById(R.id.updating);
			btn = (Button) v.findViewById(R.id.button);
			btn.setText(mContext.getString(R.string.soft_update_btn));
			mProgress = (ProgressBar) v.findViewById(R.id.progress);
			tvProgressNum = (TextView) v.findViewById(R.id.updating_num);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					befor_Update.setVisibility(View.GONE);
					doing_Update.setVisibility(View.VISIBLE);
					downloadApk();
				}
			});
			dialog.getWindow().setContentView(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示可取消的软件更新对话框
	 */
	public void checkUpdateInfo(final float isfirst, final String versionName) {
		// This public entry shows the variant that also has a cancel button.
		showNoticeDialog(isfirst, versionName);
	}

	/**
	 * 显示软件更新对话框
	 */
	private void showNoticeDialog(final float isfirst, final String versionName) {
		dialog = new AlertDialog.Builder(mContext).create();
		try {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			View v = inflater.inflate(R.layout.install_dialog_not_must, null);
			befor_Update = (LinearLayout) v.findViewById(R.id.parentPanel);
			doing_Update = (LinearLayout) v.findViewById(R.id.updating);
			btn = (Button) v.findViewById(R.id.button);
			btn_quxiao = (Button) v.findViewById(R.id.quxiao);
			btn.setText(mContext.getString(R.string.soft_update_btn));
			mProgress = (ProgressBar) v.findViewById(R.id.progress);
			tvProgressNum = (TextView) v.findViewById(R.id.updating_num);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					befor_Update.setVisibility(View.GONE);
					doing_Update.setVisibility(View.VISIBLE);
					downloadApk();
				}
			});
			// Cancel closes the dialog, compares isfirst with the float that
			// Utils.changeVersionName derives from versionName, and finishes the calling activity
			// either way. If both are 2.0 it opens LoginActivity; any difference opens
			// DaoHangActivity.
			btn_quxiao.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					if (isfirst != Utils.changeVersionName(versionName)) {
						mContext.startActivity(new Intent(mActivity, DaoHangActivity.class));
						mActivity.finish();
					} else {
						mContext.startActivity(new Intent(mActivity, LoginActivity.class));
						mActivity.finish();
					}

				}
			});
			dialog.getWindow().setContentView(v);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 下载apk
	 * 
	 */

	private void downloadApk() {
		// Each press starts a new thread. The button panel is already hidden at this point, so the
		// same dialog cannot start a second download until DOWN_FAIL shows that panel again.
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	/**
	 * 安装apk
	 * 
	 */
	private void installApk() {
		File apkfile = new File(savePath + apkName);
		if (apkfile.exists()) {
			mActivity.finish();
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
			mContext.startActivity(i);
		}
	}

	/**
	 * A Handler built with the no-argument constructor binds to the Looper of the thread that
	 * constructs UpdateManager, so building it on the main thread is what lets handleMessage touch
	 * views.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				tvProgressNum.setText(progress + "%");
				break;
			case DOWN_OVER:
				installApk();
				break;
			case DOWN_FAIL:
				befor_Update.setVisibility(View.VISIBLE);
				doing_Update.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		};
	};

	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				URL url = new URL(apkUrl);

				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.connect();
				// The progress value is count / length * 100, truncated: 512000 of 1024000 bytes
				// read gives 50.
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();

				File file = new File(savePath);
				if (!file.exists()) {
					// mkdir creates only the last directory in the path, so the parent of savePath
					// must already exist.
					file.mkdir();
				}
				String apkFile = savePath + apkName;
				File ApkFile = new File(apkFile);
				FileOutputStream fos = new FileOutputStream(ApkFile);

				int count = 0;
				byte buf[] = new byte[1024];

				do {
					int numread = is.read(buf);
					// At end of stream read returns -1; clamping it to 0 keeps count from going
					// down before the final DOWN_UPDATE message.
					count += Math.max(numread, 0);
					progress = (int) (((float) count / length) * 100);
					// 更新进度
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					// A read of 0 or less ends the copy: DOWN_OVER is posted so that installApk
					// runs on the handler thread, and the loop exits before writing.
					if (numread <= 0) {
						// 下载完成通知安装
						mHandler.sendEmptyMessage(DOWN_OVER);
						break;
					}
					fos.write(buf, 0, numread);
				} while (!interceptFlag);

				fos.close();
				is.close();
			} catch (MalformedURLException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_FAIL);
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_FAIL);
			}

		}
	};
}
