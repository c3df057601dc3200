/*
 * Shows a list of order records fetched from the server, keeping a separate cached list for each
 * of the two values of TransferTabsPagerActivity.currentType, 0 and 1. When the fragment becomes
 * visible, setUserVisibleHint either starts OrderRecordTask once for that type or copies the
 * cached list into tempRecords, the list the adapter displays. The task sends the session token
 * encrypted and decrypts the reply. It then either parses a JSON array into OrderRecord objects
 * or, on a session-expired marker, logs out and opens the login screen. The views from
 * onCreateView and the adapter from onActivityCreated must exist before any load runs.
 */
package com.valmelin.lottery.fragment.transter;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.AppManager;
import com.valmelin.lottery.LTApplication;
import com.valmelin.lottery.LoginActivity;
import com.valmelin.lottery.R;
import com.valmelin.lottery.TransferTabsPagerActivity;
import com.valmelin.lottery.adapter.OrderAdapter;
import com.valmelin.lottery.data.OrderRecord;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

public class TransferLowAll extends Fragment {
	
	/**
	 * The only list the adapter reads; it is cleared and refilled from records or recordslow so
	 * the shown rows match the current type.
	 */
	private ArrayList<OrderRecord> tempRecords = new ArrayList<OrderRecord>();
	/**
	 * Cache for currentType 0; each fetch appends to it, and nothing here clears it.
	 */
	private ArrayList<OrderRecord> records = new ArrayList<OrderRecord>();
	/**
	 * Cache for currentType 1, filled the same way as records.
	 */
	private ArrayList<OrderRecord> recordslow = new ArrayList<OrderRecord>();
	private ListView listView;
	private View loading;
	private OrderAdapter mAdapter;
	private LTApplication application;
	private boolean mHasLoadedOnce = false;// 防止重复加载
	private boolean mHasLoadedOnceLow = false;// 防止重复加载
	private RelativeLayout no_record;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, 
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.transfer_page, null);
		loading = view.findViewById(R.id.loading);
		listView = (ListView) view.findViewById(R.id.listview);
		no_record = (RelativeLayout) view.findViewById(R.id.list_relayout);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Log.i("TAG", "---onActivityCreated1111");
		super.onActivityCreated(savedInstanceState);
		// The adapter holds tempRecords itself, so changing that list and calling
		// notifyDataSetChanged updates the rows.
		mAdapter = new OrderAdapter(tempRecords, getActivity());
		listView.setAdapter(mAdapter);
		application = (LTApplication) getActivity().getApplication();
		// Replays the current hint now that mAdapter exists; earlier calls from the pager do
		// nothing because of the mAdapter null check, so the first load can start here.
		setUserVisibleHint(getUserVisibleHint());
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		LTLog.e("TransferLowAll  isVisibleToUser = "+isVisibleToUser);
		// Any currentType other than 0 or 1 loads and shows nothing new.
		if(TransferTabsPagerActivity.currentType==0){
			if (mAdapter != null) {
				if (isVisibleToUser && !mHasLoadedOnce) {
					mHasLoadedOnce = true;
					new OrderRecordTask(application).execute();
				} else if (isVisibleToUser && mHasLoadedOnce) {
					tempRecords.clear();
					tempRecords.addAll(records);
					mAdapter.notifyDataSetChanged();
				}
			}
		}else if(TransferTabsPagerActivity.currentType==1){
			if (mAdapter != null) {
				if (isVisibleToUser && !mHasLoadedOnceLow) {
					mHasLoadedOnceLow = true;
					// Shows the type-1 cache at once, empty on the first visit, while the fetch
					// runs.
					tempRecords.clear();
					tempRecords.addAll(recordslow);
					mAdapter.notifyDataSetChanged();
					new OrderRecordTask(application).execute();
				} else if (isVisibleToUser && mHasLoadedOnceLow) {
					tempRecords.clear();
					tempRecords.addAll(recordslow);
					mAdapter.notifyDataSetChanged();
				}
			}
		}
		super.setUserVisibleHint(isVisibleToUser);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	@Override
	public void onPause() {
		Log.i("TAG", "---onPause1111");
		super.onPause();
	}
	

	/**
	 * doInBackground returns the raw reply off the main thread; onPostExecute handles it on the
	 * main thread, where views may be changed.
	 */
	class OrderRecordTask extends AsyncTask<Integer, Integer, String> {

		private LTApplication app;

		public OrderRecordTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPostExecute(String JsonString) {
			super.onPostExecute(JsonString);
			try {
				LTLog.e(StringMgr.Aes128Decode(
								JsonString,
								"YOUR_AES_KEY",
								"0000000000000000"));
				// An empty result, including the empty string doInBackground returns on failure,
				// skips parsing and leaves the list as it was.
				String recCode = StringMgr.Aes128Decode(
						JsonString, "YOUR_AES_KEY",
						"0000000000000000");
				loading.setVisibility(View.GONE);
				if (!TextUtils.isEmpty(recCode)) {
					
					// Checked on the raw text before parsing; either marker ends the session and
					// clears the activity stack.
					if(recCode.contains("\"messagetype\":7") || recCode.contains("\"jump\":\"top\"")){
						// log out and go back to the login screen
						Utils.toastMessage(getActivity(), R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(getActivity(),LoginActivity.class);
						getActivity().startActivity(intent);
						return;
					}
					
					tempRecords.clear();
					JSONArray array = JSON.parseArray(recCode);
					// An empty array shows the no-record view, and the adapter is still notified
					// so the cleared list is shown.
					if(array.size()==0){
						no_record.setVisibility(View.VISIBLE);
					}
					for (int i = 0; i < array.size(); i++) {
						OrderRecord orderRecord=new OrderRecord();
						JSONObject jsonObj = (JSONObject)array.get(i);
						orderRecord.amount=jsonObj.getString("amount");
						orderRecord.balance=jsonObj.getString("balance");
						orderRecord.ordertype =jsonObj.getString("ordertype");
						orderRecord.time =jsonObj.getString("time");
						// The type is read when the reply arrives, not when the task started, so
						// rows go to whichever cache matches the tab type at that moment.
						if(TransferTabsPagerActivity.currentType==1)
						{
							recordslow.add(orderRecord);
							tempRecords.add(orderRecord);
							
						}else{
							records.add(orderRecord);
							tempRecords.add(orderRecord);
						}
						
						
					}
					mAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				// Parse errors are only printed; if decoding throws, the spinner stays visible
				// because it is hidden only after decoding.
				e.printStackTrace();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loading.setVisibility(View.VISIBLE);
			// Hides the no-record view so an earlier empty result does not stay on screen during
			// the new load.
			no_record.setVisibility(View.GONE);
		}

		@Override
		protected String doInBackground(Integer... params) {
			System.out.println("++++++++++++++++++++++++ doInBackground");
			try {
				HashMap<String, Object> param = new HashMap<String, Object>();
				JSONObject pass = new JSONObject();
				// The session token is wrapped in a JSON object, then encrypted and sent as the
				// single content parameter.
				pass.put("CGISESSID", app.token);
				param.put("content", StringMgr.Aes128Encode(pass.toString(),
						"YOUR_AES_KEY", "0000000000000000"));
				return HttpUtils.httpRequestServer(
						CommonData.ORDERS_CHANGE_LIST, param);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			// The empty string tells onPostExecute to skip parsing.
			return "";
		}
	}

}
