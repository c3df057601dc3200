/*
 * A subclass's onCreate sets its layout, titleid, currMethod and currConfig, then calls initPick,
 * which reads all of them. The play menu comes from three parallel resource arrays indexed by play
 * position. Switching play goes through changeTo, which updates currConfig and has the subclass
 * redraw and clear. Finished picks become LotteryData entries that travel to NumBasketActivity and
 * come back replaced by its result. The countdown's end and three broadcasts filtered by flag keep
 * the issue and timer in step.
 */
package com.valmelin.lottery;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valmelin.lottery.adapter.LastissueAdapter;
import com.valmelin.lottery.data.BaseDefaultConfig;
import com.valmelin.lottery.data.LotteryData;
import com.valmelin.lottery.data.LotteryMethod;
import com.valmelin.lottery.data.OpenData;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.MyDialog;
import com.valmelin.lottery.view.MyDialogOneBtn;

import java.util.ArrayList;

/**
 * 高频彩选号页的共用部分：玩法菜单（取自数组资源）、本期倒计时与三个广播、最近开奖、摇一摇机选，
 * 以及交给号码篮 NumBasketActivity 的选号列表。子类设好布局、flag 对应的彩种后调用 initPick。
 */
public abstract class BasePickNumActivity extends BaseActivity implements OnClickListener {
	protected LTApplication ltApplication;
	protected Resources resources;
	/**
	 * The lottery key from the intent. Each broadcast is acted on only when its "flag" extra
	 * equals it, and it is passed on to the basket.
	 */
	protected String flag;
	protected LotteryMethod currMethod;
	protected BaseDefaultConfig currConfig;
	protected int titleid;
	/**
	 * The bet count of the current picks, set by the subclass's refleshTotelMoney; 0 means no
	 * complete bet is picked.
	 */
	protected int zhushu;
	/**
	 * True when the application's yuanJiaoStatus is false; in that mode getTotalMoney prices a bet
	 * at a tenth.
	 */
	protected boolean isJiao;
	/**
	 * lotteryDatas and numberStrs grow together, one display string per bet, and numberStrs is
	 * what add checks to refuse a duplicate.
	 */
	protected ArrayList<LotteryData> lotteryDatas = new ArrayList<LotteryData>();
	protected ArrayList<String> numberStrs = new ArrayList<String>();
	/**
	 * Entry i of each array belongs to the same play: the button id, the name string and the rule
	 * string, all resolved from names in initButtons.
	 */
	protected int[] popButtonIds;
	protected int[] popButtonName;
	protected int[] popButtonRule;
	protected Vibrator vibrator;
	private Button[] popButtons;
	PopupWindow popupWindow;
	private int menuLayout;
	private TextView title, time_line, low_balance, selected_num;
	private View last_open;
	private MyCount mc;
	/**
	 * The issue that was current when RELOAD_INIT arrived; the expired tip shows it next to the
	 * new issue.
	 */
	private String lastIssue;
	MyDialogOneBtn expired;
	private ShakeListener shakeListener;
	private RefleshTimeReceiver refleshTimeReceiver;
	private ReLoadInitSuccReceiver reLoadSuccInitReceiver;
	private ReLoadInitReceiver reLoadInitReceiver;
	private ArrayList<OpenData> opendatas = new ArrayList<OpenData>();
	private LastissueAdapter adapter;

	/**
	 * 摇一摇机选
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			vibrator.vibrate(200);
			machineCheck();
		};
	};

	/** 按当前玩法显示号码行 */
	protected abstract void diplayModule(int id);

	/** 清空已选号码并重算注数 */
	protected abstract void clearAll();

	/**
	 * True when any number is picked; popOl uses it to decide whether to ask before a play switch
	 * clears the picks.
	 */
	protected abstract boolean isSelect();

	/** 当前玩法机选一注（不与号码篮里的重复） */
	protected abstract void machineCheck();

	/** 按当前玩法算出 zhushu，再调 showZhushu */
	protected abstract void refleshTotelMoney();

	/** 把已选号码填进 data 的号码列表，返回号码篮里这注的 "pos|numbers" */
	protected abstract String fillLotteryData(LotteryData data);

	/** 倒计时结束时发的广播 */
	protected abstract String getTimerAction();

	/** 按名字找布局里的控件 */
	protected View find(String name) {
		// Resolves a view id from its resource name, so a subclass can reach numbered views by
		// building their names.
		return findViewById(resources.getIdentifier(name, "id", getPackageName()));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature must be requested before any content is set, and subclasses set their
		// layout after super.onCreate, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		resources = getResources();
		ltApplication = (LTApplication) getApplication();
		vibrator = (Vibrator) getSystemService(Activity.VIBRATOR_SERVICE);
		flag = getIntent().getStringExtra("flag");
		isJiao = !ltApplication.yuanJiaoStatus;
	}

	/**
	 * Needs titleid, currMethod and currConfig set beforehand. The menu arrays are resolved first
	 * because the display and rule steps below index them with play_position.
	 */
	protected void initPick(int menuLayout, int idArray, int stringArray, int ruleArray) {
		this.menuLayout = menuLayout;
		initButtons(idArray, stringArray, ruleArray);
		title = (TextView) findViewById(R.id.text_title);
		title.setText(titleid);
		title.setOnClickListener(this);
		time_line = (TextView) findViewById(R.id.time_line);
		low_balance = (TextView) findViewById(R.id.low_balance);
		selected_num = (TextView) findViewById(R.id.selected_num_qzone);
		last_open = findViewById(R.id.last_open);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.menu_btn).setOnClickListener(this);
		findViewById(R.id.try_handshake).setOnClickListener(this);
		findViewById(R.id.try_handshake_icon).setOnClickListener(this);
		findViewById(R.id.add_num).setOnClickListener(this);

		// Three receivers, all unregistered in onDestroy: REFLESH_TIME restarts the countdown,
		// RELOAD_INIT saves the old issue, and RELOAD_SUCC shows the expired-issue tip.
		IntentFilter filter = new IntentFilter();
		filter.addAction(CommonData.REFLESH_TIME);
		refleshTimeReceiver = new RefleshTimeReceiver();
		registerReceiver(refleshTimeReceiver, filter);
		IntentFilter reloadSuccFilter = new IntentFilter();
		reloadSuccFilter.addAction(CommonData.RELOAD_SUCC);
		reLoadSuccInitReceiver = new ReLoadInitSuccReceiver();
		registerReceiver(reLoadSuccInitReceiver, reloadSuccFilter);
		IntentFilter reloadFilter = new IntentFilter();
		reloadFilter.addAction(CommonData.RELOAD_INIT);
		reLoadInitReceiver = new ReLoadInitReceiver();
		registerReceiver(reLoadInitReceiver, reloadFilter);
		// The start shows the remaining time as hh:mm; the ticks later show it with seconds.
		time_line.setText(String.format(getString(R.string.betting_timeline),
				Utils.countdown2hhmm(currMethod.remainTime)));

		diplayModule(popButtonIds[currConfig.play_position]);
		low_balance.setText(popButtonRule[currConfig.play_position]);
		// Starts from empty picks for the restored play, which also sets zhushu and the total
		// line.
		clearAll();

		adapter = new LastissueAdapter(opendatas, this);
		((ListView) findViewById(R.id.list)).setAdapter(adapter);
		// Recent draws are fetched in the background and appended to the list behind the title
		// toggle.
		new GetGaopinTask(this, currMethod, false, new GetGaopinTask.GaopinTaskSuccess() {
			@Override
			public void success(ArrayList<OpenData> cqsscDatas) {
				opendatas.addAll(cqsscDatas);
				adapter.notifyDataSetChanged();
			}
		}).execute();
		// Counts down from currMethod.remainTime in ticks of 1000 ms.
		mc = new MyCount(currMethod.remainTime, 1000);
		mc.start();
	}

	/**
	 * 从资源数组中取得玩法按钮的id、名称和玩法说明的资源索引
	 */
	private void initButtons(int idArray, int stringArray, int ruleArray) {
		String[] ids = resources.getStringArray(idArray);
		String[] texts = resources.getStringArray(stringArray);
		String[] rules = resources.getStringArray(ruleArray);
		popButtonIds = new int[ids.length];
		popButtons = new Button[ids.length];
		popButtonName = new int[texts.length];
		popButtonRule = new int[rules.length];
		// The loop runs over the id array and indexes the other two by the same i, so the three
		// arrays must have the same length and order.
		for (int i = 0; i < ids.length; i++) {
			popButtonIds[i] = resources.getIdentifier(ids[i], "id", getPackageName());
			popButtonName[i] = resources.getIdentifier(texts[i], "string", getPackageName());
			popButtonRule[i] = resources.getIdentifier(rules[i], "string", getPackageName());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_num:
			add();
			break;
		case R.id.menu_btn:
			openPlayMenu();
			break;
		case R.id.try_handshake:
		case R.id.try_handshake_icon:
			handler.sendEmptyMessage(0);
			break;
		case R.id.text_title:
			// Tapping the title shows or hides the recent-draw panel.
			last_open.setVisibility(last_open.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.btn_left:
			setResult(RESULT_OK);
			finish();
			break;
		default:
			break;
		}
	}

	private void openPlayMenu() {
		// The menu is inflated again on every open, so its buttons are bound afresh and the
		// current play is highlighted.
		View contentView = LayoutInflater.from(this).inflate(menuLayout, null, false);
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setOutsideTouchable(true);
		// A background is given so that the outside-touch setting takes effect and taps outside
		// close the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(findViewById(R.id.menu_btn));
		// Tapping the dimmed area around the buttons closes the menu.
		LinearLayout ll = (LinearLayout) contentView.findViewById(R.id.lldownbackground);
		ll.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		for (int i = 0; i < popButtonIds.length; i++) {
			popButtons[i] = (Button) contentView.findViewById(popButtonIds[i]);
			popButtons[i].setOnClickListener(popOl);
			if (i == currConfig.play_position)
				popButtons[i].setBackgroundResource(R.drawable.pop_menu_bg_on);
			else
				popButtons[i].setBackgroundDrawable(null);
		}
	}

	private OnClickListener popOl = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int id = v.getId();
			// Tapping the current play only closes the menu. Another play switches at once when
			// nothing is picked; otherwise the user confirms first, since switching clears the
			// picks.
			if (popButtonIds[currConfig.play_position] != id) {
				if (!isSelect()) {
					changeTo(id);
				} else {
					changePlay(id);
				}
			}
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	};

	private void changeTo(int id) {
		// Finds the tapped id's position and stores it in currConfig before the redraw reads it.
		for (int i = 0; i < popButtonIds.length; i++) {
			if (id == popButtonIds[i]) {
				currConfig.play_position = i;
				currConfig.refleshPlayPosition();
			}
		}
		diplayModule(id);
		low_balance.setText(popButtonRule[currConfig.play_position]);
		clearAll();
	}

	private void changePlay(final int id) {
		// The right button switches play and clears the picks; the left one keeps the current play
		// and its picks.
		final MyDialog selectDialog = new MyDialog(this, R.style.dialog);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
		selectDialog.message.setText(R.string.clear_num_tips);
		selectDialog.setRight_Ocl(new OnClickListener() {
			@Override
			public void onClick(View v) {
				changeTo(id);
				selectDialog.dismiss();
			}
		});
		selectDialog.setLeft_Ocl(new OnClickListener() {
			@Override
			public void onClick(View v) {
				selectDialog.dismiss();
			}
		});
	}

	protected double getTotalMoney() {
		// A bet costs 2; for example, 5 bets are 10.0, or 5 × 2 × 10 / 100 = 1.0 in jiao mode.
		return isJiao ? zhushu * 2.0 * 10 / 100 : zhushu * 2.0;
	}

	protected void showZhushu() {
		// The money is shown as String.valueOf of a double, so 10 yuan reads "10.0".
		selected_num.setText(getString(R.string.zhu_, zhushu, String.valueOf(getTotalMoney())));
	}

	/**
	 * 把所选号码作为一注加入号码篮并打开号码篮；未选号码时直接打开号码篮，号码篮也空则提示
	 */
	private void add() {
		// With no complete bet, the basket opens with what it already holds; only when it is also
		// empty does a tip show instead.
		if (zhushu == 0) {
			if (lotteryDatas.size() == 0) {
				MyDialogOneBtn tipDialog = new MyDialogOneBtn(this, R.style.dialog);
				tipDialog.setCanceledOnTouchOutside(true);
				tipDialog.show();
				tipDialog.setMessage(getString(R.string.betting_tip));
				return;
			}
		} else {
			LotteryData data = new LotteryData();
			data.play_position = currConfig.play_position;
			// The play's menu data is looked up by its display name, so that name must be a key of
			// currMethod.menuDatas.
			data.menuData = currMethod.menuDatas.get(getString(popButtonName[currConfig.play_position]));
			// Each new bet starts at one multiple.
			data.beitou = 1;
			data.isJiao = isJiao;
			data.zhushu = zhushu;
			data.money = getTotalMoney();
			// Besides returning the display string, fillLotteryData fills the bet's number lists.
			data.disPlayStr = fillLotteryData(data);
			// A display string such as "pos|numbers" matches only the same play and numbers; a
			// repeat shows a toast and leaves the picks on screen.
			if (numberStrs.contains(data.disPlayStr)) {
				Utils.toastMessage(this, R.string.u_haved_pick_this_nums);
				return;
			}
			lotteryDatas.add(data);
			numberStrs.add(data.disPlayStr);
			// The picks are cleared only after the bet has been stored.
			clearAll();
		}
		Intent i = new Intent(this, NumBasketActivity.class);
		i.putExtra("lotteryDatas", lotteryDatas);
		i.putExtra("numberStrs", numberStrs);
		i.putExtra("flag", flag);
		// The basket's answer arrives in onActivityResult with request code 0.
		startActivityForResult(i, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent mIntent) {
		super.onActivityResult(requestCode, resultCode, mIntent);
		if (resultCode == RESULT_OK && mIntent != null) {
			// The basket returns its edited lists, and they replace these, so bets removed there
			// are gone here too.
			lotteryDatas = (ArrayList<LotteryData>) mIntent.getSerializableExtra("lotteryDatas");
			numberStrs = (ArrayList<String>) mIntent.getSerializableExtra("numberStrs");
		} else if (resultCode == CommonData.RESULT_BET) {
			lotteryDatas.clear();
			numberStrs.clear();
			clearAll();
			if (mIntent != null && mIntent.getIntExtra("ToData", -1) == 0) {
				finish();
				Intent i = new Intent(this, MainActivity.class);
				i.putExtra("refresh_myaccount", true);
				startActivity(i);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new listener on every resume, stopped in onPause, so shaking picks numbers only while
		// the screen is in front.
		shakeListener = new ShakeListener(this);
		shakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
			@Override
			public void onShake() {
				handler.sendEmptyMessage(1);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (shakeListener != null)
			shakeListener.stop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops ticks and the end broadcast after the screen is gone.
		mc.cancel();
		unregisterReceiver(refleshTimeReceiver);
		unregisterReceiver(reLoadSuccInitReceiver);
		unregisterReceiver(reLoadInitReceiver);
	}

	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// 计时完毕时触发
			tHandler.sendEmptyMessageDelayed(0, 100);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			time_line.setText(String.format(getString(R.string.betting_timeline),
					Utils.countdown2hhmmss(millisUntilFinished)));
		}
	}

	/**
	 * At the countdown's end, shows the loading text and broadcasts getTimerAction with this flag.
	 */
	private Handler tHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			time_line.setText(R.string.loading_data);
			Intent i = new Intent();
			i.setAction(getTimerAction());
			i.putExtra("flag", flag);
			sendBroadcast(i);
		};
	};

	class RefleshTimeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Restarts from whatever currMethod.remainTime holds when the broadcast arrives, after
			// cancelling the old timer so two never run.
			if (flag.equals(intent.getStringExtra("flag"))) {
				mc.cancel();
				mc = new MyCount(currMethod.remainTime, 1000);
				mc.start();
			}
		}
	}

	class ReLoadInitSuccReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			if (flag.equals(intent.getStringExtra("flag"))) {
				// A previous expired tip is dismissed, so only one shows.
				if (expired != null && expired.isShowing()) {
					expired.dismiss();
				}
				expired = new MyDialogOneBtn(BasePickNumActivity.this, R.style.dialog);
				expired.setCanceledOnTouchOutside(true);
				expired.show();
				// Names the lottery, the issue saved by ReLoadInitReceiver and the current issue;
				// lastIssue is null until RELOAD_INIT has been received.
				expired.setMessage(String.format(getString(R.string.expired_common),
						getString(titleid), lastIssue, currMethod.acurrentIssue));
				expired.setButtonText(getString(R.string.known_it));
			}
		}
	}

	class ReLoadInitReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			if (flag.equals(intent.getStringExtra("flag"))) {
				// Saves the issue current at this moment, for the tip shown when RELOAD_SUCC
				// follows.
				lastIssue = currMethod.acurrentIssue;
			}
		}
	}
}
