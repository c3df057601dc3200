/*
 * Runs the 3D number-picking and betting screen. The user picks one of fourteen plays, chooses
 * digits on checkbox keyboards or sum grids, and the screen keeps a running count of entries
 * (zhushu), multiplier (beitou) and issue count, then submits through BetTask. The shared integer
 * currConfig.play_position ties everything together: it indexes popButtonIds, popButtonName,
 * playName and the SANXZX…SXDWDGW constants. It also selects which keyboards diplayModule shows,
 * how refleshTotelMoney counts and how buildString encodes. Every checkbox change must end in
 * refleshTotelMoney so that zhushu, the summary text and the balance check stay current. A
 * countdown, three reload broadcasts and a background fetch of recent draw results run alongside;
 * all are set up in onCreate and released in onDestroy.
 */
package com.valmelin.lottery;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.adapter.LastissueAdapter;
import com.valmelin.lottery.data.BaseDefaultConfig;
import com.valmelin.lottery.data.LastSelect;
import com.valmelin.lottery.data.LotteryMethod;
import com.valmelin.lottery.data.MenuData;
import com.valmelin.lottery.data.OpenData;
import com.valmelin.lottery.data.QiShuData;
import com.valmelin.lottery.utils.BaseBetTask;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.ComputeNumber;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.MyDialog;
import com.valmelin.lottery.view.MyDialogOneBtn;
import com.valmelin.lottery.view.MyScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class _3DPickNumActivity extends BaseActivity implements OnClickListener{
	private TextView title ;
	private MyCount mc ;
	private TextView time_line , handshake , handshakeIcon ;
	private HorizontalScrollView last_select_menu;
	private ListView listview; 
	private ImageButton menu_btn;
	PopupWindow popupWindow;
	private LotteryMethod currMethod;
	private Resources resources;
	/**
	 * Each row holds ten boxes, and index i stands for digit i. buildString appends the index
	 * itself as the code, and the auto-pick filters choose boxes by index, so the layout order
	 * must match the digit order.
	 */
	private CheckBox[] wanCheckBox = new CheckBox[10];
	private CheckBox[] qianCheckBox = new CheckBox[10];
	private CheckBox[] hundredCheckBox = new CheckBox[10];
	private CheckBox[] tenCheckBox = new CheckBox[10];
	private CheckBox[] aCheckBox = new CheckBox[10];
	private LastissueAdapter adapter;
	private BetTask task;

	private DialogUtils dialogUtils;
	private LTApplication ltApplication;
	private BaseDefaultConfig currConfig;
	private int position;
	private EditText multipleBox ,qiEdit ; 
	private TextView zhubeiqi , low_balance;
	private int beitou= 1; 
	private LinearLayout betting;
	private TextView show_wan , show_qian , show_hundred , show_ten , show_a;
	private ArrayList<LastSelect> lastSelects = new ArrayList<LastSelect>();
	private ImageButton back_btn , btn_right;
	private String str ;
	private Vibrator vibrator;
	private Dialog confirmDialog;
	private Dialog failDialog;
	private TextView alertTitle;
	private int zhushu ;
	private Button a_top_line_btn;
	private Button ten_top_line_btn;
	private Button hundred_top_line_btn;
	private Button qian_top_line_btn;
	private Button wan_top_line_btn;
	private LinearLayout a_top_line;
	private LinearLayout ten_top_line;
	private LinearLayout hundred_top_line;
	private LinearLayout qian_top_line;
	private LinearLayout wan_top_line;
	private ViewStub daxiaojiouView,normalView;
	private CheckBox[] dxjoWanCheckBoxs = new CheckBox[4];
	private CheckBox[] dxjoQianCheckBoxs = new CheckBox[4];
	private CheckBox[] dxjoBaiCheckBoxs = new CheckBox[4];
	private CheckBox[] dxjoShiCheckBoxs = new CheckBox[4];
	private CheckBox[] dxjoGeCheckBoxs = new CheckBox[4];
	/**
	 * _1_26_CheckBoxs[i] stands for sum i+1 and _0_27_ChechBoxs[i] for sum i. Both arrays stay
	 * null until diplayModule shows their grid, so any loop over them is only valid after the
	 * matching play has been displayed.
	 */
	private CheckBox[] _1_26_CheckBoxs = new CheckBox[26];
	private CheckBox[] _0_27_ChechBoxs = new CheckBox[28];
	private String flag ;
	private ViewStub _1_26_view , _0_27_view;
	/**
	 * Each row of six filter buttons is stored in the order big, small, all, single, double,
	 * clear, which is the order initToolBar fills them in.
	 */
	private TextView[] wanAutoPick = new TextView[6];
	private TextView[] qianAutoPick = new TextView[6];
	private TextView[] hundredAutoPick = new TextView[6];
	private TextView[] tenAutoPick = new TextView[6];
	private TextView[] aAutoPick = new TextView[6];
	private ArrayList<QiShuData> currentQiShus = new ArrayList<QiShuData>();
	/**
	 * Set to true by showStopView. The scroll resize listener does nothing until it is true.
	 */
	private boolean stopViewShown ;
	/**
	 * Captured by ReLoadInitReceiver from currMethod.acurrentIssue before a reload.
	 * ReLoadInitSuccReceiver then shows it beside the new issue in the expiry dialog.
	 */
	private String lastIssue;
	/**
	 * 体验摇一摇机选
	 */
	private Handler handler = new Handler() {
		// Every message vibrates for 200 ms and runs machineCheck, whatever its what value. The
		// shake listener sends 1 and the try-shake buttons send 0. Because the Handler is created
		// with the activity on the main thread, the random pick always touches the views from that
		// thread.
		public void handleMessage(android.os.Message msg) {
				super.handleMessage(msg);
				Log.w("机选", "hand shake!");
				// 体验
				vibrator.vibrate(200);
				machineCheck();
		};
	};

	/**
	 * Upper bound for the issue-count box; onCreate reads it from the lottery's entry in
	 * ltApplication.lowALotteryDs.
	 */
	private int maxTrace; 
	private ArrayList<OpenData> opendatas = new ArrayList<OpenData>();
	private FrameLayout framely;
	private View last_open ,touch_view;
	private LinearLayout	pick_ly;
	/**
	 * Both arrays are indexed by play position, so entry k must describe the play at position k.
	 * resetLastSelectMenu finds the explanation by matching a chip's visible text against
	 * playName.
	 */
	private String[] playName = new String[] {"三星直选", "直选和值", "组三", "组六",
			"组选和值", "一码不定位", "二码不定位", "前二直选", "前二组选", "后二直选", "后二组选",
			"定位胆百位", "定位胆十位", "定位胆个位"};
	private String[] playExplain = new String[] { "每位选1个号码为1注",
			"开奖3位数的和值", "任意2个号码为2注", "任意3个号码为1注","任意3个号码为1注", "任选1个号码为1注", "任意2个号码为1注","任意2个号码为1注",
			"任意2个号码为1注", "各选1个号码为1注","任意2个号码为1注", "选择百位中奖号码","选择十位中奖号码","选择个位中奖号码" };
	private String[] playRule = new String[0];
	private int[] popButtonRule;
	/**
	 * These values equal the play positions used as currConfig.play_position and serve as the
	 * buildString cases. They must stay in step with the literal positions 0–13 used in
	 * refleshTotelMoney, clearAll and isSelect.
	 */
	private static final int SANXZX = 0;
	private static final int SXZXHZ = 1;
	private static final int SXZUS = 2;
	private static final int SXZUL = 3;
	private static final int SXZUXHZ = 4;
	private static final int SXYMBDW = 5;
	private static final int SANXEMBDW = 6;
	private static final int SXQEZX = 7;
	private static final int SXQEZUX = 8;
	private static final int SXHEZX = 9;
	private static final int SXHEZUX = 10;
	private static final int SXDWDBW = 11;
	private static final int SXDWDSW = 12;
	private static final int SXDWDGW = 13;	
	private static final int BET_SUCC = 1000;
	private static final int BET_FAIL = 2000;
	private Handler mHandler = new Handler() {
		// status, data and successNum come from the message bundle. Removing further queued
		// messages with the same what means the result screen opens once even if several arrive.
		// payMoney, totalQishu, totalZhushu and beitou come from the screen's current fields when
		// the message is handled, not from the message. acurrentIssue must be a decimal integer or
		// parseInt throws here.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			String status = msg.getData().getString("status");
			String data = msg.getData().getString("data");
			int successNum = msg.getData().getInt("successNum");
			
			mHandler.removeMessages(what);
			switch (what) {
			case BET_SUCC:
			case BET_FAIL:{
				Intent betresult = new Intent(_3DPickNumActivity.this,BetResultActivity.class);
				betresult.putExtra("status", status);
				betresult.putExtra("data", data);
				betresult.putExtra("successNum", successNum);
				betresult.putExtra("lt_issue_start", Integer.parseInt(currMethod.acurrentIssue));
				betresult.putExtra("payMoney", getTotalMoney());
				betresult.putExtra("totalQishu", getQi());
				betresult.putExtra("totalZhushu", zhushu);
				betresult.putExtra("flag", flag);
				betresult.putExtra("isLow", true);
				betresult.putExtra("beitou", beitou);
				startActivityForResult(betresult, 0);}
				break;
		}
		};
	};
	/**
	 * True while the recent-draw list is revealed above the picker; showLastOpenIssue sets it and
	 * the touch_view drag clears it.
	 */
	private boolean isShow;
	private int startTitleY;
	private int startX, startY;
	PopupWindow checkPopupWindow;
	private	View contentView;
	private ReLoadInitSuccReceiver reLoadSuccInitReceiver;
	private ReLoadInitReceiver reLoadInitReceiver;
	private ShakeListener shakeListener;
	private RefleshTimeReceiver refleshTimeReceiver;
	MyDialogOneBtn expired;
	private MyDialogOneBtn tipDialog;
	MyDialogOneBtn insufficient_balance;
	private LinearLayout wan_ly;
	private LinearLayout qian_ly;
	private LinearLayout hundred_ly;
	private LinearLayout ten_ly;
	private LinearLayout a_ly;
	/**
	 * Rows in fixed order wan, qian, hundred, ten, a; diplayModule addresses them by these
	 * indices.
	 */
	private LinearLayout[] keyboards = new LinearLayout[5];
	private TextView checkBox;
	private TextView checkBoxText;
	private MyScrollView scroll;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// A window feature has to be requested before any content is set, so this line must stay
		// ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pick_num_3d);
		resources = this.getResources();

		// initButtons fills popButtonIds and popButtonName, which diplayModule, getLastSelects,
		// the multiplier watcher and popOl all index. It must therefore run before any of them.
		initButtons();
		dialogUtils = new DialogUtils(_3DPickNumActivity.this);
		vibrator = (Vibrator) _3DPickNumActivity.this
				.getSystemService(Activity.VIBRATOR_SERVICE);
		ltApplication = (LTApplication) _3DPickNumActivity.this
				.getApplication();
		flag = getIntent().getStringExtra("flag");
		currMethod = ltApplication._3dMethod;
		currConfig = ltApplication.config3D;
		currentQiShus = ltApplication.qiShuDatas3D;
		maxTrace = ltApplication.lowALotteryDs.get(currMethod.lotteryId).maxTrace;
		initModule();
		title.setText("3D");
		title.setOnTouchListener(onTitleTouchListener);
		// All three receivers are unregistered in onDestroy. Each one acts only when the
		// broadcast's "flag" extra equals this screen's flag.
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
		time_line.setText(String.format(
				this.getString(R.string.betting_timeline),
				Utils.countdown2hhmm(currMethod.remainTime)));
		
		// Showing the saved play here binds the sum-grid boxes when the play is a sum play. This
		// must happen before refleshTotelMoney or clearAll iterates them for position 1 or 4.
		diplayModule(popButtonIds[currConfig.play_position]);
		back_btn.setOnClickListener(this);
		betting.setOnClickListener(this);
        // Fills the summary template with 0 entries, multiple 1, 1 issue and amount "0" until the
        // first recalculation.
        zhubeiqi.setText(String.format(zhubeiqi.getText().toString(), 0,1,1,"0"));
		show_wan.setOnClickListener(this);
		show_qian.setOnClickListener(this);
		show_hundred.setOnClickListener(this);
		show_ten.setOnClickListener(this);
		show_a.setOnClickListener(this);
		// Touch listeners are used instead of click listeners. onTouchListener consumes every
		// event, so a box toggles only when the finger lifts without dragging.
		for (int i = 0; i < wanCheckBox.length; i++) {
			wanCheckBox[i].setOnTouchListener(onTouchListener);
		}
		for (int i = 0; i < qianCheckBox.length; i++) {
			qianCheckBox[i].setOnTouchListener(onTouchListener);
		}
		for (int i = 0; i < hundredCheckBox.length; i++) {
			hundredCheckBox[i].setOnTouchListener(onTouchListener);
		}
		for (int i = 0; i < tenCheckBox.length; i++) {
			tenCheckBox[i].setOnTouchListener(onTouchListener);
		}
		for (int i = 0; i < aCheckBox.length; i++) {
			aCheckBox[i].setOnTouchListener(onTouchListener);
		}
		
		multipleBox.addTextChangedListener(new TextWatcher() {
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
				// The cap is floor(limitBonus / method_prize) of the current play. For example, a
				// limit of 100000 and a prize of 980 give 102.04, which floors to 102. Typing 150
				// writes "102" back into the box. That re-enters this watcher, which now passes,
				// and beitou becomes min(150, 102) = 102.
				try {
					if (!TextUtils.isEmpty(s.toString().trim())) {
						int times = Integer.parseInt(s.toString().trim());
						MenuData menuData = currMethod.menuDatas
								.get(getString(popButtonName[currConfig.play_position]));
						// 最高总奖金/注单奖金
						int maxTimes = (int) Math.floor(currMethod.limitBonus
								/ menuData.method_prize);
						LTLog.e("times = " + times);
						LTLog.e("maxTimes = " + maxTimes);
						if (times > maxTimes) {
							multipleBox.setText(String.valueOf(maxTimes));

							MyDialogOneBtn selectDialog = new MyDialogOneBtn(
									_3DPickNumActivity.this, R.style.dialog);
							selectDialog.setCanceledOnTouchOutside(true);
							selectDialog.show();
							selectDialog.setMessage("超出奖金限额");
							selectDialog.setButtonText("确定");

						}
						if (!TextUtils.isEmpty(s.toString().trim())) {
							beitou = Math.min(times, maxTimes);
						}
					} else {
						// An empty box keeps beitou at 1 while it shows nothing. getBei1 would
						// return 0 for the same state.
						beitou = 1;
					}

					String str;
					// An empty issue box counts as one issue, which matches the default in
					// getTotalMoney. The summary therefore never shows 0 issues.
					if (getQi() == 0) {
						str = String.format(getString(R.string.zhu_bei_qi),
								zhushu, beitou, getQi() + 1,
								String.valueOf(getTotalMoney()));
					} else {
						str = String.format(getString(R.string.zhu_bei_qi),
								zhushu, beitou, getQi(),
								String.valueOf(getTotalMoney()));
					}
					zhubeiqi.setText(str);
					if (Utils.is2Big(ltApplication.lowbalance,getTotalMoney())) {
						insufficientBalance();
					}
				} catch (Exception e) {
					// Input too long for an int, or a missing menu entry, ends here. beitou and
					// the summary then keep their previous values.
					e.printStackTrace();
				}

			}
		});
		qiEdit.addTextChangedListener(new TextWatcher() {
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
				// A count above maxTrace is rewritten to maxTrace. That re-runs this watcher with
				// the clamped text. A positive count shows the stop-on-win option above the box;
				// zero or empty hides it.
				if (!TextUtils.isEmpty(s)) {

					int qishu = Integer.parseInt(s.toString());
					if (qishu > maxTrace) {
						qiEdit.setText(String.valueOf(maxTrace));
					}
					if (qishu > 0) {
						showStopView();
					} else {
						removeStopView();
					}
				} else {
					removeStopView();
				}
				
				String str;
				if (getQi() == 0) {
					str = String.format(getString(R.string.zhu_bei_qi),
							zhushu, beitou, getQi() + 1,
							String.valueOf(getTotalMoney()));
				} else {
					str = String.format(getString(R.string.zhu_bei_qi),
							zhushu, beitou, getQi(),
							String.valueOf(getTotalMoney()));
				}
				zhubeiqi.setText(str);
				if (Utils.is2Big(ltApplication.lowbalance,getTotalMoney())) {
					insufficientBalance();
				}
			}
		});
		// These calls rely on views bound in initModule. The countdown starts from
		// currMethod.remainTime and ticks once per second.
		getLastSelects();
		getlastOpen();
		setFrament();
		mc = new MyCount(currMethod.remainTime,1000);
		mc.start();
	}
	private void setFrament(){
		// touch_view lies over the picker. An upward drag of more than 20 px while the draw list
		// is revealed collapses it. For example, pressing at raw Y 500 and moving to 470 gives a
		// delta of -30 and hides the list. Returning true for a press while the list is shown
		// keeps the gesture with this listener.
		touch_view.setOnTouchListener(new OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				boolean consumed = false;
				switch (event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					orgY = event.getRawY();
					if(isShow) {
						consumed = true;
						break;
					}
					// falls through to the move handling when the last-open list is hidden
				case MotionEvent.ACTION_MOVE:
					curY = event.getRawY() ;
					float deltaY = curY - orgY;
					if ((curY - orgY <-20) && isShow)
					{
						isShow = false;
						FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
						params.topMargin = 0;
						pick_ly.setLayoutParams(params);
						touch_view.setLayoutParams(params);
						
					}
					break;
				case MotionEvent.ACTION_UP:
					break;
				}
				return consumed;
			}
		});

	}
	/**
	 * orgY holds the raw Y of the last press and curY the latest move; both are only read by the
	 * touch_view listener.
	 */
	float curY = 0, orgY = 0;
	
	private void getlastOpen()
	{
		// The adapter wraps opendatas directly; GetOpenListTask adds rows to that same list and
		// then calls notifyDataSetChanged.
		adapter = new LastissueAdapter(opendatas,_3DPickNumActivity.this);
		listview = (ListView) findViewById(R.id.list);
		listview.setAdapter(adapter);
		new GetOpenListTask(ltApplication).execute();
	}

	private void getLastSelects() {
		// Chips are stored as a JSON array under "lastSelect3d" in the CommonData.ACCOUNTS
		// preferences. With nothing stored, the default is one chip for position 0.
		SharedPreferences sharedPref = getApplicationContext()
				.getSharedPreferences(CommonData.ACCOUNTS, Context.MODE_PRIVATE);
		String accountsStr = sharedPref.getString("lastSelect3d",
				"[{\"name\":\"三星直选\",\"position\":0}]");
		lastSelects = (ArrayList<LastSelect>) JSON.parseArray(accountsStr,
				LastSelect.class);
		resetLastSelectMenu();
	}

	private void saveLastSelects() {
		// Builds the JSON text by hand, one object per chip with a comma after each. Two chips
		// give [{..},{..},] before trimming.
		StringBuffer buffer = new StringBuffer("[");
		for (int i = 0; i < lastSelects.size(); i++) {
			LastSelect lastSelect = lastSelects.get(i);
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("name", lastSelect.name);
			jsonObject.put("position", lastSelect.position);
			buffer.append(jsonObject.toJSONString());
			buffer.append(",");
		}
		// Drops the trailing comma after the last object.
		buffer.delete(buffer.length() - 1, buffer.length());
		buffer.append("]");
		SharedPreferences sp = this.getApplicationContext()
				.getSharedPreferences(CommonData.ACCOUNTS, Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putString("lastSelect3d", buffer.toString());
		// commit writes synchronously. The chip row is then rebuilt, so the screen always matches
		// what was stored.
		editor.commit();
		resetLastSelectMenu();
	}

	private void resetLastSelectMenu() {
		// Clears the chip row and rebuilds it from lastSelects. Each chip takes the id
		// popButtonIds[position], so popOl handles a chip tap exactly like a menu-button tap. The
		// last chip gets a wider right margin.
		last_select_menu.removeAllViews();
		LinearLayout layout = new LinearLayout(this);
		LayoutParams layoutParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		layout.setLayoutParams(layoutParams);
		for (int i = 0; i < lastSelects.size(); i++) {
			TextView textView = new TextView(this);
			textView.setBackgroundResource(R.drawable.common_oval_selector);
			textView.setTextColor(getResources().getColor(R.color.menu_text_color));
			textView.setText(lastSelects.get(i).name);
			textView.setTextSize(16);
			textView.setClickable(true);
			LinearLayout.LayoutParams txlayoutParams = new LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			txlayoutParams.leftMargin = 40;
			if (i==lastSelects.size()-1)
				txlayoutParams.rightMargin = 60;
			txlayoutParams.gravity = Gravity.CENTER_VERTICAL;
			textView.setLayoutParams(txlayoutParams);
			layout.addView(textView);
			// The chip for the current play is drawn selected, and its playExplain text goes into
			// low_balance. The explanation is found by comparing the chip text with playName, not
			// by position.
			if (lastSelects.get(i).position == currConfig.play_position) {
				textView.setSelected(true);
				textView.setTextColor(getResources().getColor(R.color.white));
				for (int k = 0; k < playName.length; k++) {
					if (playName[k].equals(textView.getText().toString())) {
						low_balance.setText(playExplain[k]);
						break;
					}
				}
			}
			textView.setId(popButtonIds[lastSelects.get(i).position]);
			textView.setOnClickListener(popOl);
		}
		last_select_menu.addView(layout);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// A new ShakeListener is created on every resume and stopped in onPause. The shake
		// callback posts to handler instead of calling machineCheck directly.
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
	private void initModule() {
		handshake = (TextView) findViewById(R.id.try_handshake);
		handshakeIcon = (TextView) findViewById(R.id.try_handshake_icon);
		handshake.setOnClickListener(this);
		handshakeIcon.setOnClickListener(this);
		
		last_open = findViewById(R.id.last_open);
		touch_view = findViewById(R.id.touch_view);
		pick_ly = (LinearLayout) findViewById(R.id.pick_ly);
		framely  = (FrameLayout) findViewById(R.id.framely);
		normalView = (ViewStub) findViewById(R.id.normal_view);
		// Setting a ViewStub visible inflates its layout, so the normal keyboard exists from here
		// on.
		normalView.setVisibility(View.VISIBLE);
		contentView = findViewById(R.id.stopview);
		scroll = (MyScrollView) findViewById(R.id.scroll);
		scroll.setOnResizeListener(new MyScrollView.OnResizeListener()
		{
			@Override
			public void OnResize(int w, int h, int oldw, int oldh)
			{
				if (stopViewShown)
				{
					// A height of 0 before the change means first layout and is ignored. After
					// that, shrinking the scroll view re-places the stop view above the issue box,
					// and growing it hides the stop view.
					if (oldh != 0)
					{
						if (h < oldh)
						{
							showStopView();
						}
						else
						{
							removeStopView();
						}
					}
				}
			}
		});
		
		
		ImageButton gameTipBtn = (ImageButton) findViewById(R.id.btn_right);
		gameTipBtn.setImageResource(R.drawable.icon_info);
		gameTipBtn.setOnClickListener(this);
		gameTipBtn.setVisibility(View.VISIBLE);
		
		checkBox = (TextView) findViewById(R.id.stop_then_win_box);
		// The stop-on-win toggle starts selected. buildData sends traceStop 2 while it is selected
		// and 0 otherwise.
		checkBox.setSelected(true);
		checkBoxText = (TextView) findViewById(R.id.stop_then_win_text);
		checkBox.setOnClickListener(this);
		checkBoxText.setOnClickListener(this);
		back_btn = (ImageButton) findViewById(R.id.btn_left);
		btn_right = (ImageButton) findViewById(R.id.btn_right);
		btn_right.setOnClickListener(this);
		btn_right.setImageResource(R.drawable.icon_info);
		btn_right.setVisibility(View.VISIBLE);
		title = (TextView) findViewById(R.id.text_title);
		menu_btn = (ImageButton) findViewById(R.id.menu_btn);
		menu_btn.setOnClickListener(this);
		last_select_menu = (HorizontalScrollView) findViewById(R.id.last_select_menu);
		multipleBox = (EditText) findViewById(R.id.edit_bei);
		qiEdit = (EditText) findViewById(R.id.edit_qi);
		zhubeiqi = (TextView) findViewById(R.id.zhu_bei_qi);
		betting = (LinearLayout) findViewById(R.id.betting);
		time_line = (TextView) findViewById(R.id.time_line);
		low_balance = (TextView) findViewById(R.id.low_balance);
		// The array index equals the digit on the box, which buildString and autoOl rely on.
		wanCheckBox[0] = (CheckBox) findViewById(R.id.wan_pick_big_num_0);
		wanCheckBox[1] = (CheckBox) findViewById(R.id.wan_pick_big_num_1);
		wanCheckBox[2] = (CheckBox) findViewById(R.id.wan_pick_big_num_2);
		wanCheckBox[3] = (CheckBox) findViewById(R.id.wan_pick_big_num_3);
		wanCheckBox[4] = (CheckBox) findViewById(R.id.wan_pick_big_num_4);
		wanCheckBox[5] = (CheckBox) findViewById(R.id.wan_pick_big_num_5);
		wanCheckBox[6] = (CheckBox) findViewById(R.id.wan_pick_big_num_6);
		wanCheckBox[7] = (CheckBox) findViewById(R.id.wan_pick_big_num_7);
		wanCheckBox[8] = (CheckBox) findViewById(R.id.wan_pick_big_num_8);
		wanCheckBox[9] = (CheckBox) findViewById(R.id.wan_pick_big_num_9);

		qianCheckBox[0] = (CheckBox) findViewById(R.id.qian_pick_big_num_0);
		qianCheckBox[1] = (CheckBox) findViewById(R.id.qian_pick_big_num_1);
		qianCheckBox[2] = (CheckBox) findViewById(R.id.qian_pick_big_num_2);
		qianCheckBox[3] = (CheckBox) findViewById(R.id.qian_pick_big_num_3);
		qianCheckBox[4] = (CheckBox) findViewById(R.id.qian_pick_big_num_4);
		qianCheckBox[5] = (CheckBox) findViewById(R.id.qian_pick_big_num_5);
		qianCheckBox[6] = (CheckBox) findViewById(R.id.qian_pick_big_num_6);
		qianCheckBox[7] = (CheckBox) findViewById(R.id.qian_pick_big_num_7);
		qianCheckBox[8] = (CheckBox) findViewById(R.id.qian_pick_big_num_8);
		qianCheckBox[9] = (CheckBox) findViewById(R.id.qian_pick_big_num_9);

		hundredCheckBox[0] = (CheckBox) findViewById(R.id.hundred_pick_big_num_0);
		hundredCheckBox[1] = (CheckBox) findViewById(R.id.hundred_pick_big_num_1);
		hundredCheckBox[2] = (CheckBox) findViewById(R.id.hundred_pick_big_num_2);
		hundredCheckBox[3] = (CheckBox) findViewById(R.id.hundred_pick_big_num_3);
		hundredCheckBox[4] = (CheckBox) findViewById(R.id.hundred_pick_big_num_4);
		hundredCheckBox[5] = (CheckBox) findViewById(R.id.hundred_pick_big_num_5);
		hundredCheckBox[6] = (CheckBox) findViewById(R.id.hundred_pick_big_num_6);
		hundredCheckBox[7] = (CheckBox) findViewById(R.id.hundred_pick_big_num_7);
		hundredCheckBox[8] = (CheckBox) findViewById(R.id.hundred_pick_big_num_8);
		hundredCheckBox[9] = (CheckBox) findViewById(R.id.hundred_pick_big_num_9);

		tenCheckBox[0] = (CheckBox) findViewById(R.id.ten_pick_big_num_0);
		tenCheckBox[1] = (CheckBox) findViewById(R.id.ten_pick_big_num_1);
		tenCheckBox[2] = (CheckBox) findViewById(R.id.ten_pick_big_num_2);
		tenCheckBox[3] = (CheckBox) findViewById(R.id.ten_pick_big_num_3);
		tenCheckBox[4] = (CheckBox) findViewById(R.id.ten_pick_big_num_4);
		tenCheckBox[5] = (CheckBox) findViewById(R.id.ten_pick_big_num_5);
		tenCheckBox[6] = (CheckBox) findViewById(R.id.ten_pick_big_num_6);
		tenCheckBox[7] = (CheckBox) findViewById(R.id.ten_pick_big_num_7);
		tenCheckBox[8] = (CheckBox) findViewById(R.id.ten_pick_big_num_8);
		tenCheckBox[9] = (CheckBox) findViewById(R.id.ten_pick_big_num_9);

		aCheckBox[0] = (CheckBox) findViewById(R.id.a_pick_big_num_0);
		aCheckBox[1] = (CheckBox) findViewById(R.id.a_pick_big_num_1);
		aCheckBox[2] = (CheckBox) findViewById(R.id.a_pick_big_num_2);
		aCheckBox[3] = (CheckBox) findViewById(R.id.a_pick_big_num_3);
		aCheckBox[4] = (CheckBox) findViewById(R.id.a_pick_big_num_4);
		aCheckBox[5] = (CheckBox) findViewById(R.id.a_pick_big_num_5);
		aCheckBox[6] = (CheckBox) findViewById(R.id.a_pick_big_num_6);
		aCheckBox[7] = (CheckBox) findViewById(R.id.a_pick_big_num_7);
		aCheckBox[8] = (CheckBox) findViewById(R.id.a_pick_big_num_8);
		aCheckBox[9] = (CheckBox) findViewById(R.id.a_pick_big_num_9);
		
		wan_ly =(LinearLayout)findViewById(R.id.wan_ly);
		qian_ly=(LinearLayout)findViewById(R.id.qian_ly);
		hundred_ly=(LinearLayout)findViewById(R.id.hundred_ly);
		ten_ly=(LinearLayout)findViewById(R.id.ten_ly);
		a_ly =(LinearLayout)findViewById(R.id.a_ly);
		
		keyboards[0] = wan_ly;
		keyboards[1] = qian_ly;
		keyboards[2] = hundred_ly;
		keyboards[3] = ten_ly;
		keyboards[4] = a_ly;
		show_wan = (TextView) findViewById(R.id.show_wan);
		show_qian = (TextView) findViewById(R.id.show_qian);
		show_hundred = (TextView) findViewById(R.id.show_hundred);
		show_ten = (TextView) findViewById(R.id.show_ten);
		show_a = (TextView) findViewById(R.id.show_a);

		// The sum grids stay as stubs here. diplayModule inflates them and binds their boxes only
		// when a sum play is shown.
		daxiaojiouView = (ViewStub) findViewById(R.id.daxiaodanshuang_view);
		_0_27_view = (ViewStub) findViewById(R.id._0_27_view);
		_1_26_view = (ViewStub) findViewById(R.id._1_26_view);

		initToolBar();
	}
	private void initToolBar() {
		// Each filter button's tag names its row, and autoOl switches on it: 10000 wan, 1000 qian,
		// 100 hundred, 10 ten, 1 a. The row arrays are filled in the order big, small, all,
		// single, double, clear.
		TextView tmpTextView = (TextView) findViewById(R.id.wan_big);
		tmpTextView.setTag(10000);
		tmpTextView.setOnClickListener(autoOl);
		wanAutoPick[0] = tmpTextView;

		tmpTextView = (TextView) findViewById(R.id.wan_small);
		tmpTextView.setTag(10000);
		tmpTextView.setOnClickListener(autoOl);
		wanAutoPick[1] = tmpTextView;

		tmpTextView = (TextView) findViewById(R.id.wan_all);
		wanAutoPick[2] = tmpTextView;
		tmpTextView.setTag(10000);
		tmpTextView.setOnClickListener(autoOl);

		tmpTextView = (TextView) findViewById(R.id.wan_single);
		wanAutoPick[3] = tmpTextView;
		tmpTextView.setTag(10000);
		tmpTextView.setOnClickListener(autoOl);

		tmpTextView = (TextView) findViewById(R.id.wan_double);
		wanAutoPick[4] = tmpTextView;
		tmpTextView.setTag(10000);
		tmpTextView.setOnClickListener(autoOl);

		tmpTextView = (TextView) findViewById(R.id.wan_clear);
		wanAutoPick[5] = tmpTextView;
		tmpTextView.setTag(10000);
		tmpTextView.setOnClickListener(autoOl);

		tmpTextView = (TextView) findViewById(R.id.qian_big);
		qianAutoPick[0] = tmpTextView;
		tmpTextView.setTag(1000);
		tmpTextView.setOnClickListener(autoOl);

		tmpTextView = (TextView) findViewById(R.id.qian_small);
		qianAutoPick[1] = tmpTextView;
		tmpTextView.setTag(1000);
		tmpTextView.setOnClickListener(autoOl);

		tmpTextView = (TextView) findViewById(R.id.qian_all);
		qianAutoPick[2] = tmpTextView;
		tmpTextView.setTag(1000);
		tmpTextView.setOnClickListener(autoOl);

		tmpTextView = (TextView) findViewById(R.id.qian_single);
		qianAutoPick[3] = tmpTextView;
		tmpTextView.setTag(1000);
		tmpTextView.setOnClickListener(autoOl);

		tmpTextView = (TextView) findViewById(R.id.qian_double);
		qianAutoPick[4] = tmpTextView;
		tmpTextView.setTag(1000);
		tmpTextView.setOnClickListener(autoOl);

		tmpTextView = (TextView) findViewById(R.id.qian_clear);
		qianAutoPick[5] = tmpTextView;
		tmpTextView.setTag(1000);
		tmpTextView.setOnClickListener(autoOl);

		tmpTextView = (TextView) findViewById(R.id.bai_big);
		hundredAutoPick[0] = tmpTextView;
		tmpTextView.setTag(100);
		tmpTextView.setOnClickListener(autoOl);

		tmpTextView = (TextView) findViewById(R.id.bai_small);
		hundredAutoPick[1] = tmpTextView;
		tmpTextView.setTag(100);
		tmpTextView.setOnClickListener(autoOl);

		tmpTextView = (TextView) findViewById(R.id.bai_all);
		hundredAutoPick[2] = tmpTextView;
		tmpTextView.setTag(100);
		tmpTextView.setOnClickListener(autoOl);

		tmpTextView = (TextView) findViewById(R.id.bai_single);
		hundredAutoPick[3] = tmpTextView;
		tmpTextView.setTag(100);
		tmpTextView.setOnClickListener(autoOl);

		tmpTextView = (TextView) findViewById(R.id.bai_double);
		hundredAutoPick[4] = tmpTextView;
		tmpTextView.setTag(100);
		tmpTextView.setOnClickListener(autoOl);
		
		tmpTextView = (TextView) findViewById(R.id.bai_clear);
		hundredAutoPick[5] = tmpTextView;
		tmpTextView.setTag(100);
		tmpTextView.setOnClickListener(autoOl);
		
		tmpTextView = (TextView) findViewById(R.id.shi_big);
		tenAutoPick[0] = tmpTextView;
		tmpTextView.setTag(10);
		tmpTextView.setOnClickListener(autoOl);

		tmpTextView = (TextView) findViewById(R.id.shi_small);
		tenAutoPick[1] = tmpTextView;
		tmpTextView.setTag(10);
		tmpTextView.setOnClickListener(autoOl);

		tmpTextView = (TextView) findViewById(R.id.shi_all);
		tenAutoPick[2] = tmpTextView;
		tmpTextView.setTag(10);
		tmpTextView.setOnClickListener(autoOl);
		
		tmpTextView = (TextView) findViewById(R.id.shi_single);
		tenAutoPick[3] = tmpTextView;
		tmpTextView.setTag(10);
		tmpTextView.setOnClickListener(autoOl);
		
		tmpTextView = (TextView) findViewById(R.id.shi_double);
		tenAutoPick[4] = tmpTextView;
		tmpTextView.setTag(10);
		tmpTextView.setOnClickListener(autoOl);
		
		tmpTextView = (TextView) findViewById(R.id.shi_clear);
		tenAutoPick[5] = tmpTextView;
		tmpTextView.setTag(10);
		tmpTextView.setOnClickListener(autoOl);
		
		tmpTextView = (TextView) findViewById(R.id.ge_big);
		tmpTextView.setTag(1);
		tmpTextView.setOnClickListener(autoOl);
		aAutoPick[0] = tmpTextView;
		
		tmpTextView = (TextView) findViewById(R.id.ge_small);
		tmpTextView.setTag(1);
		tmpTextView.setOnClickListener(autoOl);
		aAutoPick[1] = tmpTextView;
		
		tmpTextView = (TextView) findViewById(R.id.ge_all);
		tmpTextView.setOnClickListener(autoOl);
		tmpTextView.setTag(1);
		aAutoPick[2] = tmpTextView;
		
		tmpTextView = (TextView) findViewById(R.id.ge_single);
		tmpTextView.setOnClickListener(autoOl);
		tmpTextView.setTag(1);
		aAutoPick[3] = tmpTextView;
		
		tmpTextView = (TextView) findViewById(R.id.ge_double);
		tmpTextView.setOnClickListener(autoOl);
		tmpTextView.setTag(1);
		aAutoPick[4] = tmpTextView;

		tmpTextView = (TextView) findViewById(R.id.ge_clear);
		tmpTextView.setOnClickListener(autoOl);
		tmpTextView.setTag(1);
		aAutoPick[5] = tmpTextView;
	}
	private void closeAllAautoPickNum() {


		// Removes the highlight from every filter button in all five rows; called whenever the
		// play changes.
		for (int i = 0; i < wanAutoPick.length; i++) {
			wanAutoPick[i].setSelected(false);
		}
		for (int i = 0; i < qianAutoPick.length; i++) {
			qianAutoPick[i].setSelected(false);
		}
		for (int i = 0; i < hundredAutoPick.length; i++) {
			hundredAutoPick[i].setSelected(false);
		}
		for (int i = 0; i < tenAutoPick.length; i++) {
			tenAutoPick[i].setSelected(false);
		}
		for (int i = 0; i < aAutoPick.length; i++) {
			aAutoPick[i].setSelected(false);
		}
	}
	@Override
	public void onClick(View v) {
	    int id = v.getId();
	    switch (id) {
	    case R.id.betting:
	      // Betting needs at least one entry. Next it checks Utils.is2Big against the balance, and
	      // only if that does not hold does it show the confirmation dialog.
	      if(zhushu==0){
          MyDialogOneBtn tipDialog = new MyDialogOneBtn(this,
                  R.style.dialog);
          tipDialog.setCanceledOnTouchOutside(true);
          tipDialog.show();
          tipDialog.setMessage(getString(R.string.betting_tip));
        
	      }
	      else if(Utils.is2Big(ltApplication.lowbalance,getTotalMoney())){
	    	  insufficientBalance();
	      }else{
          showConfirmDialog();}
          
        break;
	    case R.id.menu_btn:
	    	// The menu arrow is flipped to point up while the play menu opens.
	    	menu_btn.setImageResource(R.drawable.arrow_up);
	    	openPlayMenu();
	      break;
	    case R.id.try_handshake:
	    case R.id.try_handshake_icon:
	    	// Uses the same path as a shake: handler vibrates and runs machineCheck.
	    	handler.sendEmptyMessage(0);
	    	break;
	    case R.id.stop_then_win_box:
	    case R.id.stop_then_win_text:
	      // Toggles the stop-on-win flag that buildData reads as traceStop.
	      checkBox.setSelected(checkBox.isSelected() ? false : true);
	      break;
	    case R.id.btn_left:
	      // Both the back button here and onBackPressed report RESULT_OK to the caller.
	      setResult(RESULT_OK);
	      finish();
	      break;
	    case R.id.btn_right:
	    {
	    	Intent i = new Intent(_3DPickNumActivity.this,GameTipWebViewActivity.class);
	    	i.putExtra("flag", "3d");
	    	startActivity(i);
	    }
	    	break;
	    default:
	      break;
	    }
	  };
	private void openPlayMenu() {
		// A new popup is built on every open; it is focusable and full-screen. The empty
		// BitmapDrawable background lets PopupWindow dismiss on outside touches, and tapping the
		// backdrop layout also dismisses it.
		View contentView = LayoutInflater.from(_3DPickNumActivity.this)
				.inflate(R.layout.play_menu_3d, null, false);
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(menu_btn);
		LinearLayout ll = (LinearLayout) contentView
				.findViewById(R.id.lldownbackground);
		ll.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				if (popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		});
		
		// popButtons is filled only here, so its entries are valid only after the menu has been
		// opened at least once. The current play's button gets the highlighted background and all
		// others lose theirs.
		for (int i = 0; i < popButtonIds.length; i++) {
			Button menuBtn = (Button) contentView.findViewById(popButtonIds[i]);
			System.out.println("----------- "+menuBtn.getText().toString());
			popButtons[i] = menuBtn;
			menuBtn.setOnClickListener(popOl);
		}
		for (int i = 0; i < popButtonIds.length; i++)
			if (popButtonIds[currConfig.play_position] == popButtonIds[i])
				popButtons[i].setBackgroundResource(R.drawable.pop_menu_bg_on);
			else
				popButtons[i].setBackgroundDrawable(null);
	}
	private void machineCheck() {
		// Clears the current play's boxes first, so a random pick replaces the selection instead
		// of adding to it. In each pattern string, the '@' slots mark the rows read back from the
		// result. For example, "#,#,@,@,@" reads rows 2, 3 and 4 and checks one box in each of the
		// hundred, ten and a rows.
		clearAll(currConfig.play_position);
		int id = popButtonIds[currConfig.play_position];
		String reg = "";
		switch (id) {
		case R.id.play_sanxzx:// 三星直选
			reg += "#,#,@,@,@";
			int[][] numbs1 = Utils.getSimpleResult(reg, ",");
			hundredCheckBox[numbs1[2][0]].setChecked(true);
			tenCheckBox[numbs1[3][0]].setChecked(true);
			aCheckBox[numbs1[4][0]].setChecked(true);
			break;
		case R.id.play_sxzxhz://直选和值
		    // Sum plays use getSpecialSimpleResult and check a single box by index. The grid for
		    // position 1 has 28 boxes and the one for position 4 has 26.
		    reg+= "@_28,#,#,#,#";
            int[][] sxzxhz= Utils.getSpecialSimpleResult(reg);
            _0_27_ChechBoxs[sxzxhz[0][0]].setChecked(true);
			break;
		case R.id.play_sxzus://组三
			reg += "@@,#,#,#,#";
			int[][] numbs3 = Utils.getSimpleResult(reg, ",");
			wanCheckBox[numbs3[0][0]].setChecked(true);
			wanCheckBox[numbs3[0][1]].setChecked(true);
			break;
		case R.id.play_sxzul://组六
			reg += "@@@,#,#,#,#";
			int[][] numbs2 = Utils.getSimpleResult(reg, ",");
			wanCheckBox[numbs2[0][0]].setChecked(true);
			wanCheckBox[numbs2[0][1]].setChecked(true);
			wanCheckBox[numbs2[0][2]].setChecked(true);
			break;
		case R.id.play_sxzuxhz://组选和值
		    reg+= "@_26,#,#,#,#";
			int[][] sxzuxhz= Utils.getSpecialSimpleResult(reg);
			_1_26_CheckBoxs[sxzuxhz[0][0]].setChecked(true);
			break;
		case R.id.play_sxymbdw://一码不定位
			reg += "@,#,#,#,#";
			int[][] numbs4 = Utils.getSimpleResult(reg, ",");
			wanCheckBox[numbs4[0][0]].setChecked(true);
			break;
		case R.id.play_sanxembdw:// 三星二码不定位 
		    reg += "@@,#,#,#,#";
			int[][] numbs5 = Utils.getSimpleResult(reg, ",");
			wanCheckBox[numbs5[0][0]].setChecked(true);
			wanCheckBox[numbs5[0][1]].setChecked(true);
			break;
		case R.id.play_sxqezx:// 前二直选
			reg += "#,#,@,@,#";
			int[][] numbs6 = Utils.getSimpleResult(reg, ",");
			hundredCheckBox[numbs6[2][0]].setChecked(true);
			tenCheckBox[numbs6[3][0]].setChecked(true);
			break;
		case R.id.play_sxqezux:// 前二组选
			reg += "@@,#,#,#,#";
			int[][] numbs7 = Utils.getSimpleResult(reg, ",");
			wanCheckBox[numbs7[0][0]].setChecked(true);
			wanCheckBox[numbs7[0][1]].setChecked(true);
			break;
		case R.id.play_sxhezx:// 后二直选
			reg += "#,#,#,@,@";
			int[][] numbs8 = Utils.getSimpleResult(reg, ",");
			tenCheckBox[numbs8[3][0]].setChecked(true);
			aCheckBox[numbs8[4][0]].setChecked(true);
			break;
		case R.id.play_sxhezux:// 后二组选
			reg += "@@,#,#,#,#";
			int[][] numbs9 = Utils.getSimpleResult(reg, ",");
			wanCheckBox[numbs9[0][0]].setChecked(true);
			wanCheckBox[numbs9[0][1]].setChecked(true);
			break;
		case R.id.play_sxdwdbw:// 定位胆百位
			reg += "#,#,@,#,#";
			int[][] numbs10 = Utils.getSimpleResult(reg, ",");
			hundredCheckBox[numbs10[2][0]].setChecked(true);
			break;
		case R.id.play_sxdwdsw:// 定位胆十位
			reg += "#,#,#,@,#";
			int[][] numbs11 = Utils.getSimpleResult(reg, ",");
			tenCheckBox[numbs11[3][0]].setChecked(true);
			break;
		case R.id.play_sxdwdgw:// 定位胆个位
			reg += "#,#,#,#,@";
			int[][] numbs12 = Utils.getSimpleResult(reg, ",");
			aCheckBox[numbs12[4][0]].setChecked(true);
			break;
		default:
			break;
		}
		// Recounts entries so the summary and the balance check reflect the random pick.
		refleshTotelMoney();
	}

	private void resetbutton() {
		// If the current play already has a chip, the order is kept and only saved. Otherwise a
		// full list of five loses its fifth chip and the new chip goes first. For example, chips
		// A,B,C,D,E plus new F become F,A,B,C,D.
		boolean isHave = false;
		Iterator<LastSelect> sListIterator = lastSelects.iterator();
		while (sListIterator.hasNext()) {
			LastSelect select = sListIterator.next();
			if (select.position == currConfig.play_position) {
				isHave = true;
			}
		}
		if (isHave) {
			saveLastSelects();
			
		} else {
			if (lastSelects.size() == 5) {
				lastSelects.remove(4);
			}
			LastSelect aLastSelect = new LastSelect();
			aLastSelect.name = getString(popButtonName[currConfig.play_position]);
			aLastSelect.position = currConfig.play_position;
			lastSelects.add(0, aLastSelect);

			saveLastSelects();
			
		}
	}
	
	private void resetbutton2() {
		// Moves the current play's chip to the front. Any existing chip for it is removed first,
		// which can make room so that no eviction happens. The chip row scrolls back to its start
		// so the front chip is visible.
		Iterator<LastSelect> sListIterator = lastSelects.iterator();
		while (sListIterator.hasNext()) {
			LastSelect select = sListIterator.next();
			if (select.position == currConfig.play_position) {
				sListIterator.remove();
				last_select_menu.scrollTo(0,0);
			}
		}
		if (lastSelects.size() == 5) {
			lastSelects.remove(4);
		}
		LastSelect aLastSelect = new LastSelect();
		aLastSelect.name = getString(popButtonName[currConfig.play_position]);
		aLastSelect.position = currConfig.play_position;
		lastSelects.add(0, aLastSelect);

		saveLastSelects();
		
	
	}
	private void doOldCheckBoxOl(View v) {
		// Called after a manual toggle to recount entries and refresh the summary.
		refleshTotelMoney();
	}

	private OnTouchListener onTitleTouchListener = new OnTouchListener()
	{
		@Override
		public boolean onTouch(View v, MotionEvent event)
		{
			// A drag of more than 10 px downward from the press reveals the recent-draw list.
			// Later moves call showLastOpenIssue again, which only sets the same layout. The
			// listener consumes every event on the title.
			switch (event.getAction())
			{
			case MotionEvent.ACTION_DOWN:
				startTitleY = (int) event
						.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				int tempy = (int) event.getY();
				if (tempy - startTitleY > 10)
					showLastOpenIssue();
				break;
			}
			return true;
		}
	};
	private void showLastOpenIssue(){
		LTLog.e("showLastOpenIssue");
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The picker and its touch overlay are pushed down by the draw list's height, which
		// uncovers the list behind them in the FrameLayout.
		params.topMargin = last_open.getHeight();
		pick_ly.setLayoutParams(params);
		touch_view.setLayoutParams(params);
		pick_ly.invalidate();
		framely.invalidate();
		isShow = true;
	}
	private OnTouchListener onTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startX = (int) event.getX();
				startY = (int) event.getY();
				show(v);
				break;
			case MotionEvent.ACTION_MOVE:
				int tempx = (int) event.getX();
				int tempy = (int) event.getY();
				if (Math.abs(tempx - startX) <= 5 && Math.abs(tempy - startY) <= 5) {

				} else {
					if (checkPopupWindow != null && checkPopupWindow.isShowing())
						checkPopupWindow.dismiss();
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				if (checkPopupWindow != null && checkPopupWindow.isShowing())
					checkPopupWindow.dismiss();
				break;
			case MotionEvent.ACTION_UP:
				if (checkPopupWindow != null && checkPopupWindow.isShowing()) {
					checkPopupWindow.dismiss();
					if (v instanceof CheckBox) {
						CheckBox box = (CheckBox) v;
						box.setChecked(!box.isChecked());
						vibrator.vibrate(50);
						doOldCheckBoxOl(v);
					}
				}
				break;
			}
			return true;
		}
	};
	private void show(View view) {
		// Only one preview popup exists at a time. It shows the box's label in the bundled font,
		// centred on the box, with its bottom aligned to the box's bottom edge. For example, a box
		// at x 100 and 60 px wide has centre 130; an 80 px popup is then placed at x 90.
		if (checkPopupWindow == null || !checkPopupWindow.isShowing()) {
			CheckBox box = (CheckBox) view;
			View contentView = LayoutInflater
					.from(_3DPickNumActivity.this)
					.inflate(R.layout.check_pop_bg,
							null, false);
			TextView select_num = (TextView) contentView
					.findViewById(R.id.select_num);
			select_num.setText(box.getText().toString());
			select_num.setTypeface(Typeface.createFromAsset(getResources().getAssets(), "ProximaNova-Semibold.otf"));
			checkPopupWindow = new PopupWindow(contentView,
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT, true);

			int[] location = new int[2];
			view.getLocationOnScreen(location);
			Rect bounds = new Rect(location[0], location[1],
					location[0] + view.getWidth(), location[1]
							+ view.getHeight());
			contentView.measure(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			int popupWidth = contentView.getMeasuredWidth();
			int popupHeight = contentView.getMeasuredHeight();
			int popupX = bounds.centerX() - (popupWidth / 2);
			// dipToPx with 0 adds nothing, so the popup bottom sits exactly on the box bottom.
			int popupY = bounds.bottom - popupHeight + dipToPx(_3DPickNumActivity.this,0);
			checkPopupWindow.showAtLocation(contentView, Gravity.NO_GRAVITY,
					popupX, popupY);
		}
	}
	public static int dipToPx(Context context, int dip) {
		// Multiplies by display density and adds 0.5 so the cast rounds to the nearest pixel. For
		// example, 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}
	private void refleshTotelMoney() {
		// 每注单价默认为2 表示元模式
		int wan = 0;
		int qian = 0;
		int hundred = 0;
		int ten = 0;
		int units = 0;
		zhushu = 0;
		for (int i = 0; i < wanCheckBox.length; i++) {
			if (wanCheckBox[i].isChecked()) {
				wan++;
			}
		}
		for (int i = 0; i < qianCheckBox.length; i++) {
			if (qianCheckBox[i].isChecked()) {
				qian++;
			}
		}
		for (int i = 0; i < hundredCheckBox.length; i++) {
			if (hundredCheckBox[i].isChecked()) {
				hundred++;
			}
		}
		for (int i = 0; i < tenCheckBox.length; i++) {
			if (tenCheckBox[i].isChecked()) {
				ten++;
			}
		}
		for (int i = 0; i < aCheckBox.length; i++) {
			if (aCheckBox[i].isChecked()) {
				units++;
			}
		}

		switch (currConfig.play_position) {
		case 0:
			// A three-row pick multiplies the row counts. For example, hundred 2, ten 3 and a 1
			// give 6 entries; an empty row gives 0.
			zhushu = hundred * ten * units;
			break;
		case 1:
		    zhushu=0;
		    for (int i = 0; i < _0_27_ChechBoxs.length; i++) {
                if (_0_27_ChechBoxs[i].isChecked()) {
                    // Sum plays add the per-sum count from ComputeNumber for each checked sum. The
                    // 0–27 grid passes index i and the 1–26 grid passes i+1, matching the sum each
                    // box stands for.
                    zhushu += ComputeNumber.getSANXZXHZ(i);
                }
            }
			break;
		case 2:
			// This play counts twice the value from Utils.getConmbinNm over the checked boxes in
			// the single row.
			zhushu = (int) (2L * Utils.getConmbinNm(wan, 2));
			break;
		case 3:
		    zhushu = (int) Utils.getConmbinNm(wan, 3,3);
			break;
		case 4:
		    zhushu=0;
			for (int i = 0; i < _1_26_CheckBoxs.length; i++) {
				if (_1_26_CheckBoxs[i].isChecked()) {
					zhushu += ComputeNumber.getSANXZUXHZ(i+1);
				}
			}
			break;
		case 5:
			zhushu = (int) Utils.getConmbinNm(wan, 1);
			break;
		case 6:
			zhushu = (int) Utils.getConmbinNm(wan, 2,2);
			break;
		case 7:
			zhushu = hundred * ten;
			break;
		case 8:
			zhushu = (int) Utils.getConmbinNm(wan, 2);
			break;
		case 9:
			zhushu = ten * units;
			break;
		case 10:
			zhushu = (int) Utils.getConmbinNm(wan, 2);
			break;
		case 11:
			zhushu = hundred;
			break;
		case 12:
			zhushu = ten ;
			break;
		case 13:
			zhushu = units;
			break;
		default:
			break;
		}
		String str;
		if (getQi() == 0) {
			str = String.format(getString(R.string.zhu_bei_qi), zhushu, beitou,
					getQi() + 1,String.valueOf(getTotalMoney()));
		} else {
			str = String.format(getString(R.string.zhu_bei_qi), zhushu, beitou,
					getQi(),String.valueOf(getTotalMoney()));
		}
		zhubeiqi.setText(str);
		if (Utils.is2Big(ltApplication.lowbalance,getTotalMoney())) {
			insufficientBalance();
		}
		// Once there is at least one entry, the play explanation in low_balance is replaced by the
		// balance text; with zero entries the previous text stays.
		if (zhushu > 0) {
			low_balance.setText(String.format(
					getString(R.string.low_balance), ltApplication.lowbalance));
		}
	}

	
	private int[] popButtonIds;
	private Button[] popButtons;
	/**
	 * 从资源数组中取得玩法按钮的id和名称资源索引
	 */
	private void initButtons() {
		// Resolves the resource names in the two string arrays into view ids and string ids. Index
		// i in both arrays is play position i, so the arrays must list plays in the same order.
		// getIdentifier returns 0 for a name it cannot find.
		String[] ids = resources
				.getStringArray(R.array.array_3d_openmenu_id_name);
		String[] texts = resources
				.getStringArray(R.array.array_3d_openmenu_string_name);

		popButtonIds = new int[ids.length];
		popButtons = new Button[ids.length];
		for (int i = 0; i < ids.length; i++) {
			int tmpId = resources.getIdentifier(ids[i], "id", getPackageName());
			popButtonIds[i] = tmpId;
		}

		popButtonName = new int[texts.length];
		for (int i = 0; i < texts.length; i++) {
			popButtonName[i] = resources.getIdentifier(texts[i], "string",
					getPackageName());
		}
	}

	private int[] popButtonName;

	private OnClickListener popOl = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Maps the tapped view's id back to a play position; an unmatched id leaves it at 0.
			// Tapping the current play only closes the menu. With nothing picked, the switch
			// happens at once; otherwise changePlay asks for confirmation first.
			int id = v.getId();
			int tempId = 0;
			for (int i = 0; i < popButtonIds.length; i++) {
				if (id == popButtonIds[i]) {
					tempId = i;
				}
			}
			if (currConfig.play_position == tempId) {
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			} else {
				if (!isSelect()) {
					// diplayModule runs before the position changes and before clearAll. It binds
					// the sum-grid boxes, which clearAll and refleshTotelMoney iterate when the
					// new play is position 1 or 4.
					diplayModule(id);
					closeAllAautoPickNum();
					for (int i = 0; i < popButtonIds.length; i++) {
						if (id == popButtonIds[i]) {
							currConfig.play_position = i;
							currConfig.refleshPlayPosition();
							resetbutton2();
						}
					}
					System.out.println(" position =========  " + currConfig.play_position);
					clearAll(currConfig.play_position);
					zhushu = 0;
					// Writing "1" re-runs the multiplier watcher, which resets beitou and the
					// summary for the new play.
					multipleBox.setText("1");
				} else {
					changePlay(id);
				}
				if (popupWindow != null && popupWindow.isShowing()) {
					popupWindow.dismiss();
				}
			}
		}
	};

	private OnClickListener checkBoxOl = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Vibrates briefly and recounts entries, the same recount manual toggles use.
			vibrator.vibrate(50);
			refleshTotelMoney();
		}
	};

	private OnClickListener autoOl = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag chooses the row. The row's ten boxes are cleared first, so every filter
			// replaces the previous picks instead of adding to them. Only the tapped filter button
			// stays highlighted.
			int teg = (Integer) v.getTag();
			CheckBox[] tempCheckBox = new CheckBox[10];
			TextView[] tempAutoPick = new TextView[6];
			if (teg == 10000) {
				tempCheckBox = wanCheckBox;
				tempAutoPick = wanAutoPick;
			} else if (teg == 1000) {
				tempCheckBox = qianCheckBox;
				tempAutoPick = qianAutoPick;
			} else if (teg == 100) {
				tempCheckBox = hundredCheckBox;
				tempAutoPick = hundredAutoPick;
			} else if (teg == 10) {
				tempCheckBox = tenCheckBox;
				tempAutoPick = tenAutoPick;
			} else if (teg == 1) {
				tempCheckBox = aCheckBox;
				tempAutoPick = aAutoPick;
			}

			for (int i = 0; i < tempCheckBox.length; i++) {
				tempCheckBox[i].setChecked(false);
			}

			int id = v.getId();
			for (int i = 0; i < tempAutoPick.length; i++) {
				if (id == tempAutoPick[i].getId()) {
					tempAutoPick[i].setSelected(true);
				} else {
					tempAutoPick[i].setSelected(false);
				}
			}
			switch (id) {
			case R.id.wan_big:
			case R.id.qian_big:
			case R.id.bai_big:
			case R.id.shi_big:
			case R.id.ge_big:
				// 大
				for (int i = 5; i < tempCheckBox.length; i++) {
					tempCheckBox[i].setChecked(true);
				}
				break;
			case R.id.wan_small:
			case R.id.qian_small:
			case R.id.bai_small:
			case R.id.shi_small:
			case R.id.ge_small:
				// 小
				for (int i = 0; i < 5; i++) {
					tempCheckBox[i].setChecked(true);
				}
				break;
			case R.id.wan_all:
			case R.id.qian_all:
			case R.id.bai_all:
			case R.id.shi_all:
			case R.id.ge_all:
				// 全
				for (int i = 0; i < tempCheckBox.length; i++) {
					tempCheckBox[i].setChecked(true);
				}
				break;
			case R.id.wan_single:
			case R.id.qian_single:
			case R.id.bai_single:
			case R.id.shi_single:
			case R.id.ge_single:
				// 单
				for (int i = 0; i < wanCheckBox.length; i++) {
					if (i % 2 == 1) {
						tempCheckBox[i].setChecked(true);
					}
				}
				break;
			case R.id.wan_double:
			case R.id.qian_double:
			case R.id.bai_double:
			case R.id.shi_double:
			case R.id.ge_double:
			//	双
				for (int i = 0; i < wanCheckBox.length; i++) {
					// Even indices 0, 2, 4, 6, 8 are checked.
					if (i % 2 == 0) {
						tempCheckBox[i].setChecked(true);
					}
				}
				break;
			case R.id.wan_clear:
			case R.id.qian_clear:
			case R.id.bai_clear:
			case R.id.shi_clear:
			case R.id.ge_clear:
			    // 清空
				for (int i = 0; i < tempCheckBox.length; i++) {
					tempCheckBox[i].setChecked(false);
				}
				break;
			}
			// Recounts entries so the summary follows the filter's result.
			refleshTotelMoney();
		}
	};

	private OnClickListener msOl = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Runs the same random pick as a shake.
			machineCheck();
		}
	};
	
	private void diplayModule(int id) {
		// Clearing the issue box and writing "1" into the multiplier both fire their watchers, so
		// the summary resets with the play. Every keyboard and grid is hidden before the chosen
		// play's rows are shown.
		qiEdit.setText("");
		multipleBox.setText("1");
		keyboards[0].setVisibility(View.GONE);
		keyboards[1].setVisibility(View.GONE);
		keyboards[2].setVisibility(View.GONE);
		keyboards[3].setVisibility(View.GONE);
		keyboards[4].setVisibility(View.GONE);
		
		_0_27_view.setVisibility(View.GONE);
		_1_26_view.setVisibility(View.GONE);
		daxiaojiouView.setVisibility(View.GONE);
		switch (id) {
		case R.id.play_sanxzx:// 三星直选
			keyboards[0].setVisibility(View.GONE);
			keyboards[1].setVisibility(View.GONE);
			keyboards[2].setVisibility(View.VISIBLE);
			keyboards[3].setVisibility(View.VISIBLE);
			keyboards[4].setVisibility(View.VISIBLE);
			break;
		case R.id.play_sxzxhz: //直选和值
            show_wan.setText(R.string.select_num);
            _0_27_view.setVisibility(View.VISIBLE);
            for (int i = 0; i < _0_27_ChechBoxs.length; i++) {
                // Box ids are looked up by the names balls_0_27_num_0 through balls_0_27_num_27
                // and rebound each time this play is shown, together with the press-preview
                // listener.
                int tmpId = resources.getIdentifier(String.format("balls_0_27_num_%d", i), "id", getPackageName());
                _0_27_ChechBoxs[i] = (CheckBox) findViewById(tmpId);
                _0_27_ChechBoxs[i].setOnTouchListener(onTouchListener);
            }
            break;
		case R.id.play_sxzus:// 组选
		case R.id.play_sxzul:
		case R.id.play_sxymbdw:
		case R.id.play_sanxembdw:
		case R.id.play_sxqezux:
		case R.id.play_sxhezux:
			// These plays share the single wan row, relabelled with the select_num string.
			show_wan.setText(R.string.select_num);
			keyboards[0].setVisibility(View.VISIBLE);
			keyboards[1].setVisibility(View.GONE);
			keyboards[2].setVisibility(View.GONE);
			keyboards[3].setVisibility(View.GONE);
			keyboards[4].setVisibility(View.GONE);
			break;
		case R.id.play_sxzuxhz:// 组选和值
            show_wan.setText(R.string.select_num);
            _1_26_view.setVisibility(View.VISIBLE);
            for (int i = 0; i < _1_26_CheckBoxs.length; i++) {
                // Box ids are looked up by names with suffixes 1 to 26, so array index i holds the
                // box for sum i+1.
                int tmpId = resources.getIdentifier(String.format("balls_1_26_num_%d", i+1), "id", getPackageName());
                _1_26_CheckBoxs[i] = (CheckBox) findViewById(tmpId);
                _1_26_CheckBoxs[i].setOnTouchListener(onTouchListener);
            }
            break;
		case R.id.play_sxqezx:// 前二直选
			keyboards[0].setVisibility(View.GONE);
			keyboards[1].setVisibility(View.GONE);
			keyboards[2].setVisibility(View.VISIBLE);
			keyboards[3].setVisibility(View.VISIBLE);
			keyboards[4].setVisibility(View.GONE);
			break;

		case R.id.play_sxhezx:// 后二直选
			keyboards[0].setVisibility(View.GONE);
			keyboards[1].setVisibility(View.GONE);
			keyboards[2].setVisibility(View.GONE);
			keyboards[3].setVisibility(View.VISIBLE);
			keyboards[4].setVisibility(View.VISIBLE);
			break;
		case R.id.play_sxdwdbw:// 定位胆百位
			keyboards[0].setVisibility(View.GONE);
			keyboards[1].setVisibility(View.GONE);
			keyboards[2].setVisibility(View.VISIBLE);
			keyboards[3].setVisibility(View.GONE);
			keyboards[4].setVisibility(View.GONE);
			break;
		case R.id.play_sxdwdsw:// 定位胆十位
			keyboards[0].setVisibility(View.GONE);
			keyboards[1].setVisibility(View.GONE);
			keyboards[2].setVisibility(View.GONE);
			keyboards[3].setVisibility(View.VISIBLE);
			keyboards[4].setVisibility(View.GONE);
			break;
		case R.id.play_sxdwdgw:// 定位胆个位
			keyboards[0].setVisibility(View.GONE);
			keyboards[1].setVisibility(View.GONE);
			keyboards[2].setVisibility(View.GONE);
			keyboards[3].setVisibility(View.GONE);
			keyboards[4].setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	private void clearAll(int position) {
		// Clears only the grid that belongs to the given position; every other play clears all
		// five digit rows. The recount that follows brings zhushu to 0. Any open low-balance
		// dialog is dismissed and dropped, because the amount it warned about no longer applies.
		if (position == 1) {
            for (int i = 0; i < _0_27_ChechBoxs.length; i++) {
                _0_27_ChechBoxs[i].setChecked(false);
            }
        } else  if(position ==4 ) {
        	for (int i = 0; i < _1_26_CheckBoxs.length; i++) {
        		_1_26_CheckBoxs[i].setChecked(false);
        	}
        }else{
		for (int i = 0; i < wanCheckBox.length; i++) {
			wanCheckBox[i].setChecked(false);
		}
		for (int i = 0; i < qianCheckBox.length; i++) {
			qianCheckBox[i].setChecked(false);
		}
		for (int i = 0; i < hundredCheckBox.length; i++) {
			hundredCheckBox[i].setChecked(false);
		}
		for (int i = 0; i < tenCheckBox.length; i++) {
			tenCheckBox[i].setChecked(false);
		}
		for (int i = 0; i < aCheckBox.length; i++) {
			aCheckBox[i].setChecked(false);
		}}
		refleshTotelMoney();
		if (insufficient_balance!=null&&insufficient_balance.isShowing()) {
			insufficient_balance.dismiss();
			insufficient_balance = null;
		}
	}

	private boolean isSelect() {
		boolean isselect = false;
		// Sum plays return as soon as one checked box is found. Other plays scan all five rows, so
		// a leftover pick in a hidden row still counts as a selection.
		if (currConfig.play_position == 1) {
            for (int i = 0; i < _0_27_ChechBoxs.length; i++) {
                if (_0_27_ChechBoxs[i].isChecked()) {
                    return true;
                }
            }
        } else if(currConfig.play_position ==4 ) {
        	for (int i = 0; i < _1_26_CheckBoxs.length; i++) {
        		if(_1_26_CheckBoxs[i].isChecked()) {
        			return true;
        		}
        	}
        }else {
		for (int i = 0; i < wanCheckBox.length; i++) {
			if (wanCheckBox[i].isChecked()) {
				isselect = true;
			}
		}
		for (int i = 0; i < qianCheckBox.length; i++) {
			if (qianCheckBox[i].isChecked()) {
				isselect = true;
			}
		}
		for (int i = 0; i < hundredCheckBox.length; i++) {
			if (hundredCheckBox[i].isChecked()) {
				isselect = true;
			}
		}
		for (int i = 0; i < tenCheckBox.length; i++) {
			if (tenCheckBox[i].isChecked()) {
				isselect = true;
			}
		}
		for (int i = 0; i < aCheckBox.length; i++) {
			if (aCheckBox[i].isChecked()) {
				isselect = true;
			}
		}
	  }
		return isselect;
	}
	
	private void changePlay(final int id) {
	 	// Asks before discarding picks when the play changes. Confirming repeats popOl's switch,
	 	// except that a play already among the chips keeps its place instead of moving to the
	 	// front. Cancelling leaves play and picks untouched.
	 	final MyDialog selectDialog = new MyDialog(_3DPickNumActivity.this, R.style.dialog);
  	   selectDialog.setCanceledOnTouchOutside(true);
  	   selectDialog.show();
  	  selectDialog.message.setText(R.string.clear_num_tips);
      selectDialog.setRight_Ocl(new OnClickListener() {
      	
      	@Override
      	public void onClick(View v) {
      		diplayModule(id);
			closeAllAautoPickNum();
			for (int i = 0; i < popButtonIds.length; i++) {
				if (id == popButtonIds[i]) {
					currConfig.play_position = i;
					 currConfig.refleshPlayPosition();
        			   boolean isHave = false;
       			Iterator<LastSelect> sListIterator = lastSelects.iterator();
       			while (sListIterator.hasNext()) {
       				LastSelect select = sListIterator.next();
       				if (select.position == currConfig.play_position) {
       					isHave = true;
       				}
       			}
       			if (isHave) {
       				saveLastSelects();
       			} else {
       				if (lastSelects.size() == 5) {
       					lastSelects.remove(4);
       				}
       				LastSelect aLastSelect = new LastSelect();
       				aLastSelect.name = getString(popButtonName[currConfig.play_position]);
       				aLastSelect.position = currConfig.play_position;
       				lastSelects.add(0, aLastSelect);
       				saveLastSelects();
       			}
				}
			}
			clearAll(currConfig.play_position);
			zhushu = 0;
			multipleBox.setText("1");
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
	
	private void insufficientBalance(){
		// Shows at most one low-balance dialog. The field is cleared when the dialog is dismissed,
		// so the next failed check can open a new one.
		if(insufficient_balance==null||!insufficient_balance.isShowing()){
			insufficient_balance = new MyDialogOneBtn(_3DPickNumActivity.this,
					R.style.dialog);
			insufficient_balance.setCanceledOnTouchOutside(true);
			insufficient_balance.show();
			insufficient_balance
		            .setMessage(getString(R.string.insufficient_balance));
			insufficient_balance.setButtonText("知道了");
			insufficient_balance.findViewById(R.id.sure).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					insufficient_balance.dismiss();
					insufficient_balance=null;
				}
			});
		}
	}
	
	private void gobackTips() {
		
		 // Asks for confirmation before closing the screen; confirming finishes the activity and
		 // dismisses the dialog.
		 final MyDialog selectDialog = new MyDialog(_3DPickNumActivity.this, R.style.dialog);
  	   selectDialog.setCanceledOnTouchOutside(true);
  	   selectDialog.show();
  	  selectDialog.message.setText(R.string.back_clear_num_tips);
         selectDialog.setRight_Ocl(new OnClickListener() {
         	
         	@Override
         	public void onClick(View v) {
         		finish();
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent mIntent) {
		super.onActivityResult(requestCode, resultCode, mIntent);
		// A RESULT_BET return clears the current picks. ToData 0 also closes this screen and opens
		// MainActivity with refresh_myaccount set.
		if (resultCode == CommonData.RESULT_BET) {
			clearAll(currConfig.play_position);
			int index = mIntent.getIntExtra("ToData", -1);
			if (index == 0) {
				finish();
				Intent i = new Intent(this, MainActivity.class);
				i.putExtra("refresh_myaccount", true);
				startActivity(i);
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		super.onBackPressed();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the countdown and releases the three receivers registered in onCreate. A bet task
		// still running is cancelled so it does not touch the destroyed screen.
		mc.cancel();
		unregisterReceiver(refleshTimeReceiver);
		unregisterReceiver(reLoadSuccInitReceiver);
		unregisterReceiver(reLoadInitReceiver);
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
		}
	}
	/**
	 * Counts down to the end of the current issue. Each tick rewrites time_line as hh:mm:ss. On
	 * finish, tHandler is posted after 100 ms.
	 */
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
			// 计时过程显示
			time_line.setText(String.format(
					_3DPickNumActivity.this.getString(R.string.betting_timeline),
					Utils.countdown2hhmmss(millisUntilFinished)));
		}
	}
	
	private Handler tHandler = new Handler() {
		// Shows the loading text and broadcasts action "_3D". The "_3d" flag is added only when
		// this screen was opened with that flag.
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			time_line.setText(R.string.loading_data);
			Intent i = new Intent();
			i.setAction("_3D");
			if ("_3d".equals(flag)) {
				i.putExtra("flag", "_3d");
			}
			_3DPickNumActivity.this.sendBroadcast(i);
		};
	};
	
	class RefleshTimeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String whichMehod = intent.getStringExtra("flag");
			if (flag.equals(whichMehod)) {
				mc.cancel();
				mc = new MyCount(currMethod.remainTime, 1000);
				mc.start();	
			}
		}
	}
	
	
	class ReLoadInitSuccReceiver extends BroadcastReceiver
	  {
	    public void onReceive(Context context, Intent intent)
	    {
	      String whichMehod = intent.getStringExtra("flag");
	      if (flag.equals(whichMehod))
	      {
	    	  if (expired!=null&&expired.isShowing()) {
	    		  expired.dismiss();
	    		  expired = null;
	    	  }
	    	  expired = new MyDialogOneBtn(_3DPickNumActivity.this,R.style.dialog);
	          expired.setCanceledOnTouchOutside(true);
	          expired.show();
	          String tip = _3DPickNumActivity.this.getString(R.string._3d);
	          expired.setMessage(String.format(
		              _3DPickNumActivity.this.getString(R.string.expired_common),
		              tip, lastIssue,
		              currMethod.acurrentIssue));
	          Button button = (Button) expired.findViewById(R.id.sure);
	          button.setText(R.string.known_it);
	          button.setOnClickListener(new OnClickListener()
	          {
	        	@Override
	          	public void onClick(View v) {
	        		expired.dismiss();
	        	}
	          });
	      }
	    }
	  }
	  
	  class ReLoadInitReceiver
	    extends BroadcastReceiver
	  {
	    ReLoadInitReceiver() {}
	    
	    public void onReceive(Context context, Intent intent)
	    {
	      String whichMehod = intent.getStringExtra("flag");
	      if (flag.equals(whichMehod)) {
	        // Records the issue that is about to expire, before a reload replaces acurrentIssue.
	        lastIssue = currMethod.acurrentIssue;
	      }
	    }
	  }
	
	private int getBei1() {
		// An empty box reads as 0; any other text must parse as an int or parseInt throws.
		return TextUtils.isEmpty(multipleBox.getText()) ? 0 : Integer
				.parseInt(multipleBox.getText().toString());
	}

	private int getQi() {

		// An empty box reads as 0 issues. Callers such as getTotalMoney and the summary treat 0 as
		// one issue.
		return TextUtils.isEmpty(qiEdit.getText()) ? 0 : Integer.parseInt(qiEdit
				.getText().toString());
	}
	
	private void showConfirmDialog() {
		// Any earlier confirmation dialog is dismissed, and a new one is stretched to the stored
		// display width. The trace rows are hidden, and the issue line shows the issue count with
		// 0 shown as 1.
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
			confirmDialog = null;
		}
		confirmDialog = new Dialog(_3DPickNumActivity.this, R.style.dialog);
		confirmDialog.setContentView(R.layout.bettting_confirm_result);
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.show();
		int width = ((LTApplication)getApplicationContext()).displayWith;
	    WindowManager.LayoutParams lp = confirmDialog.getWindow().getAttributes();
	    lp.width = width;
	    confirmDialog.getWindow().setAttributes(lp);
		TextView lotteryName = (TextView) confirmDialog.findViewById(R.id.lottery_name);
		TextView money = (TextView) confirmDialog.findViewById(R.id.money);
		TextView qishi = (TextView) confirmDialog
				.findViewById(R.id.qishiqi);
		TextView zhuihao = (TextView) confirmDialog
				.findViewById(R.id.zhuihao);
		View dQiView = confirmDialog.findViewById(R.id.dipin_qi_lay);
		View dZhuiView = confirmDialog.findViewById(R.id.dipin_zhui_lay);
        View detailView = confirmDialog.findViewById(R.id.dipin_detail);
        View sub_money = confirmDialog.findViewById(R.id.sub_money);
        // Above backOutStartFee a cancellation-fee warning appears, computed as total ×
        // backOutRadio. For example, a total of 200 with a ratio of 0.01 shows 2.0.
        if (getTotalMoney() > currMethod.backOutStartFee) {
            TextView backout_tip = (TextView) confirmDialog.findViewById(R.id.backout_tip);
            backout_tip.setVisibility(View.VISIBLE);
            backout_tip.setText("请您尽量避免撤单，撤单将收取手续费"
                        + getTotalMoney() * currMethod.backOutRadio + "元");
        }
        sub_money.setVisibility(View.GONE);
        dQiView.setVisibility(View.GONE);
        dZhuiView.setVisibility(View.GONE);
        detailView.setVisibility(View.GONE);
    		
        lotteryName.setText(R.string._3d);
		money.setText("投注金额" + String.valueOf(getTotalMoney()) + "元 ");
		qishi.setText(currMethod.acurrentIssue);
		zhuihao.setText(getString(R.string.qi_zhu_bei,getQi() == 0 ? 1 : getQi(),zhushu,beitou, String.valueOf(getTotalMoney())));
		Button dialogCancel = (Button) confirmDialog
				.findViewById(R.id.cancel);
		dialogCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				confirmDialog.dismiss();
			}
		});
		Button dialogSure = (Button) confirmDialog.findViewById(R.id.sure);
		dialogSure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// A blank multiplier box is restored to "1" before submitting, which also re-runs
				// its watcher.
				if (TextUtils.isEmpty(multipleBox.getText())) {
					multipleBox.setText("1");
				}
				confirmDialog.dismiss();
				// Passing null lists and -1 as afterAmount makes buildData build the single order
				// from the current picks and use getTotalMoney as the amount.
				task = new BetTask(_3DPickNumActivity.this, null, -1,currMethod,getQi(),zhushu,beitou);
				task.execute();
			}
		});
	}

	/** 全角字符转半角 */
	public static String ToDBC(String input) {
		// U+3000 becomes a plain space. Characters strictly between U+FF00 and U+FF5F move down by
		// 65248 (0xFEE0); for example, U+FF21 becomes 'A' (U+0041).
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uff00' && c[i] < '\uff5f') {
				c[i] -= 65248;
			}
		}
		return new String(c);
	}

	private int length = 10;

	/** 列出和值为hezhi的所有三位数组合，以逗号分隔 */
	private String getSXZXHZ(int hezhi) {
		// Lists every three-digit string whose digits add up to hezhi, each followed by a comma.
		// The first digit runs from max(0, hezhi-18) to min(9, hezhi), and the second is bounded
		// the same way against what remains. For example, hezhi 2 gives
		// "002,011,020,101,110,200,", and for hezhi 20 the first digit starts at 2 with only
		// "299".
		StringBuilder sb = new StringBuilder();
		int size;
		if (hezhi - 18 > 0) {
			size = hezhi - 18;
		} else {
			size = 0;
		}
		int num1;
		if (hezhi > 9) {
			num1 = length;
		} else {
			num1 = hezhi + 1;
		}
		for (int i = size; i < num1; i++) {
			int temp = hezhi - i;
			int size2;
			if (temp - 9 > 0) {
				size2 = temp - 9;
			} else {
				size2 = 0;
			}
			int num;
			if (temp - 9 > 0) {
				num = length;
			} else {
				num = temp + 1;
			}
			for (int j = size2; j < num; j++) {
				sb.append(i).append(j).append(hezhi - i - j);
				sb.append(",");
			}
		}
		return sb.toString();
	}

	private String[] buildTraceIssue() {
		// Issue ids count up from acurrentIssueid, one per requested issue. For example, id 500
		// with 3 issues gives "500", "501", "502". An empty issue box gives an empty array.
		long currIssure = Long.parseLong(currMethod.acurrentIssueid);
		int size = getQi();
		String[] strs = new String[size];
		for (int i = 0; i < size; i++) {
			strs[i] = String.valueOf(i + currIssure);
		}
		return strs;
	}

	private float getTotalMoney() {
		// Each entry costs 2, and an empty issue box counts as one issue. For example, beitou 3,
		// zhushu 4 and no issue count give 3 × 4 × 2 × 1 = 24.0.
		int qi = getQi() == 0 ? 1 : getQi();
		return beitou * zhushu * 2.0f * qi;
	}

	/** 在期数输入框上方显示追号停止选项 */
	private void showStopView() {
		// Centres the stop-on-win view above the issue box from the box's screen position. For
		// example, a box at (300, 900) sized 100×60 with a 200×80 view gives left 300 − (100 − 50)
		// = 250 and top 900 − (80 + 60) = 760.
		stopViewShown = true;
		contentView.setVisibility(View.VISIBLE);
		contentView.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int[] loc = new int[2];
		qiEdit.getLocationOnScreen(loc);
		System.out.println("xxx =" + loc[0] + " -----     yyy = " + loc[1]);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.leftMargin = loc[0] - (contentView.getMeasuredWidth() / 2 - qiEdit.getWidth() / 2);
		params.topMargin = loc[1] - (contentView.getMeasuredHeight() + qiEdit.getHeight());
		contentView.setLayoutParams(params);
	}

	public void removeStopView() {
		// Hides the stop-on-win view.
		if (contentView != null) {
			contentView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Fetches recent draw results for this lottery off the main thread and fills opendatas for the
	 * list above the picker.
	 */
	class GetOpenListTask extends AsyncTask<Integer,Integer,String>
	{

		private LTApplication app;
		public GetOpenListTask(LTApplication app)
		{
			this.app = app;
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			try
			{

				// The response is decoded with the same fixed key and IV arguments that
				// doInBackground used to encode the request.
				String response = StringMgr.Aes128Decode(result, "AES_KEY_PLACEHOLDER", "0000000000000000");
				// Long responses are also logged in 4000-character slices. For example, 9000
				// characters give count 2 and slices 0–4000, 4000–8000 and 8000–end; the whole
				// response is then logged once more.
				if(response.length() > 4000){
					int count = response.length() / 4000;
					for(int i = 0; i <= count; i++){
						int max = (i+1) * 4000;
						if(max >= response.length())
							LTLog.e(response.substring(i*4000));
						else
							LTLog.e(response.substring(i*4000,max));
					}
				}
				LTLog.e(response);
				if (!TextUtils.isEmpty(response))
				{
					// Either marker in the response logs the user out, closes every activity and
					// opens the login screen instead of filling the list.
					if(response.contains("\"messagetype\":7") || response.contains("\"jump\":\"top\"")){
						Utils.toastMessage(_3DPickNumActivity.this, R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(_3DPickNumActivity.this,
								LoginActivity.class);
						startActivity(intent);
					}else{
						JSONArray array = JSON.parseArray(response);
						for (int i = 0; i < array.size(); i++)
						{
							OpenData openData = new OpenData();
							JSONObject object = (JSONObject) array.get(i);
							openData.channelid = object.getIntValue("channelid");
							openData.lotteryid = object.getIntValue("lotteryid");
							openData.code = object.getString("code");
							openData.issue = object.getString("issue");
							openData.time = object.getString("time");
							// opendatas is never cleared here, so only the first ten rows ever
							// received are kept.
							if (opendatas.size() < 10)
							{
								opendatas.add(openData);
							}
						}
						adapter.notifyDataSetChanged();
					}
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Integer... params)
		{
			// On any failure the empty string is returned and onPostExecute skips the list update.
			String response = "";
			try
			{
				// The request carries token, channel 1 and lotteryId as JSON, encoded and sent as
				// the single "content" field to CommonData.OPEN_INFO.
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject jData = new JSONObject();
				jData.put("CGISESSID", app.token);
				jData.put("chan_id",1);
				jData.put("lotteryId", currMethod.lotteryId);
				map.put("content", StringMgr.Aes128Encode(jData.toString(),
						"AES_KEY_PLACEHOLDER", "0000000000000000"));

				response = HttpUtils.httpRequestServer(
						CommonData.OPEN_INFO, map);
			}
			catch (Exception e)
			{
				LTLog.e(e.getMessage());
			}
			return response;

		}

	}
	
	class BetTask extends BaseBetTask {

		public BetTask(Activity activity, JSONArray lists,float afterAmount,LotteryMethod method,int qishu,int zhushu,int beitou) {
			super(activity, lists,afterAmount,method,qishu,zhushu,beitou);
			// Sets the lottery name that BaseBetTask uses for this bet.
			lotteryTName = getString(R.string._3d);
		}

		@Override
		protected void requestAgain(Activity activity, JSONArray lists,float afterAmount,LotteryMethod method,int qishu,int zhushu,int beitou) {

			// Retries through a new task built from the quantities stored by the base class, bound
			// to the current currMethod.
			BetTask commitTask = new BetTask(activity, lists,afterAmount,currMethod,mQishu,mZhushu,mBeitou);
			commitTask.execute();
		}

		@Override
		protected JSONObject buildData(JSONArray lists,float afterAmount) {

			// Builds the order for the current issue. The total is afterAmount when positive and
			// otherwise getTotalMoney, which already includes every traced issue.
			JSONObject jsonObject1 = new JSONObject();
			jsonObject1.put("CGISESSID", ltApplication.token);
			jsonObject1.put("chan_id", 1);
			jsonObject1.put("issue", currMethod.acurrentIssueid);
			jsonObject1.put("lotteryId", currMethod.lotteryId);
			jsonObject1.put("userid", app.userid);
			jsonObject1.put("money", afterAmount > 0 ? afterAmount : getTotalMoney());

			jsonObject1.put("traceIstrace", 0);

			// Without prepared lists, one entry is built from the current play: its methodid, the
			// encoded codes, entry count, multiplier, mode 1 and money beitou × 2 × zhushu for a
			// single issue.
			if(lists == null){
				JSONArray array = new JSONArray();
				JSONObject jsonObject2 = new JSONObject();
				jsonObject2.put("methodid",
						currMethod.menuDatas.get(
								getString(popButtonName[currConfig.play_position])).methodid);
				jsonObject2.put("codes", buildString());
				jsonObject2.put("nums", zhushu);
				jsonObject2.put("times", beitou);
				jsonObject2.put("mode", 1);
				jsonObject2.put("money", beitou * 2 * zhushu);
				array.add(jsonObject2);
				jsonObject1.put("list", array);
			}else{
				jsonObject1.put("list", lists);
			}
			// With a positive issue count the order becomes a trace. traceIssues joins the first
			// getQi issue codes from qiShuDatas3D with commas, after the trailing comma is
			// removed. startQi and endQi record the first and last of them, and traceTimes comes
			// from Utils.getStrTraceTimes.
			if (getQi() > 0) {
				jsonObject1.put("traceIstrace", 1);
				jsonObject1.put("traceStop", checkBox.isSelected() ? 2 : 0);

				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < getQi(); i++) {
					sb.append(app.qiShuDatas3D.get(i).issueCode);
					sb.append(",");
				}
				startQi = app.qiShuDatas3D.get(0).issueCode;
				endQi = app.qiShuDatas3D.get(getQi() - 1).issueCode;
				isLowChannel = true;
				sb.delete(sb.length() - 1, sb.length());
				jsonObject1.put("traceIssues", sb.toString());
				jsonObject1.put("traceTimes",Utils.getStrTraceTimes(beitou,getQi()));
			}
			return jsonObject1;
		}

		@Override
		protected void onResult() {
			 // The balance is reduced by getTotalMoney before the picks and the issue box are
			 // cleared. Once those are cleared, the total would no longer match what was bet.
			 ltApplication.refleshLastBettingLottery(1, 1, R.id.lottery_3d_lin);
		        showResultDialog();
		        ltApplication.lowbalance = ltApplication.allbalance = new StringBuilder(String.valueOf(Float.parseFloat(ltApplication.allbalance) - getTotalMoney())).toString();
		        low_balance.setText(String.format(getString(R.string.keyongyue), new Object[] { ltApplication.allbalance }));
		        // Clearing both boxes fires their watchers, which reset beitou to 1 and hide the
		        // stop-on-win view.
		        multipleBox.setText("");
		        qiEdit.setText("");
			for (CheckBox cb1 :wanCheckBox) {
				if (cb1 != null && cb1.isChecked()) {
					cb1.setChecked(false);
				}
			}
			for (CheckBox cb2 :qianCheckBox) {
				if (cb2 != null && cb2.isChecked()) {
					cb2.setChecked(false);
				}
			}
			for (CheckBox cb3 :hundredCheckBox) {
				if (cb3 != null && cb3.isChecked()) {
					cb3.setChecked(false);
				}
			}
			for (CheckBox cb4 :tenCheckBox) {
				if (cb4 != null && cb4.isChecked()) {
					cb4.setChecked(false);
				}
			}
			for (CheckBox cb5 :aCheckBox) {
				if (cb5 != null && cb5.isChecked()) {
					cb5.setChecked(false);
				}
			}
			// The sum-grid arrays hold nulls until a sum play has been shown, so each box is
			// null-checked here.
			for (CheckBox cb6 :_1_26_CheckBoxs) {
                if (cb6 != null && cb6.isChecked()) {
                    cb6.setChecked(false);
                }
            }
			for (CheckBox cb7 :_0_27_ChechBoxs) {
			    if (cb7 != null && cb7.isChecked()) {
	             cb7.setChecked(false);
	            }
	        }
			refleshTotelMoney();
		}
		private String buildString() {
			// Encodes the picks as the codes string for the current play. Positional plays join
			// digits within a row and separate rows with commas, using "-" for unused rows. List
			// plays put a comma after every digit or sum. For example, hundred {1,2}, ten {3} and
			// a {4,5} build "12,3,45#".
			StringBuilder sb = new StringBuilder();
			switch (currConfig.play_position) {
			case SANXZX:
				List<String> banhouws = new ArrayList<String>();
				for (int i = 0; i < hundredCheckBox.length; i++) {
					if (hundredCheckBox[i].isChecked()) {
						sb.append(i);
					}
				}
				sb.append(",");

				banhouws = new ArrayList<String>();
				for (int i = 0; i < tenCheckBox.length; i++) {
					if (tenCheckBox[i].isChecked()) {
						sb.append(i);
					}
				}
				sb.append(",");

				banhouws = new ArrayList<String>();
				for (int i = 0; i < aCheckBox.length; i++) {
					if (aCheckBox[i].isChecked()) {
						sb.append(i);
					}
				}
				// The "#" is only a final character for the trim below to remove, the same role
				// the trailing comma plays in the other cases.
				sb.append("#");
				break;
			case SXQEZX:
				for (int i = 0; i < hundredCheckBox.length; i++) {
					if (hundredCheckBox[i].isChecked()) {
						sb.append(i);
					}
				}
				sb.append(",");
				for (int i = 0; i < tenCheckBox.length; i++) {
					if (tenCheckBox[i].isChecked()) {
						sb.append(i);
					}
				}
				sb.append(",");
				// Two-row plays add "-" for the unused position. For example, hundred {1,2} and
				// ten {3} give "12,3,-," and after trimming "12,3,-".
				sb.append("-");
				sb.append(",");
				break;
			case SXHEZX:
				sb.append("-");
				sb.append(",");
				for (int i = 0; i < tenCheckBox.length; i++) {
					if (tenCheckBox[i].isChecked()) {
						sb.append(i);
					}
				}
				sb.append(",");
				for (int i = 0; i < aCheckBox.length; i++) {
					if (aCheckBox[i].isChecked()) {
						sb.append(i);
					}
				}
				sb.append(",");
				break;
			case SXHEZUX:
			case SXQEZUX:
				for (int i = 0; i < wanCheckBox.length; i++) {
					if (wanCheckBox[i].isChecked()) {
						sb.append(i);
						sb.append(",");
					}
				}
				break;
			case SANXEMBDW:
			case SXYMBDW:
				for (int i = 0; i < wanCheckBox.length; i++) {
					if (wanCheckBox[i].isChecked()) {
						sb.append(i);
						sb.append(",");
					}
				}
				break;
			case SXZUXHZ:
                for (int i = 0; i < _1_26_CheckBoxs.length; i++) {
                    if (_1_26_CheckBoxs[i].isChecked()) {
                        sb.append(i+1);
                        sb.append(",");
                    }
                }
                break;
			case SXZUS:
			case SXZUL:
				for (int i = 0; i < wanCheckBox.length; i++) {
					if (wanCheckBox[i].isChecked()) {
						sb.append(i);
						sb.append(",");
					}
				}
				break;
			case SXDWDBW:
				for (int i = 0; i < hundredCheckBox.length; i++) {
					if (hundredCheckBox[i].isChecked()) {
						sb.append(i);
					}
				}
				sb.append(",");
				sb.append("-");
				sb.append(",");
				sb.append("-");
				sb.append(",");
				break;

			case SXDWDSW:
				sb.append("-");
				sb.append(",");
				for (int i = 0; i < tenCheckBox.length; i++) {
					if (tenCheckBox[i].isChecked()) {
						sb.append(i);
					}
				}
				sb.append(",");
				sb.append("-");
				sb.append(",");
				break;
			case SXDWDGW:
				sb.append("-");
				sb.append(",");
				sb.append("-");
				sb.append(",");
				for (int i = 0; i < aCheckBox.length; i++) {
					if (aCheckBox[i].isChecked()) {
						sb.append(i);
					}
				}
				sb.append(",");
				break;
			case SXZXHZ:
			    for (int i = 0; i < _0_27_ChechBoxs.length; i++) {
                 if (_0_27_ChechBoxs[i].isChecked()) {
                         sb.append(i);
                         sb.append(",");
                 }
             }
					break;
			default:
	       break;	
			}
			// Drops the final separator. For example, "1,4,7," becomes "1,4,7". A string of one
			// character is left untouched.
			if (sb.length() > 1)
				sb.delete(sb.length() - 1, sb.length());
			// The detail line puts the play's playName in brackets before the codes, for example
			// "[name]12,3,45".
			detailStr = ("[" + playName[currConfig.play_position] + "]" + sb.toString());
			return sb.toString();
		}
	}
}
