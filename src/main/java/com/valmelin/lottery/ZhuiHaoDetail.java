/*
 * Shows the summary of one ZhuiHaoData plan taken from the intent extra "zhuiHaoData": its logo,
 * lottery name, issue count, start time, price, method with codes, and a status label. onCreate
 * registers four broadcast receivers, and onDestroy unregisters them. Through them, app-wide load
 * events show or hide a progress dialog, close this screen, or pop a bet-stop dialog. The details
 * link opens ZhuiHaoDetailActivity with the plan's taskid and lotteryName. Both bet buttons
 * resolve a view id and pass it to the static clikeCallBack, which setClikeCallBack must set
 * beforehand or those buttons do nothing.
 */
package com.valmelin.lottery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelin.lottery.data.ZhuiHaoData;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.view.MyDialogOneBtn;

import java.util.HashMap;

public class ZhuiHaoDetail extends BaseActivity  implements View.OnClickListener{
	/**
	 * Maps a lottery display name to a drawable resource name, which is turned into a resource id
	 * at runtime with getIdentifier.
	 */
	private HashMap<String, String> ltName2logo;
	private LoadEndsReceiver endsReceiver;
	private LoadStartReceiver loadStartReceiver;
	private LoadSuccReceiver loadSuccReceiver;
	private DialogUtils dialogUtils;
	private Button goto_bet,bet_again;
	private  LoadStopReceiver stopReceiver;
	private ImageButton btn_left;
	private TextView finishedcount,issue_state1,issue_state2,methodname,lottery_name,price,time,lottery_issue,xiangqing;
	private ImageView lottery_logo;
	private ZhuiHaoData zhuiHaoData;
	private TextView title;
	/**
	 * Maps the same display names to "id" resource names, resolved only when a bet button is
	 * clicked.
	 */
	private HashMap<String, String> ltName2id;
	private MyDialogOneBtn betStopDialog;
	/**
	 * Static, so one callback is shared by every instance of this screen; a null value makes
	 * goto_bet and bet_again no-ops.
	 */
	public static LotteryOnClikeCallBack clikeCallBack;
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuihaodetail);
		
		// Both maps must be filled before the logo lookup below and before any click reaches
		// onClick.
		initLTName2logo();
		initLTName2id();
		dialogUtils=new DialogUtils(ZhuiHaoDetail.this);
		// The extra must be present, because every later field read dereferences zhuiHaoData
		// without a null check.
		zhuiHaoData=(ZhuiHaoData) getIntent().getSerializableExtra("zhuiHaoData");
		finishedcount=(TextView) findViewById(R.id.finishedcount);
		issue_state1=(TextView) findViewById(R.id.issue_state1);
		issue_state2=(TextView) findViewById(R.id.issue_state2);
		methodname=(TextView) findViewById(R.id.methodname);
		price=(TextView) findViewById(R.id.price);
		time=(TextView) findViewById(R.id.time);
		lottery_logo=(ImageView) findViewById(R.id.lottery_logo);
		lottery_issue=(TextView) findViewById(R.id.lottery_issue);
		lottery_name=(TextView) findViewById(R.id.lottery_name);
		xiangqing=(TextView) findViewById(R.id.xiangqing);
		goto_bet=(Button) findViewById(R.id.goto_bet);
		bet_again=(Button) findViewById(R.id.bet_again);
		goto_bet.setOnClickListener(this);
		bet_again.setOnClickListener(this);
		xiangqing.setOnClickListener(this);
		
		String ltlogo = ltName2logo.get(zhuiHaoData.lotteryName);
		// An unknown name gives a null logo name and thus id 0, so setImageResource(0) leaves the
		// logo empty. For example, "3D" maps to "main_3d" and then to that drawable's id.
		int drawable = ltlogo == null ? 0 : getResources().getIdentifier(ltlogo,"drawable", getPackageName());
		lottery_logo.setImageResource(drawable);
		lottery_issue.setText(String.format(getString(R.string.zhuihao_total), zhuiHaoData.issuecount));
		lottery_name.setText(zhuiHaoData.lotteryName);
		goto_bet.setText(zhuiHaoData.lotteryName+"投注");
		time.setText(zhuiHaoData.begintime);
		price.setText(zhuiHaoData.taskprice);
		// Pipe separators in codes are shown as commas, appended right after the method name;
		// codes "1|2|3" display as "1,2,3".
		methodname.setText(zhuiHaoData.methodname+zhuiHaoData.codes.replace("|", ","));
		
		title = (TextView) findViewById(R.id.text_title);
		title.setText("追号详情");
		btn_left = (ImageButton) findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		
		// Status 0 is in progress, 1 cancelled and 2 completed. Only status 0 shows finishedcount,
		// and any other value leaves the layout's default texts.
		int status=zhuiHaoData.status;
		if(status==0){
			finishedcount.setVisibility(View.VISIBLE);
			issue_state1.setText("进行中");
			issue_state2.setText("进行中");
			issue_state1.setTextColor(0xff3d998a);
			issue_state2.setTextColor(0xffff9f1a);
			finishedcount.setTextColor(0xffff9f1a);
			finishedcount.setText(String.format(getString(R.string.zhuihao_finished), zhuiHaoData.finishedcount));
		}else if(status==1){
			finishedcount.setVisibility(View.GONE);
			issue_state1.setText("取消");
			issue_state2.setText("取消");
			issue_state1.setTextColor(0xff3d998a);
			issue_state2.setTextColor(0xff3d998a);
		}else if(status==2){
			finishedcount.setVisibility(View.GONE);
			issue_state1.setText("已完成");
			issue_state2.setText("已完成");
			issue_state1.setTextColor(0xff3d998a);
			issue_state2.setTextColor(0xff3d998a);
		}
		
		// Each receiver gets its own filter with a single action; every receiver registered here
		// must have a matching unregisterReceiver in onDestroy.
		IntentFilter filter= new IntentFilter();
		filter.addAction(CommonData.LOAD_START);
		loadStartReceiver=new LoadStartReceiver();
		registerReceiver(loadStartReceiver, filter);
		
		IntentFilter filter2= new IntentFilter();
		filter2.addAction(CommonData.LOAD_END);
		endsReceiver=new LoadEndsReceiver();
		registerReceiver(endsReceiver, filter2);
		
		IntentFilter filter3= new IntentFilter();
		filter3.addAction(CommonData.LOAD_LOTTERY_SUCCESS);
		loadSuccReceiver=new LoadSuccReceiver();
		registerReceiver(loadSuccReceiver, filter3);
		
		IntentFilter filter4= new IntentFilter();
		filter4.addAction(CommonData.LOAD_LOTTERY_STOP);
		stopReceiver=new LoadStopReceiver();
		registerReceiver(stopReceiver, filter4);
	
		
		
	}
	
	public static void setClikeCallBack (LotteryOnClikeCallBack CallBack) {
		clikeCallBack = CallBack;
	}
	
	/**
	 * Unregisters all four receivers from onCreate before the activity is torn down, so none keeps
	 * firing into a destroyed screen.
	 */
	protected void onDestroy() {
		unregisterReceiver(loadStartReceiver);
		unregisterReceiver(endsReceiver);
		unregisterReceiver(loadSuccReceiver);
		unregisterReceiver(stopReceiver);
		super.onDestroy();
	}
	
	class LoadStartReceiver extends BroadcastReceiver{
		public void onReceive(Context context, Intent intent) {
			// LOAD_START and LOAD_END form a pair that shows and hides the same DialogUtils
			// progress dialog.
			dialogUtils.show();
			
		}
	}
	
	class LoadEndsReceiver extends BroadcastReceiver{
		public void onReceive(Context context, Intent intent) {
			dialogUtils.diss();
		}
	}
	
	class LoadSuccReceiver extends BroadcastReceiver{
		public void onReceive(Context context, Intent intent) {
			// A LOAD_LOTTERY_SUCCESS broadcast closes this screen.
			ZhuiHaoDetail.this.finish();
		}
	}
	
	class LoadStopReceiver extends BroadcastReceiver{
		public void onReceive(Context context, Intent intent) {
			showBetStopDialog();
		}
	}
	
	/**
	 * A dialog still on screen is dismissed and dropped first, so repeated stop broadcasts never
	 * stack dialogs. One already hidden is simply replaced by the new instance.
	 */
	private void showBetStopDialog() {
	
		if (betStopDialog != null && betStopDialog.isShowing()) {
			betStopDialog.dismiss();
			betStopDialog=null;
		}
			this.betStopDialog = new MyDialogOneBtn(ZhuiHaoDetail.this, R.style.dialog);
			betStopDialog.setCanceledOnTouchOutside(true);
			betStopDialog.show();
			betStopDialog.setMessage(getString(R.string.bet_stop_tip));
			betStopDialog.setButtonText(getString(R.string.OK));
		
	} 
	
	
	private void initLTName2logo() {
		ltName2logo = new HashMap<String, String>();
		ltName2logo.put("吉利分分彩", "main_jlff");
		ltName2logo.put("乐利时时彩", "main_ll");
		ltName2logo.put("乐利11选5", "main_ll_11x5");
		ltName2logo.put("重庆时时彩", "main_cq");
		ltName2logo.put("山东11选5", "main_sd_11x5");
		ltName2logo.put("3D", "main_3d");
		ltName2logo.put("双色球", "main_ssq");
	}
	
	private void initLTName2id() {
		ltName2id = new HashMap<String, String>();
		ltName2id.put("吉利分分彩", "lottery_jlff_lin");
		ltName2id.put("乐利时时彩", "lottery_ll_lin");
		ltName2id.put("乐利11选5", "lottery_ll11x5_lin");
		ltName2id.put("重庆时时彩", "lottery_cq_lin");
		ltName2id.put("山东11选5", "lottery_sd_lin");
		ltName2id.put("3D", "lottery_3d_lin");
		ltName2id.put("双色球", "lottery_ssq_lin");
	}

	
	/**
	 * goto_bet and bet_again run identical code, so both forward the same resolved id to
	 * clikeCallBack.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xiangqing:
			Intent intent=new Intent(ZhuiHaoDetail.this,ZhuiHaoDetailActivity.class);
			intent.putExtra("taskid", zhuiHaoData.taskid);
			intent.putExtra("lotteryName", zhuiHaoData.lotteryName);
			ZhuiHaoDetail.this.startActivity(intent);
			break;
		case R.id.goto_bet:
			if (clikeCallBack != null) {
				// Turns the plan's lottery name into a numeric view id, e.g. "山东11选5" to
				// "lottery_sd_lin" to that id, which is handed to the callback.
				int id2 = getResources().getIdentifier(
						ltName2id.get(zhuiHaoData.lotteryName), "id",
						getPackageName());
				clikeCallBack.onclick(id2);
			}
			break;
		case R.id.bet_again:
			if (clikeCallBack != null) {
				int id2 = getResources().getIdentifier(
						ltName2id.get(zhuiHaoData.lotteryName), "id",
						getPackageName());
				clikeCallBack.onclick(id2);
			}
			break;
		case R.id.btn_left:
			ZhuiHaoDetail.this.finish();
			break;
		}
	}
}
