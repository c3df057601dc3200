/*
 * Lists notices fetched once, on creation, by NoticListTask. The task puts the session token into
 * an encrypted "content" field, posts it to NOTICE_LIST, decrypts the reply and refills the shared
 * notics list that NoticAdapter draws. application.unread is kept in step: it is recounted from
 * each reply and decremented when an unread row is opened. A reply that marks the session as ended
 * logs the user out and returns to login.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.data.Notic;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 公告列表: the site's notices, newest first, with their read state; a row opens NoticDetail at
 * that notice.
 */
public class NoticeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Shared by the task, the adapter and the row click handler. All three touch it only on the UI
	 * thread, because onPostExecute and click callbacks run there.
	 */
	private ArrayList<Notic> notics = new ArrayList<Notic>();
	private NoticAdapter adapter;
	private TextView tip;
	private DialogUtils dialogUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notic_new);
		findViewById(R.id.btn_left).setOnClickListener(this);
		tip = (TextView) findViewById(R.id.tip);
		dialogUtils = new DialogUtils(this);
		ListView listView = (ListView) findViewById(R.id.notice_listview);
		adapter = new NoticAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// isread 1 means unread. Setting it to 2 before decrementing keeps
				// application.unread equal to the rows still at 1, so reopening a row never counts
				// it twice.
				if (notics.get(position).isread == 1) {
					// 打开即为已读
					notics.get(position).isread = 2;
					application.unread--;
					adapter.notifyDataSetChanged();
				}
				Intent intent = new Intent(NoticeActivity.this, NoticDetail.class);
				intent.putExtra("notics", notics);
				intent.putExtra("position", position);
				intent.putExtra("noticStyle", 0);
				startActivity(intent);
			}
		});
		Utils.startTask(new NoticListTask());
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_left) {
			finish();
		}
	}

	class NoticListTask extends AsyncTask<Integer, Integer, String> {

		@Override
		protected void onPreExecute() {
			dialogUtils.show();
		}

		@Override
		protected String doInBackground(Integer... params) {
			// Stays empty if the request throws, so onPostExecute always receives a string rather
			// than null.
			String json = "";
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("CGISESSID", application.token);
				map.put("content", StringMgr.Aes128Encode(jsonObject.toString(), "AES_KEY_PLACEHOLDER", "0000000000000000"));
				json = HttpUtils.httpRequestServer(CommonData.NOTICE_LIST, map);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return json;
		}

		@Override
		protected void onPostExecute(String result) {
			dialogUtils.diss();
			try {
				String msg = StringMgr.Aes128Decode(result, "AES_KEY_PLACEHOLDER", "0000000000000000");
				// If decoding gives nothing, the list and the unread count are left as they were.
				if (TextUtils.isEmpty(msg)) {
					return;
				}
				// These raw-text markers mean the session has ended. The user is logged out, every
				// activity is closed, login is opened, and the list is left untouched.
				if (msg.contains("\"messagetype\":7") || msg.contains("\"jump\":\"top\"")) {
					Utils.toastMessage(NoticeActivity.this, R.string.common_tip);
					application.logout();
					AppManager.getAppManager().finishAllActivity();
					startActivity(new Intent(NoticeActivity.this, LoginActivity.class));
					return;
				}
				// The list is replaced, not appended to, so it holds exactly the last reply.
				notics.clear();
				notics.addAll(JSON.parseArray(msg, Notic.class));
				// The count is rebuilt from scratch. For example, five notices with two at isread
				// 1 set it to 2.
				application.unread = 0;
				for (Notic notic : notics) {
					if (notic.isread == 1) {
						application.unread++;
					}
				}
				// The empty tip shows only when the reply parsed to an empty list.
				tip.setVisibility(notics.isEmpty() ? View.VISIBLE : View.GONE);
				adapter.notifyDataSetChanged();
			} catch (Exception e) {
				// A parse failure leaves the previous rows on screen; the loading dialog has
				// already been dismissed above.
				e.printStackTrace();
			}
		}
	}

	class NoticAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return notics.size();
		}

		@Override
		public Object getItem(int position) {
			return notics.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused, and every field is set again below, so no text or colour
			// from an earlier row survives.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.user_msg_item, parent, false);
			}
			Notic notic = notics.get(position);
			((TextView) convertView.findViewById(R.id.subject)).setText(notic.subject);
			((TextView) convertView.findViewById(R.id.send_time)).setText(notic.time);
			TextView status = (TextView) convertView.findViewById(R.id.status);
			status.setText(notic.isread == 1 ? "未读" : "已读");
			status.setTextColor(notic.isread == 1 ? Color.RED : Color.GRAY);
			return convertView;
		}
	}
}
