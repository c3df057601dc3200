/*
 * Lists the individual issues of a plan, given as zhDatasTasks in the intent, and lets the user
 * stop selected ones. The right-hand text toggles status between 0 (viewing) and 1 (editing). In
 * edit mode, tapping a cancellable row toggles its check through the adapter and refreshes the
 * selected count. stop_zhuihao counts the checked rows and asks for confirmation. It then joins
 * their issue codes and runs StopZhuihaoTask, which posts an AES-encrypted JSON request to
 * STOP_ZHUIHAO and decrypts the reply. On messagetype 0 the checked rows are marked stopped
 * locally.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.adapter.ZhuiHaoDetailChedanAdapter;
import com.valmelin.lottery.data.ZhuiHaoDetailDataTasks;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.ActionDialog;
import com.valmelin.lottery.view.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ZhuiHaoDetailActivity extends BaseActivity implements View.OnClickListener {

	private String taskid;
	private ListView listView;
	private ZhuiHaoDetailChedanAdapter adapter;
	private LinearLayout edit_ly;
	private TextView txt_right;
	/**
	 * 0 means viewing and 1 means editing; row clicks act only while it is non-zero.
	 */
	private int status = 0;
	/**
	 * The adapter is built on this same list, and the counting loops below read the check flags
	 * that adapter.changeStatus toggles.
	 */
	private ArrayList<ZhuiHaoDetailDataTasks> zhDatasTasks;
	private TextView title;
	private TextView had_select;
	private TextView stop_zhuihao;
	private String lotteryName;
	private int lotteryId;
	private DialogUtils dialogUtils;
	private LTApplication application;
	private ActionDialog actionDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zhuihao_detail);
		application=(LTApplication) getApplication();
		taskid = getIntent().getStringExtra("taskid");
		lotteryName = getIntent().getStringExtra("lotteryName");
		// Defaults to 0 when the extra is absent, and is sent as-is in the stop request.
		lotteryId = getIntent().getIntExtra("lotteryId", 0);
		 zhDatasTasks=(ArrayList<ZhuiHaoDetailDataTasks>) getIntent().getSerializableExtra("zhDatasTasks");
		dialogUtils = new DialogUtils(this);
		actionDialog = new ActionDialog(this);
		findViewById(R.id.btn_left).setOnClickListener(this);
		edit_ly=(LinearLayout) findViewById(R.id.edit_ly);
		edit_ly.setVisibility(View.GONE);
		txt_right = (TextView) findViewById(R.id.txt_right);
		txt_right.setVisibility(View.VISIBLE);
		txt_right.setText("编辑");
		
		title=(TextView) findViewById(R.id.text_title);
		title.setText("追号详情");
		
		had_select=(TextView) findViewById(R.id.had_select);
		stop_zhuihao=(TextView)findViewById(R.id.stop_zhuihao);
		adapter = new ZhuiHaoDetailChedanAdapter(zhDatasTasks,this);
		listView = (ListView) findViewById(R.id.list);
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
			// Rows whose cancancel is 0 ignore taps, and so does every row outside edit mode.
			if(zhDatasTasks.get(position).cancancel!=0){
				if(status!=0){
			
					adapter.changeStatus(position);
					// Recounts the whole list on every tap instead of tracking a delta; with three
					// rows checked the label reads 已选中3期, with the number colored.
					int num=0;
					for(int i=0;i<zhDatasTasks.size() ;i++){
						if(zhDatasTasks.get(i).check){
							num++;
						}
					}
					had_select.setText(Html
							.fromHtml(String
									.format("<font color=\"#999999\">已选中</font><font color=\"#3d998a\">%1$d</font><font color=\"#999999\">期</font>",
											num)));
					}
				}
			}
		});
		
		stop_zhuihao.setOnClickListener(this);
		txt_right.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			ZhuiHaoDetailActivity.this.finish();
			break;
		case R.id.txt_right:
			if (status==0) {
					status = 1;
					adapter.setEditStatus(status);
					txt_right.setText("取消");
					edit_ly.setVisibility(View.VISIBLE);
			} else {
					// Leaving edit mode clears every check before the adapter is told, so
					// re-entering starts with nothing selected.
					status = 0;
					txt_right.setText("编辑");
					edit_ly.setVisibility(View.GONE);
					for (int i = 0; i < zhDatasTasks.size(); i++) {
						zhDatasTasks.get(i).check = false;
					}
					adapter.setEditStatus(status);
			}
			break;
		case R.id.stop_zhuihao:
			// hasCheck is true exactly when num > 0. The confirm dialog opens only with at least
			// one selection, and deleteDialog's trailing-comma trim depends on that.
			int num = 0;
			boolean hasCheck=false;
			for (int i = 0; i < zhDatasTasks.size(); i++) {
				if (zhDatasTasks.get(i).check) {
					num++;
					hasCheck=true;
				}
			}
			if (hasCheck) {
				deleteDialog(num);
			}
			break;
		}
	}
	
	/**
	 * Sends the stop request off the UI thread and applies the decrypted reply to zhDatasTasks on
	 * the UI thread.
	 */
	class StopZhuihaoTask extends AsyncTask<Integer, Integer, String> {
		private String ids;
		private String issueCodes;
		public StopZhuihaoTask(String ids,String issueCodes){
			this.ids=ids;
			this.issueCodes=issueCodes;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try{
				// The progress dialog is retitled and dismissed before the reply is inspected, so
				// every later branch runs with it closed.
				actionDialog.title.setText("投注取消成功");
				actionDialog.diss();
				LTLog.e(StringMgr.Aes128Decode(result, "AES_KEY_PLACEHOLDER", "0000000000000000"));
				
				String contentResult = StringMgr.Aes128Decode(result,"AES_KEY_PLACEHOLDER", "0000000000000000");
				if (!TextUtils.isEmpty(contentResult)) {
					// Substring checks catch a session-expired reply, either messagetype 7 or a
					// jump to top. The app then logs out, closes all activities and opens
					// LoginActivity.
					if (contentResult.contains("\"messagetype\":7")||contentResult.contains("\"jump\":\"top\"")){
						Utils.toastMessage(ZhuiHaoDetailActivity.this,R.string.common_tip);
						application.logout();
						
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(ZhuiHaoDetailActivity.this,
								LoginActivity.class);
						startActivity(intent);					
					}else {
						JSONObject contentJson = JSON.parseObject(contentResult);
						// Only messagetype 0 counts as success; any other type shows the server's
						// "content" text as a toast.
						int messagetype = contentJson.getIntValue("messagetype");
						if (0 == messagetype) {
							// Every checked row becomes status 2, unchecked and non-cancellable,
							// so it can never be selected again. The edit toggle is then hidden
							// and the count reset to 0.
							Iterator<ZhuiHaoDetailDataTasks> sListIterator = zhDatasTasks.iterator();
				            while(sListIterator.hasNext()){
				            	ZhuiHaoDetailDataTasks e = sListIterator.next();
				                if(e.check){
				                	e.status = 2;
				                	e.check = false;
				                	e.cancancel = 0;
				                }
				            }
				            txt_right.setVisibility(View.GONE);
							had_select.setText(String.format(getString(R.string.delete_num_title), 0));
							adapter.notifyDataSetChanged();
							return;
						}else {
							Utils.toastMessage(ZhuiHaoDetailActivity.this, contentJson.getString("content"));						
						}
					}
				}
				
			}catch(Exception e){
				// Decryption or JSON parse failures are only printed, leaving the list unchanged.
				e.printStackTrace();
			}
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			actionDialog.show();
			actionDialog.title.setText("投注取消中...");
		}
		@Override
		protected String doInBackground(Integer... arg0) {
			try {
				HashMap<String, Object> parames = new HashMap<String, Object>();
				JSONObject json = new JSONObject();
				// The session token, plan id, comma-joined issue codes and lotteryId are bundled
				// into one JSON object.
				json.put("CGISESSID", application.token);
				json.put("planId", taskid);
				json.put("issueCode", issueCodes);
				json.put("lotteryId", lotteryId);
				// chan_id is 1 for "3D" (case-insensitive) and "双色球", and 4 for every other
				// lottery name.
				if ("3D".equalsIgnoreCase(lotteryName) || "双色球".equals(lotteryName)) {
					json.put("chan_id",1);
				}else {
					json.put("chan_id",4);
				}
				
				// The whole JSON is AES-encrypted into the single "content" form parameter.
				parames.put("content", StringMgr.Aes128Encode(json.toString(), "AES_KEY_PLACEHOLDER", "0000000000000000"));

				String result = HttpUtils.httpRequestServer(
						CommonData.STOP_ZHUIHAO, parames);
				return result;
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			// Any failure in building or sending the request is logged, and the task returns an
			// empty string.
			return "";
		}
	}

	/**
	 * Builds a two-button confirmation; only the right button starts the stop task.
	 */
	private void deleteDialog(int num) {
		final MyDialog selectDialog = new MyDialog(ZhuiHaoDetailActivity.this,
				R.style.dialog);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
		selectDialog.setMessage("您真的要终止追号吗？");
		selectDialog.setLeft_btn("取消");
		selectDialog.setRight_btn("确定");
		selectDialog.setRight_Ocl(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Builds parallel comma-separated lists in list order; checked issues A and C
				// become "A,C" once the trailing comma is removed.
				StringBuffer buffer=new StringBuffer();
				StringBuffer buffer_issueCode=new StringBuffer();
				for (int i = 0; i < zhDatasTasks.size(); i++) {
					if (zhDatasTasks.get(i).check) {
						buffer.append(zhDatasTasks.get(i).taskdetailid);
						buffer.append(",");
						buffer_issueCode.append(zhDatasTasks.get(i).issueCode);
						buffer_issueCode.append(",");
					}
				}
				// Removing the last character requires at least one checked row, since an empty
				// buffer would give delete(-1, 0) and throw; the stop_zhuihao check guarantees
				// that row.
				buffer.delete(buffer.length()-1, buffer.length());
				buffer_issueCode.delete(buffer_issueCode.length()-1, buffer_issueCode.length());
				
				selectDialog.dismiss();
				// The dialog is dismissed before the task starts, and the task then shows its own
				// progress dialog in onPreExecute.
				new StopZhuihaoTask(buffer.toString(),buffer_issueCode.toString()).execute();
			}
		});
		selectDialog.setLeft_Ocl(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				selectDialog.dismiss();
			}
		});
	}
}
