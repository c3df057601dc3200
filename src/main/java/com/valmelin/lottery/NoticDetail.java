/*
 * Shows a list of notices, passed in through the intent, as swipeable pages and loads each
 * notice's full body from the server when needed. The adapter and the page listener share one
 * Notic list. When GetNoticDetailTask fills a notice's content_detail, it calls
 * notifyDataSetChanged, and because getItemPosition always returns POSITION_NONE, every page is
 * rebuilt with the new text. mposition is the current page index. The arrow buttons and
 * onPageSelected both update it, and it drives the "n/total" label.
 */
package com.valmelin.lottery;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.data.Notic;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;

import java.util.ArrayList;
import java.util.HashMap;

public class NoticDetail extends BaseActivity implements View.OnClickListener {
	private TextView content, pageInfo;
	private TextView mytitle, time;
	private ArrayList<Notic> notics;
	private ViewPager viewPager;
	private ImageButton nextPage, prePage;
	/**
	 * Zero-based index of the shown page. The arrow buttons, onPageSelected and the page label all
	 * read or write it.
	 */
	private int mposition;
	private int noticStyle;
	private MyAdapter adapter;
	private int flag;
	private String NOTIC_DETAIL_CHAN_ID[] = { "0", "4", "1" };
	private DialogUtils dialogUtils;
	private static final int MSG_DETAILS = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.notic_detail);
		super.onCreate(savedInstanceState);
		notics = (ArrayList<Notic>) getIntent().getSerializableExtra("notics");
		mposition = getIntent().getIntExtra("position", -1);
		noticStyle = getIntent().getIntExtra("noticStyle", -1);

		viewPager = (ViewPager) findViewById(R.id.viewPager);
		adapter = new MyAdapter(notics, this);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new MyListener());

		nextPage = (ImageButton) findViewById(R.id.next_page);
		prePage = (ImageButton) findViewById(R.id.pre_page);
		pageInfo = (TextView) findViewById(R.id.pageinfo);
		dialogUtils = new DialogUtils(NoticDetail.this);

		setTitle(R.string.notice_detail);
		nextPage.setOnClickListener(this);
		prePage.setOnClickListener(this);
		// The label is one-based. Opening at position 2 of 10 notices shows "3/10".
		pageInfo.setText((mposition + 1) + "/" + notics.size());

		// Jumps to the notice the user tapped. The arrow buttons below then move from this index.
		viewPager.setCurrentItem(mposition);
		findViewById(R.id.btn_left).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.next_page: {
			// Only advances while a later page exists, so the last page ignores taps on next.
			if (mposition + 1 <= notics.size() - 1) {
				mposition++;
				pageInfo.setText((mposition + 1) + "/" + notics.size());
				viewPager.setCurrentItem(mposition);
			}
			break;
		}
		case R.id.pre_page: {
			// Only moves back while an earlier page exists, so the first page ignores taps on
			// previous.
			if (mposition - 1 >= 0) {
				mposition--;
				pageInfo.setText((mposition + 1) + "/" + notics.size());

				viewPager.setCurrentItem(mposition);
			}
			break;
		}
		case R.id.btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Each call starts a new task, and nothing here prevents two fetches of the same notice.
	 */
	private void getContent(int position) {
		new GetNoticDetailTask(application, position).execute();
	}

	/**
	 * Fetches one notice's body by its nid and stores it into that notice's content_detail, then
	 * refreshes the pager.
	 */
	class GetNoticDetailTask extends AsyncTask<Integer, Integer, String> {
		private LTApplication app;
		private int position;

		public GetNoticDetailTask(LTApplication app, int position) {
			super();
			this.app = app;
			this.position = position;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dismissed before decoding, so the progress dialog closes even when the reply cannot
			// be handled.
			dialogUtils.diss();
			try {
				LTLog.e(StringMgr.Aes128Decode(result, "AES_KEY_PLACEHOLDER",
						"0000000000000000"));
				String msg = StringMgr.Aes128Decode(result,
						"AES_KEY_PLACEHOLDER", "0000000000000000");
				Log.e("ww", "AA:" + msg);

				// A reply carrying "messagetype" is dropped, which leaves the page with its empty
				// body.
				if (msg.contains("messagetype")) {
					return;
				}
				JSONObject jsonObject = JSON.parseObject(msg);
				// The adapter holds this same list, so the stored body is what instantiateItem
				// renders when the page is rebuilt.
				notics.get(position).content_detail = jsonObject
						.getString("content");
				// Because getItemPosition returns POSITION_NONE, this rebuilds the visible pages,
				// not just the changed one.
				adapter.notifyDataSetChanged();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialogUtils.show();
		}

		@Override
		protected String doInBackground(Integer... params) {
			String json = "";
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("CGISESSID", app.token);
				String url = CommonData.NOTIC_DETAIL;
				jsonObject.put("nid", notics.get(position).nid);
				map.put("content", StringMgr.Aes128Encode(
						jsonObject.toString(), "AES_KEY_PLACEHOLDER",
						"0000000000000000"));
				// The notice is chosen by the nid of the entry at this task's position.
				json = HttpUtils.httpRequestServer(url, map);
			} catch (Exception ex) {

			}
			return json;
		}

	}

	/**
	 * Builds one page view per notice, showing the subject, time and body. The body is rendered as
	 * HTML once content_detail is filled, and left blank until then.
	 */
	class MyAdapter extends PagerAdapter {
		private TextView mytitle, time, content;
		private ArrayList<Notic> notics;
		private LayoutInflater mInflater = getLayoutInflater();
		private Context context;

		public MyAdapter(ArrayList<Notic> notics, Context context) {
			this.notics = notics;
			this.context = context;
		}

		@Override
		public int getCount() {
			return notics.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view.equals(object);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup view, int position) {
			View notic_detail = mInflater.inflate(R.layout.notic_detail_item,
					view, false);
			mytitle = (TextView) notic_detail.findViewById(R.id.mytitle);
			time = (TextView) notic_detail.findViewById(R.id.time);
			content = (TextView) notic_detail.findViewById(R.id.content);
			// The integer tag lets onPageSelected find this page with findViewWithTag(position).
			notic_detail.setTag(position);
			// Page 0 fetches its own body here. When the pager opens at index 0 the selection does
			// not change, so onPageSelected does not run for it.
			if (position == 0
					&& notics.get(position).content_detail == null) {
				getContent(0);
			}
			// An empty or null body counts as not yet loaded, and the content view is left blank.
			if ("".equals(notics.get(position).content_detail)
					|| notics.get(position).content_detail == null) {
				mytitle.setText(notics.get(position).subject);
				time.setText(notics.get(position).time);
				content.setText("");
				((ViewPager) view).addView(notic_detail, 0);
				return notic_detail;
			} else {
				mytitle.setText(notics.get(position).subject);
				time.setText(notics.get(position).time);
				String s = notics.get(position).content_detail.toString();
				content.setText(Html.fromHtml(s));
				((ViewPager) view).addView(notic_detail, 0);
				return notic_detail;
			}
		}

		@Override
		public int getItemPosition(Object object) {
			// Always reports pages as changed, so notifyDataSetChanged destroys and re-creates
			// every live page with current data.
			return POSITION_NONE;
		}

		@Override
		public void finishUpdate(View container) {
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void startUpdate(View container) {
		}

		@Override
		public void setPrimaryItem(View container, int position, Object object) {
		}
	}

	/**
	 * Keeps mposition and the label in step with swipes, and starts a fetch when the selected
	 * notice has no body yet.
	 */
	class MyListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			LTLog.e("onPageScrollStateChanged.=========================" + arg0);
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
			LTLog.e("onPageScrolled.=========================" + arg2);
		}

		@Override
		public void onPageSelected(int arg0) {
			LTLog.e("MyListener.=========================" + arg0);
			mposition = arg0;
			// The page is found through the tag set in instantiateItem. The result is null when
			// selection fires before the pager has laid out any pages.
			View page = viewPager.findViewWithTag(arg0);
			if (page != null) { // not before the first layout
				mytitle = (TextView) page.findViewById(R.id.mytitle);
				time = (TextView) page.findViewById(R.id.time);
				content = (TextView) page.findViewById(R.id.content);
			}

			if ("".equals(notics.get(mposition).content_detail)
					|| notics.get(mposition).content_detail == null) {
				// The text views may still be unset if no page has been found yet. The fetch below
				// runs either way.
				if (mytitle != null && time != null) {
					mytitle.setText(notics.get(mposition).title);
					time.setText(notics.get(mposition).time);
					content.setText("");
				}
				// The loaded body reaches the screen through notifyDataSetChanged in the task, not
				// through these views.
				getContent(mposition);

			} else {
				mytitle.setText(notics.get(mposition).title);
				time.setText(notics.get(mposition).time);
				String s = notics.get(mposition).content_detail.toString();
				content.setText(Html.fromHtml(s));
			}
			// Updated on every selection, so swipes and arrow taps show the same one-based
			// "n/total".
			pageInfo.setText((mposition + 1) + "/" + notics.size());

		}

	}
}
