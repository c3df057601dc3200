/*
 * Lets the user pick 双色球 numbers by tapping red and blue ball checkboxes in 复式 or 胆拖 mode, shows
 * the bet count and cost as the selection and the 倍 and 期 fields change, and submits through
 * BetTask. onCreate wires the balls and fields and restores the mode saved in currConfig. It also
 * starts a MyCount countdown to the current issue's close and registers a receiver that restarts
 * the countdown or warns that the issue has moved on. Shaking the phone while resumed, or the try
 * button, fills a random pick. The three checkbox rows plus zhushu and beitou are the shared
 * state, and refleshTotelMoney recomputes the last two after every change.
 */
package com.valmelin.lottery;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.data.BaseDefaultConfig;
import com.valmelin.lottery.data.LotteryMethod;
import com.valmelin.lottery.utils.BaseBetTask;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.MyDialogOneBtn;

/**
 * 双色球选号, 直接投注 (同3D): 复式 (6个以上红球, 1个以上蓝球, 注数 C(红,6)×蓝) 和
 * 胆拖 (1～5个胆码, 拖码, 蓝球, 注数 C(拖,6-胆)×蓝). 号码如开奖号 "01,02,03,04,05,06+07".
 */
public class ShuangseqiuPickNum extends BaseActivity implements OnClickListener {
	private static final int[] PLAYS = { R.id.play_fs, R.id.play_dt };
	private static final int[] PLAY_NAMES = { R.string.fs, R.string.dt };
	/**
	 * Index i stands for ball number i+1. dmCheckBox[i] and redCheckBox[i] hold each other as tag,
	 * so ballOl can find the same number in the other row.
	 */
	private CheckBox[] dmCheckBox = new CheckBox[33];
	private CheckBox[] redCheckBox = new CheckBox[33];// 胆拖时为拖码
	private CheckBox[] blueCheckBox = new CheckBox[16];
	private LotteryMethod currMethod;
	private BaseDefaultConfig currConfig;
	private String flag, lastIssue;
	/**
	 * zhushu and beitou hold what the last refleshTotelMoney computed; getTotalMoney, the confirm
	 * dialog and BetTask read these stored values rather than recounting.
	 */
	private int zhushu, beitou = 1, maxTrace;
	private EditText multipleBox, qiEdit;
	private TextView time_line, zhubeiqi, low_balance, checkBox;
	private MyCount mc;
	private ShakeListener shakeListener;
	private BroadcastReceiver receiver;
	private MyDialogOneBtn expired;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick_num_shuangseqiu);
		flag = getIntent().getStringExtra("flag");
		currMethod = application.ssqMethod;
		currConfig = application.configSSQ;
		// maxTrace is the upper bound the 期 field is clamped to, and so also how many issues a 追号
		// may span.
		maxTrace = application.lowALotteryDs.get(currMethod.lotteryId).maxTrace;
		for (int i = 0; i < 33; i++) {
			dmCheckBox[i] = ball("red_dm_pick_big_num_", i);
			redCheckBox[i] = ball("red_pick_big_num_", i);
			// Blue balls get no tag, so the twin check in ballOl never applies to them.
			dmCheckBox[i].setTag(redCheckBox[i]);
			redCheckBox[i].setTag(dmCheckBox[i]);
			if (i < 16)
				blueCheckBox[i] = ball("blue_pick_big_num_", i);
		}
		for (int id : new int[] { R.id.play_fs, R.id.play_dt, R.id.try_handshake, R.id.stop_then_win_box, R.id.btn_left, R.id.betting })
			findViewById(id).setOnClickListener(this);
		time_line = (TextView) findViewById(R.id.time_line);
		zhubeiqi = (TextView) findViewById(R.id.zhu_bei_qi);
		low_balance = (TextView) findViewById(R.id.low_balance);
		low_balance.setText(getString(R.string.low_balance, application.lowbalance));
		checkBox = (TextView) findViewById(R.id.stop_then_win_box);
		checkBox.setSelected(true);
		multipleBox = (EditText) findViewById(R.id.edit_bei);
		qiEdit = (EditText) findViewById(R.id.edit_qi);
		TextWatcher watcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				// Writing the capped value into qiEdit runs this watcher again, and the display is
				// refreshed on that second pass; for example, with maxTrace 10, typing 15 becomes
				// 10.
				if (getQi() > maxTrace) {
					qiEdit.setText(String.valueOf(maxTrace));
					return;
				}
				// stopview is shown only when at least one 期 is entered.
				findViewById(R.id.stopview).setVisibility(getQi() > 0 ? View.VISIBLE : View.GONE);
				refleshTotelMoney();
			}
		};
		multipleBox.addTextChangedListener(watcher);
		qiEdit.addTextChangedListener(watcher);
		// Runs after the watchers are attached; its clearAll also fills zhubeiqi for the first
		// time.
		choosePlay(currConfig.play_position);

		receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Broadcasts whose flag extra differs from the flag this screen was started with
				// are ignored.
				if (!flag.equals(intent.getStringExtra("flag"))) {
					return;
				}
				// REFLESH_TIME restarts the countdown from the newly fetched remainTime.
				// RELOAD_INIT remembers the issue that just closed. The remaining action,
				// RELOAD_SUCC, then tells the user that lastIssue ended and the current one is
				// currMethod.acurrentIssue, first closing such a dialog if one is still open.
				if (CommonData.REFLESH_TIME.equals(intent.getAction())) {
					mc.cancel();
					mc = new MyCount(currMethod.remainTime, 1000);
					mc.start();
				} else if (CommonData.RELOAD_INIT.equals(intent.getAction())) {
					lastIssue = currMethod.acurrentIssue;
				} else {
					if (expired != null && expired.isShowing()) {
						expired.dismiss();
					}
					expired = tip(getString(R.string.expired_common, getString(R.string.ssq), lastIssue, currMethod.acurrentIssue));
					expired.setButtonText(getString(R.string.known_it));
				}
			}
		};
		IntentFilter filter = new IntentFilter(CommonData.REFLESH_TIME);
		filter.addAction(CommonData.RELOAD_INIT);
		filter.addAction(CommonData.RELOAD_SUCC);
		registerReceiver(receiver, filter);
		time_line.setText(getString(R.string.betting_timeline, Utils.countdown2hhmm(currMethod.remainTime)));
		mc = new MyCount(currMethod.remainTime, 1000);
		mc.start();
	}

	private CheckBox ball(String name, int i) {
		// The id is looked up by a name built from the prefix and the 1-based number:
		// ("red_pick_big_num_", 0) gives red_pick_big_num_1.
		CheckBox box = (CheckBox) findViewById(getResources().getIdentifier(name + (i + 1), "id", getPackageName()));
		box.setOnClickListener(ballOl);
		return box;
	}

	/** 同一号码不能既是胆码又是拖码, 胆码最多5个. */
	private OnClickListener ballOl = new OnClickListener() {
		@Override
		public void onClick(View v) {
			CheckBox box = (CheckBox) v;
			CheckBox other = (CheckBox) v.getTag();
			// The click has already toggled the box, so both branches undo it. The first catches a
			// number checked in both rows. The second catches a sixth 胆码, which keeps
			// count(dmCheckBox) at 5 or less.
			if (box.isChecked() && other != null && other.isChecked()) {
				box.setChecked(false);
				tip(getString(R.string.tm_dm_repeat_tip));
			} else if (count(dmCheckBox) > 5) {
				box.setChecked(false);
				tip(getString(R.string.reds_dm_invalidation_tip));
			}
			// Runs even when the tap was undone, so the display always matches the boxes.
			refleshTotelMoney();
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// A new ShakeListener is made on every resume because the stop() call in onPause
		// unregisters the old one and it has no way to register again.
		shakeListener = new ShakeListener(this);
		shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
				machineCheck();
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		shakeListener.stop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.play_fs:
		case R.id.play_dt:
			choosePlay(v.getId() == R.id.play_fs ? 0 : 1);
			break;
		case R.id.try_handshake:
			machineCheck();
			break;
		case R.id.stop_then_win_box:
			checkBox.setSelected(!checkBox.isSelected());
			break;
		case R.id.btn_left:
			setResult(RESULT_OK);
			finish();
			break;
		case R.id.betting:
			// Checks run in this order: at least one 胆 in 胆拖; a red count that gives a non-zero
			// C(拖, 6−胆), e.g. with 2 胆 at least 4 拖; at least one blue; then the balance against
			// the total. Only when all of them pass is the confirm dialog shown.
			if (currConfig.play_position == 1 && count(dmCheckBox) == 0) {
				tip(getString(R.string.dm_least_tip));
			} else if (Utils.getConmbinNm(count(redCheckBox), 6 - count(dmCheckBox)) == 0) {
				tip(getString(R.string.red_least_tip));
			} else if (count(blueCheckBox) == 0) {
				tip(getString(R.string.blue_least_tip));
			} else if (Utils.is2Big(application.lowbalance, getTotalMoney())) {
				tip(getString(R.string.insufficient_balance));
			} else {
				showConfirmDialog();
			}
			break;
		}
	}

	/** 切换玩法并清空已选号码; 胆拖时显示胆码行. */
	private void choosePlay(int position) {
		// The mode is written to application.configSSQ, so the next time this screen opens it
		// starts in the same mode.
		currConfig.play_position = position;
		currConfig.refleshPlayPosition();
		for (int i = 0; i < PLAYS.length; i++)
			findViewById(PLAYS[i]).setSelected(i == position);
		findViewById(R.id.red_ly_dm).setVisibility(position == 1 ? View.VISIBLE : View.GONE);
		((TextView) findViewById(R.id.red_text)).setText(position == 1 ? "拖码" : "红球");
		// Picks are not carried over between modes, because the red row means 红球 in one mode and
		// 拖码 in the other.
		clearAll();
	}

	private void machineCheck() {
		clearAll();
		// getDistinctResult returns 0-based ball positions: row 0 goes to the 胆 row and row 1 to
		// the red row. The pattern passed differs by mode, so 复式 and 胆拖 get differently shaped
		// picks.
		int[][] reds = Utils.getDistinctResult(currConfig.play_position == 0 ? "#,@@@@@@" : "@,@@@@@@", 33);
		for (int n : reds[0])
			dmCheckBox[n].setChecked(true);
		for (int n : reds[1])
			redCheckBox[n].setChecked(true);
		// Exactly one random blue ball is picked.
		blueCheckBox[Utils.getDistinctResult("@", 16)[0][0]].setChecked(true);
		refleshTotelMoney();
	}

	private void clearAll() {
		for (CheckBox[] row : new CheckBox[][] { dmCheckBox, redCheckBox, blueCheckBox })
			for (CheckBox box : row)
				box.setChecked(false);
		refleshTotelMoney();
	}

	private static int count(CheckBox[] row) {
		int n = 0;
		for (CheckBox box : row)
			n += box.isChecked() ? 1 : 0;
		return n;
	}

	/** 选中号码, 两位一个, 逗号分隔. */
	private static String codes(CheckBox[] row) {
		// For example, balls 1, 5 and 12 checked give "01,05,12"; with nothing checked the result
		// is an empty string.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < row.length; i++)
			if (row[i].isChecked())
				sb.append(sb.length() == 0 ? "" : ",").append(String.format("%02d", i + 1));
		return sb.toString();
	}

	private void refleshTotelMoney() {
		// An empty 倍 field counts as 1. Example: 胆拖 with 2 胆, 6 拖 and 2 blue gives C(6,4)=15 × 2 =
		// 30 注; with 倍 3 and an empty 期 field the total is 3 × 30 × 2.0 × 1 = 180.
		beitou = TextUtils.isEmpty(multipleBox.getText()) ? 1 : Integer.parseInt(multipleBox.getText().toString());
		// 复式时胆码为0个, 注数即 C(红,6)×蓝
		zhushu = (int) Utils.getConmbinNm(count(redCheckBox), 6 - count(dmCheckBox)) * count(blueCheckBox);
		zhubeiqi.setText(getString(R.string.zhu_bei_qi, zhushu, beitou, Math.max(getQi(), 1), String.valueOf(getTotalMoney())));
	}

	private int getQi() {
		// An empty field reads as 0, meaning no 追号; cost and display still count at least one 期.
		return TextUtils.isEmpty(qiEdit.getText()) ? 0 : Integer.parseInt(qiEdit.getText().toString());
	}

	private float getTotalMoney() {
		// Each 注 costs 2 元: 30 注 at 倍 3 over 5 期 is 900.0.
		return beitou * zhushu * 2.0f * Math.max(getQi(), 1);
	}

	private MyDialogOneBtn tip(String message) {
		MyDialogOneBtn tipDialog = new MyDialogOneBtn(this, R.style.dialog);
		tipDialog.setCanceledOnTouchOutside(true);
		tipDialog.show();
		tipDialog.setMessage(message);
		return tipDialog;
	}

	private void showConfirmDialog() {
		final Dialog confirmDialog = new Dialog(this, R.style.dialog);
		confirmDialog.setContentView(R.layout.bettting_confirm_result);
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.show();
		confirmDialog.getWindow().setLayout(application.displayWith, LayoutParams.WRAP_CONTENT);
		for (int id : new int[] { R.id.dipin_qi_lay, R.id.dipin_zhui_lay, R.id.dipin_detail, R.id.sub_money })
			confirmDialog.findViewById(id).setVisibility(View.GONE);
		// Only bets above backOutStartFee show the cancellation fee notice, which is total ×
		// backOutRadio; for example, 180 × 0.05 shows 9.0.
		if (getTotalMoney() > currMethod.backOutStartFee) {
			TextView backout_tip = (TextView) confirmDialog.findViewById(R.id.backout_tip);
			backout_tip.setVisibility(View.VISIBLE);
			backout_tip.setText("请您尽量避免撤单，撤单将收取手续费" + getTotalMoney() * currMethod.backOutRadio + "元");
		}
		((TextView) confirmDialog.findViewById(R.id.lottery_name)).setText(R.string.ssq);
		((TextView) confirmDialog.findViewById(R.id.money)).setText("投注金额" + getTotalMoney() + "元 ");
		((TextView) confirmDialog.findViewById(R.id.qishiqi)).setText(currMethod.acurrentIssue);
		((TextView) confirmDialog.findViewById(R.id.zhuihao)).setText(getString(R.string.qi_zhu_bei,
				Math.max(getQi(), 1), zhushu, beitou, String.valueOf(getTotalMoney())));
		confirmDialog.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
			}
		});
		confirmDialog.findViewById(R.id.sure).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				confirmDialog.dismiss();
				// Null lists makes buildData build the single entry from the current selection,
				// and an afterAmount of -1 makes it send getTotalMoney() as the amount.
				new BetTask(ShuangseqiuPickNum.this, null, -1, currMethod, getQi(), zhushu, beitou).execute();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		super.onActivityResult(requestCode, resultCode, mIntent);
		// A result screen that ends with RESULT_BET and ToData 0 closes this screen and opens
		// MainActivity with a flag asking it to refresh the account.
		if (resultCode == CommonData.RESULT_BET && mIntent.getIntExtra("ToData", -1) == 0) {
			finish();
			Intent i = new Intent(this, MainActivity.class);
			i.putExtra("refresh_myaccount", true);
			startActivity(i);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The countdown and the receiver are both tied to this activity and are released here.
		mc.cancel();
		unregisterReceiver(receiver);
	}

	/**
	 * Counts down to the issue close in 1-second ticks, updating time_line on each tick.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// 本期截止: 由 MainActivity 重新取期号
			time_line.setText(R.string.loading_data);
			Intent i = new Intent("ssq");
			i.putExtra("flag", flag);
			sendBroadcast(i);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			time_line.setText(getString(R.string.betting_timeline, Utils.countdown2hhmmss(millisUntilFinished)));
		}
	}

	class BetTask extends BaseBetTask {

		public BetTask(Activity activity, JSONArray lists, float afterAmount, LotteryMethod method, int qishu, int zhushu, int beitou) {
			super(activity, lists, afterAmount, method, qishu, zhushu, beitou);
			lotteryTName = getString(R.string.ssq);
		}

		@Override
		protected void requestAgain(Activity activity, JSONArray lists, float afterAmount, LotteryMethod method, int qishu, int zhushu, int beitou) {
			// A retry uses the current currMethod and the counts kept by the base task, not the
			// method argument passed in.
			new BetTask(activity, lists, afterAmount, currMethod, mQishu, mZhushu, mBeitou).execute();
		}

		@Override
		protected JSONObject buildData(JSONArray lists, float afterAmount) {
			JSONObject jsonObject1 = new JSONObject();
			jsonObject1.put("CGISESSID", app.token);
			jsonObject1.put("chan_id", 1);
			jsonObject1.put("issue", currMethod.acurrentIssueid);
			jsonObject1.put("lotteryId", currMethod.lotteryId);
			jsonObject1.put("userid", app.userid);
			// A positive afterAmount replaces the computed total.
			jsonObject1.put("money", afterAmount > 0 ? afterAmount : getTotalMoney());
			jsonObject1.put("traceIstrace", 0);
			if (lists == null) {
				JSONObject jsonObject2 = new JSONObject();
				// methodid is looked up in menuDatas under the display name of the current mode,
				// taken from PLAY_NAMES by play_position.
				jsonObject2.put("methodid", currMethod.menuDatas.get(getString(PLAY_NAMES[currConfig.play_position])).methodid);
				// For example, 胆拖 gives "[胆 03,07] 01,02,05,09+04" and 复式 gives
				// "01,02,03,04,05,06,08+04,09".
				jsonObject2.put("codes", (currConfig.play_position == 1 ? "[胆 " + codes(dmCheckBox) + "] " : "")
						+ codes(redCheckBox) + "+" + codes(blueCheckBox));
				jsonObject2.put("nums", zhushu);
				jsonObject2.put("times", beitou);
				jsonObject2.put("mode", 1);
				// Cost of one 期 only; the 期 count enters through the outer money and traceTimes.
				jsonObject2.put("money", beitou * 2 * zhushu);
				lists = new JSONArray();
				lists.add(jsonObject2);
			}
			jsonObject1.put("list", lists);
			// With 期 > 0 the bet becomes a 追号 over the first getQi() entries of app.qiShuDatasSSQ,
			// in list order, and that list must hold that many entries. For example, 3 期 sends the
			// first three issue codes comma-joined, with startQi and endQi taken from entries 0
			// and 2. traceStop is 2 when stop-on-win is selected and 0 otherwise.
			if (getQi() > 0) {
				jsonObject1.put("traceIstrace", 1);
				jsonObject1.put("traceStop", checkBox.isSelected() ? 2 : 0);
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < getQi(); i++)
					sb.append(i == 0 ? "" : ",").append(app.qiShuDatasSSQ.get(i).issueCode);
				startQi = app.qiShuDatasSSQ.get(0).issueCode;
				endQi = app.qiShuDatasSSQ.get(getQi() - 1).issueCode;
				isLowChannel = true;
				jsonObject1.put("traceIssues", sb.toString());
				jsonObject1.put("traceTimes", Utils.getStrTraceTimes(beitou, getQi()));
			}
			return jsonObject1;
		}

		@Override
		protected void onResult() {
			app.refleshLastBettingLottery(1, 3, R.id.lottery_ssq_lin);
			showResultDialog();
			// The balance is updated locally rather than re-read: lowbalance and allbalance both
			// become allbalance minus the total just bet.
			app.lowbalance = app.allbalance = String.valueOf(Float.parseFloat(app.allbalance) - getTotalMoney());
			low_balance.setText(getString(R.string.low_balance, app.lowbalance));
			// Clearing the fields triggers the watcher, and clearAll then resets the balls and the
			// display.
			multipleBox.setText("");
			qiEdit.setText("");
			clearAll();
		}
	}
}
