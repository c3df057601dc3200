/*
 * Draw-results screen that fetches the latest open results in an AsyncTask, groups them by lottery
 * and shows one row per group; tapping a row opens KaijiangDetailActivity. onCreate builds the
 * shared data list, the dialog and the supported-id lists before onActivityCreated wires the
 * adapter and starts the first fetch. The task then refills that same data list in onPostExecute
 * and messages the handler, which drops adjacent groups with equal names and refreshes the
 * adapter. A new fetch runs whenever the fragment is shown again while resumed, and the last task
 * is cancelled on destroy.
 */
package com.valmelin.lottery.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.AppManager;
import com.valmelin.lottery.KaijiangDetailActivity;
import com.valmelin.lottery.LTApplication;
import com.valmelin.lottery.LoginActivity;
import com.valmelin.lottery.R;
import com.valmelin.lottery.adapter.OpenDataAdapter;
import com.valmelin.lottery.data.OpenData;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class KaiJiangDaTing extends Fragment {
	private ListView listview;
	/**
	 * Each inner list holds consecutive results of one lottery, and each is created with its first
	 * element added right away, so groups are never empty; the adapter, the handler and the click
	 * handler read element 0.
	 */
	private ArrayList<ArrayList<OpenData>> data;
	private OpenDataAdapter adapter;
	private GetOpenListTask listTask;
	private LTApplication ltApplication;
	private DialogUtils dialog;
	private List<Integer> supportHignIds;
	private List<Integer> supportLowIds;
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			//去掉相邻的同名分组
			String st = "";
			// Walks the groups keeping the previous name in st; when a group's first showName
			// equals it, that group is removed and s is stepped back so the next group is checked
			// at the same index. For example, names A, A, B become A, B.
			for (int s = 0; s < data.size(); s++) {
				if (st.equals(data.get(s).get(0).showName)) {
					data.remove(s);
					s--;
					continue;
				}
				st = data.get(s).get(0).showName;
			}
			adapter.notifyDataSetChanged();
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.kaijiangzoushi_fragment_layout,null);
		listview = (ListView) view.findViewById(R.id.kaijiang_listview);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter wraps the same data instance that the task clears and refills, so
		// notifyDataSetChanged is enough to show new results.
		adapter = new OpenDataAdapter(data, getActivity());
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Each row's channel id, lottery id and name come from the first result in its
				// group.
				OpenData opendata = data.get(position).get(0);
				Intent intent = new Intent(getActivity(),KaijiangDetailActivity.class);
				intent.putExtra("chan_id", opendata.channelid);
				intent.putExtra("lottery_id", opendata.lotteryid);
				intent.putExtra("lottery_name", opendata.showName);
				startActivity(intent);
				
			}
		});
		
		// ltApplication was set in onCreate, which runs before this method.
		listTask = new GetOpenListTask(ltApplication);
		listTask.execute();
	}

	class GetOpenListTask extends AsyncTask<Integer, Integer, String> {
		private LTApplication app;
		
		public GetOpenListTask(LTApplication app){
			this.app=app;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Closes the progress dialog opened in onPreExecute before the response is handled.
			dialog.diss();
			
			try {
				String response = StringMgr.Aes128Decode(result,"AES_KEY_PLACEHOLDER","0000000000000000");
				// Long responses are logged in 4000-character slices: for 9000 characters
				// chunkCount is 2, giving slices 0 to 4000, 4000 to 8000 and 8000 to 9000. The
				// whole response is then logged once more below.
				if (response.length() > 4000) {
					 int chunkCount = response.length() / 4000; // integer
                                                                    // division
					 for (int i = 0; i <= chunkCount; i++) {
						 int max = (i + 1) * 4000;
						 if (max >= response.length()) {
							 LTLog.e(response.substring(i * 4000));
						 } else {
							 LTLog.e(response.substring(i * 4000, max));
				         }
					 }
				}
				LTLog.e(response);
				if(!TextUtils.isEmpty(response)){
					// Either marker makes the app log out, close every activity and open
					// LoginActivity instead of parsing the list.
					if(response.contains("\"messagetype\":7") || response.contains("\"jump\":\"top\"")){
						Utils.toastMessage(getActivity(), R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(getActivity(),LoginActivity.class);
						getActivity().startActivity(intent);
					}else {
						JSONArray array = JSON.parseArray(response);
						// These ids track the lottery of the group being filled for channel 4 and
						// channel 1, with -1 meaning no open group. A new group starts whenever
						// the id changes, and the finished group is appended to data.
						int tmpGPLotteryId = -1;
						int tmpDPLotteryId = -1;
						ArrayList<OpenData> GPopenDataItem = null;
						ArrayList<OpenData> DPopenDataItem = null;
						// Old results are dropped here, and the new groups are appended in
						// response order.
						data.clear();
						for (int i = 0; i < array.size(); i++) {
							OpenData openData = new OpenData();
							JSONObject object = (JSONObject) array.get(i);
							openData.channelid = object.getIntValue("channelid");
							openData.lotteryid = object.getIntValue("lotteryid");
							openData.code = object.getString("code");
							openData.issue = object.getString("issue");
							openData.time = object.getString("time");
							// Only channels 4 and 1 are kept, and within them only lottery ids
							// found in the supported lists; all other entries are skipped.
							if(openData.channelid == 4){
								if(supportHignIds.contains(openData.lotteryid)){
									// Ids 1, 11, 12, 6, 14 and 3 get type SSC, while 5 and 13 get
									// _11X5; any other supported id has no type set here.
									if(openData.lotteryid == 1 || openData.lotteryid == 11 || openData.lotteryid == 12 || openData.lotteryid == 6 || openData.lotteryid == 14 || openData.lotteryid == 3){
										openData.type = OpenData.SSC;
									}else if(openData.lotteryid == 5 || openData.lotteryid == 13){
										openData.type = OpenData._11X5;
									}
									// The name is looked up by lottery id in the application's
									// higtALotteryDs, and it is the value the handler compares
									// between adjacent groups.
									openData.showName = ltApplication.higtALotteryDs.get(openData.lotteryid).description;
									if(openData.lotteryid != tmpGPLotteryId){
										if(GPopenDataItem != null){
											data.add(GPopenDataItem);
										}
										GPopenDataItem =new ArrayList<OpenData>();
									}
									GPopenDataItem.add(openData);
									tmpGPLotteryId = openData.lotteryid;
								}
							}else if(openData.channelid == 1){
								if(supportLowIds.contains(openData.lotteryid)){
									if(openData.lotteryid == 1){
										openData.type = OpenData._3D;
									}else if(openData.lotteryid == 3){
										openData.type = OpenData.SSQ;
									}
									// A channel-1 entry closes any open channel-4 group by
									// appending it and resetting tmpGPLotteryId to -1.
									if(tmpGPLotteryId != -1){
										data.add(GPopenDataItem);
										tmpGPLotteryId = -1;
									}
									openData.showName = ltApplication.lowALotteryDs.get(openData.lotteryid).description;
									if(openData.lotteryid != tmpDPLotteryId){
										if(DPopenDataItem != null){
											data.add(DPopenDataItem);
										}
										DPopenDataItem =new ArrayList<OpenData>();
									}
									DPopenDataItem.add(openData);
									tmpDPLotteryId = openData.lotteryid;
								}
							}
						}
						// After the loop, the last open group of each channel is appended, channel
						// 4 first.
						if(tmpGPLotteryId != -1){
							data.add(GPopenDataItem);
						}
						if(DPopenDataItem != null){
							data.add(DPopenDataItem);
						}
						// The handler runs the equal-name pass and the adapter refresh.
						handler.sendEmptyMessage(0);
					}
				}
				
			}catch (Exception e) {
				// A failure in decoding, parsing or name lookup ends the pass here with only a
				// stack trace, and no refresh message is sent.
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the dialog created in onCreate; onPostExecute dismisses it.
			dialog.show();
		}
		
		@Override
		protected String doInBackground(Integer... params) {
			String s = "";
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();					
				// The request carries only the session token, encrypted into the content field.
				jsonObject.put("CGISESSID", app.token);
				map.put("content",StringMgr.Aes128Encode(jsonObject.toString(),"AES_KEY_PLACEHOLDER", "0000000000000000"));
				s = HttpUtils.httpRequestServer(CommonData.OPEN_INFO, map);
			}catch (Exception e) {
				// On failure the empty string is returned, and onPostExecute still runs with it.
				LTLog.e(e.getMessage());
			}
			return s;
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		Log.i("TAG","---onAttach333");
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    ltApplication = (LTApplication) getActivity().getApplication();
	    data = new ArrayList<ArrayList<OpenData>>();
	    dialog = new DialogUtils(getActivity());
	    // Wrapped as lists so that contains can test incoming lottery ids.
	    supportHignIds=Arrays.asList(CommonData.SUPPORTHIGNId);
		supportLowIds=Arrays.asList(CommonData.SUPPORTLOWId);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the most recently started fetch as the fragment is destroyed.
		Utils.cancelTask(listTask);
	}
	
	@Override
	public void onPause() {
		Log.i("TAG", "---onPause33");
		super.onPause();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * 判断fragment是否已经实现隐藏
	 */
	public void onHiddenChanged(boolean hidden) {
	    super.onHiddenChanged(hidden);
	    // Refetches only when the fragment becomes visible while already resumed; the first
	    // display relies on the fetch started in onActivityCreated.
	    if (this.isResumed() && !hidden) {//重新显示时重新加载数据
	    	listTask = new GetOpenListTask(ltApplication);
			listTask.execute();
		}
	}
}
