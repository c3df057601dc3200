/*
 * Shows the withdrawal form. On creation it fetches the user's balance, limits and bound bank
 * cards in a background task, then fills the form or shows a bind-card prompt, depending on the
 * message type in the decrypted reply. The amount field's watcher keeps the amount within the
 * balance and to two decimals, and enables the next button only from 100 up. A popup lets the user
 * switch cards by updating position, cardId and bank_id, which the next button passes on. The
 * watcher and popup both read info, which only the task's data branch fills.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.adapter.CardListAdapter;
import com.valmelin.lottery.data.Banks;
import com.valmelin.lottery.data.UserInfo;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WithDrawActivity extends BaseActivity implements View.OnClickListener{
	/**返回*/
	private TextView backIcon;
	/**提款金额*/
	private EditText money;
	/**绑定银行卡的提示tip layout*/
	private TextView bindTip;
	/**绑定银行卡的图标*/
	private TextView bindIcon;
	/**新绑定、修改银行卡按钮*/
	private TextView newBind;
	/**用户名*/
	private TextView username;
	/**删除图标*/
	private Button delbtn;
	/**银行图标*/
	private TextView logo;
	/**银行卡名*/
	private TextView bankName;
	/**可以提款的金额*/
	private TextView canMoney;
	/**提款限额及剩余次数提示*/
	private TextView withdraw_tip1;
	/**
	 * Anchor under which the card popup drops down; clicking it also opens that popup.
	 */
	private View dropView;
	private DialogUtils dialog;
	/**保存银行对应的logo*/
	private Map<String, Integer> logos = new HashMap<String, Integer>();
	private LTApplication application;
	/**
	 * Started once in onCreate; its result handler decides which of bindCardView and content
	 * becomes visible.
	 */
	private WithDrawInitListTask initTask;
	/**下一步*/
	private Button next;
	/**选择银行的弹出窗口*/
	private PopupWindow popupWindow;
	/**银行卡列表adapter*/
	private CardListAdapter cardAdapter;
	private TextView withdraw_tip;
	/**银行卡号*/
	private TextView bankNum;
	/**绑定银行卡layout*/
	private LinearLayout bindCardView;
	/**绑定银行卡按钮*/
	private Button bindCard;
	/**
	 * Container of the withdraw form, shown by the task's data branch and hidden again when the
	 * card list is empty.
	 */
	private LinearLayout content;
	/**信息返回*/
	private UserInfo info;
	/**当前选中银行卡*/
	private int position;
	/**当前用户银行卡唯一标识*/
	private int cardId;
	/**bank_id*/
	private int bank_id;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Logos are loaded and the amount watcher is attached before the task runs, because the
		// result handler looks up logos for the first card.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.withdraw);
		application = (LTApplication) getApplication();
		bindCardView = (LinearLayout) findViewById(R.id.bindcard_lin);
		content = (LinearLayout) findViewById(R.id.content);
		backIcon = (TextView) findViewById(R.id.back_icon);
		money = (EditText) findViewById(R.id.withdraw_money);
		bindTip = (TextView) findViewById(R.id.bind_tip);
		bindIcon = (TextView) findViewById(R.id.bind_icon);
		newBind = (TextView) findViewById(R.id.new_bind);
		newBind.setOnClickListener(this);
		username = (TextView) findViewById(R.id.cz_username);
		canMoney = (TextView) findViewById(R.id.can_withdraw_num);
		logo = (TextView) findViewById(R.id.logo);
		bankName = (TextView) findViewById(R.id.bank_name);
		bankNum = (TextView) findViewById(R.id.bank_num);
		withdraw_tip1 = (TextView) findViewById(R.id.withdraw_tip1);
		delbtn = (Button) findViewById(R.id.delete_icon);
		bindCard = (Button) findViewById(R.id.withdraw_bind_card);
		bindCard.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		dialog = new DialogUtils(this);
		dropView = findViewById(R.id.drop_down);
		next = (Button) findViewById(R.id.withdraw_next);
		next.setOnClickListener(this);
		dropView.setOnClickListener(this);
		initLogos();
		setEditTextStylePassword(money, delbtn);
		initTask = new WithDrawInitListTask(application, CommonData.PLATWITHDRAW_INIT);
		initTask.execute();
	}

	
	/**初始化银行logo*/
	private void initLogos(){
		// Keys must equal the bankName strings in the server reply exactly; any other name gets
		// background resource 0, so no logo is shown.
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
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.back_icon:
			this.finish();
			break;
			/**新绑定、修改银行卡*/
		case R.id.new_bind:
			// Finishing here removes this screen from the back stack, so coming back means opening
			// it again and fetching fresh data.
			Intent intent1=new Intent(this, BoundingInputPwdActivity.class);
			intent1.putExtra("flag", "isNew");
			startActivity(intent1);
			finish();
			break;
		case R.id.drop_down:
			showCardList();
			break;
		case R.id.withdraw_bind_card:
			SharedPreferences pref = getApplicationContext().getSharedPreferences(CommonData.USERINFO, MODE_PRIVATE);
			// Missing key reads as false, which goes straight to card binding; true sends the user
			// to set a fund password first.
			Boolean needSetSecurityPass=pref.getBoolean("needSetSecurityPass", false);
			Intent i;
			if(needSetSecurityPass){
				i = new Intent(this,SetFundPwdActivity.class);
			}else{
				i=new Intent(this, BoundingInputPwdActivity.class);
			}
			startActivity(i);
			break;
		case R.id.withdraw_next:
			// Passes the raw amount text plus the ids of the selected card, which is the first
			// card unless the popup changed it.
			Intent intent=new Intent(this, PlatWithDrawConfirmActivity.class);
			intent.putExtra("money", money.getText().toString());
			intent.putExtra("bank_id", this.bank_id);
			intent.putExtra("cardId", this.cardId);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
	

	/**
	 * 金额输入框删除按钮
	 * @param et
	 * @param delete
	 */
	public void setEditTextStylePassword(final EditText et,final Button delete){
		// The delete button shows only while the field has focus and non-blank text, and hides
		// whenever focus leaves.
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (et.getText().toString().trim().length() > 0) {
						delete.setVisibility(Button.VISIBLE);
					}
				}else {
					delete.setVisibility(Button.GONE);

				}
			}
		});
		et.addTextChangedListener(new TextWatcher() {	
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}	
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {	     
			}	
			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString().trim();
				if(!TextUtils.isEmpty(s.toString().trim())){
					// An amount starting with 0 or a dot, such as "05" or ".5", is cleared;
					// setText re-enters this watcher with empty text, which then hides the delete
					// button.
					if (text.startsWith("0") || text.startsWith(".")) {
						et.setText("");
						next.setClickable(false);
						next.setEnabled(false);
						return;
					}
					// With a balance of 500, typing 600 turns the field into the balance text
					// "500"; replace re-runs the watcher on the new text, so this pass returns.
					if(Float.parseFloat(text) > info.availablebalance ){
						s.replace(0, s.toString().trim().length(),info.availablebalance+ "");
						return;
					}
					if(text.contains(".")){
						// For "12.345" the dot is at index 2, so everything from index 5 is
						// deleted, leaving "12.34".
						String tempStr = text.substring(text.lastIndexOf(".") + 1);
						if(tempStr.length()>2){
							s.replace(s.toString().lastIndexOf(".") + 3, text.length(), "");
						}
					}
				}
				// Minimum amount is 100, so "99.99" keeps next disabled and "100" enables it;
				// empty text also disables it.
				if(text.length() == 0 || Float.parseFloat(text) < 100){
					next.setClickable(false);
					next.setEnabled(false);
				}else{
					next.setClickable(true);
					next.setEnabled(true);
				}
				try {
					if (text.length() != 0) {
						delete.setVisibility(Button.VISIBLE);
					} else {
						delete.setVisibility(Button.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}});
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing goes through the watcher, which disables next and hides this button.
				et.setText("");
			}
		});
	}
	
	/**
	 * 展示列表
	 */
	private void showCardList(){
		// Lists only the cards not already shown: info.banks is copied and the selected index
		// removed, so with three cards and position 1 the popup shows cards 0 and 2.
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.bind_cardlist, null, false);
		ListView listView = (ListView) contentView.findViewById(R.id.cardlist);
		ArrayList<Banks> banks = new ArrayList<Banks>();
		banks.addAll(info.banks);
		banks.remove(position);
		cardAdapter = new CardListAdapter(banks, logos, this);
		listView.setAdapter(cardAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				// The index refers to the shortened list, so the item's index in the full list is
				// recovered through indexOf; the list copy holds the same objects as info.banks.
				Banks bank = (Banks) cardAdapter.getItem(index);
				logo.setBackgroundResource(logos.containsKey(bank.bank_name) ? logos.get(bank.bank_name) : 0);
				bankName.setText(bank.bank_name);
				bankNum.setText(bank.account);
				position = info.banks.indexOf(bank);
				cardId = bank.id;
				bank_id = bank.bank_id;
				popupWindow.dismiss();
			}

		});
		// Focusable popup; a background drawable is set so touches outside it dismiss the window.
		popupWindow = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(dropView);
	}
	
	
	/**
	 * 提款初始化界面列表数据
	 */
	class WithDrawInitListTask extends AsyncTask<Integer, Integer, String> {
		
		private String url;
		private LTApplication app;

		public WithDrawInitListTask(LTApplication app, String url) {
			this.app = app;
			this.url = url;
		}

		@Override
		protected String doInBackground(Integer... params) {
			String data = null;
			try {
				HashMap<String, Object> map = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("CGISESSID", app.token);
				map.put("content", StringMgr.Aes128Encode(jsonObject.toString(),"YOUR_AES_KEY","0000000000000000"));
				data = HttpUtils.httpRequestServer(url, map);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
				data = "";
			}
			return data;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Shows the progress dialog, which onPostExecute dismisses before it handles the
			// reply.
			dialog.show();
		}

		@Override
		protected void onPostExecute(String result) {
			dialog.diss();
			super.onPostExecute(result);
			try {
				// The reply is decrypted and then classified by substring checks on the raw text
				// before any parsing. If decryption or parsing throws, the error is only printed
				// and the layout stays as first inflated.
				result = StringMgr.Aes128Decode(result, "YOUR_AES_KEY","0000000000000000");
				LTLog.e(result);
				if (!TextUtils.isEmpty(result)) {
					// Message type 7 or a jump to "top" ends the session: log out, close every
					// activity and open the login screen.
					if(result.contains("\"messagetype\":7") || result.contains("\"jump\":\"top\"")){			
						Utils.toastMessage(WithDrawActivity.this, R.string.common_tip);
						app.logout();
		    			AppManager.getAppManager().finishAllActivity();
		    			Intent intent = new Intent(WithDrawActivity.this,LoginActivity.class);
		    			startActivity(intent);
					}else if(result.contains("\"messagetype\":8")){
						bindCardView.setVisibility(View.VISIBLE);
						newBind.setVisibility(View.GONE);
					}else if(result.contains("\"messagetype\":2")){
						JSONObject object = JSON.parseObject(result);
						bindCardView.setVisibility(View.VISIBLE);
						bindTip.setText(object.getString("content"));
						bindIcon.setVisibility(View.GONE);
						bindCard.setVisibility(View.GONE);
						newBind.setVisibility(View.GONE);
					}else{
						content.setVisibility(View.VISIBLE);
						JSONObject object = JSON.parseObject(result);
						info = new UserInfo();
						// getIntValue gives 0 for missing keys, so absent limits show as 0 instead
						// of failing.
						info.availablebalance = object.getIntValue("availablebalance");
						info.maxWithdrawMoney = object.getIntValue("maxWithdrawMoney");
						info.times = object.getIntValue("times");
						info.lowLimit = object.getIntValue("lowLimit");
						info.upLimit = object.getIntValue("upLimit");
						info.banks = new ArrayList<Banks>();
						JSONArray banks = object.getJSONArray("banks");
						// A reply with no cards shows the bind prompt instead of the form.
						if(banks == null || banks.size() == 0){
							bindCardView.setVisibility(View.VISIBLE);
							content.setVisibility(View.GONE);
						}else{
							for(int i=0 ;i<banks.size() ;i++){
								Banks bank = new Banks();
								JSONObject bankObj = banks.getJSONObject(i);
								bank.account = bankObj.getString("account");
								bank.account_name = bankObj.getString("accountName");
								bank.bank_name = bankObj.getString("bankName");
								bank.id = bankObj.getIntValue("id");
								bank.bank_id = bankObj.getIntValue("bankId");
								info.banks.add(bank);
							}
							// The remaining withdrawal count shown is times minus info.count.
							withdraw_tip1.setText(getString(R.string.withdraw_tip1, info.lowLimit,info.upLimit,info.times - info.count));
							money.setHint(getString(R.string.withdraw_money_hint, info.maxWithdrawMoney));
							username.setText(app.username);
							canMoney.setText(info.availablebalance + "");
							// The first card is selected by default, and position 0 is the index
							// showCardList later leaves out of the popup.
							logo.setBackgroundResource(logos.containsKey(info.banks.get(0).bank_name) ? logos.get(info.banks.get(0).bank_name) : 0);
							bankName.setText(info.banks.get(0).bank_name);
							bankNum.setText(info.banks.get(0).account);
							cardId = info.banks.get(0).id;
							bank_id = info.banks.get(0).bank_id;
							position = 0;
							newBind.setVisibility(View.VISIBLE);
							content.setVisibility(View.VISIBLE);
							next.setVisibility(View.VISIBLE);
						}
					}
				}
			} catch (Exception  e) {
				e.printStackTrace();
			}
		}

	}
}
