/*
 * Hosts the app's four-tab home screen and drives loading of each lottery's current sale period
 * from the server. onCreate builds the tabs through TabManager, seeds one LotteryMethod per
 * lottery on the shared LTApplication, registers receivers and starts one-off background requests.
 * A lottery tap reaches onclick through the registered callbacks; onclick may refresh the day's
 * issue list with QishuTask and always runs SimpleInitTask, which fills the LotteryMethod, posts
 * that method's initSucWhat to mHandler and opens a number-picking screen. mHandler turns message
 * codes into broadcasts tagged with a "flag" string, and TimerReceiver maps incoming flags back to
 * reload codes that rerun SimpleInitTask. Every request is a JSON object encrypted with
 * StringMgr.Aes128Encode and posted as "content", and every reply is decrypted the same way and
 * checked for a logout marker before anything else.
 */
package com.valmelin.lottery;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.gcm.GCMRegistrar;
import com.valmelin.lottery.adapter.OpenDataAdapter;
import com.valmelin.lottery.data.Get3DData;
import com.valmelin.lottery.data.GetCQSSCData;
import com.valmelin.lottery.data.GetChannelData;
import com.valmelin.lottery.data.GetJLFFCData;
import com.valmelin.lottery.data.GetLL11X5Data;
import com.valmelin.lottery.data.GetLLSSC;
import com.valmelin.lottery.data.GetSD11X5Data;
import com.valmelin.lottery.data.GetSSQData;
import com.valmelin.lottery.data.LotteryMethod;
import com.valmelin.lottery.data.QiShuData;
import com.valmelin.lottery.fragment.GouCaiDaTing;
import com.valmelin.lottery.fragment.JingCaiTuiJian;
import com.valmelin.lottery.fragment.KaiJiangDaTing;
import com.valmelin.lottery.fragment.MyAccount;
import com.valmelin.lottery.push.ServerUtilities;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.MyDialogOneBtn;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements LotteryOnClikeCallBack so that the fragments, detail screens and adapter handed this
 * instance in onCreate can send lottery taps to onclick.
 */
public class MainActivity extends FragmentActivity implements
		LotteryOnClikeCallBack {

    private String TAG = "MainActivity";
	/**
	 * Static because the static nested TabManager logs with it and cannot reach the instance field
	 * TAG.
	 */
	private static final String LOG_TAG = MainActivity.class.getSimpleName();
	/**
	 * Produces the day key: onclick compares it with the cached qushuTime strings, and QishuTask
	 * passes it to refleshQISHU as the date of a freshly fetched list.
	 */
	private static final SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Parses the server's nowTime, salestart and saleend strings into epoch milliseconds inside
	 * SimpleInitTask.onPostExecute.
	 */
	private static final SimpleDateFormat dateFormater2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	private DisplayImageOptions options;
	/**
	 * Shared state holder: it carries every LotteryMethod, the cached issue lists, the session
	 * token and the user id that the tasks below read and write.
	 */
	private LTApplication application;
	protected TabHost mTabHost;
	TabManager mTabManager;
	
	private DialogUtils dialogUtils;
	/**
	 * Holds only the latest SimpleInitTask started by a reload message, so that onDestroy can
	 * cancel it; the tasks started by onclick live in locals and are not tracked here.
	 */
	private SimpleInitTask initTask;
	/**
	 * The xj, tj and jx branches of onclick all store into qishuTask, so a later tap overwrites
	 * the earlier reference.
	 */
	private QishuTask cqQishuTask,sdQishuTask,llQishuTask, qishuTask , sscQishuTask;// 期数
	private UpDateTask updateTask;
	private UserPoitTask userPoitTask;
	/**
	 * At most one bet-stop dialog is kept; showBetStopDialog closes a showing one before it builds
	 * a new one.
	 */
	private MyDialogOneBtn betStopDialog;
	private TimerReceiver tReceiver;
	private QishuTask jlffQishuTask;
	private QishuTask ll11x5QishuTask;

	private QishuTask _3dQishuTask;
	/**
	 * Set by onNewIntent when the "ifdo" extra is true, then consumed once by the ll11x5 branch of
	 * onclick, which copies it into that SimpleInitTask and resets it to false.
	 */
	private boolean action;
	/**
	 * Read from the download-count preferences before they are updated, so the first report sends
	 * 1 and later reports send 0.
	 */
	private int initial;
	private String version;
	/**
	 * Non-null only while the server registration runs; onPostExecute sets it back to null.
	 */
	AsyncTask<Void, Void, String> mRegisterTask;//注册推送服务
	/**
	 * Static, so it points at the most recently created MainActivity; it is assigned near the end
	 * of onCreate.
	 */
	public static MainActivity instance;
	/**
	 * Keeps the "first_enter" value read in onCreate; the preference is set to false after the
	 * dialog, but this field keeps the value it read.
	 */
	public static boolean isfirst;

	/**
	 * Message codes for mHandler. An INIT_SUCCESS code makes mHandler broadcast REFLESH_TIME and
	 * RELOAD_SUCC for one lottery, and a RELOAD_INIT code makes it broadcast RELOAD_INIT and rerun
	 * SimpleInitTask. The codes used as switch case labels must stay distinct or the switch will
	 * not compile, and handleMessage removes queued messages by code, so two lotteries sharing a
	 * code would cancel each other.
	 */
	public static final int INIT_SUCCESS = 88888;
	public static final int SD_INIT_SUCCESS = 77777;
	public static final int LL_INIT_SUCCESS = 55555;
	public static final int LL11X5_INIT_SUCCESS = 13333;

	public static final int RELOAD_INIT =10000;
	public static final int SD_RELOAD_INIT =10001;
	public static final int LL_RELOAD_INIT =10002;
	public static final int LL11X5_RELOAD_INIT =10003;
	public static final int JLFF_RELOAD_INIT =10004;
	public static final int _3D_RELOAD_INIT =10005;
	public static final int SSQ_RELOAD_INIT =10006;
	public static final int JXSSC_RELOAD_INIT =10007;
	public static final int XJSSC_RELOAD_INIT =10008;
	public static final int TJSSC_RELOAD_INIT =10009;
	/**
	 * handleMessage has no case for the REFLESH_TIME and BET_STOP codes, so if one of them is sent
	 * to mHandler it reaches the default branch; startInitFromLocal stores the BET_STOP codes in
	 * betStopWhat.
	 */
	public static final int REFLESH_TIME = 99999;
	public static final int BET_STOP = 33333;
	public static final int SD_REFLESH_TIME = 66666;
	public static final int SD_BET_STOP = 33332;
	public static final int LL_REFLESH_TIME = 44444;
	public static final int LL_BET_STOP = 33331;
	public static final int LL11X5_REFLESH_TIME = 12222;
	public static final int LL11X5_BET_STOP = 33330;
	public static final int JLFF_REFLESH_TIME = 12223;
	public static final int JLFF_BET_STOP = 33334;
	public static final int JLFF_INIT_SUCCESS = 13334;
	public static final int _3D_REFLESH_TIME = 12224;
	public static final int _3D_BET_STOP = 33335;
	public static final int _3D_INIT_SUCCESS = 13335;
	public static final int SSQ_REFLESH_TIME = 12225;
	public static final int SSQ_BET_STOP = 33336;
	public static final int SSQ_INIT_SUCCESS = 13336;
	public static final int JXSSC_INIT_SUCCESS = 80001;
	public static final int XJSSC_INIT_SUCCESS = 80002;
	public static final int TJSSC_INIT_SUCCESS = 80003;
	
	private int diping_period = 60 * 1000;
	private void countdown(LotteryMethod method, int reload, int msgWhat){
		method.remainTime -= 1000;
		if(method.remainTime==0){
			mHandler.sendEmptyMessage(reload);
		}else{
			mHandler.sendEmptyMessageDelayed(msgWhat,1000);
		}
	}
	private void countdownDP(LotteryMethod method, int reload, int msgWhat){
		method.remainTime -= diping_period;
		if(method.remainTime==0){
			mHandler.sendEmptyMessage(reload);
		}else{
			mHandler.sendEmptyMessageDelayed(msgWhat,diping_period);
		}
	} 
	/**
	 * The Handler is created during field initialisation on the main thread, so its messages run
	 * on the main looper and may touch views and start AsyncTasks.
	 */
	public Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			// Removes any further queued messages with the same code before handling this one, so
			// a burst collapses into one run: with two RELOAD_INIT messages queued, handling the
			// first drops the second and only one SimpleInitTask starts.
			mHandler.removeMessages(what);
			switch (what) {
			
			// Reload path: listeners are first told which lottery (by flag) is being reloaded,
			// then SimpleInitTask runs with canGOTO false so it refreshes the data without opening
			// a picking screen.
			case RELOAD_INIT:
				Intent succ = new Intent();
				succ.putExtra("flag", "cq");
				succ.setAction(CommonData.RELOAD_INIT);
				sendBroadcast(succ);
				// Overwrites initTask, so onDestroy can cancel only the newest reload task.
				initTask = new MainActivity.SimpleInitTask(application.cqMethod, false);
				Utils.startTask(initTask);
				break;
			case SD_RELOAD_INIT:
				Intent sd_re_succ = new Intent();
				sd_re_succ.putExtra("flag", "sd");
				sd_re_succ.setAction(CommonData.RELOAD_INIT);
				sendBroadcast(sd_re_succ);
				
				initTask = new MainActivity.SimpleInitTask(application.sdMethod, false);
				Utils.startTask(initTask); 
				break;
			case LL_RELOAD_INIT:
				
				Intent ll_re_succ = new Intent();
				ll_re_succ.putExtra("flag", "ll");
				ll_re_succ.setAction(CommonData.RELOAD_INIT);
				sendBroadcast(ll_re_succ);
				
				initTask = new MainActivity.SimpleInitTask(application.llMethod, false);
				Utils.startTask(initTask);
				break;
			case LL11X5_RELOAD_INIT:
				
				Intent ll11x5_re_succ = new Intent();
				ll11x5_re_succ.putExtra("flag", "ll11x5");
				ll11x5_re_succ.setAction(CommonData.RELOAD_INIT);
				sendBroadcast(ll11x5_re_succ);
				
				initTask = new MainActivity.SimpleInitTask(application.ll11x5Method, false);
				Utils.startTask(initTask);
				break;
			case JLFF_RELOAD_INIT:
				
				Intent jlff_re_succ = new Intent();
				jlff_re_succ.putExtra("flag", "jlff");
				jlff_re_succ.setAction(CommonData.RELOAD_INIT);
				sendBroadcast(jlff_re_succ);
				initTask = new MainActivity.SimpleInitTask(application.jlffMethod, false);
				Utils.startTask(initTask);
				break;
			case _3D_RELOAD_INIT:
				Intent succ3d1 = new Intent();
				succ3d1.putExtra("flag", "_3d");
				succ3d1.setAction(CommonData.RELOAD_INIT);
				sendBroadcast(succ3d1);
				initTask = new MainActivity.SimpleInitTask(application._3dMethod, false);
				Utils.startTask(initTask);
				break;
			case SSQ_RELOAD_INIT:
				Intent succssq = new Intent();
				succssq.putExtra("flag", "ssq");
				succssq.setAction(CommonData.RELOAD_INIT);
				sendBroadcast(succssq);
				initTask = new MainActivity.SimpleInitTask(application.ssqMethod, false);
				Utils.startTask(initTask);
				break;
			case JXSSC_RELOAD_INIT:
				Intent initjx = new Intent();
				initjx.putExtra("flag", "jx");
				initjx.setAction(CommonData.RELOAD_INIT);
				sendBroadcast(initjx);
				initTask = new SimpleInitTask(application.jxMethod, false);
				Utils.startTask(initTask);
				break;
			case XJSSC_RELOAD_INIT:
				Intent initxj = new Intent();
				initxj.putExtra("flag", "xj");
				initxj.setAction(CommonData.RELOAD_INIT);
				sendBroadcast(initxj);
				initTask = new SimpleInitTask(application.xjMethod, false);
				Utils.startTask(initTask);
				break;
			case TJSSC_RELOAD_INIT:
				Intent inittj = new Intent();
				inittj.putExtra("flag", "tj");
				inittj.setAction(CommonData.RELOAD_INIT);
				sendBroadcast(inittj);
				initTask = new SimpleInitTask(application.tjMethod, false);
				Utils.startTask(initTask);
				break;
				
			// Success path: REFLESH_TIME is broadcast before RELOAD_SUCC, both carrying the same
			// flag, and receivers use the flag to react only to their own lottery.
			case SSQ_INIT_SUCCESS:
				Intent succCQssq = new Intent();
				succCQssq.putExtra("flag", "ssq");
				succCQssq.setAction(CommonData.REFLESH_TIME);
				sendBroadcast(succCQssq);
				Intent reloadSuccssq = new Intent();
				reloadSuccssq.putExtra("flag", "ssq");
				reloadSuccssq.setAction(CommonData.RELOAD_SUCC);
				sendBroadcast(reloadSuccssq);
				break;
			case _3D_INIT_SUCCESS:
				Intent succ3d = new Intent();
				succ3d.putExtra("flag", "_3d");
				succ3d.setAction(CommonData.REFLESH_TIME);
				sendBroadcast(succ3d);
				Intent reloadSucc3d = new Intent();
				reloadSucc3d.putExtra("flag", "_3d");
				reloadSucc3d.setAction(CommonData.RELOAD_SUCC);
				sendBroadcast(reloadSucc3d);
				break;
			case JLFF_INIT_SUCCESS:
				Intent succJLFFC = new Intent();
				succJLFFC.putExtra("flag", "jlff");
				succJLFFC.setAction(CommonData.REFLESH_TIME);
				sendBroadcast(succJLFFC);
				Intent reloadSuccJLFFC = new Intent();
				reloadSuccJLFFC.putExtra("flag", "jlff");
				reloadSuccJLFFC.setAction(CommonData.RELOAD_SUCC);
				sendBroadcast(reloadSuccJLFFC);
				break;
				
			case INIT_SUCCESS:
				Intent succCQ = new Intent();
				succCQ.putExtra("flag", "cq");
				succCQ.setAction(CommonData.REFLESH_TIME);
				sendBroadcast(succCQ);
				
				Intent reloadSuccCQ = new Intent();
				reloadSuccCQ.putExtra("flag", "cq");
				reloadSuccCQ.setAction(CommonData.RELOAD_SUCC);
				sendBroadcast(reloadSuccCQ);
				break;
			case SD_INIT_SUCCESS:
				Intent succSD = new Intent();
				succSD.putExtra("flag", "sd");
				succSD.setAction(CommonData.REFLESH_TIME);
				sendBroadcast(succSD);
				
				Intent reloadSuccSD = new Intent();
				reloadSuccSD.putExtra("flag", "sd");
				reloadSuccSD.setAction(CommonData.RELOAD_SUCC);
				sendBroadcast(reloadSuccSD);
				break;
			case LL_INIT_SUCCESS:
				Log.w("test", "  LL_INIT_SUCCESS ");
				Intent succLL = new Intent();
				succLL.putExtra("flag", "ll");
				succLL.setAction(CommonData.REFLESH_TIME);
				sendBroadcast(succLL);
				
				Intent reloadSuccLL = new Intent();
				reloadSuccLL.putExtra("flag", "ll");
				reloadSuccLL.setAction(CommonData.RELOAD_SUCC);
				sendBroadcast(reloadSuccLL);
				break;
			case LL11X5_INIT_SUCCESS:
				Intent succLL11x5 = new Intent();
				succLL11x5.putExtra("flag", "ll11x5");
				succLL11x5.setAction(CommonData.REFLESH_TIME);
				sendBroadcast(succLL11x5);
				
				Intent reloadSuccLL11x5 = new Intent();
				reloadSuccLL11x5.putExtra("flag", "ll11x5");
				reloadSuccLL11x5.setAction(CommonData.RELOAD_SUCC);
				sendBroadcast(reloadSuccLL11x5);
				break;
			case JXSSC_INIT_SUCCESS:
				Intent succjxssc = new Intent();
				succjxssc.putExtra("flag", "jx");
				succjxssc.setAction(CommonData.REFLESH_TIME);
				sendBroadcast(succjxssc);
				
				Intent reloadSuccjx = new Intent();
				reloadSuccjx.putExtra("flag", "jx");
				reloadSuccjx.setAction(CommonData.RELOAD_SUCC);
				sendBroadcast(reloadSuccjx);
				break;
			case XJSSC_INIT_SUCCESS:
				Intent succxj = new Intent();
				succxj.putExtra("flag", "xj");
				succxj.setAction(CommonData.REFLESH_TIME);
				sendBroadcast(succxj);
				Intent reloadSuccxj = new Intent();
				reloadSuccxj.putExtra("flag", "xj");
				reloadSuccxj.setAction(CommonData.RELOAD_SUCC);
				sendBroadcast(reloadSuccxj);
				break;
			case TJSSC_INIT_SUCCESS:
				Intent succtjssc = new Intent();
				succtjssc.putExtra("flag", "tj");
				succtjssc.setAction(CommonData.REFLESH_TIME);
				sendBroadcast(succtjssc);
				
				Intent reloadSucctj = new Intent();
				reloadSucctj.putExtra("flag", "tj");
				reloadSucctj.setAction(CommonData.RELOAD_SUCC);
				sendBroadcast(reloadSucctj);
				break;
			// Codes without a case, such as the BET_STOP and REFLESH_TIME values, end here and do
			// nothing.
			default:
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		mHandler.removeMessages(INIT_SUCCESS);
		mHandler.removeMessages(LL_INIT_SUCCESS);
		mHandler.removeMessages(SD_INIT_SUCCESS);
		mHandler.removeMessages(LL11X5_INIT_SUCCESS);
		mHandler.removeMessages(JLFF_INIT_SUCCESS);
		mHandler.removeMessages(SD_REFLESH_TIME);
		mHandler.removeMessages(LL_REFLESH_TIME);
		mHandler.removeMessages(REFLESH_TIME);
		mHandler.removeMessages(LL11X5_REFLESH_TIME);
		mHandler.removeMessages(JLFF_REFLESH_TIME);
		mHandler.removeMessages(RELOAD_INIT);
		mHandler.removeMessages(SD_RELOAD_INIT);
		mHandler.removeMessages(LL_RELOAD_INIT);
		mHandler.removeMessages(LL11X5_RELOAD_INIT);
		mHandler.removeMessages(JLFF_RELOAD_INIT);
		unregisterReceiver(mHandleMessageReceiver);
		unregisterReceiver(tReceiver);
		// Cancelling a running task with interruption means AsyncTask calls onCancelled instead of
		// onPostExecute, so no dialog, broadcast or activity start happens after the activity is
		// gone.
		if(initTask!=null){
			if(initTask.getStatus()== AsyncTask.Status.RUNNING){
				initTask.cancel(true);
			}
		}
		// Pairs with addActivity in onCreate so that AppManager.finishAllActivity no longer
		// reaches this instance.
		AppManager.getAppManager().finishActivity(this);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_tabs_fragment);
		application = (LTApplication) this.getApplication();
		mTabHost = (TabHost) findViewById(android.R.id.tabhost);
		// A TabHost looked up by id, outside a TabActivity, needs setup() before tabs can be
		// added.
		mTabHost.setup();
		AppManager.getAppManager().addActivity(this);
		
		// Created before the tabs are added because addTab hands each spec to TabManager, which
		// registers itself as the tab-change listener.
		mTabManager = new TabManager(this, mTabHost, R.id.realtabcontent);
		// Adding the first tab makes it current, which calls TabManager.onTabChanged and creates
		// its fragment; selecting tab1 afterwards keeps that tab and does not fire the listener
		// again.
		addTab(this.getResources().getString(R.string.tab1),
				R.layout.tab_indicator_home, JingCaiTuiJian.class, null);
		addTab(this.getResources().getString(R.string.tab2),
				R.layout.tab_indicator_tuan, GouCaiDaTing.class, null);
		addTab(this.getResources().getString(R.string.tab3),
				R.layout.tab_indicator_search, KaiJiangDaTing.class, null);
		addTab(this.getResources().getString(R.string.tab4),
				R.layout.tab_indicator_my, MyAccount.class, null);
		mTabHost.setCurrentTabByTag(this.getResources().getString(
				R.string.tab1));
		// A resid of 0 fails the guard in setTabWidgetBackground, so the tab widget keeps its
		// layout background.
		setTabWidgetBackground(0);
		dialogUtils = new DialogUtils(this);
		userPoitTask = new UserPoitTask(application);
		// Fetches the user's bet total and win total once per creation; the results land in
		// application.new_bet and new_win.
		Utils.startTask(userPoitTask);
		startInitFromLocal();
		 
        registerReceiver(mHandleMessageReceiver, new IntentFilter(
                "com.valmelin.lottery.DISPLAY_MESSAGE"));
        // The static setters keep only the last instance registered, so lottery taps from these
        // screens go to the newest MainActivity.
        GouCaiDaTing.setClikeCallBack(this);
        JingCaiTuiJian.setClikeCallBack(this);
        GameRecordDetail.setClikeCallBack(this);
        ZhuiHaoDetail.setClikeCallBack(this);
        GameRecordDetailNew.setClikeCallBack(this);
        ZhuiHaoDetailNew.setClikeCallBack(this);
        KaijiangDetailActivity.setClikeCallBack(this);
        OpenDataAdapter.setClikeCallBack(this);
        
        // Download report rule: on the first launch "initial" defaults to 1, so the report is sent
        // and "initial" is stored as 0 with the current version; on later launches a report is
        // sent only when the stored version differs, for example a stored "1.2" against a current
        // "1.3", after which "1.3" is stored.
        SharedPreferences downLoadSp = getSharedPreferences(CommonData.DOWNLOAD_COUNT_CONFIG, Context.MODE_PRIVATE);
        initial = downLoadSp.getInt("initial",1);
        version = downLoadSp.getString("version", "");
        
        AddDownloadCountTask addTask = new AddDownloadCountTask(application);
        if(initial == 1) {
        	addTask.execute();
        	SharedPreferences.Editor editor = downLoadSp.edit();
        	editor.putInt("initial", 0);
        	editor.putString("version", application.versionName);
            editor.commit();
        } else if(!version.equals(application.versionName)) {
        	addTask.execute();
        	SharedPreferences.Editor editor = downLoadSp.edit();
        	editor.putString("version", application.versionName);
            editor.commit();
        }
		instance = this;
		// The transfer dialog is shown at most once for users flagged as old users, because
		// "first_enter" is written as false right after the dialog is shown; commit writes
		// synchronously.
		SharedPreferences settings = getApplicationContext().getSharedPreferences(
				CommonData.TRANSFER_FUND_CONFIG, Context.MODE_PRIVATE); 
		isfirst = settings.getBoolean("first_enter", true);

		if (isfirst && (application.isOldUser())) {
			transferDialog();
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("first_enter", false);
			editor.commit();
		}
		
		// TimerReceiver listens on these four actions but decides only by the "flag" extra, so any
		// of these actions can trigger any lottery's reload.
		IntentFilter tFilter = new IntentFilter();
		tFilter.addAction("Cq_Ll_Jlff");
		tFilter.addAction("Sd115_Ll115");
		tFilter.addAction("_3D");
		tFilter.addAction("ssq");
		tReceiver = new TimerReceiver();
		registerReceiver(tReceiver, tFilter);
	}
	
	/**
	 * The custom layout is set on the window after show(), because AlertDialog installs its own
	 * content when it is first shown. setCanceledOnTouchOutside(false) blocks outside taps but
	 * leaves the back key able to cancel. The right button replaces this dialog with a second one
	 * closed by its own button, and the left button opens OldMoneyPasswordActivity with "Transfer"
	 * set to "MainActivity".
	 */
	private void transferDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		try {
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			View loading = getLayoutInflater().inflate(R.layout.transfer_dialog,null);
			loading.findViewById(R.id.btRight).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							final AlertDialog dialogRight = new AlertDialog.Builder(MainActivity.this).create();
							try {
								dialogRight.setCanceledOnTouchOutside(false);
								dialogRight.show();
								dialogRight.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
								View vright = getLayoutInflater().inflate(R.layout.transfer_dialog_right, null);
								vright.findViewById(R.id.btIsee).setOnClickListener(
										new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												dialogRight.dismiss();

											}
										});
								dialogRight.getWindow().setContentView(vright);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
			loading.findViewById(R.id.btLeft).setOnClickListener(
					new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent i = new Intent(MainActivity.this, OldMoneyPasswordActivity.class);
							i.putExtra("Transfer","MainActivity");
							startActivity(i);
						}
					});
			dialog.getWindow().setContentView(loading);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 
	/**
	 * Selecting a different tag goes through TabManager.onTabChanged, so the target fragment is
	 * shown or created at once.
	 */
	public void changeCurrentTag(String tag){
		mTabHost.setCurrentTabByTag(tag);
	}
	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		System.out.println(" new intent");
		setIntent(intent);
		if(intent.getBooleanExtra("ifdo", false)){
			action = true;
			onclick(R.id.lottery_ll11x5_lin);
		}
		if(intent.getBooleanExtra("refresh_myaccount", false)){
			switchTab(getString(R.string.tab4));
			MyAccount myaccount = (MyAccount) getSupportFragmentManager().findFragmentByTag(getString(R.string.tab4));
			myaccount.action();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		registGCM();
	}
	/**
	 * If the device or manifest checks throw, registration is skipped entirely. With no stored
	 * registration id, GCM registration is started and its result arrives outside this activity.
	 * With an id that the server does not yet know, ServerUtilities.register runs off the main
	 * thread with the current userid, and a failure also unregisters from GCM, so the next attempt
	 * starts from registration again.
	 */
	private void registGCM() {
		// Make sure the device has the proper dependencies.
		try {
			GCMRegistrar.checkDevice(this.getApplicationContext());
			GCMRegistrar.checkManifest(this.getApplicationContext());
		} catch (Exception e) {
			Log.e(TAG, e.getMessage());
			return;
		}
		final String regId = GCMRegistrar.getRegistrationId(this);
		System.out.println("  regId = " + regId);
		if (regId.equals("")) {
			GCMRegistrar.register(this.getApplicationContext(),
					"YOUR_GCM_SENDER_ID");
		} else {
			if (GCMRegistrar.isRegisteredOnServer(getApplicationContext())) {
				Log.e(TAG, getString(R.string.already_registered) + "\n");
			} else {
				final MainActivity activity = MainActivity.this;
				mRegisterTask = new AsyncTask<Void, Void, String>() {
					@Override
					protected String doInBackground(Void... params) {
						boolean registered = ServerUtilities.register(	
								activity, regId,application.userid);
						// Registration with the app server failed, so the
						// device is unregistered from GCM as well.
						if (!registered) {
							GCMRegistrar.unregister(activity);
						}
						return null;
					}

					@Override
					protected void onPostExecute(String result) {
						mRegisterTask = null;
					}

				};
				mRegisterTask.execute();
			}
		}
	}
	
	/**
	 * Shows a two-button prompt: button1 only dismisses it, and button2 dismisses it and fires
	 * ACTION_VIEW on url, which opens whatever app handles that link. Exceptions are caught, for
	 * example when no app can handle the link. UpDateTask passes the update title as the message.
	 */
	private void install(final String url, String mes,String button1,String button2) {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		try {
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			View loading = getLayoutInflater().inflate(R.layout.install_dialog , null);
			TextView message = (TextView) loading.findViewById(R.id.message);
			message.setText(mes);
			TextView btn1 = (Button) loading.findViewById(R.id.button1);
			btn1.setText(button1);
			TextView btn2 = (Button) loading.findViewById(R.id.button2);
			btn2.setText(button2);
			loading.findViewById(R.id.button2).setOnClickListener(
					new View.OnClickListener() {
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
					new View.OnClickListener() {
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

	/**
	 * Rebuilds every LotteryMethod on the shared application. Each one gets the codes
	 * SimpleInitTask will post (initSucWhat, reloadWhat), a tag that must match the flag strings
	 * used by mHandler, TimerReceiver and the screen choice in SimpleInitTask, the lotteryId sent
	 * to the server, and a limitBonus. A Get*Data helper then fills in its play data.
	 */
	private void startInitFromLocal() {
		// Adds the low and high channel tables to the application's maps before the lotteries are
		// set up.
		application.lowALotteryDs.putAll(GetChannelData.getLowChannel()); // 初始下级彩种
		application.higtALotteryDs.putAll(GetChannelData.getHighChannel());

		// The tj, jx and xj methods are not given a betStopWhat here, unlike the others.
		application.tjMethod  = new LotteryMethod();
		application.tjMethod.reloadWhat = TJSSC_RELOAD_INIT;
		application.tjMethod.initSucWhat = TJSSC_INIT_SUCCESS;
		application.tjMethod.tag = "tj";
		application.tjMethod.lotteryId = 12;
		application.tjMethod.limitBonus = 400000;
		GetCQSSCData.getCQSSCData(application.tjMethod);


		application.jxMethod  = new LotteryMethod();
		application.jxMethod.reloadWhat = JXSSC_RELOAD_INIT;
		application.jxMethod.initSucWhat = JXSSC_INIT_SUCCESS;
		application.jxMethod.tag = "jx";
		application.jxMethod.lotteryId = 3;
		application.jxMethod.limitBonus = 400000;
		GetCQSSCData.getCQSSCData(application.jxMethod);


		application.xjMethod = new LotteryMethod();
		application.xjMethod.reloadWhat = XJSSC_RELOAD_INIT;
		application.xjMethod.initSucWhat = XJSSC_INIT_SUCCESS;
		application.xjMethod.tag = "xj";
		application.xjMethod.lotteryId = 6;
		application.xjMethod.limitBonus = 400000;
		GetCQSSCData.getCQSSCData(application.xjMethod);


		application.sdMethod = new LotteryMethod();
		application.sdMethod.reloadWhat = SD_RELOAD_INIT;
		application.sdMethod.initSucWhat = SD_INIT_SUCCESS;
		application.sdMethod.betStopWhat = SD_BET_STOP;
		application.sdMethod.tag = "sd";
		application.sdMethod.lotteryId = 5;
		application.sdMethod.limitBonus = 400000;
		GetSD11X5Data.getSD11X5data(application.sdMethod);

		application.llMethod = new LotteryMethod();
		application.llMethod.initSucWhat = LL_INIT_SUCCESS;
		application.llMethod.reloadWhat = LL_RELOAD_INIT;
		application.llMethod.betStopWhat = LL_BET_STOP;
		application.llMethod.tag = "ll";
		application.llMethod.lotteryId = 11;
		application.llMethod.limitBonus = 400000;
		GetLLSSC.getLLSSCdata(application.llMethod);


		application.cqMethod = new LotteryMethod();
		application.cqMethod.initSucWhat = INIT_SUCCESS;
		application.cqMethod.reloadWhat = RELOAD_INIT;
		application.cqMethod.betStopWhat = BET_STOP;
		application.cqMethod.tag = "cq";
		application.cqMethod.lotteryId = 1;
		application.cqMethod.limitBonus = 400000;
		GetCQSSCData.getCQSSCData(application.cqMethod);

		application.ll11x5Method = new LotteryMethod();
		application.ll11x5Method.initSucWhat =     LL11X5_INIT_SUCCESS;
		application.ll11x5Method.reloadWhat = LL11X5_RELOAD_INIT;
		application.ll11x5Method.betStopWhat = LL11X5_BET_STOP;
		application.ll11x5Method.tag = "ll11x5";
		application.ll11x5Method.lotteryId = 13;
		application.ll11x5Method.limitBonus = 400000;
		GetLL11X5Data.getLL11X5data(application.ll11x5Method);

		application.jlffMethod = new LotteryMethod();
		application.jlffMethod.initSucWhat =   JLFF_INIT_SUCCESS;
		application.jlffMethod.reloadWhat = JLFF_RELOAD_INIT;
		application.jlffMethod.betStopWhat = JLFF_BET_STOP;
		application.jlffMethod.tag = "jlff";
		application.jlffMethod.lotteryId = 14;
		application.jlffMethod.limitBonus = 400000;
		GetJLFFCData.getJLFFCdata(application.jlffMethod);

		// _3d and ssq use the lower limitBonus of 200000. Their tags also make the QishuTask and
		// SimpleInitTask requests send chan_id 1 instead of 4.
		application._3dMethod = new LotteryMethod();
		application._3dMethod.initSucWhat =   _3D_INIT_SUCCESS;
		application._3dMethod.reloadWhat = _3D_RELOAD_INIT;
		application._3dMethod.betStopWhat = _3D_BET_STOP;
		application._3dMethod.tag = "_3d";
		application._3dMethod.lotteryId = 1;
		application._3dMethod.limitBonus = 200000;
		Get3DData.get3DData(application._3dMethod);

		application.ssqMethod = new LotteryMethod();
		application.ssqMethod.initSucWhat =   SSQ_INIT_SUCCESS;
		application.ssqMethod.reloadWhat = SSQ_RELOAD_INIT;
		application.ssqMethod.betStopWhat = SSQ_BET_STOP;
		application.ssqMethod.tag = "ssq";
		application.ssqMethod.lotteryId = 3;
		application.ssqMethod.limitBonus = 200000;
		GetSSQData.getSSQData(application.ssqMethod);
	}

	@Override
	public void onclick(int id) {
		
		switch (id) {
		case R.id.lottery_jlff_lin:// 吉利分分彩
			Log.w(TAG, "吉利分分彩投注!");
			if (application.qiShuDatasJLFF == null
					|| application.qiShuDatasJLFF.size() == 0
					|| !application.qushuTimeJLFF.equals(dateFormater.format(new Date(System.currentTimeMillis())))) {
				
			jlffQishuTask = new QishuTask(application.jlffMethod, application,
						application.qiShuDatasJLFF, CommonData.QISHUJLFF,CommonData.GET_QISHU);
			Utils.startTask(jlffQishuTask);
			}
			SimpleInitTask simpleTaskjl = new SimpleInitTask(application.jlffMethod, true);
			simpleTaskjl.execute();
			break;
		case R.id.lottery_ll_lin:// 乐利时时彩
			Log.w(TAG, "乐利时时彩投注!");
			if (application.qiShuDatasLL == null
					|| application.qiShuDatasLL.size() == 0
					|| !application.qushuTimeLL.equals(dateFormater.format(new Date(System.currentTimeMillis())))) {
				
			llQishuTask = new QishuTask(application.llMethod, application,
					application.qiShuDatasLL, CommonData.QISHULL,CommonData.GET_QISHU);
			Utils.startTask(llQishuTask);	
			}
			SimpleInitTask simpleTaskll = new SimpleInitTask(application.llMethod, true);
			simpleTaskll.execute();
			break;
		case R.id.lottery_ll11x5_lin:// 乐利11选5
			Log.w(TAG, "乐利11选5彩投注!");
			if (application.qiShuDatasLL11X5 == null
					|| application.qiShuDatasLL11X5.size() == 0
					|| !application.qushuTimeLL11X5.equals(dateFormater.format(new Date(System.currentTimeMillis())))) {
				
			ll11x5QishuTask = new QishuTask(application.ll11x5Method, application,
					application.qiShuDatasLL11X5, CommonData.QISHULL11X5,CommonData.GET_QISHU);
				Utils.startTask(ll11x5QishuTask);
			}
			
			SimpleInitTask simpleTaskll11x5 = new SimpleInitTask(application.ll11x5Method, true);
			// Hands over the one-shot flag set by onNewIntent and clears it, so later ordinary
			// taps on ll11x5 do not carry it.
			if(action){
				simpleTaskll11x5.setAction(true);
				action = false;
			}
			simpleTaskll11x5.execute();
			break;
		case R.id.lottery_cq_lin:// 重庆时时彩
			Log.w(TAG, "重庆时时彩投注!");
			if (application.qiShuDatas == null || application.qiShuDatas.size()==0
					|| !application.qushuTime.equals(dateFormater.format(new Date(System.currentTimeMillis())))) {
			
				
			cqQishuTask = new QishuTask(application.cqMethod, application, application.qiShuDatas,CommonData.QISHU,CommonData.GET_QISHU);
			Utils.startTask(cqQishuTask);
			}
			SimpleInitTask simpleTask = new SimpleInitTask(application.cqMethod, true);
			simpleTask.execute();
			break;
		case R.id.lottery_sd_lin:// 十一选五
			if (application.qiShuDatasSD == null
					|| application.qiShuDatasSD.size()==0
					|| !application.qushuTimeSD.equals(dateFormater.format(new Date(System.currentTimeMillis())))) {
			
			sdQishuTask = new QishuTask(application.sdMethod, application, application.qiShuDatasSD,CommonData.QISHUSD,CommonData.GET_QISHU);
			Utils.startTask(sdQishuTask);
			}
			SimpleInitTask simpleTaskSd = new SimpleInitTask(application.sdMethod, true);
			simpleTaskSd.execute();
			break;
		case R.id.lottery_xjssc_lin:// 新疆时时彩
			Log.w(TAG, "新疆时时彩投注!");
			if (application.qiShuDatasXJ == null
					|| application.qiShuDatasXJ.size() == 0
					|| !application.qushuTimeXJ.equals(dateFormater.format(new Date(System.currentTimeMillis())))) {
				
			qishuTask = new QishuTask(application.xjMethod, application, application.qiShuDatasXJ,CommonData.QISHUXJSSC,CommonData. GET_QISHU);
			Utils.startTask(qishuTask);
			}
			SimpleInitTask simpleTaskxj = new SimpleInitTask(application.xjMethod, true);
			simpleTaskxj.execute();
			break;
		case R.id.lottery_tjssc_lin:// 天津时时彩
			Log.w(TAG, "天津时时彩投注!");
			if (application.qiShuDatasTJ == null
					|| application.qiShuDatasTJ.size() == 0
					|| !application.qushuTimeTJ.equals(dateFormater.format(new Date(System.currentTimeMillis())))) {
				
			qishuTask = new QishuTask(application.tjMethod, application, application.qiShuDatasTJ,CommonData.QISHUTJSSC,CommonData. GET_QISHU);
			Utils.startTask(qishuTask);
			}
			SimpleInitTask simpleTasktjssc = new SimpleInitTask(application.tjMethod, true);
			simpleTasktjssc.execute();
			break;
		case R.id.lottery_jxssc_lin:// 江西时时彩
			Log.w(TAG, "江西时时彩投注!");
			if (application.qiShuDatasJX == null
					|| application.qiShuDatasJX.size() == 0
					|| !application.qushuTimeJX.equals(dateFormater.format(new Date(System.currentTimeMillis())))) {
				
			qishuTask = new QishuTask(application.jxMethod, application, application.qiShuDatasJX,CommonData.QISHUJXSSC,CommonData. GET_QISHU);
			Utils.startTask(qishuTask);
			}
			SimpleInitTask simpleTaskjx = new SimpleInitTask(application.jxMethod, true);
			simpleTaskjx.execute();
			break;
		case R.id.lottery_3d_lin:// 3D
			Log.w(TAG, "3D投注!");
			if (application.qiShuDatas3D == null
					|| application.qiShuDatas3D.size() == 0
					|| !application.qushuTime3D.equals(dateFormater.format(new Date(System.currentTimeMillis())))) {
				
			_3dQishuTask = new QishuTask(application._3dMethod, application, application.qiShuDatas3D,CommonData.QISHU3D,CommonData.GET_QISHU);
			Utils.startTask(_3dQishuTask);
			}
			SimpleInitTask simpleTask3d = new SimpleInitTask(application._3dMethod, true);
			simpleTask3d.execute();
			break;
		case R.id.lottery_ssq_lin:// 双色球
			Log.w(TAG, "双色球投注!");
			if (application.qiShuDatasSSQ == null
					|| application.qiShuDatasSSQ.size() == 0
					|| !application.qushuTimeSSQ.equals(dateFormater.format(new Date(System.currentTimeMillis())))) {
				
			sscQishuTask = new QishuTask(application.ssqMethod, application, application.qiShuDatasSSQ,CommonData.QISHUSSQ,CommonData.GET_QISHU);
			Utils.startTask(sscQishuTask);
			}
			SimpleInitTask simpleTaskssq = new SimpleInitTask(application.ssqMethod, true);
			simpleTaskssq.execute();
			break;
		default:
			break;
		}
	}

	/**
	 * 异步任务上报下载次数
	 */
	class AddDownloadCountTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Reports the launch to CommonData.ADD_DOWNLOADCOUNT with the initial flag and
		 * versionName; the decrypted reply is only logged.
		 */
		private LTApplication app;

		public AddDownloadCountTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			try {
				LTLog.e(StringMgr.Aes128Decode(response,"AES_KEY_PLACEHOLDER","0000000000000000"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Integer... params) {
			// If the request throws, the message is logged and the empty string is returned, which
			// onPostExecute then passes to the decoder.
			String s = "";
			try {
				Map<String, Object> map = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("initial", initial);
				jsonObject.put("version", app.versionName);
				map.put("content", StringMgr.Aes128Encode(
						jsonObject.toString(), "AES_KEY_PLACEHOLDER", "0000000000000000"));
				s = HttpUtils.httpRequestServer(CommonData.ADD_DOWNLOADCOUNT, map);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return s;
		}
	}

	/**
	 * 异步任务获取期数
	 */
	public class QishuTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Fetches a lottery's issue list for the day and appends it to the list object the caller
		 * passed in, which is the application's cached list for that lottery.
		 */
		private LTApplication app;
		private LotteryMethod method;
		private ArrayList<QiShuData> qiShuDatas;
		private String prefsName;
		private String url;

		public QishuTask(LotteryMethod method, LTApplication app,
				ArrayList<QiShuData> qiShuDatas, String prefsName, String url) {
			this.method = method;
			this.app = app;
			this.qiShuDatas = qiShuDatas;
			this.prefsName = prefsName;
			this.url = url;
		}

		/**
		 * Reply handling: an empty decrypted reply changes nothing; a reply with messagetype 7 or
		 * jump "top" logs the user out, finishes every activity and opens LoginActivity; otherwise
		 * the JSON array is parsed into QiShuData objects.
		 */
		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			try {
				LTLog.e(StringMgr.Aes128Decode(response,"AES_KEY_PLACEHOLDER","0000000000000000"));
				String s = StringMgr.Aes128Decode(response,
						"AES_KEY_PLACEHOLDER", "0000000000000000");
				if (TextUtils.isEmpty(s)) {
				} else if(s.contains("\"messagetype\":7") ||s.contains("\"jump\":\"top\"")) {
					Utils.toastMessage(getApplicationContext(), R.string.common_tip);
					app.logout(); // logout
					AppManager.getAppManager().finishAllActivity();
					Intent intent = new Intent(MainActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					try {
						ArrayList<QiShuData> tqiShuDatas = (ArrayList<QiShuData>) JSON.parseArray(s, QiShuData.class);
						// Appends rather than replaces: onclick starts this task only when the
						// cached list is null, empty or stale, and the parsed list together with
						// the raw JSON and the day key also goes to refleshQISHU under prefsName.
						qiShuDatas.addAll(tqiShuDatas);
						app.refleshQISHU(dateFormater.format(new Date(System
								.currentTimeMillis())), s, prefsName,tqiShuDatas); // 更新application缓存的问题
					} catch (Exception e) {
						e.printStackTrace();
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
			String s = "";
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("CGISESSID", application.token);
				jsonObject.put("lotteryId", method.lotteryId);
				
				// chan_id is 4 by default and 1 for the _3d and ssq tags; SimpleInitTask uses the
				// same rule, so both requests for a lottery carry the same channel.
				int chan_id = 4;
				if("_3d".equals(method.tag) || "ssq".equals(method.tag)){
					chan_id = 1;
				}
				jsonObject.put("chan_id", chan_id);
				
				map.put("content", StringMgr.Aes128Encode(
						jsonObject.toString(),
						"AES_KEY_PLACEHOLDER", "0000000000000000"));
				s = HttpUtils.httpRequestServer(url, map);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return s;
		}
	}

	/**
	 * 异步任务升级提示
	 */
	class UpDateTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Asks CommonData.UPDATE for the newest version for this user and offers an install dialog
		 * when the server's version is higher.
		 */
		private LTApplication app;

		public UpDateTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			try {
				LTLog.e(StringMgr.Aes128Decode(response,"AES_KEY_PLACEHOLDER","0000000000000000"));
				String s = StringMgr.Aes128Decode(response,
						"AES_KEY_PLACEHOLDER", "0000000000000000");
				if (TextUtils.isEmpty(s)) {
				} else if(s.contains("\"messagetype\":7") ||s.contains("\"jump\":\"top\"")) {
					Utils.toastMessage(MainActivity.this, R.string.common_tip);
					app.logout(); // logout
					AppManager.getAppManager().finishAllActivity();
				} else {
					JSONObject object = JSON.parseObject(s);
					// Both version strings go through Utils.changeVersionName to become floats,
					// and the dialog opens only when the server's value is strictly greater, so
					// equal versions show nothing.
					float version = Utils.changeVersionName(object.getString("version"));
					String downloadUrl = object.getString("downloadUrl");
					float versionName = Utils.changeVersionName(application.versionName);
					if (version > versionName) {
						install(downloadUrl,getString(R.string.soft_update_title),getString(R.string.install_cancle),getString(R.string.soft_update_btn));
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Integer... params) {
			String s = "";
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("CGISESSID", application.token);
				jsonObject.put("userid", app.userid);
				map.put("content", StringMgr.Aes128Encode(
						jsonObject.toString(),
						"AES_KEY_PLACEHOLDER", "0000000000000000"));
				s = HttpUtils.httpRequestServer(CommonData.UPDATE, map);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return s;
		}
	}
	
	/**
	 * 异步任务用户余额和总计奖金
	 */
	class UserPoitTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * Loads the user's bet total and win total for the session token and stores them on the
		 * application as strings.
		 */
		private LTApplication app;
		public UserPoitTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			try {
				LTLog.e(StringMgr.Aes128Decode(response,"AES_KEY_PLACEHOLDER","0000000000000000"));
				String s = StringMgr.Aes128Decode(response,
						"AES_KEY_PLACEHOLDER", "0000000000000000");
				if (TextUtils.isEmpty(s)) {
				} else if(s.contains("\"messagetype\":7") ||s.contains("\"jump\":\"top\"")){
					Utils.toastMessage(MainActivity.this, R.string.common_tip);
					app.logout();
					AppManager.getAppManager().finishAllActivity();
					Intent intent = new Intent(MainActivity.this, LoginActivity.class);
					startActivity(intent);
				}else {
					JSONArray array = JSON.parseArray(s);
					// Each element overwrites new_bet and new_win, so only the last element's
					// values remain; fastjson's getFloatValue gives 0 for a missing key, so a
					// reply without "win" stores "0.0".
					for (int i = 0; i < array.size(); i++) {
						 JSONObject jsonObject = array.getJSONObject(i);
						 app.new_bet = jsonObject.getFloatValue("amount")+"";//总投注
						 app.new_win = jsonObject.getFloatValue("win")+"";//总奖金
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Integer... params) {
			String s = "";
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("CGISESSID", app.token);
				map.put("content", StringMgr.Aes128Encode(
						jsonObject.toString(),
						"AES_KEY_PLACEHOLDER", "0000000000000000"));
				s = HttpUtils.httpRequestServer(CommonData.USERPOINT, map);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return s;
		}
	}

	/**
	 * 异步任务,从服务器初始化彩种当前期信息
	 */
	public class SimpleInitTask extends AsyncTask<Integer, Integer, String> {
		/**
		 * canGOTO decides whether a successful load opens a number-picking screen (true for taps)
		 * or only refreshes the data (false for reloads); action is passed on to that screen as
		 * the "action" extra.
		 */
		private LotteryMethod method;
		private boolean canGOTO;
		private boolean action;
		public void setAction(boolean action) {
			this.action = action;
		}
		public SimpleInitTask(LotteryMethod method, boolean canGOTO) {
			this.method = method;
			this.canGOTO = canGOTO;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			Intent loadlt = new Intent();
			loadlt.setAction(CommonData.LOAD_END);
			sendBroadcast(loadlt);
			if(initCallBack!=null){
				initCallBack.onInitEnd();
			}else{
				dialogUtils.diss();
			}  
			try {
				LTLog.e(StringMgr.Aes128Decode(response, "AES_KEY_PLACEHOLDER", "0000000000000000"));
				String s = StringMgr.Aes128Decode(response,"AES_KEY_PLACEHOLDER", "0000000000000000");
				LTLog.e("response.length()=" + s.length());
				if (TextUtils.isEmpty(s)) {
					 Toast.makeText(MainActivity.this, "访问服务器出错!", 1000).show();
				} else if(s.contains("\"messagetype\":7")||s.contains("\"jump\":\"top\"")){
					Utils.toastMessage(MainActivity.this, R.string.common_tip);
					application.logout();
					AppManager.getAppManager().finishAllActivity();
					Intent intent = new Intent(MainActivity.this, LoginActivity.class);
					startActivity(intent);
					
				} else {
					// 初始化当前期信息,解析服务
					try {
						JSONObject jsonObject = JSON.parseObject(s);
						 
						method.nowTime = dateFormater2.parse(
								jsonObject.getString("nowTime")).getTime();
						JSONObject currentIssue = jsonObject.getJSONObject("issue");
						method.acurrentIssue = currentIssue.getString("issue");//当前期
						method.acurrentIssueid = currentIssue.getString("issueCode");//当前期编号
						String salestart = currentIssue.getString("salestart");
						String saleend = currentIssue.getString("saleend");
						method.backOutRadio = jsonObject.getFloat("backOutRadio");
						method.backOutStartFee = jsonObject.getFloat("backOutStartFee");
						method.lastOpenCode = jsonObject.getString("lastOpenCode");
						
						// A missing salestart or saleend leaves the value from the previous load
						// in place.
						if (salestart != null) {
							method.salestart = dateFormater2.parse(salestart).getTime();
						}
						if (saleend != null) {
							method.saleend = dateFormater2.parse(saleend).getTime();
						}
						// Milliseconds until sales close, measured against the server's clock
						// rather than the device's: a saleend 90 seconds after nowTime gives
						// 90000.
						method.remainTime = (method.saleend - method.nowTime);
						JSONObject nextIssues = currentIssue.getJSONObject("nextIssue");
						// ifStop is set to true exactly when the issue object contains a nextIssue
						// entry, and that value picks between the two branches below.
						if (nextIssues != null) {
						method.ifStop = true;	//判断是否停售
						}else {
						method.ifStop = false;
						}
						if(!method.ifStop){//可投注
							 // Posts the code chosen in startInitFromLocal, so mHandler broadcasts
							 // REFLESH_TIME and RELOAD_SUCC for this lottery's flag before the
							 // success broadcast and callback.
							 mHandler.sendEmptyMessage(method.initSucWhat);
								Intent loadltSucc = new Intent();
								loadltSucc.setAction(CommonData.LOAD_LOTTERY_SUCCESS);
								sendBroadcast(loadltSucc);
								if(initCallBack!=null){
									initCallBack.onInitSuccess();
								}
							if(canGOTO){
								// The screen is chosen by tag: sd and ll11x5 share
								// SDPickNumActivity, _3d and ssq each have their own screen, and
								// every other tag opens PickNumActivity; all of them receive
								// "action" and "flag".
								Intent intent2;
								if(("sd".equals(method.tag) || "ll11x5".equals(method.tag))){
									intent2 = new Intent(MainActivity.this, SDPickNumActivity.class);
								}else if("_3d".equals(method.tag)){
									intent2 = new Intent(MainActivity.this, _3DPickNumActivity.class);
								}else if("ssq".equals(method.tag)){
									intent2 = new Intent(MainActivity.this, ShuangseqiuPickNum.class);
									intent2.putExtra("action", action);
								}else{
									intent2 = new Intent(MainActivity.this, PickNumActivity.class);
								}
								intent2.putExtra("action", action);
								intent2.putExtra("flag",method.tag);
								// Request code 0; when the picking screen returns,
								// onActivityResult clears every pending mHandler message.
								startActivityForResult(intent2, 0);
							}
						}else{//已停售
							// Stopped path: with a callback registered the callback is notified
							// instead, and only without one does the bet-stop dialog appear.
							Intent loadltStop = new Intent();
							loadltStop.setAction(CommonData.LOAD_LOTTERY_STOP);
							sendBroadcast(loadltStop);
							if(initCallBack!=null){
								initCallBack.onInitFailed();
							}else{
								showBetStopDialog();
							}
						} 
					} catch (Exception e) {
						e.printStackTrace();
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
			Intent loadlt = new Intent();
			loadlt.setAction(CommonData.LOAD_START);
			sendBroadcast(loadlt);
			if(initCallBack!=null){
				initCallBack.onInitStart();
			}else{
				dialogUtils.show();
			}
		}

		@Override
		protected String doInBackground(Integer... params) {
			String s = "";
			try {
				LTLog.e("doInBackground");
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("CGISESSID", application.token);
				jsonObject.put("lotteryId", method.lotteryId);
				
				// chan_id follows the same rule as in QishuTask: 1 for _3d and ssq, 4 otherwise.
				int chan_id = 4;
				if("_3d".equals(method.tag) || "ssq".equals(method.tag)){
					chan_id = 1;
				}
				jsonObject.put("chan_id", chan_id);
				
				map.put("content", StringMgr.Aes128Encode(
						jsonObject.toString(),
						"AES_KEY_PLACEHOLDER", "0000000000000000"));
				// Request errors are logged and "" is returned, which onPostExecute then passes to
				// the decoder.
				s = HttpUtils.httpRequestServer(CommonData.SIMPLE_INIT_DATA, map);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return s;
		}

	}
	
	/**
	 * Closes and drops a bet-stop dialog that is still showing before creating a new one, so
	 * repeated stop results never stack dialogs; the message and button text are set after show().
	 */
	private void showBetStopDialog() {
		if (betStopDialog != null && betStopDialog.isShowing()) {
			betStopDialog.dismiss();
			betStopDialog = null;
		}
		betStopDialog = new MyDialogOneBtn(this, R.style.dialog);
		betStopDialog.setCanceledOnTouchOutside(true);
		betStopDialog.show();
		betStopDialog.setMessage(getString(R.string.bet_stop_tip));
		betStopDialog.setButtonText(getString(R.string.OK));
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mHandler.removeCallbacksAndMessages(null);
		Log.w("LotteryHall---", " onActivityResult  === ");
	}
	
	/**
	 * Only positive resource ids are applied; 0 leaves the current background.
	 */
	protected void setTabWidgetBackground(int resid) {
		if (resid > 0) {
			mTabHost.getTabWidget().setBackgroundResource(resid);
		}
	}

	/**
	 * The label is used as the tab tag and, through TabManager, as the fragment's tag in the
	 * FragmentManager, so labels must be unique and non-null. The indicator view comes from
	 * LabelIndicatorStrategy using iconId.
	 */
	public void addTab(String label, int iconId, Class<?> clss, Bundle args) {
		if (label == null) {
			throw new IllegalArgumentException("title cann't be null!");
		}
		View indicator = new LabelIndicatorStrategy(this, label, iconId)
				.createIndicatorView(mTabHost);
		TabHost.TabSpec tabSpec = mTabHost.newTabSpec(label).setIndicator(indicator);
		mTabManager.addTab(tabSpec, clss, args);
	}

	public void addTab(String lable, Class<?> clss, Bundle args) {
		addTab(lable, 0, clss, args);
	}

	/**
	 * Hook called by TabManager after each completed tab switch; it does nothing here.
	 */
	public void onTabChanged(String tag) {
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		mTabHost.setCurrentTabByTag(savedInstanceState.getString("tab")); 
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("tab", mTabHost.getCurrentTabTag());
	}


	
	/**
	 * Switches tabs by hiding and showing fragments instead of replacing them, so each tab's
	 * fragment keeps its state; fragments are created the first time their tab is selected. mTabs
	 * maps a tag to its TabInfo and mLastTab is the tab currently shown.
	 */
	public static class TabManager implements TabHost.OnTabChangeListener {
		private final MainActivity mActivity;
		private final TabHost mTabHost;
		private final int mContainerId;
		private final HashMap<String, TabInfo> mTabs = new HashMap<String, TabInfo>();
		TabInfo mLastTab;

		/**
		 * fragment starts as whatever the FragmentManager already holds for the tag, or null, and
		 * is filled in when the tab is first shown.
		 */
		static final class TabInfo {
			private final String tag;
			private final Class<?> clss;
			private final Bundle args;
			private Fragment fragment;

			TabInfo(String tag, Class<?> clazz, Bundle args) {
				this.tag = tag;
				this.clss = clazz;
				this.args = args;
			}
		}

		/**
		 * TabHost needs content for every spec; this gives it an empty zero-size view, while the
		 * real fragment goes into the container id.
		 */
		static class DummyTabFactory implements TabHost.TabContentFactory {
			private final Context mContext;

			public DummyTabFactory(Context context) {
				mContext = context;
			}
			public View createTabContent(String tag) {
				View v = new View(mContext); // 分配一个空间，实际不用看见。
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}

		}

		public TabManager(MainActivity activity, TabHost tabHost,
				int containerId) {
			mActivity = activity;
			mTabHost = tabHost;
			mContainerId = containerId;
			mTabHost.setOnTabChangedListener(this);
		}

		/**
		 * After recreation the FragmentManager may still hold a fragment for this tag; it is
		 * adopted and hidden so that only the selected tab shows, and commitAllowingStateLoss
		 * avoids an exception if state has already been saved. The TabInfo is put in mTabs before
		 * mTabHost.addTab because adding the first tab fires onTabChanged at once.
		 */
		public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
			tabSpec.setContent(new DummyTabFactory(mActivity));
			String tag = tabSpec.getTag();
			TabInfo info = new TabInfo(tag, clss, args);
			info.fragment = mActivity.getSupportFragmentManager().findFragmentByTag(tag);
			if (info.fragment != null && !info.fragment.isHidden()) {
				// 当fragment不为空且fragment不隐藏时,先隐藏
				FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
				ft.hide(info.fragment);
				ft.commitAllowingStateLoss();	
			}
			mTabs.put(tag, info);
			mTabHost.addTab(tabSpec);

		}

		/**
		 * Reselecting the current tab does nothing. An unknown tag is logged and leaves mLastTab
		 * unchanged. Otherwise the old fragment is hidden and the new one is shown or created, and
		 * executePendingTransactions applies the change immediately, so callers such as
		 * onNewIntent can find the fragment right away.
		 */
		public void onTabChanged(String tabId) {
			TabInfo newTab = mTabs.get(tabId);
			if (mLastTab != newTab) {
				
				FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction(); 
				if (mLastTab != null && mLastTab.fragment != null) { 
					ft.hide(mLastTab.fragment);
				}
				if (newTab == null) {
					Log.i(LOG_TAG, "onTabChanged with tabId:" + tabId
							+ ", newTab is null");
				} else {
					if (newTab.fragment != null) {
						ft.show(newTab.fragment);
					} else {
						newTab.fragment = Fragment.instantiate(mActivity,
								newTab.clss.getName(), newTab.args);
						ft.add(mContainerId, newTab.fragment, newTab.tag);
						Log.i(LOG_TAG, "onTabChanged with tabId:" + tabId
								+ ", newTab.fragment is null, newTab.tag is "
								+ newTab.tag);
					}
					mLastTab = newTab;
					ft.commitAllowingStateLoss();
					mActivity.getSupportFragmentManager().executePendingTransactions();
					mActivity.onTabChanged(tabId);
				}
			}
		}
	}
	
	/**
	 * Same as changeCurrentTag; used by onNewIntent before it looks up the account fragment.
	 */
	public void switchTab(String tag) {
		mTabHost.setCurrentTabByTag(tag);
	}

	/**
	 * Receiving push messages
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {

		// Registered in onCreate for the "com.valmelin.lottery.DISPLAY_MESSAGE" action and
		// unregistered in onDestroy.
		@Override
		public void onReceive(Context context, Intent intent) {
			intent.getExtras().getString("message");
		}
	};
	
	/**
	 * Maps a "flag" extra to that lottery's reload code; a missing or unknown flag is ignored. For
	 * example, flag "sd" posts SD_RELOAD_INIT, and mHandler then broadcasts RELOAD_INIT for sd and
	 * reruns SimpleInitTask without opening a screen.
	 */
	class TimerReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent it) {
			String whichMehod = it.getStringExtra("flag");
			if ("cq".equals(whichMehod)) {
				mHandler.sendEmptyMessage(RELOAD_INIT);
			} else if ("ll".equals(whichMehod)) {
				mHandler.sendEmptyMessage(LL_RELOAD_INIT);
			} else if ("jlff".equals(whichMehod)) {
				mHandler.sendEmptyMessage(JLFF_RELOAD_INIT);
			} 
				else if ("sd".equals(whichMehod)) {
				mHandler.sendEmptyMessage(SD_RELOAD_INIT);
			} else if ("ll11x5".equals(whichMehod)) {
				mHandler.sendEmptyMessage(LL11X5_RELOAD_INIT);
			} else if ("_3d".equals(whichMehod)) {
				mHandler.sendEmptyMessage(_3D_RELOAD_INIT);
			} else if ("ssq".equals(whichMehod)) {
				mHandler.sendEmptyMessage(SSQ_RELOAD_INIT);
			} else if ("jx".equals(whichMehod)) {
				mHandler.sendEmptyMessage(JXSSC_RELOAD_INIT);
			} else if ("tj".equals(whichMehod)) {
				mHandler.sendEmptyMessage(TJSSC_RELOAD_INIT);
			} else if ("xj".equals(whichMehod)) {
				mHandler.sendEmptyMessage(XJSSC_RELOAD_INIT);
			}
		}
	}
	/**
	 * Static, so it lasts across activity instances until it is replaced; while it is non-null,
	 * SimpleInitTask reports to it instead of showing the progress dialog and the bet-stop dialog.
	 */
	private static SimpleInitCallBack initCallBack ;
	public static void setSimpleInitCallBack(SimpleInitCallBack call){
		initCallBack = call;
	}
	/**
	 * Call order for one SimpleInitTask: onInitStart before the request, onInitEnd when the reply
	 * arrives, then onInitSuccess or onInitFailed; neither of the last two is called when the
	 * reply is empty, asks for logout, or fails to parse.
	 */
	public interface SimpleInitCallBack{
		public void onInitStart();
		public void onInitEnd();
		public void onInitSuccess();
		public void onInitFailed();
		
	}
}
