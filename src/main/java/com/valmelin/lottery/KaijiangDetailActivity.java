/*
 * Shows the past draw results for one lottery and lets the user go back to betting on it. onCreate
 * reads the channel id, lottery id and name from the launching Intent, then starts
 * GetOpenListTask. That task sends an AES-encoded request carrying the session token and keeps a
 * progress dialog open until the reply is decoded and parsed into OpenData rows for the list. Two
 * static callbacks tie this screen to others: the betting button hands a layout id, looked up by
 * lottery name, to the registered click callback, and MainActivity's init callback either closes
 * this screen or shows a bet-stop dialog.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.adapter.KaijiangDetailAdapter;
import com.valmelin.lottery.data.OpenData;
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
 * 开奖详情Activity
 */
public class KaijiangDetailActivity extends BaseActivity  implements View.OnClickListener{
	private ArrayList<OpenData> opendatas = new ArrayList<OpenData>();
	private ListView listview;
	private KaijiangDetailAdapter adapter;
	private ImageButton backBtn;
	private TextView title;
	private Button betting;
	
	private GetOpenListTask task;
	private DialogUtils dialog;
	private int chan_id;
	private int lottery_id;
	private String lotteryName;
	private HashMap<String, Integer> ltName2id;
	private static LotteryOnClikeCallBack clikeCallBack;

	private DialogUtils dialogUtils;

	private MyDialogOneBtn betStopDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.kaijiang_detail);
		listview = (ListView) findViewById(R.id.listview);
		betting = (Button) findViewById(R.id.betting);
		betting.setOnClickListener(this);
		this.dialog = new DialogUtils(this);
		Intent intent = getIntent();
		dialogUtils =new DialogUtils(KaijiangDetailActivity.this);
		// Missing extras default to 0, and those zeros are sent unchanged in the request.
		chan_id = intent.getIntExtra("chan_id", 0);
		lottery_id = intent.getIntExtra("lottery_id", 0);
		
		backBtn = (ImageButton) findViewById(R.id.btn_left);
		backBtn.setOnClickListener(this);
		title = (TextView) findViewById(R.id.text_title);
		lotteryName = intent.getStringExtra("lottery_name");
		title.setText(lotteryName);
		task = new GetOpenListTask(application);
		task.execute();
		
		// ltName2id is read only in onClick, so building it after the task starts is harmless.
		initLTName2id();
		
		// Registers on a static hook in MainActivity; both success and failure clear it at once,
		// so each registration handles only one outcome, and onDestroy clears it as well.
		MainActivity.setSimpleInitCallBack(new MainActivity.SimpleInitCallBack() {
			
			@Override
			public void onInitSuccess() {
				MainActivity.setSimpleInitCallBack(null);
				finish();
			}
			
			@Override
			public void onInitStart() {
				dialogUtils.show();
			}
			
			@Override
			public void onInitFailed() {
				MainActivity.setSimpleInitCallBack(null);
				showBetStopDialog();
			}
			
			@Override
			public void onInitEnd() {
				dialogUtils.diss();
			}
		});
	}
	
	/**
	 * Static, so the callback outlives any single instance of this activity and persists until
	 * replaced or set to null.
	 */
	public static void setClikeCallBack(LotteryOnClikeCallBack CallBack) {
		clikeCallBack = CallBack;
	}
	
	@Override
	protected void onDestroy() {
		// 离开时不再接管 MainActivity 的投注回调
		MainActivity.setSimpleInitCallBack(null);
		super.onDestroy();
	}
	
	/**
	 * Dismisses a still-visible earlier dialog first, so repeated failures never stack dialogs.
	 */
	private void showBetStopDialog() {
		if(betStopDialog != null && betStopDialog.isShowing()){
			betStopDialog.dismiss();
			betStopDialog = null;
		}
		
		betStopDialog = new MyDialogOneBtn(KaijiangDetailActivity.this, R.style.dialog);
        betStopDialog.setCanceledOnTouchOutside(true);
        betStopDialog.show();
        betStopDialog.setMessage(getString(R.string.bet_stop_tip));
        betStopDialog.setButtonText(getString(R.string.OK));
	}

	class GetOpenListTask extends AsyncTask<Integer, Integer, String> {
		private LTApplication app;

		public GetOpenListTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress dialog is closed before decoding, so it closes even when decoding or
			// parsing throws.
			dialog.diss();
			try {
				// Uses the same key and IV as the encode in doInBackground. Any exception from
				// here on, including a reply that is not a JSON array, is caught below and leaves
				// the list empty.
				result = StringMgr.Aes128Decode(result,
						"YOUR_AES_KEY", "0000000000000000");
				
				// log long responses in 4000-character chunks
				if(result.length() >4000){
                	// For a 9000-character reply, i runs from 0 to 2 and logs 0–4000, 4000–8000,
                	// then 8000 to the end.
                	for (int i = 0; i <= result.length()/4000; i++) {
                		if ((i + 1) * 4000 >= result.length()) {
                			LTLog.e(result.substring(i * 4000));
                		} else {
                			LTLog.e(result.substring(i * 4000, (i + 1) * 4000));
                		}
                	}
                	
				}
				LTLog.e(result);
				if (!TextUtils.isEmpty(result)) {
					// Either marker means the session is no longer valid: the user is logged out,
					// every activity is closed, login opens, and parsing is skipped.
					if(result.contains("\"messagetype\":7") || result.contains("\"jump\":\"top\"")){
						Utils.toastMessage(KaijiangDetailActivity.this, R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(KaijiangDetailActivity.this,
								LoginActivity.class);
						startActivity(intent);
						return ;
					}
					JSONArray array = JSON.parseArray(result);
					// fastjson's getIntValue yields 0 for a missing key, while getString yields
					// null.
					for (int i = 0; i< array.size(); i++) {
						OpenData openData = new OpenData();
						JSONObject jsonObject = (JSONObject) array.get(i);
						openData.channelid = jsonObject.getIntValue("channelid");
						openData.lotteryid = jsonObject.getIntValue("lotteryid");
						openData.code = jsonObject.getString("code");
						openData.issue = jsonObject.getString("issue");
						openData.time = jsonObject.getString("time");
						opendatas.add(openData);
					}
					adapter = new KaijiangDetailAdapter(opendatas, KaijiangDetailActivity.this);
					listview.setAdapter(adapter);
					// The betting button is made visible only after a non-empty reply has been
					// parsed.
					betting.setVisibility(View.VISIBLE);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			dialog.show();

		}

		@Override
		protected String doInBackground(Integer... p) {
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				// The token, channel and lottery are packed into one JSON object, which is
				// encrypted and sent as the single "content" parameter.
				jsonObject.put("CGISESSID", app.token);
				jsonObject.put("chan_id", chan_id);
				jsonObject.put("lotteryId", lottery_id);
				map.put("content", StringMgr.Aes128Encode(jsonObject.toString(),
						"YOUR_AES_KEY", "0000000000000000"));
				return HttpUtils.httpRequestServer(
						CommonData.OPEN_INFO, map);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}

			// On any failure the empty string still reaches onPostExecute, which at least closes
			// the progress dialog.
			return "";
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.betting:
			if(clikeCallBack != null){
				// The lottery name taken from the Intent is turned into a layout id, and the click
				// callback receives that id.
				clikeCallBack.onclick(ltName2id.get(lotteryName));
			}
			break;
		}
		
	}

	/**
	 * Keys must match the lottery_name extra exactly; the value is the id of the matching layout
	 * in the main lottery list.
	 */
	private void initLTName2id() {
		ltName2id = new HashMap<String, Integer>();
		ltName2id.put("吉利分分彩", R.id.lottery_jlff_lin);
		ltName2id.put("乐利时时彩", R.id.lottery_ll_lin);
		ltName2id.put("乐利11选5", R.id.lottery_ll11x5_lin);
		ltName2id.put("重庆时时彩", R.id.lottery_cq_lin);
		ltName2id.put("山东11选5", R.id.lottery_sd_lin);
		ltName2id.put("3D", R.id.lottery_3d_lin);
		ltName2id.put("双色球", R.id.lottery_ssq_lin);
		ltName2id.put("江西时时彩", R.id.lottery_jxssc_lin);
		ltName2id.put("新疆时时彩", R.id.lottery_xjssc_lin);
		ltName2id.put("天津时时彩", R.id.lottery_tjssc_lin);
	}
}
