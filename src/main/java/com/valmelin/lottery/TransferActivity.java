/*
 * Moves money between the user's hall balance and the high or low balance. onCreate fills the
 * balance views from the shared application object and starts with the hall-to-high direction. The
 * transfer_method view opens a drop-down, and the row picked there sets the index show, the
 * direction label and the amount shown as transferable. The amount field is filtered and capped
 * against the source balance as it is typed. The next button runs TransferTask, which sends the
 * encrypted amount and session token to the endpoint chosen by show; on success it stores the
 * returned balances and opens TransferResultActivity.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.MyDialogOneBtn;

import java.util.HashMap;

public class TransferActivity extends BaseActivity implements View.OnClickListener {
	private TextView username;
	private TextView gaopinNum;
	private TextView dipinNum;
	private TextView yinhangNum;
	private TextView zongjiNum;
	private TextView transferMethod;
	private TextView canTransferMoney;
	private EditText transferMoney;
	private Button editDel;
	private Button nextStep;
	private TextView backIcon;
	private DialogUtils dialog;
	/**
	 * Label of the current direction, passed to the result screen as the "text" extra; popOl
	 * updates it together with show.
	 */
	private String text;
	private MyDialogOneBtn tipDialog;
	/**转账方式*/
	private int show=0;
	/**
	 * The order must match the show values, because openTransfer hides menuIds[show].
	 */
	private int[] menuIds={R.id.hall_to_high_ly,R.id.hall_to_low_ly,R.id.high_to_hall_ly,R.id.low_to_hall_ly};
	private PopupWindow popupWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.transfer);
		username=(TextView) findViewById(R.id.zz_username);
		gaopinNum=(TextView) findViewById(R.id.gaopin_yue_num);
		dipinNum=(TextView) findViewById(R.id.dipin_yue_num);
		yinhangNum=(TextView) findViewById(R.id.yinhang_yue_num);
		zongjiNum=(TextView) findViewById(R.id.zongji_yue_num);
		transferMethod=(TextView) findViewById(R.id.transfer_method);
		canTransferMoney=(TextView) findViewById(R.id.can_transfer_money);
		backIcon=(TextView) findViewById(R.id.back_icon);
		transferMoney=(EditText) findViewById(R.id.transfer_money);
		nextStep=(Button) findViewById(R.id.transfer_next);
		editDel=(Button) findViewById(R.id.delete_icon);
		nextStep.setOnClickListener(this);
		transferMethod.setOnClickListener(this);
		backIcon.setOnClickListener(this);
		//设置内容
		username.setText(application.nickname);
		gaopinNum.setText(Utils.changeStyle(application.highbalance));
		dipinNum.setText(Utils.changeStyle(application.lowbalance));
		yinhangNum.setText(Utils.changeStyle(application.hallbalance));
		zongjiNum.setText(Utils.changeStyle(application.computeTotalBalance()));
		// The default direction is hall to high (show 0), so the transferable amount starts as the
		// hall balance.
		canTransferMoney.setText(getString(R.string.can_transfer_money,Utils.changeStyle(application.hallbalance)));
		text=getString(R.string.transfer_yinhang_to_gaopin);
		dialog=new DialogUtils(this);
		// Installs the amount filter and the delete button behaviour; nextStep's enabled state is
		// changed only from that filter.
		setEditTextStyle(transferMoney,editDel);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back_icon:
			finish();
			break;
		case R.id.transfer_method:
			// The arrow points up while the menu is open; the dismiss listener set in openTransfer
			// turns it back down.
			transferMethod.setCompoundDrawablesWithIntrinsicBounds(null, null, this.getResources().getDrawable(R.drawable.arrow_up), null);
			openTransfer();
			break;
		case R.id.transfer_next:
			// The task reads the amount and the direction itself when it runs; nothing is passed
			// in here.
			new TransferTask(application).execute(new Integer[]{});
			break;
		}
	}
	
	/**
	 * Builds a new popup on every open, as wide as the transfer_method view, listing only the
	 * three directions other than the current one.
	 */
	private void openTransfer(){
		View contentView=LayoutInflater.from(this).inflate(R.layout.transfer_menu, null, false);
		popupWindow = new PopupWindow(contentView,transferMethod.getWidth(), LayoutParams.WRAP_CONTENT, true);
		// A background drawable is set together with outside-touchable so that a tap outside the
		// popup dismisses it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		for(int i=0;i<menuIds.length;i++){
			LinearLayout view=(LinearLayout) contentView.findViewById(menuIds[i]);
			// Hides the row of the current direction; for example, with show 2 the high_to_hall
			// row is gone.
			if(i==show){
				view.setVisibility(View.GONE);
			}
			view.setOnClickListener(popOl);
		}
		
      popupWindow.showAsDropDown(transferMethod);
      popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
          public void onDismiss() {
        	  transferMethod.setCompoundDrawablesWithIntrinsicBounds(null, null, TransferActivity.this.getResources().getDrawable(R.drawable.arrow_down), null);
          }
      });
	}
	
	/**选择转账方式*/
	View.OnClickListener popOl=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Each case updates the label, the transferable amount from that direction's source
			// balance, text and show together. The amount already typed is left as it is.
			int id=v.getId();
			switch (id) {
			case R.id.hall_to_high_ly:
				transferMethod.setText(R.string.transfer_yinhang_to_gaopin);
				canTransferMoney.setText(getString(R.string.can_transfer_money,Utils.changeStyle(application.hallbalance)));
				text=getString(R.string.transfer_yinhang_to_gaopin);
				show=0;
				break;
			case R.id.hall_to_low_ly:
				transferMethod.setText(R.string.transfer_yinhang_to_dipin);
				canTransferMoney.setText(getString(R.string.can_transfer_money,Utils.changeStyle(application.hallbalance)));
				text=getString(R.string.transfer_yinhang_to_dipin);
				show=1;
				break;
			case R.id.high_to_hall_ly:
				transferMethod.setText(R.string.transfer_gaopin_to_yinhang);
				canTransferMoney.setText(getString(R.string.can_transfer_money,Utils.changeStyle(application.highbalance)));
				text=getString(R.string.transfer_gaopin_to_yinhang);
				show=2;
				break;
			case R.id.low_to_hall_ly:
				transferMethod.setText(R.string.transfer_dipin_to_yinhang);
				canTransferMoney.setText(getString(R.string.can_transfer_money,Utils.changeStyle(application.lowbalance)));
				text=getString(R.string.transfer_dipin_to_yinhang);
				show=3;
				break;
			default:
				break;
			}
			// Dismissing here also fires the dismiss listener, which resets the arrow.
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}
	};
	
	
	/**
	 * Replaces any visible tip dialog so only one is shown at a time; the message and button text
	 * are set after show().
	 */
	private void showtipDialog(String content) {
		if (tipDialog != null && tipDialog.isShowing()) {
			tipDialog.dismiss();
			tipDialog = null;
		}
		tipDialog = new MyDialogOneBtn(this, R.style.dialog);

		tipDialog.setCanceledOnTouchOutside(true);
		tipDialog.show();
		tipDialog.setMessage(content);
		tipDialog.setButtonText(getString(R.string.OK));
	}
	/**
	 * Shows the delete button only while the field has focus and non-blank text, and applies the
	 * amount rules on every edit.
	 */
	public void setEditTextStyle(final EditText et, final Button delete) {
		et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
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
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString().trim();
				if(!TextUtils.isEmpty(s.toString().trim())){
					// A lone "0" or "." is cleared; setText runs this watcher again with empty
					// text, which hides delete and disables next.
					if ("0".equals(str) || ".".equals(str)) {
						et.setText("");
						return;
					}
					// Any other value starting with 0 or "." (for example "05", ".5" or "0.5")
					// disables next but stays in the field, so amounts below 1 cannot be
					// submitted.
					if(str.startsWith("0") || str.startsWith(".")){
						nextStep.setClickable(false);
						nextStep.setEnabled(false);
						return;
					} else if ((show==0||show==1)&&Utils.is2Big(application.hallbalance, str)) {
						// 输入的数值比拥有的钱还大则默认为拥有的钱
						s.replace(0, s.toString().trim().length(),application.hallbalance);
						return;
					} else if (show==2&&Utils.is2Big(application.highbalance, str)) {
						s.replace(0, s.toString().trim().length(),application.highbalance);
						return;
					} else if (show==3&&Utils.is2Big(application.lowbalance, str)) {
						s.replace(0, s.toString().trim().length(),application.lowbalance);
						return;
					} else if (str.contains(".")) {
						String tempStr = str.substring(str.lastIndexOf(".") + 1);
						if (tempStr.length() > 4) { // 小数点后的字数大于4个则截为4个
							s.replace(s.toString().lastIndexOf(".") + 5,str.length(), "");
						}
					}
				}
				
				// Reached for empty input and for values that passed the checks above, including a
				// decimal that was just cut.
				if (str.length() == 0) {
					delete.setVisibility(View.GONE);
					nextStep.setClickable(false);
					nextStep.setEnabled(false);
				}else{
					delete.setVisibility(View.VISIBLE);
					nextStep.setClickable(true);
					nextStep.setEnabled(true);
				}
				
			}
		});

		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing the text runs the watcher, which hides this button and disables next.
				et.setText("");
			}
		});
	}
	
	/**
	 * Runs one transfer: it shows the progress dialog, sends the request off the UI thread, then
	 * decodes and handles the reply on the UI thread.
	 */
	class TransferTask extends AsyncTask<Integer, Integer, String> {
		private LTApplication app;

		public TransferTask(LTApplication app) {
			this.app = app;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dialog.diss();
			try {
				// Decoded with the same key and IV arguments used for the request; any exception
				// here skips all handling and is only printed.
				String decodeStr = StringMgr.Aes128Decode(result, "<AES_KEY_PLACEHOLDER>","0000000000000000");
				LTLog.e(decodeStr);
				if (!TextUtils.isEmpty(decodeStr)) {
					// Session-expiry markers are matched as raw substrings before any parsing. On
					// a match the app logs out, closes every activity and opens the login screen.
					if(decodeStr.contains("\"messagetype\":7")||decodeStr.contains("\"jump\":\"top\"")){
						Utils.toastMessage(TransferActivity.this, R.string.common_tip);
    					app.logout();
    					AppManager.getAppManager().finishAllActivity();
    					Intent intent=new Intent(TransferActivity.this,LoginActivity.class);
    					startActivity(intent);
						return;
					}
					try {
						com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(decodeStr);
						String status = jsonObject.getString("status");
						if ("success".equals(status)) {
							// balance is a JSON array ordered hall, high, then an optional low.
							// For example ["100","50"] updates hall and high and leaves lowbalance
							// unchanged.
							JSONArray balance=JSON.parseArray(jsonObject.getString("balance"));
							if (jsonObject != null) {
								app.hallbalance = balance.get(0).toString();
								app.highbalance = balance.get(1).toString();
								if(balance.size()>2){
									app.lowbalance = balance.get(2).toString();
								}
								app.refleshBalance();
							}
							Intent transferresult=new Intent(TransferActivity.this,TransferResultActivity.class);
							transferresult.putExtra("text", text);
							// The result screen gets the direction label and the amount text as it
							// stands in the field, before this activity finishes.
							transferresult.putExtra("transfer_money", transferMoney.getText().toString());
							startActivity(transferresult);
							finish();
						} else{
							// Any status other than success shows the server's content field in a
							// tip dialog.
							String content=JSON.parseObject(decodeStr).getString("content");
							showtipDialog(content);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// Reached when decoding yields empty text.
					showtipDialog("访问出错!");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
			dialog.title.setText(R.string.transfering);
			LTLog.e("onPreExecute");
		}

		@Override
		protected String doInBackground(Integer... arg0) {
			// Stays empty if building or sending the request throws; onPostExecute then handles
			// the empty reply.
			String resultStr = "";
			try {
				// The request has a single form field, content, which holds the encrypted JSON of
				// the amount and the session token.
				HashMap<String, Object> map = new HashMap<String, Object>();
				com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
				jsonObject.put("fmoney", transferMoney.getText().toString());
				jsonObject.put("CGISESSID", app.token);
				map.put("content", StringMgr.Aes128Encode(jsonObject.toString(),
								"<AES_KEY_PLACEHOLDER>",
								"0000000000000000"));
				if(show==0){
					resultStr=HttpUtils.httpRequestServer(CommonData.HALL_TO_HIGH, map);
				}else if(show==1){
					resultStr=HttpUtils.httpRequestServer(CommonData.HALL_TO_LOW, map);
				}else if(show==2){
					resultStr=HttpUtils.httpRequestServer(CommonData.HIGH_TO_HALL, map);
				}else{
					resultStr=HttpUtils.httpRequestServer(CommonData.LOW_TO_HALL, map);
				}
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return resultStr;
		}
	}
}
