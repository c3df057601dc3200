/*
 * Lets the user set three security questions with answers or, when the account already has
 * questions in use, first verify two of them and then set three. onCreate binds the views and
 * starts SafeQuestionInit, which posts the encrypted session token, decrypts the JSON array reply
 * and fills the question lists, each led by a placeholder with id 0. The size of qided then picks
 * the mode: 1 means no used questions, so three rows and SafeQuestionSet; more means two rows and
 * SafeQuestionVerify, whose success empties qided back to its placeholder and switches the screen
 * to set mode. The popup keeps one question from being chosen in two rows, and text watchers show
 * the submit button only when every active row is complete. All three tasks share the AES request
 * format and the same session-expiry check, which logs out and returns to the login screen.
 */
package com.valmelin.lottery;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.adapter.SafeQuestionAdapter;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.MD5Util;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.MyDialogOneBtn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SafeQuestionActivity extends BaseActivity implements OnClickListener{
	// AES key and IV for request and response content
	private static final String AES_KEY = "YOUR_AES_KEY";
	private static final String AES_IV = "0000000000000000";

	/**
	 * Answer fields by row index 0 to 2; SafeQuestionSet reads all three, SafeQuestionVerify only
	 * the first two.
	 */
	private EditText[] answer = new EditText[3];
	private ImageButton button;
	private TextView text_title,txt_right;
	/**
	 * Clear buttons, one per answer row; shown only while the matching field is focused and not
	 * empty.
	 */
	private ImageButton[] delete = new ImageButton[3];
	private LinearLayout llquestion1,llquestion2,llquestion3,llPart3;
	private TextView tvquestion1,tvquestion2,tvquestion3;
	/**
	 * qid, question and isUsed are parallel lists of every question the server returned, with the
	 * placeholder at index 0; SafeQuestionInit replaces them whole once parsing finishes.
	 */
	private List<Integer> qid;
	private List<String> question;
	private List<Integer> isUsed;	
	/**
	 * qided and questioned hold the placeholder plus the questions the server marked isUsed == 1;
	 * size 1 means the account has none, which selects set mode everywhere it is tested.
	 */
	private List<Integer> qided;
	private List<String> questioned;	
	/**
	 * The rows shown in the open popup, rebuilt on each open with the placeholder first and
	 * emptied again after a pick.
	 */
	private List<Integer> qidCopy;
	private List<String> questionCopy;
	/**
	 * Question id chosen for each row; 0 is the placeholder id and means nothing chosen, so every
	 * readiness check requires a value above 0.
	 */
	private int[] hasChoice = new int[3];
	private LTApplication application;
	private DialogUtils dialogUtils;
	private MyDialogOneBtn tipDialog;
	/**
	 * Passed on unchanged to SafeQuestionSuccessActivity after a successful set.
	 */
	private String comeFromStr;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.safequestion);
		qid = new ArrayList<Integer>();
		question=new ArrayList<String>();
		isUsed=new ArrayList<Integer>();
		qided=new ArrayList<Integer>();
		questioned=new ArrayList<String>();
		qidCopy=new ArrayList<Integer>();
		questionCopy=new ArrayList<String>();
		application = (LTApplication)getApplication();
		comeFromStr = getIntent().getStringExtra("ComeFromSetting");
		dialogUtils = new DialogUtils(this);
		text_title = (TextView)findViewById(R.id.text_title);
		txt_right = (TextView)findViewById(R.id.txt_right);  
		txt_right.setOnClickListener(this);
		// Submit stays hidden until a text watcher finds the form complete.
		txt_right.setVisibility(View.GONE);
		button = (ImageButton) findViewById(R.id.title).findViewById(R.id.btn_left);
		llPart3 = (LinearLayout)findViewById(R.id.ll_part3);  
		llquestion1=(LinearLayout)findViewById(R.id.ll_safe_question1);
		llquestion2=(LinearLayout)findViewById(R.id.ll_safe_question2);
		llquestion3=(LinearLayout)findViewById(R.id.ll_safe_question3);
		tvquestion1=(TextView)findViewById(R.id.safe_question1);
		tvquestion2=(TextView)findViewById(R.id.safe_question2);
		tvquestion3=(TextView)findViewById(R.id.safe_question3);
		answer[0]=(EditText)findViewById(R.id.safe_answer1);
		answer[1]=(EditText)findViewById(R.id.safe_answer2);
		answer[2]=(EditText)findViewById(R.id.safe_answer3);
		delete[0] = (ImageButton)findViewById(R.id.clean_account1);
		delete[1] = (ImageButton)findViewById(R.id.clean_account2);
		delete[2] = (ImageButton)findViewById(R.id.clean_account3);		
		button.setOnClickListener(this);
		llquestion1.setOnClickListener(this);
		llquestion2.setOnClickListener(this);
		llquestion3.setOnClickListener(this);
		// Listeners are not attached here, because the mode they need depends on qided, which is
		// only known once this task's reply is parsed.
		new SafeQuestionInit(application).execute();
	}
	
	/**
	 * Attaches focus, text and clear listeners to the answer rows in use; set mode wires three
	 * rows and requires all three, verify mode wires two. Called again after a successful verify,
	 * when qided has size 1.
	 */
	private void editTextListener(){
		if(qided.size() == 1){
			answer[0].setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					// Gaining focus shows the clear button only when the field holds text; losing
					// focus always hides it.
					if (hasFocus) {
						if (answer[0].getText().toString().trim().length() > 0) {
							delete[0].setVisibility(View.VISIBLE);
						}

					} else {
						delete[0].setVisibility(View.GONE);
					}
				}
			});
			answer[0].addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,int count) {
			
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) { 
				}
	
				@Override
				public void afterTextChanged(Editable s) { // 在输入框中输入信息后，判申请是否可以点击
					// The edited field is trimmed, the other two are measured as typed; for
					// example with all three rows chosen and answers "abcd", "abcde", "abcdef" the
					// submit shows, while "abc" in any row hides it.
					String ss = s.toString().trim();
					String ss1 = answer[1].getText().toString();
					String ss2 = answer[2].getText().toString();
					// An empty field hides submit at once, whatever the other rows hold.
					if(ss.length() == 0){
						delete[0].setVisibility(View.GONE);
						txt_right.setVisibility(View.GONE);
					}else{
						delete[0].setVisibility(View.VISIBLE);
						// Every row needs a chosen id above 0 and an answer of 4 to 16 characters.
						if(hasChoice[0]>0&&hasChoice[1]>0&&hasChoice[2]>0&&ss.length()>=4 && ss.length()<=16&&
								ss1.length()>=4 && ss1.length()<=16&&ss2.length()>=4 && ss2.length()<=16){
							txt_right.setVisibility(View.VISIBLE);
						}else{
							txt_right.setVisibility(View.GONE);
						}
					}
				}
			});
			delete[0].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Emptying the field fires afterTextChanged, which then hides both this clear
					// button and the submit.
					answer[0].setText("");					
				}
			});
			
			answer[1].setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						if (answer[1].getText().toString().trim().length() > 0) {
							delete[1].setVisibility(View.VISIBLE);
						}

					} else {
						delete[1].setVisibility(View.GONE);
					}
				}
			});
			answer[1].addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,int count) {
			
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) { 
				}
	
				@Override
				public void afterTextChanged(Editable s) { // 在输入框中输入信息后，判申请是否可以点击
					String ss = s.toString().trim();
					String ss1 = answer[0].getText().toString();
					String ss2 = answer[2].getText().toString();
					if(ss.length() == 0){
						delete[1].setVisibility(View.GONE);
						txt_right.setVisibility(View.GONE);
					}else{
						delete[1].setVisibility(View.VISIBLE);
						if(hasChoice[0]>0&&hasChoice[1]>0&&hasChoice[2]>0&&ss1.length()>=4 && ss1.length()<=16&&
								ss.length()>=4 && ss.length()<=16&&ss2.length()>=4 && ss2.length()<=16){
							txt_right.setVisibility(View.VISIBLE);
						}else{
							txt_right.setVisibility(View.GONE);
						}
					}
				}
			});
			delete[1].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					answer[1].setText("");					
				}
			});
			
			answer[2].setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						if (answer[2].getText().toString().trim().length() > 0) {
							delete[2].setVisibility(View.VISIBLE);
						}

					} else {
						delete[2].setVisibility(View.GONE);
					}
				}
			});
			answer[2].addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,int count) {
			
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) { 
				}
	
				@Override
				public void afterTextChanged(Editable s) { // 在输入框中输入信息后，判申请是否可以点击
					String ss = s.toString().trim();
					String ss1 = answer[0].getText().toString();
					String ss2 = answer[1].getText().toString();
					if(ss.length() == 0){
						delete[2].setVisibility(View.GONE);
						txt_right.setVisibility(View.GONE);
					}else{
						delete[2].setVisibility(View.VISIBLE);
						if(hasChoice[0]>0&&hasChoice[1]>0&&hasChoice[2]>0&&ss1.length()>=4 && ss1.length()<=16&&
								ss2.length()>=4 && ss2.length()<=16&&ss.length()>=4 && ss.length()<=16){
							txt_right.setVisibility(View.VISIBLE);
						}else{
							txt_right.setVisibility(View.GONE);
						}
					}
				}
			});
			delete[2].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					answer[2].setText("");					
				}
			});
		}else{
			// Verify mode: only rows 0 and 1 are wired and checked, since the third row is hidden.
			answer[0].setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						if (answer[0].getText().toString().trim().length() > 0) {
							delete[0].setVisibility(View.VISIBLE);
						}

					} else {
						delete[0].setVisibility(View.GONE);
					}
				}
			});
			answer[0].addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,int count) {
			
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) { 
				}
	
				@Override
				public void afterTextChanged(Editable s) { // 在输入框中输入信息后，判申请是否可以点击
					String ss = s.toString().trim();
					String ss1 = answer[1].getText().toString();
					if(ss.length() == 0){
						delete[0].setVisibility(View.GONE);
						txt_right.setVisibility(View.GONE);
					}else{
						delete[0].setVisibility(View.VISIBLE);
						// Same 4 to 16 character rule as set mode, applied to two rows only.
						if(hasChoice[0]>0&&hasChoice[1]>0&&ss.length()>=4 && ss.length()<=16&&
								ss1.length()>=4 && ss1.length()<=16){
							txt_right.setVisibility(View.VISIBLE);
						}else{
							txt_right.setVisibility(View.GONE);
						}
					}
				}
			});
			delete[0].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					answer[0].setText("");					
				}
			});
			
			answer[1].setOnFocusChangeListener(new OnFocusChangeListener() {
				
				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						if (answer[1].getText().toString().trim().length() > 0) {
							delete[1].setVisibility(View.VISIBLE);
						}

					} else {
						delete[1].setVisibility(View.GONE);
					}
				}
			});
			answer[1].addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,int count) {
			
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) { 
				}
	
				@Override
				public void afterTextChanged(Editable s) { // 在输入框中输入信息后，判申请是否可以点击
					String ss = s.toString().trim();
					String ss1 = answer[0].getText().toString();
					if(ss.length() == 0){
						delete[1].setVisibility(View.GONE);
						txt_right.setVisibility(View.GONE);
					}else{
						delete[1].setVisibility(View.VISIBLE);
						if(hasChoice[0]>0&&hasChoice[1]>0&&ss1.length()>=4 && ss1.length()<=16&&
								ss.length()>=4 && ss.length()<=16){
							txt_right.setVisibility(View.VISIBLE);
						}else{
							txt_right.setVisibility(View.GONE);
						}
					}
				}
			});
			delete[1].setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					answer[1].setText("");					
				}
			});
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.ll_safe_question1:
			openSafeQuestionList(v, 1);
			break;
		case R.id.ll_safe_question2:
			openSafeQuestionList(v, 2);
			break;
		case R.id.ll_safe_question3:
			openSafeQuestionList(v, 3);
			break;
		case R.id.txt_right:
			// The mode is read at click time, so after a successful verify the same button sends
			// SafeQuestionSet.
			if(qided.size()==1){
				new SafeQuestionSet(application).execute();
			}else{
				new SafeQuestionVerify(application).execute();
			}
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * Builds and shows the question picker under row flag (1 to 3), leaving out the ids chosen in
	 * the other two rows. Example: qid [0,5,7,9] and hasChoice {0,7,0} with flag 1 give qidCopy
	 * [0,5,9].
	 */
	private void openSafeQuestionList(View v,final int flag){
		LayoutInflater mLayoutInflater = LayoutInflater.from(this);
		View contentView = mLayoutInflater.inflate(R.layout.safequestion_popup,
				null, false);
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		ListView safeLv=(ListView)contentView.findViewById(R.id.lv_safequestion);
		qidCopy.clear();
		questionCopy.clear();
		// The placeholder always sits at position 0, so picking it puts 0 back into hasChoice and
		// makes the row count as unchosen.
		qidCopy.add(0);
		questionCopy.add("请选择问题");
		if(qided.size()==1){
			// Starting at 1 skips the source list's own placeholder so it is not listed twice.
			for(int i=1;i<qid.size();i++){
				if(flag==1){
					if(qid.get(i)!=hasChoice[1]&&qid.get(i)!=hasChoice[2]){
						qidCopy.add(qid.get(i));
						questionCopy.add(question.get(i));
					}
				}
				if(flag==2){
					if(qid.get(i)!=hasChoice[0]&&qid.get(i)!=hasChoice[2]){
						qidCopy.add(qid.get(i));
						questionCopy.add(question.get(i));
					}
				}
				if(flag==3){
					if(qid.get(i)!=hasChoice[0]&&qid.get(i)!=hasChoice[1]){
						qidCopy.add(qid.get(i));
						questionCopy.add(question.get(i));
					}
				}
			}
		}else{
			// In verify mode only questions already in use on the account are offered.
			for(int i=1;i<qided.size();i++){
				if(flag==1){
					if(qided.get(i)!=hasChoice[1]&&qided.get(i)!=hasChoice[2]){
						qidCopy.add(qided.get(i));
						questionCopy.add(questioned.get(i));
					}
				}
				if(flag==2){
					if(qided.get(i)!=hasChoice[0]&&qided.get(i)!=hasChoice[2]){
						qidCopy.add(qided.get(i));
						questionCopy.add(questioned.get(i));
					}
				}
				if(flag==3){
					if(qided.get(i)!=hasChoice[0]&&qided.get(i)!=hasChoice[1]){
						qidCopy.add(qided.get(i));
						questionCopy.add(questioned.get(i));
					}
				}
			}
		}
		// The row's current text is handed to the adapter with the list.
		String ques = "";
		if(flag==1){
			ques=tvquestion1.getText().toString();
		}
		if(flag==2){
			ques=tvquestion2.getText().toString();
		}
		if(flag==3){
			ques=tvquestion3.getText().toString();
		}
		SafeQuestionAdapter sqAdapter =new SafeQuestionAdapter(questionCopy,SafeQuestionActivity.this,ques);
		safeLv.setAdapter(sqAdapter);
		safeLv.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				if(flag==1){
					tvquestion1.setText(questionCopy.get(position));
					// position indexes qidCopy directly because qidCopy and questionCopy are built
					// in step.
					hasChoice[0]=qidCopy.get(position);
					answer[0].requestFocus();
				}
				if(flag==2){
					
					tvquestion2.setText(questionCopy.get(position));
					hasChoice[1]=qidCopy.get(position);
					answer[1].requestFocus();
				}
				if(flag==3){
					
					tvquestion3.setText(questionCopy.get(position));
					hasChoice[2]=qidCopy.get(position);
					answer[2].requestFocus();
				}
				// Both lists are cleared after a pick; the next open rebuilds them from the
				// current choices.
				qidCopy.clear();
				questionCopy.clear();
				popupWindow.dismiss();
			}
		});
		
		// The background drawable goes with outside-touchable so that a touch outside the popup
		// closes it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(v);
	}
	
	
	/**
	 * Loads the question catalogue and decides the screen's mode from which questions the account
	 * already uses.
	 */
	class SafeQuestionInit extends AsyncTask<Integer, Integer, String>{
		
		private LTApplication app;		
		
		public SafeQuestionInit(LTApplication app){
			this.app = app;
		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialogUtils.show();
			// The main lists are emptied before the request; the parsed reply later replaces them
			// whole.
			qid.clear();
			question.clear();
			isUsed.clear();
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				// The reply is decrypted with the same key and IV used for the request; any
				// exception below only prints a stack trace.
				result = StringMgr.Aes128Decode(result, AES_KEY, AES_IV);
				Log.e("ww", "AA:" + result);
				dialogUtils.diss();
				if (!TextUtils.isEmpty(result)) {
					// A reply holding either marker means the session has ended: log out, close
					// every activity and open the login screen.
					if (result.contains("\"messagetype\":7") || result.contains("\"jump\":\"top\"")) {
						Utils.toastMessage(SafeQuestionActivity.this, R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(SafeQuestionActivity.this, LoginActivity.class); // 跳转到登录
						startActivity(intent);
						return;
					}else{
						// The reply is expected to be an array of objects with qid, question and
						// isUsed fields.
						JSONArray array = JSON.parseArray(result);
						List<Integer> qids = new ArrayList<Integer>();
						List<String> questions = new ArrayList<String>();
						List<Integer> iUsed = new ArrayList<Integer>();		
						// The placeholder is added first to each list so that list indexes match
						// the popup rows built from them.
						qids.add(0);
						questions.add("请选择问题");
						iUsed.add(-1);						
						qided.add(0);
						questioned.add("请选择问题");
						for(int i =0;i<array.size();i++){
							int qidnum=array.getJSONObject(i).getInteger("qid");
							String ques=array.getJSONObject(i).getString("question");
							int isusd=array.getJSONObject(i).getInteger("isUsed");							
							qids.add(qidnum);
							questions.add(ques);
							iUsed.add(isusd);							
							// Questions the server marks with isUsed 1 also go to qided, which
							// decides the mode.
							if(isusd==1){
								qided.add(qidnum);
								questioned.add(ques);
							}
						}
						qid = qids;
						question = questions;
						isUsed = iUsed;
						// Set mode keeps three rows; verify mode hides the third row and changes
						// the title and button text.
						if(qided.size() == 1){
							text_title.setText("安全问题");
							txt_right.setText("完成");
						}else{
							llPart3.setVisibility(View.GONE);
							text_title.setText("验证安全问题");
							txt_right.setText("下一步");
						}
						
						// Listeners are attached only after the mode is known.
						editTextListener();
						
					}				
				} else {
					showTipDialog("问题初始化失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		protected String doInBackground(Integer... arg0) {
			// Returns an empty string if the request or the encryption throws, and onPostExecute
			// then receives that.
			String content = "";
			try {
				Map<String, Object> map = new HashMap<String, Object>();
				JSONObject jb = new JSONObject();
				jb.put("CGISESSID", application.token);
				// The request body is a single form field "content" holding the AES-encrypted JSON
				// with the session token.
				map.put("content", StringMgr.Aes128Encode(jb.toString(), AES_KEY, AES_IV));
				content = HttpUtils.httpRequestServer(CommonData.SAFE_QUESTION_INIT, map);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return content;
		}
		
	}
	
	
			
	/**
	 * Sends the three chosen question ids with their answers and moves on to the success screen
	 * when the reply reports success.
	 */
	class SafeQuestionSet extends AsyncTask<Integer, Integer, String>{
		
		private LTApplication app;
		
		public SafeQuestionSet(LTApplication app){
			this.app = app;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialogUtils.show();
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				result = StringMgr.Aes128Decode(result, AES_KEY, AES_IV);
				Log.e("ww", "PP:" + result);
				dialogUtils.diss();
				if (!TextUtils.isEmpty(result)) {
					if (result.contains("\"messagetype\":7") || result.contains("\"jump\":\"top\"")) {
						Utils.toastMessage(SafeQuestionActivity.this, R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(SafeQuestionActivity.this, LoginActivity.class); // 跳转到登录
						startActivity(intent);
						return;
					}else{
						//提交成功
						if(result.contains("\"status\":\"success\"")){							
							Intent intent = new Intent(SafeQuestionActivity.this,SafeQuestionSuccessActivity.class);
							intent.putExtra("ComeFromSetting", comeFromStr);
							startActivity(intent);
							// Closing this screen keeps it from being returned to after the
							// questions are set.
							finish();
						}else{
							showTipDialog("提交失败");
						}
					}				
				} else {
					showTipDialog("提交失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		protected String doInBackground(Integer... arg0) {
			String content = "";
			try {
				Map<String, Object> map = new HashMap<String, Object>();
				JSONObject jb = new JSONObject();
				jb.put("CGISESSID", application.token);
				JSONArray jArray = new JSONArray();
				// One entry per row: the chosen id from hasChoice and the MD5 of the answer
				// exactly as typed, without trimming.
				for(int i=0;i<3;i++){
					JSONObject obj = new JSONObject();
					obj.put("qid", hasChoice[i]);
					obj.put("qpwd", MD5Util.Md5(answer[i].getText().toString()));
					jArray.add(obj);
				}
				jb.put("quests", jArray);
				map.put("content", StringMgr.Aes128Encode(jb.toString(), AES_KEY, AES_IV));
				content = HttpUtils.httpRequestServer(CommonData.SAFE_QUESTION_SET, map);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return content;
		}
				
	}		
		
		
	/**
	 * Checks the first two chosen questions and answers against the server; on success the screen
	 * turns into the set form.
	 */
	class SafeQuestionVerify extends AsyncTask<Integer, Integer, String>{
		
		private LTApplication app;
		
		public SafeQuestionVerify(LTApplication app){
			this.app = app;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialogUtils.show();
		}
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				result = StringMgr.Aes128Decode(result, AES_KEY, AES_IV);
				Log.e("ww", "XX:" + result);
				dialogUtils.diss();
				if (!TextUtils.isEmpty(result)) {
					if (result.contains("\"messagetype\":7") || result.contains("\"jump\":\"top\"")) {
						Utils.toastMessage(SafeQuestionActivity.this, R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(SafeQuestionActivity.this, LoginActivity.class); // 跳转到登录
						startActivity(intent);
						return;
					}else{
						//提交成功
						if(result.contains("\"status\":\"success\"")){
							// On success the screen switches in place to set mode and shows the
							// third row again.
							text_title.setText("安全问题");
							txt_right.setText("完成");
							llPart3.setVisibility(View.VISIBLE);
							// Leaving only the placeholder makes qided.size() equal 1, so onClick,
							// openSafeQuestionList and editTextListener all take the set branch;
							// questioned keeps its contents.
							qided.clear();
							qided.add(0);
							// Rows 0 and 1 go back to unchosen, and emptying their answers fires
							// the watchers, which hide the submit button.
							hasChoice[0] = hasChoice[1] = 0;
							answer[0].setText("");
							answer[1].setText("");
							tvquestion1.setText("请选择问题");
							tvquestion2.setText("请选择问题");
							// Adds the three-row set-mode listeners on top of those already
							// attached.
							editTextListener();
						}else{
							showTipDialog("验证失败");
						}
					}				
				} else {
					showTipDialog("提交失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		@Override
		protected String doInBackground(Integer... arg0) {
			String content = "";
			try {
				Map<String, Object> map = new HashMap<String, Object>();
				JSONObject jb = new JSONObject();
				jb.put("CGISESSID", application.token);
				
				JSONArray jArray = new JSONArray();
				// Only the two visible rows are sent, each as an id with the MD5 of its answer.
				for(int i=0;i<2;i++){
					JSONObject obj = new JSONObject();
					obj.put("qid", hasChoice[i]);
					obj.put("qpwd", MD5Util.Md5(answer[i].getText().toString()));
					jArray.add(obj);
				}
				jb.put("quests", jArray);
				
				map.put("content", StringMgr.Aes128Encode(jb.toString(), AES_KEY, AES_IV));
				content = HttpUtils.httpRequestServer(CommonData.SAFE_QUESTION_VERIFY, map);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return content;
		}
		
	}	
		
	/**
	 * Shows a one-button tip with the given message, closing any tip still on screen first so only
	 * one is open at a time.
	 */
	public void showTipDialog(String tip){
		if(tipDialog != null&&tipDialog.isShowing()){
			tipDialog.dismiss();
			tipDialog = null;
		}	
		tipDialog = new MyDialogOneBtn(SafeQuestionActivity.this,R.style.dialog);
		tipDialog.setCanceledOnTouchOutside(true);
		tipDialog.show();
		// Message and button text are set after show().
		tipDialog.setMessage(tip);
		tipDialog.setButtonText(getString(R.string.known_it));
	}
	
}
