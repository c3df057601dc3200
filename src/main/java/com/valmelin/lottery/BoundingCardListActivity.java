/*
 * Lists the bound cards, fetched once by CardListTask when the screen opens, with the counts taken
 * from intent extras. The edit toggle switches the adapter's delete mode. Add forwards every extra
 * this screen received to the card form while left_num is above zero. Bank names map to logos for
 * the adapter.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.adapter.BindedCardListAdapter;
import com.valmelin.lottery.data.Banks;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** The cards bound, with the counts; edit mode deletes a card, add opens the card form. */
public class BoundingCardListActivity extends BaseActivity implements View.OnClickListener {

	private ListView cardList;
	private TextView back_icon, edit, leftCardNum;
	private Button add;
	private BindedCardListAdapter adapter;
	private ArrayList<Banks> cards = new ArrayList<Banks>();
	private Map<String, Integer> logos = new HashMap<String, Integer>();
	private boolean isEdit;
	/**
	 * allow_num is the maximum and left_num how many more may be bound; both default to 0, so
	 * missing extras block adding.
	 */
	private int allow_num, left_num;
	private CardListTask task;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bind_bankcard_list);
		cardList = (ListView) findViewById(R.id.cardlist);
		back_icon = (TextView) findViewById(R.id.back_icon);
		edit = (TextView) findViewById(R.id.txt_right);
		leftCardNum = (TextView) findViewById(R.id.left_cardnum);
		add = (Button) findViewById(R.id.add);
		back_icon.setOnClickListener(this);
		edit.setOnClickListener(this);
		add.setOnClickListener(this);
		allow_num = getIntent().getIntExtra("allow_num", 0);
		left_num = getIntent().getIntExtra("left_num", 0);
		// Fills in available_num and left_num from the extras.
		leftCardNum.setText(getString(R.string.left_bind_card, getIntent().getIntExtra("available_num", 0), left_num));
		initLogos();
		adapter = new BindedCardListAdapter(cards, logos, this);
		cardList.setAdapter(adapter);
		task = new CardListTask(application);
		task.execute();
	}

	/**
	 * A bank's logo is found only when its bank_name equals one of these keys exactly.
	 */
	private void initLogos() {
		logos.put("农业银行", R.drawable.bank_nyyh_logo);
		logos.put("交通银行", R.drawable.bank_jtyh_logo);
		logos.put("建设银行", R.drawable.bank_jsyh_logo);
		logos.put("招商银行", R.drawable.bank_zsyh_logo);
		logos.put("民生银行", R.drawable.bank_msyh_logo);
		logos.put("中信银行", R.drawable.bank_zxyh_logo);
		logos.put("中国工商银行", R.drawable.bank_gsyh_logo);
		logos.put("浦发银行", R.drawable.bank_pfyh_logo);
		logos.put("邮政储蓄银行", R.drawable.bank_yzcx_logo);
		logos.put("光大银行", R.drawable.bank_gdyh_logo);
		logos.put("平安银行", R.drawable.bank_payh_logo);
		logos.put("广发银行", R.drawable.bank_gfyh_logo);
		logos.put("华夏银行", R.drawable.bank_hxyh_logo);
		logos.put("福建兴业银行", R.drawable.bank_xyyh_logo);
		logos.put("中国银行", R.drawable.bank_zgyh_logo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_icon:
			finish();
			break;
		case R.id.txt_right:
			isEdit = !isEdit;
			// The label shows what the next tap will do: "完成" while editing, "编辑" otherwise.
			edit.setText(isEdit ? "完成" : "编辑");
			adapter.changeStatus(isEdit);
			break;
		case R.id.add:
			if (left_num > 0) {
				Intent intent = new Intent(this, BankInfoInputActivity.class);
				// Copies all of this screen's extras, so the provinces, banks and password reach
				// the form.
				intent.putExtras(getIntent());
				startActivity(intent);
				// The list closes; after a bind, go_on_bind starts over at the password screen.
				finish();
			} else {
				// For example, with allow_num 3 and left_num 0 the tip reads that at most 3 cards
				// may be bound.
				showTipDialog("最多只能绑定" + allow_num + "张银行卡");
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling keeps a late reply from touching the list after the screen is gone.
		if (task != null && task.getStatus() == AsyncTask.Status.RUNNING) {
			task.cancel(true);
		}
	}

	/** The cards bound, from the binding screens' init call. */
	class CardListTask extends AsyncTask<Integer, Integer, String> {
		private LTApplication app;

		public CardListTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				String response = StringMgr.Aes128Decode(result, "AES_KEY_PLACEHOLDER", "0000000000000000");
				LTLog.e(response);
				if (!TextUtils.isEmpty(response)) {
					// The same markers as the confirm screen send the user to login after logging
					// out and finishing all screens.
					if (!response.contains("\"messagetype\":7") && !response.contains("\"jump\":\"top\"")) {
						JSONObject obj = JSON.parseObject(response);
						// The list is cleared before filling, so the reply replaces it rather than
						// appending.
						cards.clear();
						// The "cardList" JSON array is mapped to Banks by field name.
						cards.addAll(JSON.parseArray(obj.getString("cardList"), Banks.class));
						adapter.notifyDataSetChanged();
					} else {
						Utils.toastMessage(BoundingCardListActivity.this, R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(BoundingCardListActivity.this, LoginActivity.class);
						startActivity(intent);
					}
				} else {
					// An empty decoded reply, including a failed request that returned "", shows
					// the init-failure tip.
					showTipDialog("初始化失败!");
				}
			} catch (Exception e) {
				// A parse failure is only printed and leaves the list as it was.
				e.printStackTrace();
			}
		}

		@Override
		protected String doInBackground(Integer... params) {
			String s = "";
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				// The body holds only the session token.
				jsonObject.put("CGISESSID", app.token);
				map.put("content", StringMgr.Aes128Encode(jsonObject.toString(), "AES_KEY_PLACEHOLDER", "0000000000000000"));
				s = HttpUtils.httpRequestServer(CommonData.BOUNDING_INIT_URL, map);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return s;
		}
	}
}
