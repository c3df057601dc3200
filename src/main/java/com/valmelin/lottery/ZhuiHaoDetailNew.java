/*
 * Shows the detail of one chase-number plan passed in as the ZhuiHaoData extra. onCreate fills the
 * header from that extra and registers four broadcast receivers. Every onResume runs
 * ZhuihaoDetailTask, which sends an encrypted session-and-id request, then decrypts and parses the
 * reply into zhDatasOut, zhDatasPL and zhDatasTasks. It then sends what=0 to handler, which fills
 * the summary views and rebuilds the task list. The click handlers pass these parsed lists on to
 * the cancel, plan-list and per-issue record screens.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.adapter.ZhuiHaoDetailTasksAdapter;
import com.valmelin.lottery.data.ZhuiHaoData;
import com.valmelin.lottery.data.ZhuiHaoDetailDataOut;
import com.valmelin.lottery.data.ZhuiHaoDetailDataProjectList;
import com.valmelin.lottery.data.ZhuiHaoDetailDataTasks;
import com.valmelin.lottery.data.ZhuiHaoDetailDataTasksList;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.MyDialogOneBtn;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 追号详情
 */
public class ZhuiHaoDetailNew extends BaseActivity implements View.OnClickListener{
	private ImageButton btn_left;
	private TextView title, txt_right;
	private ZhuiHaoDetailDataOut zhDatasOut;
	/**
	 * Plan bet items from the last load; cleared and refilled by each ZhuihaoDetailTask, then
	 * passed as an extra to the plan-list and record screens.
	 */
	private ArrayList<ZhuiHaoDetailDataProjectList> zhDatasPL = new ArrayList<ZhuiHaoDetailDataProjectList>();
	/**
	 * Per-issue tasks from the last load; cleared before parsing, so a parse that fails partway
	 * leaves it partly filled and handler is never notified.
	 */
	private ArrayList<ZhuiHaoDetailDataTasks> zhDatasTasks = new ArrayList<ZhuiHaoDetailDataTasks>();
	private TextView finishedcount, bonus, time,issue_state1,lottery_issue,lottery_name,zhuitingtiaojian;
	private TextView xiangqing,enid;
	private LoadStartReceiver loadStartReceiver;
	private LoadEndsReceiver endsReceiver;
	private ListView listViewTasks;
	private DialogUtils dialogUtils;
	private ZhuiHaoData zhuiHaoData;
	private LoadSuccReceiver loadSuccReceiver;
	private HashMap<String, String> ltName2logo;
	private ImageView lottery_logo;
	private ZhuiHaoDetailTasksAdapter adapterTasks;
	/**
	 * True until the first reply arrives, so only the first load after creation shows the loading
	 * dialog; later onResume reloads run without it.
	 */
	boolean isFirst=true;
	private MyDialogOneBtn betStopDialog;
	private LoadStopReceiver stopReceiver;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuihaodetail_new);
		initLTName2logo();
		dialogUtils=new DialogUtils(ZhuiHaoDetailNew.this);
		zhuiHaoData = (ZhuiHaoData) getIntent().getSerializableExtra("zhuiHaoData");
		//顶部控件、右上、左上按钮
		finishedcount = (TextView) findViewById(R.id.finishedcount);
		issue_state1 = (TextView) findViewById(R.id.issue_state1);
		bonus = (TextView) findViewById(R.id.bonus);
		time = (TextView) findViewById(R.id.time);
		lottery_logo=(ImageView) findViewById(R.id.lottery_logo);
		lottery_issue = (TextView) findViewById(R.id.lottery_issue);
		lottery_name = (TextView) findViewById(R.id.lottery_name);
		xiangqing=(TextView) findViewById(R.id.xiangqing);
		enid=(TextView)findViewById(R.id.enid);
		zhuitingtiaojian=(TextView)findViewById(R.id.zhuitingtiaojian);
		xiangqing.setOnClickListener(this);
		// Looked up by display name: a name missing from ltName2logo gives resource id 0, as does
		// a mapped name with no matching drawable.
		String ltlogo = ltName2logo.get(zhuiHaoData.lotteryName);
		int iltLogo = ltlogo == null ? 0 : getResources().getIdentifier(ltlogo, "drawable", getPackageName());
		lottery_logo.setImageResource(iltLogo);
		lottery_name.setText(zhuiHaoData.lotteryName);
		title = (TextView)findViewById(R.id.text_title);
		title.setText("追号详情");
		txt_right=(TextView)findViewById(R.id.txt_right);
		txt_right.setVisibility(View.VISIBLE);
		txt_right.setText("撤单");
		txt_right.setOnClickListener(this);
		btn_left=(ImageButton)findViewById(R.id.btn_left);
		btn_left.setOnClickListener(this);
		// Codes 0 to 6 map to fixed labels; any other value leaves the layout's text in place,
		// though the color below is always set.
		int status=zhuiHaoData.status;
		if(status==0){
			issue_state1.setText("未开始");
		}else if(1==status){
			issue_state1.setText("进行中");
		}else if(2==status){
			issue_state1.setText("已结束");
		}else if(3==status){
			issue_state1.setText("已终止");
		}else if(4==status){
			issue_state1.setText("暂停");
		}else if(5==status){
			issue_state1.setText("存在异常");
		}else if(6==status){
			issue_state1.setText("执行中");
		}	
		 issue_state1.setTextColor(0xff3D998A);
		
		// Each receiver registered here is unregistered in onDestroy, one to one; adding a
		// receiver needs both halves.
		IntentFilter filter = new IntentFilter();
		filter.addAction(CommonData.LOAD_START);
		loadStartReceiver = new LoadStartReceiver();
		registerReceiver(loadStartReceiver, filter);
		
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction(CommonData.LOAD_END);
		endsReceiver = new LoadEndsReceiver();
		registerReceiver(endsReceiver, filter2);
		
		IntentFilter filter3 = new IntentFilter();
		filter3.addAction(CommonData.LOAD_LOTTERY_SUCCESS);
		loadSuccReceiver = new LoadSuccReceiver();
		registerReceiver(loadSuccReceiver, filter3);
		
		IntentFilter filter4 = new IntentFilter();
		filter4.addAction(CommonData.LOAD_LOTTERY_STOP);
		stopReceiver = new LoadStopReceiver();
		registerReceiver(stopReceiver, filter4);
		
	}
	
	public static LotteryOnClikeCallBack clikeCallBack;
	/**
	 * Held in a static field, so the callback outlives any single instance of this screen.
	 */
	public static  void setClikeCallBack(LotteryOnClikeCallBack CallBack)
	{
		clikeCallBack=CallBack;
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(loadStartReceiver);
		unregisterReceiver(endsReceiver);
		unregisterReceiver(loadSuccReceiver);
		unregisterReceiver(stopReceiver);
		super.onDestroy();
	}
	
	private void showBetStopDialog() {
		// A dialog still showing is dismissed first, so repeated stop broadcasts replace the
		// dialog instead of stacking new ones.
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
	
	/**
	 * Keys must match ZhuiHaoData.lotteryName exactly; values are drawable names resolved at
	 * runtime through getIdentifier.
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
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.txt_right:	//撤单
			// Hands the currently loaded tasks to the cancel screen and closes this one; if the
			// detail reply has not arrived yet, the list passed is empty.
			Intent intent = new Intent(ZhuiHaoDetailNew.this, ZhuiHaoDetailActivity.class);
			intent.putExtra("zhDatasTasks", zhDatasTasks);
			intent.putExtra("taskid", zhuiHaoData.taskid);
			intent.putExtra("lotteryName", zhuiHaoData.lotteryName);
			intent.putExtra("lotteryId", zhuiHaoData.lotteryid);
			startActivity(intent);
			 finish();
			break;
		case R.id.xiangqing:
			Intent in=new Intent(ZhuiHaoDetailNew.this, ZhuiHaoDetailNewLookall.class);
			in.putExtra("ProjectList", zhDatasPL);
			startActivity(in);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new task runs on every resume, so returning from the cancel or record screens reloads
		// the plan.
		new ZhuihaoDetailTask(application).execute();
	}
	
	class ZhuihaoDetailTask extends AsyncTask<Integer, Integer, String> {

		private LTApplication app;
		
		public ZhuihaoDetailTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);
			try {
				// The dialog is shown in onPreExecute only on the first load, so it is dismissed
				// only then.
				if(isFirst==true){
					dialogUtils.diss();
					isFirst=false;
				}
				// Decrypted with the same key and IV used to encrypt the request in
				// doInBackground; an empty result skips all parsing and leaves the screen as it
				// was.
				String s=StringMgr.Aes128Decode(response, "AES_KEY_PLACEHOLDER", "0000000000000000");
				Log.e("ww", "ZZZZZ:"+s);
				if (!TextUtils.isEmpty(s)) {
					// Either marker means the session was taken over: the user is logged out,
					// every activity is closed and the login screen opens, with no parsing.
					if (s.contains("\"messagetype\":7")||s.contains("\"jump\":\"top\"")) {		//当前帐号在其他设备登陆,处理下线
						Utils.toastMessage(ZhuiHaoDetailNew.this, R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(ZhuiHaoDetailNew.this, LoginActivity.class);
						startActivity(intent);
					}else{
						// Both lists are cleared before they are refilled, so repeated resumes
						// replace the data instead of appending duplicates.
						zhDatasTasks.clear();
						JSONObject object = JSON.parseObject(s);
						ZhuiHaoDetailDataOut zhOut=new ZhuiHaoDetailDataOut();
						zhOut.beginissue=object.getString("beginissue");
						zhOut.begintime=object.getString("begintime");
						zhOut.issuecount=object.getInteger("issuecount");
						zhOut.finishedcount=object.getInteger("finishedcount");
						zhOut.finishedmoney=object.getFloat("finishedmoney");
						zhOut.totalmoney=object.getFloat("totalmoney");
						zhOut.traceStop=object.getInteger("traceStop");
						zhOut.bonus=object.getFloat("bonus");
						zhOut.lotteryId=object.getString("lotteryId");
						zhOut.taskNo=object.getString("taskNo");
						zhDatasOut=zhOut;
						
						// projectList and tasks must both be present: a missing array makes size()
						// throw, which the catch below swallows, so handler is never told to
						// redraw.
						JSONArray projectList = object.getJSONArray("projectList");
						zhDatasPL.clear();
						for (int i = 0; i < projectList.size(); i++) {
							ZhuiHaoDetailDataProjectList zhPL=new ZhuiHaoDetailDataProjectList();
							zhPL.methodid=projectList.getJSONObject(i).getString("methodid");
							zhPL.methodname=projectList.getJSONObject(i).getString("methodname");
							zhPL.codedetails= Utils.nullToEmpty(projectList.getJSONObject(i).getString("codedetails"));
							zhPL.nums=projectList.getJSONObject(i).getInteger("nums");
							zhPL.multiple=projectList.getJSONObject(i).getInteger("multiple");
							zhPL.modes=projectList.getJSONObject(i).getString("modes");
							zhDatasPL.add(zhPL);
						}
						JSONArray tasks = object.getJSONArray("tasks");
						for (int i = 0; i < tasks.size(); i++) {
							ZhuiHaoDetailDataTasks zhTask=new ZhuiHaoDetailDataTasks();
							zhTask.taskdetailid=tasks.getJSONObject(i).getString("taskdetailid");
							zhTask.issue=tasks.getJSONObject(i).getString("issue");
							zhTask.multiple=tasks.getJSONObject(i).getInteger("multiple");
							zhTask.money=tasks.getJSONObject(i).getFloat("money");
							zhTask.opencode=tasks.getJSONObject(i).getString("opencode");
							zhTask.status=tasks.getJSONObject(i).getInteger("status");
							zhTask.bonus=tasks.getJSONObject(i).getFloat("bonus");
							zhTask.cancancel=tasks.getJSONObject(i).getInteger("cancancel");
							zhTask.taskDetailNo=tasks.getJSONObject(i).getString("taskDetailNo");
							zhTask.issueCode=tasks.getJSONObject(i).getString("issueCode");
							
							ArrayList<ZhuiHaoDetailDataTasksList> bets=new ArrayList<ZhuiHaoDetailDataTasksList>();
							JSONArray betList = tasks.getJSONObject(i).getJSONArray("list");
							// A task without a list key keeps arrList unassigned instead of
							// getting an empty list.
							if(betList!=null){
								for (int j = 0; j < betList.size(); j++) {
									ZhuiHaoDetailDataTasksList bet=new ZhuiHaoDetailDataTasksList();
									bet.price=betList.getJSONObject(j).getFloat("price");
									bet.ifwin=betList.getJSONObject(j).getInteger("ifwin");
									bet.bonus=betList.getJSONObject(j).getFloat("bonus");
									bets.add(bet);
								}
			                    zhTask.arrList=bets;
							  }
							zhDatasTasks.add(zhTask);
						}
						// Sent only after every list is filled, so handler never sees half-parsed
						// data.
						Message msg=new Message();
						msg.what=0;
						handler.sendMessage(msg);
				}
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Later reloads show no dialog, so a refresh on resume does not block the screen.
			if(isFirst==true){
				dialogUtils.show();
			}
		}

		@Override
		protected String doInBackground(Integer... p) {
			// Stays empty if building or sending the request throws, so onPostExecute then
			// receives an empty reply.
			String s = "";
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				// The body is a JSON object holding the session token and task id, AES-encoded and
				// sent as the single field content.
				jsonObject.put("CGISESSID", app.token);
				jsonObject.put("id", zhuiHaoData.taskid);
				map.put("content",StringMgr.Aes128Encode(jsonObject.toString(),"AES_KEY_PLACEHOLDER", "0000000000000000"));
				s = HttpUtils.httpRequestServer(CommonData.ZHUIHAO_DETAIL, map);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return s;
		}
	}
	
	/**
	 * Shows and hides the shared loading dialog on app-wide broadcasts, regardless of isFirst.
	 */
	class LoadStartReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			dialogUtils.show();
		}
	}
	
	class LoadEndsReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			dialogUtils.diss();
		}
	}
	
	/**
	 * Each lottery-stop broadcast opens a fresh stop-tip dialog through showBetStopDialog.
	 */
	class LoadStopReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			showBetStopDialog();
		}
	}
	
	/**
	 * Closes this screen when a lottery-success broadcast arrives.
	 */
	class LoadSuccReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}
	
	//主线程
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			if (msg.what == 0) {
					lottery_issue.setText(String.format(getString(R.string.zhuihao_total),zhDatasOut.issuecount));
					finishedcount.setText(String.format(getString(R.string.zhuihao_finished),zhDatasOut.finishedcount));
					// Shown only for a positive bonus; otherwise the view keeps the visibility set
					// in the layout.
					if(zhDatasOut.bonus>0){
						bonus.setVisibility(View.VISIBLE);
						bonus.setText(zhDatasOut.bonus+"");
					}
					time.setText(zhDatasOut.begintime);
					enid.setText(zhDatasOut.taskNo);
					String zt = "0";
					// Only 0 and 1 have their own labels; every other value, for example 2, shows
					// 中奖即停.
					if(zhDatasOut.traceStop==0)
					{ 
						zt="不停止";
					}else if(zhDatasOut.traceStop==1)
					{
						zt="按累计盈利停止";
					}else
					{
						zt="中奖即停";
					}
					zhuitingtiaojian.setText(zt);
				listViewTasks = (ListView) findViewById(R.id.list);
				// A new adapter is built on each load over the same zhDatasTasks list, replacing
				// the previous one.
				adapterTasks = new ZhuiHaoDetailTasksAdapter(zhDatasTasks, ZhuiHaoDetailNew.this);
				listViewTasks.setAdapter(adapterTasks);
				listViewTasks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						ZhuiHaoDetailDataTasks task=zhDatasTasks.get(position);
						// Tasks with status 0 open nothing; other tasks open the record screen
						// with the task, all plan items and the plan's identifiers.
						if(task.status!=0){
							Intent i=new Intent(ZhuiHaoDetailNew.this,GameRecordDetailNew.class);
							i.putExtra("zhDatasTasksOne", zhDatasTasks.get(position));
							i.putExtra("zhDatasPL", zhDatasPL);
							i.putExtra("lotteryName", zhuiHaoData.lotteryName);
							i.putExtra("zhTime", zhDatasOut.begintime);
							i.putExtra("channelid", zhuiHaoData.channelid);
							i.putExtra("lotteryid", zhuiHaoData.lotteryid);
							i.putExtra("taskid", zhuiHaoData.taskid);
							startActivity(i);
						}
					}
				});
			}
		};
	};
}
