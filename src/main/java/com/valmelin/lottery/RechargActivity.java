/*
 * Drives the recharge screen. On start it sends an encrypted request for the user's deposit cards,
 * fills a header with the first card and lets the user switch cards from a popup. It also checks
 * the typed amount, which turns the confirm button on or off. After a confirmation dialog, it
 * sends an encrypted recharge request and passes the returned account details on to a result
 * screen. The list task and the card popup write the selection fields (bank_name, bank_id,
 * bankradio, position), and the commit task reads them. If either task gets a session-expiry
 * response, the user is logged out and sent to the login screen.
 */
package com.valmelin.lottery;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.adapter.CardListAdapter;
import com.valmelin.lottery.data.Banks;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.MyDialogOneBtn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 充值主界面
 * 
 */
public class RechargActivity extends BaseActivity implements
		View.OnClickListener {
	// AES key and IV for request/response payloads
	private static final String AES_KEY = "YOUR_AES_KEY";
	private static final String AES_IV = "0000000000000000";

	private LinearLayout bindCardView;
	private TextView backIcon, withdraw_tip, bindTip, bindIcon;
	private Button bindCard;
	private Button delbtn;
	private TextView bankName;
	private LinearLayout content;
	private EditText money;
	private DialogUtils dialog;
	/**
	 * Group key of the JSON response that the selected card was listed under; it is forwarded to
	 * the result screen as the "key" extra.
	 */
	private String bankradio;
	/**
	 * Set to each group key while the card list is parsed, so after loading it holds the last
	 * group seen.
	 */
	private String key;
	private View dropView;
	private Map<String, Integer> logos = new HashMap<String, Integer>();
	private ArrayList<Banks> banks = new ArrayList<Banks>();
	private PopupWindow popupWindow;
	private CardListAdapter cardAdapter;
	private Button confirm;
	private TextView logo;
	private Dialog inputpwdDialog;
	private String bank_name;
	private int bid;
	private EditText dialogPwd;
	/**
	 * Bank id sent as "bank" in the commit request; for cards from the "mdeposit" group it is
	 * whatever Banks holds by default, because that field is never read for them.
	 */
	private int bank_id;
	/**
	 * Index of the selected card within banks; showCardList removes this index so the popup lists
	 * only the other cards.
	 */
	private int position;
	private RechargeInitListTask task;
	private TextView newBind;
	private MyDialogOneBtn tipDialog;
	/**
	 * Kept in a field so onDestroy can cancel a recharge that is still running.
	 */
	private CommitRechargeTask commitTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge);

		bindCardView = (LinearLayout) findViewById(R.id.bindcard_lin);
		backIcon = (TextView) findViewById(R.id.back_icon);
		withdraw_tip = (TextView) findViewById(R.id.withdraw_tip);
		bindTip = (TextView) findViewById(R.id.bind_tip);
		bindIcon = (TextView) findViewById(R.id.bind_icon);
		newBind = (TextView) findViewById(R.id.new_bind);
		newBind.setOnClickListener(this);
		bindCard = (Button) findViewById(R.id.recharge_bind_card);
		bindCard.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		dialog = new DialogUtils(this);

		content = (LinearLayout) findViewById(R.id.content);
		money = (EditText) findViewById(R.id.recharge_money);
		logo = (TextView) findViewById(R.id.logo);
		bankName = (TextView) findViewById(R.id.bank_name);
		delbtn = (Button) findViewById(R.id.delete_icon);
		bindCard = (Button) findViewById(R.id.recharge_bind_card);
		bindCard.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		dialog = new DialogUtils(this);

		dropView = findViewById(R.id.drop_down); // 下拉框
		confirm = (Button) findViewById(R.id.recharge_next);
		confirm.setOnClickListener(this);
		dropView.setOnClickListener(this);
		initLogos();
		setEditTextStylePassword(money, delbtn);

		// The card list is requested as soon as the views are wired; content is made visible only
		// by a successful list response.
		task = new RechargeInitListTask(application);
		task.execute();

	}

	/**
	 * Keys must equal bank_name exactly as the server sends it; a name with no entry falls back to
	 * background resource 0, which shows no logo.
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
		// Both binding entries close this screen after starting the next one, so the card list is
		// fetched again on any later visit.
		case R.id.new_bind:
			Intent newBoundIntent = new Intent(this, BoundingInputPwdActivity.class);
			newBoundIntent.putExtra("flag", "isNew");
			startActivity(newBoundIntent);
			finish();
			break;
		case R.id.recharge_bind_card:
			Intent intent;
			// Users who still need a security password are sent to set it first, instead of going
			// straight into card binding.
			if (application.needSetSecurityPass) {
				intent = new Intent(this, SetFundPwdActivity.class);
			} else {
				intent = new Intent(this, BoundingInputPwdActivity.class);
			}
			startActivity(intent);
			finish();
			break;
		case R.id.drop_down:
			showCardList();
			break;
		case R.id.recharge_next:
			showInputPwdDialog();
			break;
		}

	}

	/**
	 * Despite its name, this wires the amount field: it shows or hides the clear button, filters
	 * what is typed and enables confirm only for amounts in range.
	 */
	public void setEditTextStylePassword(final EditText et, final Button delete) {
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On focus the clear button appears only if there is text; losing focus always
				// hides it.
				if (hasFocus) {
					if (et.getText().toString().trim().length() > 0) {
						delete.setVisibility(View.VISIBLE);
					}
				} else {
					delete.setVisibility(View.GONE);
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
				String strnum = s.toString().trim();

				if (!TextUtils.isEmpty(s.toString().trim())) {

					// 不能以"0"开头
					if (strnum.startsWith("0")
							|| strnum.startsWith(".")) {

						et.setText("");
						confirm.setClickable(false);
						confirm.setEnabled(false);

						return;
					} 
				
					
				// Cuts the amount to two decimals. For "123.456" the last dot is at index 3, so
				// everything from index 6 on is removed, leaving "123.45". Editing s calls
				// afterTextChanged again with the shorter text.
				if(strnum.contains(".")){
	                   String tempStr=strnum.substring(strnum.lastIndexOf(".")+1);
	                   
	                   if(tempStr.length()>2){
	                	   s.replace(s.toString().lastIndexOf(".")+3, strnum.length(), "");
	                   }
	                   
	                   
				   }
				}
				

				// Confirm is enabled only when 100 ≤ amount ≤ 45000. For example, "99.99" disables
				// it, "100" and "45000" enable it, and "45000.01" disables it.
				if (strnum.length() == 0 
						|| Float.parseFloat(strnum) < 100.00
						|| Float.parseFloat(strnum) > 45000) {
					confirm.setClickable(false);
					confirm.setEnabled(false);

				} else {
					confirm.setClickable(true);
					confirm.setEnabled(true);
				}
				try {
					if (strnum.length() != 0) {
						delete.setVisibility(View.VISIBLE);
					} else {
						delete.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Clearing with setText goes through afterTextChanged, which then disables confirm and
		// hides this button.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				et.setText("");
			}
		});
	}

	/**
	 * Fills the popup with every loaded card except the current one, by copying banks and removing
	 * index position.
	 */
	private void showCardList() {

		View contentView = LayoutInflater.from(this).inflate(
				R.layout.bind_cardlist, null, false);
		ListView listView = (ListView) contentView.findViewById(R.id.cardlist);
		ArrayList<Banks> cards = new ArrayList<Banks>();
		cards.addAll(banks);
		// position is an int, so this is remove-by-index, not remove-by-object.
		cards.remove(position);
		cardAdapter = new CardListAdapter(cards, logos, this);
		listView.setAdapter(cardAdapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int index,
					long id) {
				Banks bank = (Banks) cardAdapter.getItem(index);
				logo.setBackgroundResource(logos.containsKey(bank.bank_name) ? logos.get(bank.bank_name) : 0);
				bankName.setText(bank.bank_name);
				withdraw_tip.setText(String.format(
						getString(R.string.input_recharge_money_tip),
						bank.loadmin, bank.loadmax));
				// cards holds the same Banks references as banks, so indexOf turns the tapped row
				// back into its index in the full list for the next popup.
				position = banks.indexOf(bank);
				 bank_name=bank.bank_name;
				bid=bank.bid;
				bank_id=bank.bank;
				bankradio=bank.bankradio;
				popupWindow.dismiss();
			}
		});

		// The popup is focusable. It gets a background drawable together with setOutsideTouchable,
		// so a tap outside it closes it.
		popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(dropView);

	}

	/**
	 * Loads the cards available for recharge. onPreExecute shows the progress dialog,
	 * doInBackground posts the encrypted session token, and onPostExecute decodes the reply and
	 * branches on its messagetype.
	 */
	class RechargeInitListTask extends AsyncTask<Integer, Integer, String> {

		private LTApplication app;

		public RechargeInitListTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			try {
				result = StringMgr.Aes128Decode(result,
						AES_KEY, AES_IV);
				LTLog.e(result);
				dialog.diss();
				if (!TextUtils.isEmpty(result)) {
					// The response type is found by matching substrings in the decoded text, so
					// "\"messagetype\":7" must appear with no spaces. Type 7 or a "top" jump ends
					// the session: log out, close every activity and open login.
					if (result.contains("\"messagetype\":7")
							|| result.contains("\"jump\":\"top\"")) {
						Utils.toastMessage(RechargActivity.this,
								R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(RechargActivity.this,
								LoginActivity.class);
						startActivity(intent);
					} else {

						// Type 2 shows the binding panel with the server's message as its text and
						// hides the bind button, its icon and the new-bind link.
						if (result.contains("\"messagetype\":2")) {
							bindCardView.setVisibility(View.VISIBLE);
							JSONObject jsonObject = JSON
									.parseObject(result);
							bindTip.setText(jsonObject.getString("content"));
							bindCard.setVisibility(View.GONE);
							bindIcon.setVisibility(View.INVISIBLE);
							newBind.setVisibility(View.GONE);

						} else if (result.contains("\"messagetype\":8") ) {
							bindCardView.setVisibility(View.VISIBLE);
							newBind.setVisibility(View.GONE);
						} else {
							// Any other reply is an object whose top-level keys are groups, each
							// holding an array of cards; every card stores its group key as
							// bankradio.
							JSONObject jsonObject = JSON
									.parseObject(result);
							Iterator<Map.Entry<String, Object>> iter = jsonObject
									.entrySet().iterator();
							while (iter.hasNext()) {
								Map.Entry<String, Object> entry = iter.next();
								key = entry.getKey();
								JSONArray array = (JSONArray) entry.getValue();
								for (int i = 0; i < array.size(); i++) {
									JSONObject object = array.getJSONObject(i);
									Banks bank = new Banks();
									bank.bank_name = object
											.getString("bankName");
									// Cards under "mdeposit" never read "bank".
									if(!"mdeposit".equals(key))
									bank.bank = object.getIntValue("bank");
									bank.loadmax = object.getIntValue("loadmax");
									bank.loadmin = object.getIntValue("loadmin");
									bank.bankradio = key;
									banks.add(bank);
								}

							}

							// The first parsed card becomes the default selection and position is
							// reset to 0 to match. If no card was parsed, banks.get(0) throws into
							// the catch below and content stays hidden.
							logo.setBackgroundResource(logos.containsKey(banks.get(0).bank_name) ? logos.get(banks.get(0).bank_name) : 0);
							bankName.setText(banks.get(0).bank_name);
							withdraw_tip.setText(String.format(
									getString(R.string.input_recharge_money_tip),
									banks.get(0).loadmin, banks.get(0).loadmax));
							bank_name=banks.get(0).bank_name;
							bank_id=banks.get(0).bank;
							bankradio=banks.get(0).bankradio;
							position = 0;
							content.setVisibility(View.VISIBLE);
						}
					}
				}
			} catch (Exception e) {
				// Any failure while decoding or parsing is only printed; the screen keeps whatever
				// state it had.
				e.printStackTrace();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();

		}

		@Override
		protected String doInBackground(Integer... params) {
			// If building or sending the request throws, the empty string is returned to
			// onPostExecute.
			String result = "";
			try {
				Map<String, Object> map = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("CGISESSID", app.token);
				map.put("content", StringMgr.Aes128Encode(
						jsonObject.toString(), AES_KEY,
						AES_IV));
				result = HttpUtils
						.httpRequestServer(CommonData.RECHARGE_INIT, map);
				return result;
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return result;
		}

	}

	/**
	 * Sends the recharge request for the selected card and typed amount, then either shows the
	 * server's message or opens the result screen.
	 */
	class CommitRechargeTask extends AsyncTask<Integer, Integer, String> {

		private LTApplication app;

		public CommitRechargeTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The progress dialog is closed before decoding, so it closes even when decoding
			// throws.
			dialog.diss();
			try {
				result = StringMgr.Aes128Decode(result,
						AES_KEY, AES_IV);
				LTLog.e(result);

				if (!TextUtils.isEmpty(result)) {
					if (result.contains("\"messagetype\":7")
							|| result.contains("\"jump\":\"top\"")) {
						Utils.toastMessage(RechargActivity.this,
								R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(RechargActivity.this,
								LoginActivity.class);
						startActivity(intent);
					} else {
						try {
							Intent intent = new Intent(RechargActivity.this,
									RechargeApplyResultActivity.class);
							JSONObject obj = JSON.parseObject(result);
							// error_message is checked before content; either one is shown in a
							// tip dialog and the user stays on this screen.
							if (result.contains("\"error_message\":")) {
								showTipDialog(obj.getString("error_message"));
							} else if (result.contains("\"content\":")) {
								showTipDialog(obj.getString("content"));
							} else {
								
									// On success, the extras depend on bank_name: 中国工商银行 gets
									// email, the R.string.CCB name gets account, and any other
									// bank gets account and area. Every bank gets the server's
									// "key" as FYkey.
									if ("中国工商银行".equals(bank_name)) {
										intent.putExtra("email",
												obj.getString("email"));
										intent.putExtra("FYkey",
												obj.getString("key"));
										
									} else if (getString(R.string.CCB)
											.equals(bank_name)) {
										
										intent.putExtra("account",
												obj.getString("account"));
										intent.putExtra("FYkey",
												obj.getString("key"));
									}else {
										intent.putExtra("account",
												obj.getString("account"));
										intent.putExtra("area",
												obj.getString("area"));
										intent.putExtra("FYkey",
												obj.getString("key"));
									}
									// The "key" extra carries the card's group key, bankradio,
									// while the server's own key travels as FYkey.
									intent.putExtra("key", bankradio);
									intent.putExtra("bank_name", bank_name);
									intent.putExtra("shortname",
											obj.getString("shortname"));
									intent.putExtra("acc_name",
											obj.getString("accName"));
									intent.putExtra("amount",
											obj.getFloatValue("amount"));
									startActivity(intent);
									// This screen closes once the result screen is started.
									finish();
								

							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}else{
					// An empty decoded reply shows a fixed tip ("充值失败!", "Recharge failed!").
					showTipDialog("充值失败!");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
			LTLog.e("onPreExecute");

		}

		@Override
		protected String doInBackground(Integer... params) {
			String result = "";
			try {
				LTLog.e("doInBackground");
				Map<String, Object> map = new HashMap<String, Object>();
				JSONObject requestJson = new JSONObject();
				requestJson.put("CGISESSID", app.token);
				requestJson.put("bank", bank_id);
				// The amount is parsed from the field when the request is sent; alertmin is always
				// 100, the same lower bound the amount watcher enforces.
				requestJson.put("amount",
						Float.parseFloat(money.getText().toString()));
				requestJson.put("alertmin", 100);
				map.put("content", StringMgr.Aes128Encode(
						requestJson.toString(), AES_KEY,
						AES_IV));
				result = HttpUtils.httpRequestServer(
						CommonData.COMMIT_APPLY_FOR_RECHARGE_URL, map);
				return result;
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return result;
		}

	}

	/**
	 * Keeps at most one tip dialog: one that is still showing is closed and replaced.
	 */
	public void showTipDialog(String tip) {
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
			tipDialog = null;
		}
		tipDialog = new MyDialogOneBtn(this, R.style.dialog);
		tipDialog.setCanceledOnTouchOutside(true);
		tipDialog.show();
		tipDialog.setMessage(tip);
		tipDialog.setButtonText(getString(R.string.known_it));

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Only the commit task is cancelled, and only while it is running.
		if (commitTask != null && commitTask.getStatus() == AsyncTask.Status.RUNNING) {
			commitTask.cancel(true);
		}
	}

	/**
	 * Builds the confirmation dialog from a shared layout: it hides the security-question, title
	 * and fund-password rows and shows the recharge pay tip.
	 */
	private void showInputPwdDialog() {
		if (inputpwdDialog != null && inputpwdDialog.isShowing()) {
			inputpwdDialog.dismiss();
			inputpwdDialog = null;
		}

		inputpwdDialog = new Dialog(this, R.style.dialog);
		inputpwdDialog.setContentView(R.layout.input_fund_pwd_dialog_layout);

		inputpwdDialog.setCanceledOnTouchOutside(true);
		inputpwdDialog.show();

		// The width is applied after show(), using the application's displayWith.
		int width = ((LTApplication) getApplicationContext()).displayWith;
		WindowManager.LayoutParams lp = inputpwdDialog.getWindow().getAttributes();
		lp.width = width;
		inputpwdDialog.getWindow().setAttributes(lp);

		TextView dialogTip = (TextView) inputpwdDialog.findViewById(R.id.tip);
		TextView paytip = (TextView) inputpwdDialog
				.findViewById(R.id.recharge_pay_tip);// 充值提示

		TextView tvsafe = (TextView) inputpwdDialog
				.findViewById(R.id.tip_safequest);
		RelativeLayout resafe = (RelativeLayout) inputpwdDialog
				.findViewById(R.id.re_safequest);

		TextView tvtitle = (TextView) inputpwdDialog
				.findViewById(R.id.tvtitle);
		View vtitle_view = inputpwdDialog
				.findViewById(R.id.vtitle_view);

		RelativeLayout re_zijinpassword = (RelativeLayout) inputpwdDialog
				.findViewById(R.id.re_zijinpassword);

		tvsafe.setVisibility(View.GONE);
		resafe.setVisibility(View.GONE);
		tvtitle.setVisibility(View.GONE);
		vtitle_view.setVisibility(View.GONE);
		re_zijinpassword.setVisibility(View.GONE);
		paytip.setVisibility(View.VISIBLE);

		// The tip shows the typed amount as formatted by Utils.changeStyle.
		dialogTip.setText(this.getString(R.string.input_fund_pwd_tip_recharge,
				Utils.changeStyle(money.getText().toString())));

		dialogPwd = (EditText) inputpwdDialog.findViewById(R.id.input_pwd);
		Button dialogCancel = (Button) inputpwdDialog
				.findViewById(R.id.cancel);
		dialogCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				inputpwdDialog.dismiss();
			}
		});

		Button dialogSure = (Button) inputpwdDialog.findViewById(R.id.sure);
		// Each confirm creates a new CommitRechargeTask, because an AsyncTask instance can be
		// executed only once.
		dialogSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				inputpwdDialog.dismiss();
                commitTask = new CommitRechargeTask(application);
                commitTask.execute();
				

			}
		});

	}

}
