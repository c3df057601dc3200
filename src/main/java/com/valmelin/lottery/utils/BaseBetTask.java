/*
 * Places a lottery bet as a background task and turns the server's reply into dialogs.
 * onPreExecute shows a progress dialog, doInBackground AES-encrypts the JSON from buildData into a
 * "content" form field and posts it to CommonData.BUY, and onPostExecute decrypts the reply and
 * routes it to a forced re-login, a tip, an over-multiple list, a confirmation for a locked or
 * slipped order, or onResult. Subclasses supply buildData and requestAgain and may override the
 * on* hooks. Counters such as mBeitou and betMoney are shared by the dialogs, and
 * showConfirmDialog rewrites both.
 */
package com.valmelin.lottery.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.AppManager;
import com.valmelin.lottery.BetResultActivity;
import com.valmelin.lottery.LTApplication;
import com.valmelin.lottery.LoginActivity;
import com.valmelin.lottery.R;
import com.valmelin.lottery.data.LotteryMethod;
import com.valmelin.lottery.view.MyDialogOneBtn;

import java.util.HashMap;

public abstract class BaseBetTask extends AsyncTask<Integer, Integer, String> {
	protected LTApplication app;
	/**
	 * Bet entries handed to buildData; showConfirmDialog works from the lists the server sends
	 * back, not from this field.
	 */
	protected JSONArray lists;
	/**
	 * Passed unchanged to buildData when the request body is built.
	 */
	protected float afterAmount;
	protected DialogUtils dialogUtils;
	protected Activity activity;
	protected LotteryMethod currMethod;
	protected MyDialogOneBtn tipDialog;
	protected Dialog confirmDialog;

	protected String detailStr;
	/**
	 * Starts as the caller's value but is overwritten in showConfirmDialog with the sum of the
	 * server's "times" values, so later totals and the result dialog use that sum.
	 */
	protected int mBeitou;
	protected int mQishu;
	protected int mZhushu;
	/**
	 * Set from the order's afterAmount when the confirmation dialog is built; showResultDialog
	 * falls back to getTotalMoney while it is not above 0.
	 */
	protected float betMoney;

	protected String startQi;// 起始期
	protected String endQi;// 结束期
	/**
	 * Only read in this class; it picks which group of period views the confirmation dialog shows.
	 */
	protected boolean isLowChannel;

	protected String lotteryTName;

	public BaseBetTask(Activity activity, JSONArray lists, float afterAmount,
			LotteryMethod method, int qishu, int zhushu, int beitou) {
		this.activity = activity;
		app = (LTApplication) activity.getApplication();
		this.lists = lists;
		this.afterAmount = afterAmount;
		dialogUtils = new DialogUtils(activity);
		this.currMethod = method;
		mQishu = qishu;
		mZhushu = zhushu;
		mBeitou = beitou;
	}

	@Override
	protected void onPostExecute(String response) {
		super.onPostExecute(response);
		// Dismissed before any parsing, so every path, including early returns and caught
		// exceptions, removes the progress dialog.
		dialogUtils.diss();
		try {
			LTLog.e(StringMgr.Aes128Decode(response,
					"AES_KEY_PLACEHOLDER", "0000000000000000"));
			String s = StringMgr.Aes128Decode(response, "AES_KEY_PLACEHOLDER",
					"0000000000000000");
			if (!TextUtils.isEmpty(s)) {
				// Either marker in the reply means the session is no longer valid: the user is
				// logged out, every activity is finished and the login screen is started.
				if (s.contains("\"messagetype\":7")
						|| s.contains("\"jump\":\"top\"")) {
					Utils.toastMessage(activity, R.string.common_tip);
					app.logout();
					AppManager.getAppManager().finishAllActivity();
					Intent intent = new Intent(activity, LoginActivity.class);
					activity.startActivity(intent);
					return;
				}
				try {
					JSONObject result = JSON.parseObject(s);
					// Any other reply carrying a messagetype is shown as a tip built from its
					// "content" field.
					if (s.contains("\"messagetype\"")) {
						showTipDialog(result.getString("content"));
					} else {

						// fastjson's getIntValue yields 0 when the key is absent, so a reply
						// without orderId is handled the same as a rejected order.
						Integer orderId = result.getIntValue("orderId");
						if (orderId == 0) {
							JSONArray overDTOs = result
									.getJSONArray("overMutipleDTO");
							if (overDTOs != null) {
								onOverMultiple(overDTOs);
							} else {
								JSONObject gameOrder = result
										.getJSONObject("gameOrderDTO");
								if (gameOrder != null) {
									JSONArray lists = gameOrder
											.getJSONArray("lists");
									// An order that comes back with no entries means the chosen
									// numbers are restricted, and the user is asked to choose
									// again.
									if (lists == null || lists.size() == 0) {
										showTipDialog("您选择的号码方案已经受到限制\n请重新选择");
										return;
									}
									int isSlip = gameOrder.getIntValue("isSlip");
									int isLock = gameOrder.getIntValue("isLock");
									// Only a locked or slipped order opens the confirmation; if
									// neither flag is 1, this reply shows no dialog at all.
									if (isLock == 1 || isSlip == 1) {
										onConfirm(gameOrder, lists);
									}
								}
							}
						} else {
							// A non-zero orderId means the bet was accepted; the base onResult
							// does nothing.
							onResult();
						}

					}
				} catch (Exception e) {
					// Parse failures are only printed, so the user sees no message for a malformed
					// reply.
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
		dialogUtils.title.setText(R.string.touzhuing);
		LTLog.e("onPreExecute");
	}

	@Override
	protected String doInBackground(Integer... params) {
		String s = "";
		try {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("content", StringMgr.Aes128Encode(buildData(lists,
					afterAmount).toString(), "AES_KEY_PLACEHOLDER",
					"0000000000000000"));
			// If building, encrypting or sending throws, s stays the empty string and that is what
			// onPostExecute receives.
			s = HttpUtils.httpRequestServer(CommonData.BUY, map);
		} catch (Exception e) {
			LTLog.e(e.getMessage());
		}
		return s;
	}

	/**
	 * Replaces any tip still on screen, so at most one tip dialog is held in tipDialog.
	 */
	public void showTipDialog(String tip) {
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
			tipDialog = null;
		}
		tipDialog = new MyDialogOneBtn(activity, R.style.dialog);
		tipDialog.setCanceledOnTouchOutside(true);
		tipDialog.show();
		tipDialog.setMessage(tip);
		tipDialog.setButtonText(activity.getString(R.string.known_it));
	}

	protected void showConfirmDialog(final JSONObject gameOrder,
			final JSONArray lists) {
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
		confirmDialog = new Dialog(activity, R.style.dialog);
		confirmDialog.setContentView(R.layout.bettting_confirm_result);
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.show();
		// Stretches the dialog window to the app's stored display width.
		int width = app.displayWith;
		WindowManager.LayoutParams lp = confirmDialog.getWindow().getAttributes();
		lp.width = width;
		confirmDialog.getWindow().setAttributes(lp);
		betMoney = getTotalMoney();
		if (lists != null) {
			// The bet multiple is recomputed from the server's entries; for example "times" of 2
			// and 3 give mBeitou 5.
			mBeitou = 0;
			for (int i = 0; i < lists.size(); i++) {
				mBeitou += lists.getJSONObject(i).getIntValue("times");
			}
		}

		// 隐藏显示 追期或者不追期的view
		View qiView = confirmDialog.findViewById(R.id.gaopin_qi_lay);
		View zhuiView = confirmDialog.findViewById(R.id.gaopin_zhui_lay);
		View dQiView = confirmDialog.findViewById(R.id.dipin_qi_lay);
		View dZhuiView = confirmDialog.findViewById(R.id.dipin_zhui_lay);
		View detailView = confirmDialog.findViewById(R.id.dipin_detail);

		// Low-channel bets hide the high-frequency period views and show either the multi-period
		// range (mQishu above 1) or the single current issue.
		if (isLowChannel) {
			qiView.setVisibility(View.GONE);
			zhuiView.setVisibility(View.GONE);
			if (mQishu > 1) {
				zhuiView.setVisibility(View.VISIBLE);
			} else {
				qiView.setVisibility(View.VISIBLE);
			}

			TextView detail = (TextView) confirmDialog.findViewById(R.id.detail);
			TextView dpqihao = (TextView) confirmDialog.findViewById(R.id.dp_qihao);
			TextView dpzhuihao = (TextView) confirmDialog.findViewById(R.id.dp_zhuihao);
			
			dpzhuihao.setText("从 第"+this.startQi+"期\n至 第"+this.endQi+"期(共"+this.mQishu+"期)");
			dpqihao.setText("第"+this.currMethod.acurrentIssue+"期");
			detail.setText("");
		} else {

			// Other bets hide all low-channel views and show the current issue plus a period,
			// count, multiple and total summary.
			dQiView.setVisibility(View.GONE);
			dZhuiView.setVisibility(View.GONE);
			detailView.setVisibility(View.GONE);

			TextView qishi = (TextView) confirmDialog.findViewById(R.id.qishiqi);
			TextView zhuihao = (TextView) confirmDialog.findViewById(R.id.zhuihao);
			qishi.setText(this.currMethod.acurrentIssue);
			// An mQishu of 0 is shown as 1 period, matching getTotalMoney.
			zhuihao.setText(activity.getString(R.string.qi_zhu_bei,
					(mQishu == 0 ? 1 : mQishu), mZhushu, mBeitou,
					String.valueOf(getTotalMoney())));
		}
		
		TextView lotteryName = (TextView) confirmDialog.findViewById(R.id.lottery_name);
		TextView money = (TextView) confirmDialog.findViewById(R.id.money);
		// This replaces the getTotalMoney value stored above, so the displayed amount, the cancel
		// fee and requestAgain all use the server's afterAmount.
		betMoney = gameOrder.getFloatValue("afterAmount");
		if (gameOrder != null) {
			int isSlip = gameOrder.getIntValue("isSlip");
			int isLock = gameOrder.getIntValue("isLock");
			LinearLayout warn_layout = (LinearLayout) confirmDialog
					.findViewById(R.id.warn_layout);
			warn_layout.setVisibility(View.VISIBLE);
			TextView islock_tip = (TextView) confirmDialog
					.findViewById(R.id.islock_tip);
			TextView isslip_tip = (TextView) confirmDialog
					.findViewById(R.id.isslip_tip);
			TextView sub_money = (TextView) confirmDialog
					.findViewById(R.id.sub_money);
			if (isSlip == 1) {
				isslip_tip.setVisibility(View.VISIBLE);
			}
			if (isLock == 1) {
				islock_tip.setVisibility(View.VISIBLE);
				sub_money.setVisibility(View.VISIBLE);
				// The server's reduceAmount is shown only for a locked order.
				sub_money.setText("减少金额"
						+ gameOrder.getFloatValue("reduceAmount") + "元 ");
			}
		}

		// The cancellation fee line appears only above backOutStartFee; for example betMoney 100
		// and backOutRadio 0.01 show a fee of 1.0.
		if (betMoney > currMethod.backOutStartFee) {
			TextView backout_tip = (TextView) confirmDialog
					.findViewById(R.id.backout_tip);
			backout_tip.setVisibility(View.VISIBLE);
			backout_tip.setText("请您尽量避免撤单，撤单将收取手续费"
					+ (betMoney * currMethod.backOutRadio) + "元");
		}
		lotteryName.setText(lotteryTName);
		money.setText("投注金额" + String.valueOf(betMoney) + "元 ");
		Button dialogCancel = (Button) confirmDialog.findViewById(R.id.cancel);
		dialogCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		Button dialogSure = (Button) confirmDialog.findViewById(R.id.sure);
		dialogSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Resubmits through the subclass using the server's entry list and adjusted amount
				// rather than the original request values.
				requestAgain(activity, lists, betMoney, currMethod, mQishu,
						mZhushu, mBeitou);
				confirmDialog.dismiss();
			}
		});
	}

	protected void showResultDialog() {
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
		// Reuses the confirmDialog field, so an open confirmation is closed before the success
		// dialog appears.
		confirmDialog = new Dialog(activity, R.style.dialog);
		confirmDialog.setContentView(R.layout.bettting_confirm_result);
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.show();
		int width = app.displayWith;
		WindowManager.LayoutParams lp = confirmDialog.getWindow().getAttributes();
		lp.width = width;
		confirmDialog.getWindow().setAttributes(lp);

		TextView title = (TextView) confirmDialog.findViewById(R.id.title);
		TextView lotteryName = (TextView) confirmDialog
				.findViewById(R.id.lottery_name);
		TextView money = (TextView) confirmDialog.findViewById(R.id.money);
		TextView qishi = (TextView) confirmDialog.findViewById(R.id.qishiqi);
		TextView zhuihao = (TextView) confirmDialog.findViewById(R.id.zhuihao);
		ImageView icon = (ImageView) confirmDialog.findViewById(R.id.icon);

		icon.setVisibility(View.VISIBLE);
		lotteryName.setText(lotteryTName);
		title.setText("投注成功");
		// Shows betMoney when a confirmation set it above 0, otherwise the computed total, e.g.
		// 30.0 for multiple 3, count 5, one period.
		money.setText("投注金额"
				+ (betMoney > 0 ? betMoney : String.valueOf(getTotalMoney()))
				+ "元");
		qishi.setText(currMethod.acurrentIssue);
		zhuihao.setText(activity.getString(R.string.qi_zhu_bei,
				(mQishu == 0 ? 1 : mQishu), mZhushu, mBeitou,
				String.valueOf(getTotalMoney())));

		/** 隐藏低频玩法详情，资金 */
		View dQiView = confirmDialog.findViewById(R.id.dipin_qi_lay);
		View dZhuiView = confirmDialog.findViewById(R.id.dipin_zhui_lay);
		View detailView = confirmDialog.findViewById(R.id.dipin_detail);
		// Hides the low-channel views and the reduced-amount line, which the shared layout would
		// otherwise show.
		confirmDialog.findViewById(R.id.sub_money).setVisibility(View.GONE);

		dQiView.setVisibility(View.GONE);
		dZhuiView.setVisibility(View.GONE);
		detailView.setVisibility(View.GONE);

		Button dialogCancel = (Button) confirmDialog.findViewById(R.id.cancel);
		dialogCancel.setText("再次投注");
		// Despite its "bet again" label, this button only closes the dialog.
		dialogCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		Button dialogSure = (Button) confirmDialog.findViewById(R.id.sure);
		dialogSure.setText("查看结果");
		dialogSure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
				Intent betresult = new Intent(activity, BetResultActivity.class);
				betresult.putExtra("lottery_name", lotteryTName);
				betresult.putExtra("money", String.valueOf(getTotalMoney()));
				// Summary strings for the result screen, again treating an mQishu of 0 as one
				// period.
				betresult.putExtra("zhuihao",
						activity.getString(R.string.betting_num,
								currMethod.acurrentIssue)
								+ "[追" + mQishu + "期]");
				betresult.putExtra("touzhujine", activity.getString(
						R.string.zhu_bei_qi, mZhushu, mBeitou,
						(mQishu != 0 ? mQishu : 1),
						String.valueOf(getTotalMoney())));
				// Request code 0 returns the result to the calling activity.
				activity.startActivityForResult(betresult, 0);
			}
		});
	}

	protected void showOverMultipleDialog(JSONArray array) {
		// Kept in a local rather than a field, so showing other dialogs never closes it.
		final Dialog overDialog = new Dialog(activity, R.style.dialog);
		overDialog.setContentView(R.layout.overmultiple_dialog_layout);
		overDialog.show();
		int width = app.displayWith;
		WindowManager.LayoutParams lp = overDialog.getWindow().getAttributes();
		lp.width = width;
		overDialog.getWindow().setAttributes(lp);
		LinearLayout content = (LinearLayout) overDialog
				.findViewById(R.id.content);
		Button button = (Button) overDialog.findViewById(R.id.i_know);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				overDialog.dismiss();
			}
		});
		LayoutInflater inflater = LayoutInflater.from(activity);
		// One row per over-limit entry: its bet method, its detail and the highest multiple it
		// allows.
		for (int i = 0; i < array.size(); i++) {
			JSONObject obj = array.getJSONObject(i);
			View view = inflater.inflate(R.layout.overmultiple_item, null);
			TextView method = (TextView) view.findViewById(R.id.method);
			TextView code = (TextView) view.findViewById(R.id.code);
			TextView multiple = (TextView) view.findViewById(R.id.multiple);
			method.setText("[" + obj.getString("betMethod") + "]");
			multiple.setText("最多投" + obj.getIntValue("multiple") + "倍");
			code.setText(obj.getString("betDetail"));
			content.addView(view);
		}
	}

	protected void onOverMultiple(JSONArray overDTOs) {
		showOverMultipleDialog(overDTOs);

	}

	protected void onConfirm(JSONObject gameOrder, final JSONArray lists) {
		showConfirmDialog(gameOrder, lists);
	}

	/**
	 * Success hook for subclasses; the base does nothing.
	 */
	protected void onResult() {
	}


	/**
	 * Cost is multiple times count times 2.0 times periods, with 0 periods counted as 1; for
	 * example 3 × 5 × 2.0 × 1 = 30.0.
	 */
	protected float getTotalMoney() {
		int qishu = mQishu == 0 ? 1 : mQishu;
		return mBeitou * mZhushu * 2.0F * qishu;
	}

	/**
	 * doInBackground encrypts the toString of whatever this returns; the base version returns
	 * null.
	 */
	protected JSONObject buildData(JSONArray lists, float afterAmount) {
		System.out.println(" base buildData");
		return null;
	}

	/**
	 * Called from the confirmation dialog's OK button with the server's entry list and adjusted
	 * amount.
	 */
	protected abstract void requestAgain(Activity activity, JSONArray lists,
			float afterAmount, LotteryMethod currMethod, int mQishu, int mZhushu, int mBeitou);
}
