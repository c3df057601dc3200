/*
 * Shows the details of one bet order. onCreate reads the order and lottery identity from the
 * launching Intent, fills the static header, and starts GetGameRecordDetailTask. That task posts
 * an encoded request and hands the first decoded JSON record to handler2 as a GameRecord, and
 * handler2 fills the fields, picks status colours and draws the winning numbers through
 * initZuixinkaijiang. The cancel link opens a confirm dialog whose OK runs CancelGameTask; on
 * success handler2 relabels the status and broadcasts GAME_STATE. Four receivers, registered in
 * onCreate and unregistered in onDestroy, react to loading and betting broadcasts.
 */
package com.valmelin.lottery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.data.GameRecord;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.ActionDialog;
import com.valmelin.lottery.view.Ball;
import com.valmelin.lottery.view.MyDialog;
import com.valmelin.lottery.view.MyDialogOneBtn;

import java.util.HashMap;

public class GameRecordDetail extends BaseActivity implements OnClickListener {
	private static final int MSG_SUCCESS = 1;
	private static final int MSG_ERROR = 2;
	/**
	 * Identity of the order being shown, all taken from the launching Intent in onCreate; the ints
	 * default to -1 when the extra is absent.
	 */
	private int channelid;
	private int lotteryid;
	/**
	 * Row index of this order in the list that opened the screen, echoed back in the GAME_STATE
	 * broadcast after a successful cancel.
	 */
	private int position;
	private String issue;
	private String enidId;
	private String lotteryName;

	private DialogUtils dialogUtils;
	private ActionDialog actionDialog;

	private TextView title;
	private ImageButton btn_left;
	private TextView txt_right;
	private TextView enid;
	private TextView bonus;
	private TextView issue_state1;
	private TextView issue_state2;
	private TextView methodname;
	private TextView modes;
	private TextView multiple;
	private TextView price;
	private TextView time;
	private ImageView lottery_logo;
	private TextView lottery_issue;
	private TextView lottery_name;
	private TextView not_open;
	private LinearLayout open_num;

	private Button goto_bet;
	private Button bet_again;
	private LoadStartReceiver loadStartReceiver;
	private LoadEndsReceiver endsReceiver;
	private LoadSuccReceiver loadSuccReceiver;
	private LoadStopReceiver stopReceiver;

	/**
	 * Both maps are keyed by the lottery's display name: ltName2logo gives a drawable resource
	 * name for the header logo, and ltName2id gives a view id name handed to clikeCallBack.
	 */
	private HashMap<String, String> ltName2logo, ltName2id;

	private MyDialogOneBtn betStopDialog;

	/**
	 * Static, so one callback is shared by every instance of this screen and stays set after the
	 * activity finishes; when it is null the two bet buttons do nothing.
	 */
	public static LotteryOnClikeCallBack clikeCallBack;

	/** The order's bets as GAMERECORD_LIST_DETAIL sent them. */
	protected JSONArray details;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.betdetail);
		// The maps must be filled before the logo lookup further down and before any button click
		// reads ltName2id.
		initLTName2logo();
		initLTName2id();
		dialogUtils = new DialogUtils(this);
		actionDialog = new ActionDialog(this);
		// A missing channelid or lotteryid stays -1, which matches no branch in initZuixinkaijiang
		// and so takes its fallback parsing.
		channelid = getIntent().getIntExtra("channelid", -1);
		lotteryid = getIntent().getIntExtra("lotteryid", -1);
		position = getIntent().getIntExtra("position", -1);
		issue = getIntent().getStringExtra("issue");
		enidId = getIntent().getStringExtra("enid");
		lotteryName = getIntent().getStringExtra("lotteryName");

		title = (TextView) findViewById(R.id.text_title);
		title.setText("注单详情");
		enid = (TextView) findViewById(R.id.enid);
		bonus = (TextView) findViewById(R.id.bonus);
		issue_state1 = (TextView) findViewById(R.id.issue_state1);
		issue_state2 = (TextView) findViewById(R.id.issue_state2);
		methodname = (TextView) findViewById(R.id.methodname);
		modes = (TextView) findViewById(R.id.modes);
		multiple = (TextView) findViewById(R.id.multiple);
		price = (TextView) findViewById(R.id.price);
		time = (TextView) findViewById(R.id.time);
		lottery_logo = (ImageView) findViewById(R.id.lottery_logo);
		lottery_issue = (TextView) findViewById(R.id.lottery_issue);
		lottery_name = (TextView) findViewById(R.id.lottery_name);
		not_open = (TextView) findViewById(R.id.not_open);
		open_num = (LinearLayout) findViewById(R.id.open_num);

		goto_bet = (Button) findViewById(R.id.goto_bet);
		bet_again = (Button) findViewById(R.id.bet_again);
		bet_again.setClickable(false);
		goto_bet.setClickable(false);
		// The task's onPreExecute and onPostExecute run on the main thread. The result can only be
		// delivered after onCreate returns, so the views found above are ready when handler2 fills
		// them.
		new GetGameRecordDetailTask(application).execute();
		goto_bet.setOnClickListener(this);
		bet_again.setOnClickListener(this);

		String ltlogo = ltName2logo.get(lotteryName);
		// getIdentifier turns the mapped name into a drawable id at runtime, returning 0 when no
		// drawable of that name exists.
		int drawable = this.getResources().getIdentifier(ltlogo, "drawable",
				this.getPackageName());
		lottery_logo.setImageResource(drawable);
		// The issue number from the Intent is formatted into the betting_num string resource.
		lottery_issue.setText(String.format(getString(R.string.betting_num),
				issue));
		lottery_name.setText(lotteryName);

		goto_bet.setText(lotteryName + "投注");

		btn_left = (ImageButton) findViewById(R.id.btn_left);
		txt_right = (TextView) findViewById(R.id.txt_right);
		btn_left.setOnClickListener(this);
		txt_right.setText("撤单");
		txt_right.setOnClickListener(this);

		// Each broadcast gets its own receiver instance so onDestroy can unregister all four; a
		// missed unregister would leak the activity.
		IntentFilter loadstartFilter = new IntentFilter();
		loadstartFilter.addAction(CommonData.LOAD_START);
		loadStartReceiver = new LoadStartReceiver();
		registerReceiver(loadStartReceiver, loadstartFilter);

		IntentFilter endsFilter = new IntentFilter();
		endsFilter.addAction(CommonData.LOAD_END);
		endsReceiver = new LoadEndsReceiver();
		registerReceiver(endsReceiver, endsFilter);

		IntentFilter loadSuccFilter = new IntentFilter();
		loadSuccFilter.addAction(CommonData.LOAD_LOTTERY_SUCCESS);
		loadSuccReceiver = new LoadSuccReceiver();
		registerReceiver(loadSuccReceiver, loadSuccFilter);

		IntentFilter stopFilter = new IntentFilter();
		stopFilter.addAction(CommonData.LOAD_LOTTERY_STOP);
		stopReceiver = new LoadStopReceiver();
		registerReceiver(stopReceiver, stopFilter);

	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(loadStartReceiver);
		unregisterReceiver(endsReceiver);
		unregisterReceiver(loadSuccReceiver);
		unregisterReceiver(stopReceiver);
		super.onDestroy();
	}

	/**
	 * Shows the shared loading dialog when a LOAD_START broadcast arrives.
	 */
	class LoadStartReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			dialogUtils.show();

		}
	}

	/**
	 * Hides the loading dialog on LOAD_END.
	 */
	class LoadEndsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			dialogUtils.diss();
		}
	}

	/**
	 * Closes this screen when a lottery load reports success.
	 */
	class LoadSuccReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}

	/**
	 * Warns the user when betting on the lottery has been stopped.
	 */
	class LoadStopReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			showBetStopDialog();
		}
	}

	/**
	 * Any dialog that is still showing is dismissed first, so repeated stop broadcasts leave only
	 * one dialog on screen. Message and button text are set after show().
	 */
	private void showBetStopDialog() {
		if (null != betStopDialog) {
			if (betStopDialog.isShowing()) {
				betStopDialog.dismiss();
				betStopDialog = null;
			}
		}
		betStopDialog = new MyDialogOneBtn(this, R.style.dialog);
		betStopDialog.setCanceledOnTouchOutside(true);
		betStopDialog.show();
		betStopDialog.setMessage(getString(R.string.bet_stop_tip));
		betStopDialog.setButtonText(getString(R.string.OK));
	}

	/**
	 * Created with the no-argument constructor during activity construction, so it is bound to the
	 * main thread's looper. what 0 carries a loaded GameRecord; MSG_SUCCESS marks a finished
	 * cancel.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				GameRecord gameRecord = (GameRecord) msg.obj;

				enid.setText(gameRecord.enid);
				// This text is overwritten below with a currency prefix when the order has won.
				bonus.setText(gameRecord.bonus + "");
				time.setText(gameRecord.time);
				modes.setText(gameRecord.modes + "");
				price.setText(gameRecord.price + "");
				multiple.setText(gameRecord.multiple + "" + "倍");
				methodname.setText(gameRecord.methodname
						+ gameRecord.codedetails);
				// iscancel 0 means active, and the status colours then follow ifwin. 1 and 2
				// replace the status with cancel texts, and any other value leaves the status
				// views untouched.
				int iscancel = gameRecord.iscancel;
				// 如果是未取消状态
				if (iscancel == 0) {
					// ifwin 0 and 1 (waiting and not won) hide the bonus; 2 and 3 (won) show it
					// as, for example, ￥12.5 for a bonus of 12.5.
					if (gameRecord.ifwin == 0) {
						issue_state1.setTextColor(0xff3d998a);
						issue_state2.setTextColor(0xffff9f1a);
						bonus.setVisibility(View.GONE);
					} else if (gameRecord.ifwin == 1) {
						issue_state1.setTextColor(0xff3d998a);
						issue_state2.setTextColor(0xffff9f1a);
						bonus.setVisibility(View.GONE);
					} else if (gameRecord.ifwin == 2) {
						bonus.setVisibility(View.VISIBLE);
						bonus.setText("￥" + String.valueOf(gameRecord.bonus));
						issue_state1.setTextColor(0xff999999);
						issue_state2.setTextColor(0xffff9f1a);
						bonus.setTextColor(0xffff9f1a);
					} else if (gameRecord.ifwin == 3) {
						bonus.setVisibility(View.VISIBLE);
						bonus.setText("￥" + String.valueOf(gameRecord.bonus));
						issue_state1.setTextColor(0xff999999);
						issue_state2.setTextColor(0xffff9f1a);
						bonus.setTextColor(0xffff9f1a);
					}
					// Both status views get the label chosen from ifwin in
					// GetGameRecordDetailTask.onPostExecute.
					issue_state1.setText(gameRecord.ifwin_content);
					issue_state2.setText(gameRecord.ifwin_content);
				} else if (1 == iscancel) {
					issue_state1.setText(R.string.gamerecord_cancel_byperson);
					issue_state2.setText(R.string.gamerecord_cancel_byperson);
					issue_state1.setTextColor(0xff3d998a);
					issue_state2.setTextColor(0xff3d998a);
				} else if (2 == iscancel) {
					issue_state1.setText(R.string.gamerecord_companycancel);
					issue_state2.setText(R.string.gamerecord_companycancel);
					issue_state1.setTextColor(0xff3d998a);
					issue_state2.setTextColor(0xff3d998a);
				}
				// Null or empty opencode means the issue has not been drawn yet, so a dash
				// placeholder replaces the ball row.
				if (TextUtils.isEmpty(gameRecord.opencode)) {
					not_open.setText("--");
					open_num.setVisibility(View.GONE);
				} else {
					not_open.setText("");
					open_num.setVisibility(View.VISIBLE);
					initZuixinkaijiang(gameRecord);
				}
				// The cancel link is only ever made visible here, when the server reports
				// cancancel as 1; this handler never hides it.
				if (1 == gameRecord.cancancel) {
					txt_right.setVisibility(View.VISIBLE);
				}
				break;
			case MSG_SUCCESS:
				// Only issue_state2 turns green; issue_state1 keeps its previous colour.
				issue_state2.setText(R.string.gamerecord_cancel_byperson);
				issue_state1.setText(R.string.gamerecord_cancel_byperson);
				issue_state2.setTextColor(0xff00FF00);
				// Listeners for GAME_STATE receive the row position (or -1 if none was passed) so
				// they can refresh that entry.
				Intent intent = new Intent();
				intent.putExtra("position", position);
				intent.setAction(CommonData.GAME_STATE);
				sendBroadcast(intent);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Display name to drawable name for the header logo; a name missing from this map yields a
	 * null lookup in onCreate.
	 */
	private void initLTName2logo() {
		ltName2logo = new HashMap<String, String>();
		ltName2logo.put("吉利分分彩", "main_jlff");
		ltName2logo.put("乐利时时彩", "main_ll");
		ltName2logo.put("乐利11选5", "main_ll_11x5");
		ltName2logo.put("重庆时时彩", "main_cq");
		ltName2logo.put("山东11选5", "main_sd_11x5");
		ltName2logo.put("3D", "main_3d");
		ltName2logo.put("双色球", "main_ssq");
		ltName2logo.put("江西时时彩", "main_jx");
		ltName2logo.put("新疆时时彩", "main_xj");
		ltName2logo.put("天津时时彩", "main_tj");
	}

	/**
	 * Display name to the name of a view id, resolved at click time with getIdentifier and passed
	 * to clikeCallBack.
	 */
	private void initLTName2id() {
		ltName2id = new HashMap<String, String>();
		ltName2id.put("吉利分分彩", "lottery_jlff_lin");
		ltName2id.put("乐利时时彩", "lottery_ll_lin");
		ltName2id.put("乐利11选5", "lottery_ll11x5_lin");
		ltName2id.put("重庆时时彩", "lottery_cq_lin");
		ltName2id.put("山东11选5", "lottery_sd_lin");
		ltName2id.put("3D", "lottery_3d_lin");
		ltName2id.put("双色球", "lottery_ssq_lin");
		ltName2id.put("江西时时彩", "lottery_jxssc_lin");
		ltName2id.put("新疆时时彩", "lottery_xjssc_lin");
		ltName2id.put("天津时时彩", "lottery_tjssc_lin");
	}

	/**
	 * Splits gameRecord.opencode into one Ball per drawn number and appends them to open_num. The
	 * split rule comes from channelid and lotteryid. Each call adds views without clearing the row
	 * first.
	 */
	private void initZuixinkaijiang(GameRecord gameRecord) {
		int type = -1;
		String[] codes;
		int count = 0;
		// type 1: one digit per character, 2: space separated, 3: red and blue balls
		if (channelid == 4) {
			if (lotteryid == 1 || lotteryid == 3 || lotteryid == 6 || lotteryid == 11 || lotteryid == 12 || lotteryid == 14) {
				type = 1;
			} else if (lotteryid == 5 || lotteryid == 13) {
				type = 2;
			}
		} else if (channelid == 1) {
			if (lotteryid == 1) {
				type = 1;
			} else if (lotteryid == 3) { // 双色球
				type = 3;
			}
		}

		// Example: "12345" becomes five balls "1" to "5".
		if (type == 1) {
			count = gameRecord.opencode.length();
			codes = new String[count];
			for (int i = 0; i < count; i++) {
				codes[i] = String.valueOf(gameRecord.opencode.charAt(i));
			}
		} else if (type == 2) {
			String opencode = gameRecord.opencode;
			codes = opencode.split(" ");
			count = codes.length;
		} else {
			String opencode = gameRecord.opencode.replace("+", " ");
			codes = opencode.split(" ");
			count = codes.length;
		}
		for (int i = 0; i < count; i++) {
			Ball ball = new Ball(this);
			ball.setNumber2(codes[i], true);
			if (type == 3) { // 双色球 背景色不同
				if (i != count - 1) {
					ball.setBallBackground(R.drawable.ball_background_red);
				} else {
					ball.setBallBackground(R.drawable.ball_background_blue);
				}
			}
			LinearLayout.LayoutParams balllp = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// Every ball, the first included, gets a 10dp left margin converted to pixels.
			balllp.leftMargin = Utils.dip2px(this, 10);
			balllp.gravity = Gravity.CENTER_VERTICAL;
			ball.setLayoutParams(balllp);
			open_num.addView(ball);
		}
	}

	/**
	 * Both bet buttons resolve the lottery's view id by name and hand it to the static callback;
	 * getIdentifier gives 0 for an unknown name.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bet_again:
			if (null != clikeCallBack) {
				int id = getResources().getIdentifier(
						ltName2id.get(lotteryName), "id", getPackageName());
				clikeCallBack.onclick(id);
			}
			break;
		case R.id.goto_bet:
			if (null != clikeCallBack) {
				int id = getResources().getIdentifier(
						ltName2id.get(lotteryName), "id", getPackageName());
				clikeCallBack.onclick(id);
			}
			break;
		case R.id.btn_left:
			finish();
			break;
		case R.id.txt_right:
			deleteDialog();
			break;

		default:
			break;
		}

	}

	/**
	 * Confirm dialog for cancelling the order: the right button starts CancelGameTask and closes
	 * the dialog, and the left button only closes it.
	 */
	private void deleteDialog() {
		final MyDialog selectDialog = new MyDialog(this, R.style.dialog);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
		selectDialog.setMessage("您真的要撤单吗？");
		selectDialog.setLeft_btn("取消");
		selectDialog.setRight_btn("确定");
		selectDialog.setRight_Ocl(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				new CancelGameTask(application).execute();
				selectDialog.dismiss();
			}
		});
		selectDialog.setLeft_Ocl(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				selectDialog.dismiss();
			}
		});
	}

	/**
	 * Fetches this order's details. The request body is a JSON object encrypted with
	 * StringMgr.Aes128Encode and sent as the "content" form field.
	 */
	class GetGameRecordDetailTask extends AsyncTask<Integer, Integer, String> {
		private LTApplication app = null;

		public GetGameRecordDetailTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialogUtils.show();

		}

		@Override
		protected String doInBackground(Integer... params) {
			// Any exception leaves the empty string, which decodes to nothing usable, so
			// onPostExecute shows no details.
			String returnString = "";
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("CGISESSID", app.token);
				// chan_id is 1 for the "3D" name (any case) and the one other name tested, and 4
				// for all other lotteries; the same 1 and 4 split appears on channelid in
				// initZuixinkaijiang.
				if ("3D".equalsIgnoreCase(lotteryName)
						|| "双色球".equals(lotteryName)) {
					jsonObject.put("chan_id", 1);
				} else {
					jsonObject.put("chan_id", 4);
				}
				jsonObject.put("id", enidId);
				map.put("content", StringMgr.Aes128Encode(
						jsonObject.toString(), "YOUR_AES_KEY",
						"0000000000000000"));
				returnString = HttpUtils.httpRequestServer(
						CommonData.GAMERECORD_LIST_DETAIL, map);
			} catch (Exception e) {
			}
			return returnString;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			try {
				dialogUtils.diss();
				// The bet buttons are re-enabled whether or not the response can be parsed.
				bet_again.setClickable(true);
				goto_bet.setClickable(true);
				LTLog.e(StringMgr.Aes128Decode(response, "YOUR_AES_KEY",
						"0000000000000000"));
				String s = StringMgr.Aes128Decode(response, "YOUR_AES_KEY",
						"0000000000000000");
				if (!TextUtils.isEmpty(s)) {
					// A reply with messagetype 7 or jump "top" logs the user out, closes every
					// activity and opens LoginActivity; nothing else is rendered.
					if (s.contains("\"messagetype\":7")
							|| s.contains("\"jump\":\"top\"")) {
						Utils.toastMessage(GameRecordDetail.this,
								R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(GameRecordDetail.this,
								LoginActivity.class);
						startActivity(intent);
						return;
					}
					// The reply is a JSON array, and only its first element is turned into the
					// GameRecord.
					JSONArray object = JSON.parseArray(s);
					details = object;
					Log.i("onPostExecute", "onPostExecute");
					JSONObject jsonObject = (JSONObject) object.get(0);
					GameRecord gameRecord = new GameRecord();
					int ifwin = jsonObject.getInteger("ifwin");
					// ifwin picks the label text: 0 waiting for the draw, 1 not won, 2 or 3 won;
					// any other value leaves ifwin_content unset.
					if (ifwin == 0) {
						gameRecord.ifwin_content = "等待开奖  ";
					}
					if (1 == ifwin) {
						gameRecord.ifwin_content = "未中奖";
					}
					if (2 == ifwin || 3 == ifwin) {
						gameRecord.ifwin_content = "中奖";
					}
					gameRecord.enid = jsonObject.getString("enid");
					gameRecord.ifwin = jsonObject.getInteger("ifwin");
					gameRecord.iscancel = jsonObject.getInteger("iscancel");
					gameRecord.opencode = jsonObject.getString("opencode");
					gameRecord.bonus = jsonObject.getFloat("bonus");
					gameRecord.time = jsonObject.getString("time");
					gameRecord.modes = jsonObject.getString("modes");
					gameRecord.price = jsonObject.getFloat("price");
					gameRecord.codedetails = jsonObject
							.getString("codedetails");
					gameRecord.methodname = jsonObject.getString("methodname");
					gameRecord.originalcode = jsonObject
							.getString("originalcode");
					gameRecord.opencode = jsonObject.getString("opencode");
					gameRecord.multiple = jsonObject.getInteger("multiple");
					gameRecord.cancancel = jsonObject.getInteger("cancancel");
					// The record is queued to handler2 rather than rendered here, so drawing
					// happens on the next main-loop pass.
					Message msg = new Message();
					msg.what = 0;
					msg.obj = gameRecord;
					handler2.sendMessage(msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Sends the cancel request for enidId, using the same encrypted "content" form field as the
	 * detail task.
	 */
	class CancelGameTask extends AsyncTask<Integer, Integer, String> {
		private LTApplication app = null;

		public CancelGameTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress title is set after show().
			actionDialog.show();
			actionDialog.title.setText("投注取消中...");
		}

		@Override
		protected String doInBackground(Integer... params) {
			String returnString = "";
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("CGISESSID", app.token);
				jsonObject.put("id", enidId);
				map.put("content", StringMgr.Aes128Encode(
						jsonObject.toString(), "YOUR_AES_KEY",
						"0000000000000000"));
				returnString = HttpUtils.httpRequestServer(
						CommonData.CANCEL_ORDER, map);
			} catch (Exception e) {
			}
			return returnString;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			try {
				actionDialog.title.setText("投注取消成功");
				actionDialog.diss();
				LTLog.e(StringMgr.Aes128Decode(response, "YOUR_AES_KEY",
						"0000000000000000"));
				String s = StringMgr.Aes128Decode(response, "YOUR_AES_KEY",
						"0000000000000000");
				if (!TextUtils.isEmpty(s)) {
					if (s.contains("\"messagetype\":7")
							|| s.contains("\"jump\":\"top\"")) {
						Utils.toastMessage(GameRecordDetail.this,
								R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(GameRecordDetail.this,
								LoginActivity.class);
						startActivity(intent);
						return;
					}
					// After the session check, any messagetype other than 0 is a refusal: its
					// "content" text is toasted and the screen is left unchanged.
					if (JSON.parseObject(s).getIntValue("messagetype") != 0) {
						Utils.toastMessage(GameRecordDetail.this, JSON.parseObject(s).getString("content"));
						return;
					}
					// messagetype 0 lets handler2 relabel the status and broadcast GAME_STATE.
					Message msg = new Message();
					msg.what = MSG_SUCCESS;
					handler2.sendMessage(msg);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Stores the callback in the static field, so it applies to every later instance of this
	 * screen; it must be set before a bet button is tapped, or the tap does nothing.
	 */
	public static void setClikeCallBack(LotteryOnClikeCallBack CallBack) {
		GameRecordDetail.clikeCallBack = CallBack;
	}
}
