/*
 * Shows the bet basket for one game: the items passed in through the intent, a multiple box, a box
 * for how many issues to chase, and buttons that add random picks, edit or remove items, and
 * submit the bet. onCreate uses the flag extra to choose the game's method, issue list, chase
 * limit and title, then totals the stake counts. Two TextWatchers recompute the displayed total
 * through zhuiHaoTotalMoney whenever the multiple or the chase count changes. Each list change
 * goes through refleshListView, which rebuilds the adapter, recomputes totals and sets the
 * activity result so the caller gets the current list back. On confirmation, BetTask builds the
 * JSON request, using buildString, buildS and buildDxds to turn each item into its codes string.
 */
package com.valmelin.lottery;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.adapter.LotteryAdapter;
import com.valmelin.lottery.data.LotteryData;
import com.valmelin.lottery.data.LotteryMethod;
import com.valmelin.lottery.data.MenuData;
import com.valmelin.lottery.data.QiShuData;
import com.valmelin.lottery.utils.Arith;
import com.valmelin.lottery.utils.BaseBetTask;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.LinearLayoutForListView;
import com.valmelin.lottery.view.MyDialog;
import com.valmelin.lottery.view.MyDialogOneBtn;
import com.valmelin.lottery.view.MyScrollView;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Activity for the basket; it also serves as the click handler for the back, bet, edit, continue
 * and stop-after-win views wired in onCreate and initModule.
 */
public class NumBasketActivity extends BaseActivity implements OnClickListener{
	
	/**
	 * Custom linear list that shows one row per basket item and reports single and clear-all
	 * removals through the listeners set in onCreate.
	 */
	private LinearLayoutForListView listView;
	private LotteryAdapter adapter;
	/**
	 * Basket items. onCreate and the NUMBASKET_EDIT result replace this list, and the adapter, the
	 * totals and the bet request all read it.
	 */
	private ArrayList<LotteryData> lotteryDatas = new ArrayList<LotteryData>();
	/**
	 * Kept parallel to lotteryDatas: removals take the same index from both lists. After a random
	 * pick, its last entry is used as the new item's display string.
	 */
	private ArrayList<String> numberStrs;
	
	/**
	 * zhuihao_box holds the chase issue count read by getQi. multipleBox holds the multiple
	 * applied to every item.
	 */
	private EditText zhuihao_box,multipleBox;
	
	private TextView money,yue;
	private TextView backIcon;
	private TextView title;
	private Button jixuan1;
	private Button jixuan5;
	private Button jixuxuan;
	
	private TextView stop_then_win_text;
	private TextView stop_then_win_box;
	
	private ViewGroup con;
	private View contentView;
	
	private double noZhuiHaoTotalMoney;//未考虑追号金额的总金额
	private DialogUtils dialogUtils;
	private LinearLayout betting;
	
	private String flag;
	/**
	 * Upper bound on chased issues, set per flag (120, 276 or 720). It caps the chase box and the
	 * slice taken in refleshQiShu. If the flag matches no branch, it stays 0.
	 */
	private int mMaxZhuiHao;
	/**
	 * Becomes true the first time showStopView runs. Until then, scroll-view resizes leave the
	 * stop-after-win view alone.
	 */
	private boolean stopViewShown;
	/**
	 * Edit mode, toggled by the edit button. refleshListView passes it to the adapter as mode 1
	 * (true) or 0 (false).
	 */
	private boolean isEdit;
	private TextView edit;
	private int titleid;
	
	private LotteryMethod currMethod;
	private String lastIssue;
	/**
	 * The whole issue list for the chosen game, taken from the application. currentQiShus is the
	 * slice filled by refleshQiShu, starting at the current issue.
	 */
	private ArrayList<QiShuData> currentQiShusAll = new ArrayList<QiShuData>();
	private ArrayList<QiShuData> currentQiShus = new ArrayList<QiShuData>();
	private MyScrollView scrollView;
	
	/**
	 * The inverse of the application's yuanJiaoStatus. The multiple watcher uses it to choose how
	 * the prize is scaled when the multiple cap is computed.
	 */
	private boolean isJiao;
	private LTApplication ltApplication;
	
	MyDialogOneBtn insufficient_balance;
	private MyDialog zhuihaoCancleDialog;//取消追号提示

	/**
	 * Request codes that onActivityResult compares: a whole-basket edit, or an edit of one picked
	 * item.
	 */
	private static final int NUMBASKET_EDIT = 9999;
	private static final int EDIT_PICK_NUM = 8888;
	
	//投注结果
	private static final int BET_SUCC = 1000;
	private static final int BET_FAIL = 2000;
	private int totalZhushu;
	/**
	 * Maps a value from 0 to 11 to a two-digit string. It is used for sd and ll11x5 numbers and
	 * for the dan-tuo format. A value above 11 would index past the end.
	 */
	private String[] numToStr = {"00","01","02","03","04","05","06","07","08","09","10","11"}; 
	
	/**
	 * Multiple applied to every item, in the displayed total and in the request. It is 1 when the
	 * multiple box is empty.
	 */
	private int beitou = 1;
	/**
	 * Cap on the multiple. refleshListView resets it to 1000, and the multiple watcher lowers it
	 * to the smallest per-item limit.
	 */
	private int maxTimes = 1000;
	/**
	 * Chase issue count taken from the chase box. zhuiHaoTotalMoney raises it to 1 whenever it is
	 * below 1, so 0 and 1 both mean no chase in the `<= 1` checks.
	 */
	private int zhuiHaoQishu;//追号期数   临时的
	private int zhuiHaoBeginPosition;
	
	private Dialog confirmDialog;
	private Dialog failDialog;
	/**
	 * The last basket item at startup. add() copies its play position, jiao flag and method id
	 * onto every random pick. initBeishu is that item's multiple, used in the opening display.
	 */
	private LotteryData initLotteryData;
	private int initBeishu;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.num_basket);
		ltApplication = (LTApplication) getApplication();
		isJiao = !ltApplication.yuanJiaoStatus;
		lotteryDatas = (ArrayList<LotteryData>) getIntent().getSerializableExtra("lotteryDatas");
		numberStrs = (ArrayList<String>) getIntent().getSerializableExtra("numberStrs");
		flag = getIntent().getStringExtra("flag");
		
		// Must run after lotteryDatas is assigned. An empty list would make get(size-1) throw.
		refreshInitLotteryData();
		// The flag picks the method, the issue pool, the chase limit and the title. Each of the
		// eight branches sets all four.
		if("cq".equals(flag)){
			currMethod = ltApplication.cqMethod;
			currentQiShusAll = ltApplication.qiShuDatas;
			mMaxZhuiHao = 120;
			titleid = R.string.CQSSC;
		}else if("ll".equals(flag)){
			currMethod = ltApplication.llMethod;
			currentQiShusAll = ltApplication.qiShuDatasLL;
			mMaxZhuiHao = 276;
			titleid = R.string.LLSSC;
		}else if("sd".equals(flag)){
			currMethod = ltApplication.sdMethod;
			mMaxZhuiHao = 120;
			currentQiShusAll = ltApplication.qiShuDatasSD;
			titleid = R.string.SD11X5;
		}else if("ll11x5".equals(flag)){
			currMethod = ltApplication.ll11x5Method;
			currentQiShusAll = ltApplication.qiShuDatasLL11X5;
			mMaxZhuiHao = 276;
			titleid = R.string.LL11X5;
		}else if("jlff".equals(flag)){
			currMethod = ltApplication.jlffMethod;
			mMaxZhuiHao = 720;
			currentQiShusAll = ltApplication.qiShuDatasJLFF;
			titleid = R.string.JLFFC;
		}else if("tj".equals(flag)){
			currMethod = ltApplication.tjMethod;
			mMaxZhuiHao = 120;
			currentQiShusAll = ltApplication.qiShuDatasTJ;
			titleid = R.string.TJSSC;
		}else if("jx".equals(flag)){
			currMethod = ltApplication.jxMethod;
			currentQiShusAll = ltApplication.qiShuDatasJX;
			mMaxZhuiHao = 120;
			titleid = R.string.JXSSC;
		}else if("xj".equals(flag)){
			currMethod = ltApplication.xjMethod;
			mMaxZhuiHao = 120;
			currentQiShusAll = ltApplication.qiShuDatasXJ;
			titleid = R.string.XJSSC;
		}
		
		// Sums stake counts and item money before the views exist. refleshListView repeats the
		// same totals after every list change.
		for (int i = 0; i < lotteryDatas.size(); i++) {
			totalZhushu += lotteryDatas.get(i).zhushu;
			noZhuiHaoTotalMoney = Arith.add(noZhuiHaoTotalMoney, lotteryDatas.get(i).money);
		}
		
		// refleshQiShu needs currMethod and currentQiShusAll, so it must follow the flag branch.
		// initModule must come before any view is used, starting with title.
		refleshQiShu();
		initModule();
		title.setText(titleid);
		stop_then_win_text.setOnClickListener(this);
		stop_then_win_box.setOnClickListener(this);
		betting.setOnClickListener(this);
		listView.setaRemoveListener(aRemoveListener);
		listView.setAllRemoveListener(allRemoveListener);
		adapter = new LotteryAdapter(lotteryDatas, this,0,flag);
		listView.setOnclickLinstener(listener);
		listView.setAdapter(adapter);
		initBeishu = lotteryDatas.size()==0?1:lotteryDatas.get(lotteryDatas.size()-1).beitou;
		// The balance label's layout text is itself used as the format string, with the
		// application's balance filled in.
		yue.setText(String.format(yue.getText().toString(), application.allbalance));

		// With an empty chase box, getQi() is 0, so the zhu_qi_ text shows one issue (getQi()+1)
		// instead of zero.
		if(getQi() == 0 ){
			money.setText(getString(R.string.zhu_qi_, totalZhushu,getQi()+1,String.valueOf(zhuiHaoTotalMoney())));
		}else{
			money.setText(getString(R.string.zhu_bei_qi, totalZhushu,initBeishu,getQi(),String.valueOf(zhuiHaoTotalMoney()) ));
		}
		// Recomputes the multiple cap, stores the new multiple, refreshes the total and checks the
		// balance on each edit of the multiple box.
		multipleBox.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			@Override
			public void afterTextChanged(Editable s) {
				// Any parse failure, such as a number too large for int, lands in the catch. The
				// display then keeps its previous text.
				try {
					//计算出每一注最大可倍投的次数  取最小的那个为倍投上限
					for (int i = 0; i < lotteryDatas.size(); i++) {
						int maxT ;
						if (isJiao) {
							maxT = (int)Math.floor(currMethod.limitBonus /(lotteryDatas.get(i).menuData.method_prize*10 /100D));
						}else {
							maxT = (int)Math.floor(currMethod.limitBonus /(lotteryDatas.get(i).menuData.method_prize));
						}
						if (maxT < maxTimes) {
							maxTimes = maxT;
						}
					}
					if(!TextUtils.isEmpty(s.toString().trim())){
						int times = Integer.parseInt(s.toString().trim());	
						// Setting the capped text re-enters this watcher with the new value. The
						// nested pass then stores beitou equal to maxTimes.
						if (times > maxTimes) {
							multipleBox.setText(String.valueOf(maxTimes));
							beitou = maxTimes;
						}else {
							beitou = Integer.parseInt(s.toString().trim());	
						}
					}else {
						// An empty box counts as a multiple of 1.
						beitou = 1;
					}
					String str;
					// Both branches use the zhu_bei_qi format. Only the issue count differs: 0
					// chased issues is shown as 1.
					if(getQi() == 0 ){
						str = String.format(getString(R.string.zhu_bei_qi), totalZhushu,beitou,getQi()+1,zhuiHaoTotalMoney());
					}else{
						str = String.format(getString(R.string.zhu_bei_qi), totalZhushu,beitou,getQi(),zhuiHaoTotalMoney());
					}
					money.setText(str);
					// The check runs after the label is updated, so the new total is already on
					// screen when the dialog appears.
					if(Utils.is2Big(ltApplication.lowbalance,zhuiHaoTotalMoney())){
						insufficientBalance();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			// Moves the cursor to the end, because setText on a capped value would otherwise leave
			// it elsewhere.
			if(s instanceof Spannable){
    			Spannable spanText = (Spannable)s;
                Selection.setSelection(spanText, s.length());
			}
		}});
		
		// Tracks the chase count: it caps the count at mMaxZhuiHao, shows or hides the
		// stop-after-win view, and refreshes the total.
		zhuihao_box.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The existing comment applies to the non-empty branch. An empty box always ends
				// with zhuiHaoQishu 0 and the stop view hidden.
				if(!TextUtils.isEmpty(s)){//追号期数不为空时显示暂停下一期后中奖
					int qishu = Integer.parseInt(s.toString());
					
					//只输入0时清空
					if(s.length()==1 && qishu == 0){
						s.clear();
						return;
					}
					// The count is stored before the cap check. When the count is capped, setText
					// re-enters the watcher and stores the capped value. Example: limit 120, typed
					// 150, becomes "120".
					zhuiHaoQishu = Integer.parseInt(s.toString().trim());
					if(qishu>mMaxZhuiHao){
						zhuihao_box.setText(String.valueOf(mMaxZhuiHao));
					}
					//追号期数大于0 时可以中奖后停止追号
					if (qishu > 0) {
						showStopView();
					}else {
						zhuiHaoQishu = 0 ;
						removeStopView();
					}
				}else {//不存在追号时不显示中奖后暂停追号选项
					zhuiHaoQishu = 0 ;
					removeStopView();
				}
				// Same label update as the multiple watcher, using the chase count just stored.
				String str;
				if(getQi() == 0 ){
					str = String.format(getString(R.string.zhu_bei_qi), totalZhushu,beitou,getQi()+1,zhuiHaoTotalMoney());
				}else{
					str = String.format(getString(R.string.zhu_bei_qi), totalZhushu,beitou,getQi(),zhuiHaoTotalMoney());
				}
				money.setText(str);
				if(Utils.is2Big(ltApplication.lowbalance,zhuiHaoTotalMoney())){
					insufficientBalance();
					return;
				}
			}
		});
	}
	@Override
	protected void onResume() {
		super.onResume();
		
	}
	/**
	 * Binds the views and their listeners. onCreate calls it before any field that holds a view is
	 * used.
	 */
	private void initModule() {
		con = (ViewGroup) findViewById(R.id.content);
		contentView = findViewById(R.id.stopview);
		backIcon = (TextView) findViewById(R.id.back_icon);
		backIcon.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		dialogUtils = new DialogUtils(this);
		betting = (LinearLayout) findViewById(R.id.betting);
		zhuihao_box = (EditText) findViewById(R.id.edit_qi);
		multipleBox = (EditText) findViewById(R.id.edit_bei);
		listView = (LinearLayoutForListView) findViewById(R.id.num_list);
		money = (TextView) findViewById(R.id.zhu_bei_qi);
		yue = (TextView) findViewById(R.id.low_balance);
		jixuan1 = (Button) findViewById(R.id.jixuan1);
		// Both random-pick buttons share popOl. add() tells them apart by view id.
		jixuan1.setOnClickListener(popOl);
		jixuan5 = (Button) findViewById(R.id.jixuan5);
		jixuan5.setOnClickListener(popOl);
		jixuxuan = (Button) findViewById(R.id.jixu_betting);
		jixuxuan.setOnClickListener(this);
		scrollView = (MyScrollView) findViewById(R.id.scroll);
		scrollView.setOnResizeListener(new MyScrollView.OnResizeListener() {
			
			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {
				// A shrink in height shows the stop-after-win view again and a growth hides it.
				// This happens only after showStopView has run once (stopViewShown) and the previous
				// height is known.
				if(stopViewShown && oldh != 0){
				if(h < oldh){
					showStopView();
      		}else{
      			removeStopView();
      		}
				}
			}
		});
		
		edit = (TextView) findViewById(R.id.edit);
		edit.setOnClickListener(this);
		stop_then_win_box = (TextView) findViewById(R.id.stop_then_win_box);
		stop_then_win_text = (TextView) findViewById(R.id.stop_then_win_text);
		// Stop-after-win starts selected, so a chase request sends traceStop 2 unless the user
		// toggles it off.
		stop_then_win_box.setSelected(true);
	}
	/**
	 * Click handler for the one-pick and five-pick buttons. When more than one issue is being
	 * chased, it asks for confirmation and resets the chase before adding.
	 */
	private OnClickListener popOl = new OnClickListener() {
		
		@Override
		public void onClick(final View v) {
			if(zhuiHaoQishu <=1){
				add(v);
			}else{//追号时点击直接倒下一期选号需要取消追号，需做提示
				zhuihaoCancleDialog(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if(zhuihaoCancleDialog != null){
							if(zhuihaoCancleDialog.isShowing()){
								zhuihaoCancleDialog.dismiss();
							}
						}
						// Setting "0" fires the chase watcher, which clears the box and resets
						// zhuiHaoQishu to 0 before add() recomputes the totals.
						zhuihao_box.setText("0");
						add(v);
					}
				});
			}
		}
	};
	/**
	 * Handles the back, bet, edit, continue-betting and stop-after-win views.
	 */
	@Override
	public void onClick(View v) {
		boolean Issel;
		switch (v.getId()) {
		case R.id.back_icon:
			finish();
			break;
		case R.id.betting:

			// With an empty basket, the bet button does nothing.
			if(lotteryDatas.size()!=0){
					// This check compares against highbalance, while the two watchers compare
					// against lowbalance. When it holds, the confirm dialog is not shown.
					if(Utils.is2Big(ltApplication.highbalance,zhuiHaoTotalMoney())){
						insufficientBalance();
						return;
					}
					betting();
			}
			break;
		case R.id.edit:
			// Flipping edit mode swaps the button text and rebuilds the adapter in the other mode
			// through refleshListView.
			isEdit = !isEdit;
			if(isEdit){
				edit.setText(R.string.finished);
			}else{
				edit.setText(R.string.edit);
			}
			refleshListView();
			break;
		case R.id.jixu_betting:
			//追号期数为0
			if(zhuiHaoQishu <=1){
				finish();
			}else {
				zhuihaoCancleDialog(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(zhuihaoCancleDialog != null){
							if(zhuihaoCancleDialog.isShowing()){
								zhuihaoCancleDialog.dismiss();
							}
						}
						zhuihao_box.setText("0");
						finish();
						
					}
				});
			}
			break;
		case R.id.stop_then_win_box:
		case R.id.stop_then_win_text:
			// Flips the stop-after-win selection. buildData reads it as traceStop.
			Issel = stop_then_win_box.isSelected();
			stop_then_win_box.setSelected(!Issel);
			break;
		}
	}
	/**
	 * Appends one or five random items that copy initLotteryData's play position, jiao flag and
	 * method. Each case adds a slot pattern to reg. The number of "@" characters in a slot matches
	 * how many values the case reads from that row of the generator's result. An item is added
	 * only when the generator returns non-null, so fewer items than requested may be added.
	 */
	private void add(View v){
		// Any view other than the two random buttons leaves this at 0. Then no item is added, but
		// the list is still refreshed.
		int mszhushu = 0;
		switch (v.getId()) {
		case R.id.jixuan1 :
			mszhushu = 1;
			break;
		case R.id.jixuan5 :
			mszhushu = 5;
			break;

		}
		
		boolean msIsJiao = initLotteryData.isJiao;
		int playPosition = initLotteryData.play_position;
		// reg starts as the play position. Most cases append "|" and a slot pattern to it.
		String reg = String.valueOf(playPosition);
		
		// The method id picks the case. An id that matches no case falls to default and adds
		// nothing.
		int methodid = initLotteryData.menuData.methodid;
		
		switch (methodid) {
		// Each new item is one stake at multiple 1, costing 0.20 in jiao mode and 2.00 otherwise.
		// Most cases below follow the same rule.
		case 2:case 551:case 836:
			reg += "|@,@,@,#,#";//万，千，百，十，个，
			
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				// Three "@" slots in three rows give one value each, read from nums1[0..2][0].
				int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs,reg,",",true);
				if (nums1 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(nums1[0][0]);// 万
					data.qian.add(nums1[1][0]);// 千
					data.hundred.add(nums1[2][0]);// 百
					lotteryDatas.add(data);
				}
			}
			break;
		case 5 :case 555:case 840:
			reg += "|#,#,@,@,@";//万，千，百，十，个，
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs,reg,",",true);
				if (nums1 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					
					data.hundred.add(nums1[2][0]);// 百
					data.ten.add(nums1[3][0]);// 十
					data.units.add(nums1[4][0]);// 个
					lotteryDatas.add(data);
				}
			}
			
			break;
		case 8 : case 559 :case 844:
			reg += "|@@,#,#,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				// This layout counts as two stakes, so the item's money doubles to 0.4 in jiao
				// mode or 4.00 otherwise.
				data.zhushu = 2;
				if(msIsJiao){
					data.money = 0.4;
				}else {
					data.money = 4.00;
				}
				int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs,reg,",",true);
				if (nums1 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					
					data.wan.add(nums1[0][0]);
					data.wan.add(nums1[0][1]);
					lotteryDatas.add(data);
				}
			}
			
			break;
		case 9: case 560: case 845:
			reg += "|@@@,#,#,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs,reg,",",true);
				if (nums1 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(nums1[0][0]);
					data.wan.add(nums1[0][1]);
					data.wan.add(nums1[0][2]);
					
					lotteryDatas.add(data);
				}
			}

			break;
		case 11 : case 16 :
		case 562: case 568:
		case 847 : case 853 :
			// Sum-value picks use getSpecialRandomNotRepeat and store the single result in _1_26.
			// buildS later writes that value plus one.
			reg += "|@_26,#,#,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] qshz = Utils.getSpecialRandomNotRepeat(numberStrs, reg, true);
				if (qshz != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data._1_26.add(qshz[0][0]);// 和值
					
					lotteryDatas.add(data);
				}
			}
			break;
		case 13 : case 565 : case 850 :
			reg += "|@@,#,#,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 2;
				if(msIsJiao){
					data.money = 0.40;
				}else {
					data.money = 4.00;
				}
				int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs,reg,",",true);
				if (nums1 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(nums1[0][0]);
					data.wan.add(nums1[0][1]);
					lotteryDatas.add(data);
				}
			}
			break;
		case 14: case 566: case 851:
			reg += "|@@@,#,#,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs,reg,",",true);
				if (nums1 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(nums1[0][0]);
					data.wan.add(nums1[0][1]);
					data.wan.add(nums1[0][2]);
					lotteryDatas.add(data);
				}
			}
			break;
		case 18 : case 453 : case 462 : case 463 : case 469 : case 473 :
		case 475 : case 508 : case 509 : case 510 : case 511 : case 557 :
		case 563 : case 569 : case 572 : case 580 : case 582 : case 636 :
		case 667 : case 668 : case 669 : case 670 : case 842 : case 848 :
		case 854 : case 857 : case 865 : case 867 : case 921 : case 952 :
		case 953 : case 954 : case 955 :
			reg += "|@,#,#,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs,reg,",",true);
				if (nums1 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(nums1[0][0]);// 一个数字
					lotteryDatas.add(data);
				}
			}
			break;
		case 20: case 483: case 485: case 513:
		case 574: case 575: case 642: case 644:
		case 859: case 860: case 927: case 929:
			reg += "|@@,#,#,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs,reg,",",true);
				if (nums1 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(nums1[0][0]);
					data.wan.add(nums1[0][1]);
					lotteryDatas.add(data);
				}
			}
			break;
		case 22 : case 577 : case 862 :
			reg += "|@,@,#,#,#";//万，千，百，十，个，
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs,reg,",",true);
				if (nums1 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(nums1[0][0]);// 万
					data.qian.add(nums1[1][0]);// 千
					
					lotteryDatas.add(data);
				}
			}
			break;
		case 24 : case 578 : case 863 :
			reg += "|#,#,#,@,@";//万，千，百，十，个，
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs,reg,",",true);
				if (nums1 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.ten.add(nums1[3][0]);// 十
					data.units.add(nums1[4][0]);// 个
					lotteryDatas.add(data);
				}
			}
			break;
		case 26 : case 584 : case 869 :
			reg += "|@@,#,#,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs,reg,",",true);
				if (nums1 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(nums1[0][0]);
					data.wan.add(nums1[0][1]);
					lotteryDatas.add(data);
				}
			}
			break;
		case 28 : case 585 : case 870 :
			reg += "|@@,#,#,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs,reg,",",true);
				if (nums1 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(nums1[0][0]);
					data.wan.add(nums1[0][1]);
					lotteryDatas.add(data);
				}
			}
			break;
		case 30 : case 591 : case 876 :
			// No pattern is appended to reg here. Each pick copies reg into prefix, so the
			// patterns from earlier iterations never build up.
			for (int i = 0; i < mszhushu; i++) {
				String prefix = reg;
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				
				// 随机选一个位置
				int random = (int) (Math.random() * 5);
				if(random == 0){
					prefix += "|@,#,#,#,#";
					int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs, prefix, ",", true);
					if (nums1 != null) {
						data.wan.add(nums1[0][0]);
						data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
						lotteryDatas.add(data);
					}
				}else if(random == 1){
					prefix += "|#,@,#,#,#";
					int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs, prefix, ",", true);
					if (nums1 != null) {
						data.qian.add(nums1[1][0]);
						data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
						lotteryDatas.add(data);
					}
				}else if(random == 2){
					prefix += "|#,#,@,#,#";
					int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs, prefix, ",", true);
					if (nums1 != null) {
						data.hundred.add(nums1[2][0]);
						data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
						lotteryDatas.add(data);
					}
				}else if(random == 3){
					prefix += "|#,#,#,@,#";
					int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs, prefix, ",", true);
					if (nums1 != null) {
						data.ten.add(nums1[3][0]);
						data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
						lotteryDatas.add(data);
					}
				}else if(random == 4){
					prefix += "|#,#,#,#,@";
					int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs, prefix, ",", true);
					if (nums1 != null) {
						data.units.add(nums1[4][0]);
						data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
						lotteryDatas.add(data);
					}
				}
			}
			break;
		case 38 : case 598 : case 883 :
			// The "_4" suffix appears on the ten and units slots. The results are stored in
			// dxdsShi and dxdsGe, which buildDxds maps through its four-entry table.
			reg += "|#,#,#,@_4,@_4";//万，千，百，十，个，
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] heds = Utils.getSpecialRandomNotRepeat(numberStrs, reg, true);
				if (heds != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					
					data.dxdsShi.add(heds[3][0]);// 十
					data.dxdsGe.add(heds[4][0]);// 个
					lotteryDatas.add(data);
				}
			}
			break;
		case 220: case 793:
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;

				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				// This generator returns a flat int[]. Each value is stored plus one, so buildS's
				// numToStr lookup turns a returned 0 into "01".
				int[] numbszx = Utils.get11X5QSZX(numberStrs, reg, true);
				if (numbszx != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					
					data.wan.add(numbszx[0]+1);
					data.qian.add(numbszx[1]+1);
					data.hundred.add(numbszx[2]+1);
					lotteryDatas.add(data);
				}
			}
			break;
		
		case 222: case 795:
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.200;
				}else {
					data.money = 2.000;
				}
				// The pattern is built inline; reg itself stays as the play position.
				int[][] numbs = Utils.get11X5RandomNotRepeat(numberStrs,reg+"|@@@,#,#",",",true);
				if (numbs != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(numbs[0][0]+1);
					data.wan.add(numbs[0][1]+1);
					data.wan.add(numbs[0][2]+1);
					lotteryDatas.add(data);
				}
			}
			break;
		case 230 : case 805 :
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				String prefix_sd = reg;
				
				// 随机选一个位置
				int random = (int) (Math.random() * 3);
				if(random == 0){
					prefix_sd += "|@,#,#";
					int[][] numbs11 = Utils.get11X5RandomNotRepeat(numberStrs, prefix_sd, ",", true);
					
					if (numbs11 != null) {
						data.wan.add(numbs11[0][0]+1);
						data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
						lotteryDatas.add(data);
					}
					
				}else if(random == 1){
					prefix_sd += "|#,@,#";
					int[][] numbs11 = Utils.get11X5RandomNotRepeat(numberStrs, prefix_sd, ",", true);
					
					if (numbs11 != null) {
						data.qian.add(numbs11[1][0]+1);
						data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
						lotteryDatas.add(data);
					}
					
				}else if(random == 2){
					prefix_sd += "|#,#,@";
					int[][] numbs11 = Utils.get11X5RandomNotRepeat(numberStrs, prefix_sd, ",", true);
					
					if (numbs11 != null) {
						data.hundred.add(numbs11[2][0]+1);
						data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
						lotteryDatas.add(data);
					}
					
				}
			}
			break;
		case 238: case 813:
			reg += "|@,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				
				int[][] numbs11 = Utils.get11X5RandomNotRepeat(numberStrs, reg, ",", true);
				if (numbs11 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(numbs11[0][0]+1);
					lotteryDatas.add(data);
				}
			}
			break;
		case 240: case 815:
			reg += "|@@,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.200;
				}else {
					data.money = 2.000;
				}
				
				int[][] numb22 = Utils.get11X5RandomNotRepeat(numberStrs,reg,",",true);
				if (numb22 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(numb22[0][0]+1);
					data.wan.add(numb22[0][1]+1);
					lotteryDatas.add(data);
				}
			}
			break;
		case 243: case 818:
			reg += "|@@@,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.200;
				}else {
					data.money = 2.000;
				}
				
				int[][] numb33 = Utils.get11X5RandomNotRepeat(numberStrs,reg,",",true);
				if (numb33 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(numb33[0][0]+1);
					data.wan.add(numb33[0][1]+1);
					data.wan.add(numb33[0][2]+1);
					lotteryDatas.add(data);
				}
			}
			break;
		case 246: case 821:
			reg += "|@@@@,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.200;
				}else {
					data.money = 2.000;
				}
				
				int[][] numb44 = Utils.get11X5RandomNotRepeat(numberStrs,reg,",",true);
				if (numb44 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(numb44[0][0]+1);
					data.wan.add(numb44[0][1]+1);
					data.wan.add(numb44[0][2]+1);
					data.wan.add(numb44[0][3]+1);
					lotteryDatas.add(data);
				}
			}
			break;
		case 249: case 824:
			reg += "|@@@@@,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.200;
				}else {
					data.money = 2.000;
				}
				
				int[][] numb55 = Utils.get11X5RandomNotRepeat(numberStrs,reg,",",true);
				if (numb55 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(numb55[0][0]+1);
					data.wan.add(numb55[0][1]+1);
					data.wan.add(numb55[0][2]+1);
					data.wan.add(numb55[0][3]+1);
					data.wan.add(numb55[0][4]+1);
					lotteryDatas.add(data);
				}
			}
			break;
		case 429: case 600: case 885:
			reg += "|@,@,@,@,@";//万，千，百，十，个，
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs,reg,",",true);
				if (nums1 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(nums1[0][0]);// 万
					data.qian.add(nums1[1][0]);// 千
					data.hundred.add(nums1[2][0]);// 百
					data.ten.add(nums1[3][0]);// 十
					data.units.add(nums1[4][0]);// 个
					lotteryDatas.add(data);
				}
			}
			break;
		case 435 : case 606 : case 891 :
			reg += "|@@@@@,#,#,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				
				int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs,reg,",",true);
				if (nums1 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(nums1[0][0]);
					data.wan.add(nums1[0][1]);
					data.wan.add(nums1[0][2]);
					data.wan.add(nums1[0][3]);
					data.wan.add(nums1[0][4]);
					lotteryDatas.add(data);
				}
			}
			break;
		case 436: case 607: case 892:
			reg += "|@,@@@,#,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				// The count argument equals the total number of "@" in the pattern: "@,@@@" is 1 +
				// 3 = 4. The later getLLNumbers cases follow the same rule with 3, 3 and 2.
				int[][] nums1 = Utils.getLLNumbers(numberStrs, reg, 4, true);
				if (nums1 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(nums1[0][0]);
					data.qian.add(nums1[1][0]);
					data.qian.add(nums1[1][1]);
					data.qian.add(nums1[1][2]);
					lotteryDatas.add(data);
				}
			}
			break;
		case 437: case 608: case 893:
			reg += "|@@,@,#,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] nums1 = Utils.getLLNumbers(numberStrs, reg, 3, true);
				if (nums1 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(nums1[0][0]);
					data.wan.add(nums1[0][1]);
					data.qian.add(nums1[1][0]);
					lotteryDatas.add(data);
				}
			}
			break;
		case 438: case 449: case 609: case 620: case 894: case 905:
			reg+= "|@,@@,#,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] wxzux20 = Utils.getLLNumbers(numberStrs, reg, 3, true);
				if (wxzux20 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(wxzux20[0][0]);
					data.qian.add(wxzux20[1][0]);
					data.qian.add(wxzux20[1][1]);
					lotteryDatas.add(data);
				}
			}
			break;
		case 439: case 440: case 610: case 611: case 895: case 896:
			reg+= "|@,@,#,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] wxzux10 = Utils.getLLNumbers(numberStrs, reg, 2, true);
				if (wxzux10 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(wxzux10[0][0]);
					data.qian.add(wxzux10[1][0]);
					lotteryDatas.add(data);
				}
			}
			break;
		case 442: case 613: case 898:
			reg += "|#,@,@,@,@";//万，千，百，十，个，
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs,reg,",",true);
				if (nums1 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.qian.add(nums1[1][0]);// 千
					data.hundred.add(nums1[2][0]);// 百
					data.ten.add(nums1[3][0]);// 十
					data.units.add(nums1[4][0]);// 个
					lotteryDatas.add(data);
				}
			}
			break;
		case 448: case 619: case 904:
			reg += "|@@@@,#,#,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs,reg,",",true);
				if (nums1 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(nums1[0][0]);
					data.wan.add(nums1[0][1]);
					data.wan.add(nums1[0][2]);
					data.wan.add(nums1[0][3]);
					lotteryDatas.add(data);
				}
			}
			break;
		case 471 : case 638 : case 923 :
			reg += "|@_3,#,#,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] hsts = Utils.getSpecialRandomNotRepeat(numberStrs, reg, true);
				if (hsts != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					// The single baozi value is an index. buildDxds later maps it through its
					// three-entry table.
					data.baozi.add(hsts[0][0]);
					lotteryDatas.add(data);
				}
			}
			break;
		case 474 : case 581 : case 866 :
			reg += "|@_19,#,#,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] hehz = Utils.getSpecialRandomNotRepeat(numberStrs, reg, true);
				if (hehz != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data._0_18.add(hehz[0][0]);
					lotteryDatas.add(data);
				}
			}
			break;
		case 487 : case 646 : case 931 :
			reg += "|@@@,#,#,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs,reg,",",true);
				if (nums1 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(nums1[0][0]);
					data.wan.add(nums1[0][1]);
					data.wan.add(nums1[0][2]);
					lotteryDatas.add(data);
				}
			}
			break;
		case 489 : case 648 : case 933 :
			reg += "|@_4,@_4,@_4,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] qsds = Utils.getSpecialRandomNotRepeat(numberStrs, reg, true);
				if (qsds != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.dxdsWan.add(qsds[0][0]);
					data.dxdsQian.add(qsds[1][0]);
					data.dxdsBai.add(qsds[2][0]);
					lotteryDatas.add(data);
				}
			}
			break;
		case 490 : case 649 : case 934 :
			reg += "|#,#,@_4,@_4,@_4";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] hsds = Utils.getSpecialRandomNotRepeat(numberStrs, reg, true);
				if (hsds != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.dxdsBai.add(hsds[2][0]);// 百位
					data.dxdsShi.add(hsds[3][0]);// 十位
					data.dxdsGe.add(hsds[4][0]);// 个位
					lotteryDatas.add(data);
				}
			}
			
			break;
		case 492 : case 651 : case 936 :
			reg += "|@_2,@_2,@,@,@";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				// The first two rows go to daxiaoWan and daxiaoQian, and the other three to the
				// digit rows. buildDxds prints the first two as table entries and the digit rows
				// as numbers.
				int[][] wm = Utils.getSpecialRandomNotRepeat(numberStrs, reg, true);
				if (wm != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.daxiaoWan.add(wm[0][0]);
					data.daxiaoQian.add(wm[1][0]);
					data.hundred.add(wm[2][0]);
					data.ten.add(wm[3][0]);
					data.units.add(wm[4][0]);
					lotteryDatas.add(data);
				}
			}
			break;
		case 512: case 571: case 856:
			reg+= "|@,#,#,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.20;
				}else {
					data.money = 2.00;
				}
				int[][] nums1 = Utils.getDoubleRandomNotRepeat(numberStrs,reg,",",true);
				if (nums1 != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(nums1[0][0]);
					lotteryDatas.add(data);
				}
			}
			break;
		case 519: case 825:
			reg += "|@@@@@,#,#";
			for (int i = 0; i < mszhushu; i++) {
				LotteryData data = new LotteryData();
				data.play_position = playPosition;
				data.menuData = currMethod.menuIdDatas.get(methodid);
				data.beitou = 1;
				data.isJiao = msIsJiao;
				
				data.zhushu = 1;
				if(msIsJiao){
					data.money = 0.200;
				}else {
					data.money = 2.000;
				}
				// Five values come back. The first goes to wan and the rest to qian, which is the
				// split the "_rxwzw_dt" branch of buildS writes.
				int[] numb55dt = Utils.get11X5QSZXDT(numberStrs,reg,true);
				if (numb55dt != null) {
					data.disPlayStr = numberStrs.get(numberStrs.size() - 1);
					data.wan.add(numb55dt[0]+1);
					data.qian.add(numb55dt[1]+1);
					data.qian.add(numb55dt[2]+1);
					data.qian.add(numb55dt[3]+1);
					data.qian.add(numb55dt[4]+1);
					lotteryDatas.add(data);
				}
			}
			break;
		default:
			break;
		}
		// Always refreshes, even when nothing was added, so the totals and the activity result
		// stay current.
		refleshListView();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// These three result codes are passed straight back to this activity's caller, and this
		// activity then closes, so a result from BetResultActivity unwinds the whole chain.
		if (resultCode == CommonData.RESULT_END_BILL_LIST) {
			setResult(CommonData.RESULT_END_BILL_LIST, data);
			this.finish();
			return;
		} else if (resultCode == CommonData.RESULT_END_GAME_RECORD) {
			setResult(CommonData.RESULT_END_GAME_RECORD, data);
			this.finish();
			return;
		} else if (resultCode == CommonData.RESULT_BET) {
			setResult(CommonData.RESULT_BET, data);
			this.finish();
			return;
		}
		if (resultCode == RESULT_OK) {
			if(requestCode == NUMBASKET_EDIT){
				// A whole-basket edit replaces both lists with the ones returned.
				lotteryDatas = (ArrayList<LotteryData>) data.getSerializableExtra("lotteryDatas");
				numberStrs = (ArrayList<String>) data.getSerializableExtra("numberStrs");
			}
			
			if(requestCode == EDIT_PICK_NUM){
				LotteryData lotteryData = (LotteryData) data.getSerializableExtra("lotteryData");
				numberStrs = (ArrayList<String>) data.getSerializableExtra("numberStrs");
				// The index comes from the "id" extra, so the returned data must carry a valid
				// position in lotteryDatas.
				int id = data.getIntExtra("id", -1);
				
				// Fields are copied onto the existing item rather than replacing it, so the item
				// keeps its own menuData and play_position.
				lotteryDatas.get(id).wan = lotteryData.wan;
				lotteryDatas.get(id).qian = lotteryData.qian;
				lotteryDatas.get(id).hundred = lotteryData.hundred;
				lotteryDatas.get(id).ten = lotteryData.ten;
				lotteryDatas.get(id).units = lotteryData.units;
				lotteryDatas.get(id).daxiaoWan = lotteryData.daxiaoWan;
				lotteryDatas.get(id).daxiaoQian = lotteryData.daxiaoQian;
				lotteryDatas.get(id).dxdsWan = lotteryData.dxdsWan;
				lotteryDatas.get(id).dxdsQian = lotteryData.dxdsQian;
				lotteryDatas.get(id).dxdsBai = lotteryData.dxdsBai;
				lotteryDatas.get(id).dxdsShi = lotteryData.dxdsShi;
				lotteryDatas.get(id).dxdsGe = lotteryData.dxdsGe;
				lotteryDatas.get(id)._0_18 = lotteryData._0_18;
				lotteryDatas.get(id)._1_26 = lotteryData._1_26;
				lotteryDatas.get(id).baozi = lotteryData.baozi;
				
				//倍 金额 注数
				lotteryDatas.get(id).beitou = lotteryData.beitou;
				lotteryDatas.get(id).isJiao = lotteryData.isJiao;
				lotteryDatas.get(id).zhushu = lotteryData.zhushu;
				lotteryDatas.get(id).money = lotteryData.money;
				
				lotteryDatas.get(id).disPlayStr = lotteryData.disPlayStr;
			}
			
			// Runs for both request codes, so totals, adapter and result reflect the edit.
			refleshListView();
		}
	}
	/**
	 * Single refresh point after any list change: rebuilds the adapter, recomputes totals and the
	 * label, and sets the result extras.
	 */
	private void refleshListView(){
		// Resetting the cap lets the next multiple edit recompute it from the current items.
		// Otherwise a limit set by a removed item would stay in force.
		maxTimes = 1000;
		// A new adapter is built each time so that the current edit mode (1 or 0) takes effect.
		adapter = new LotteryAdapter(lotteryDatas, this,isEdit?1:0,flag); 
		listView.removeAllViews();
		listView.setAdapter(adapter);
		
		totalZhushu = 0;
		noZhuiHaoTotalMoney = 0;
		for (int i = 0; i < lotteryDatas.size(); i++) {
			totalZhushu += lotteryDatas.get(i).zhushu;
			noZhuiHaoTotalMoney = Arith.add(noZhuiHaoTotalMoney, lotteryDatas.get(i).money);
		}
		
		if(getQi()==0){
			money.setText(getString(R.string.zhu_qi_, totalZhushu,getQi()+1,String.valueOf(zhuiHaoTotalMoney())));
		}else{
			money.setText(getString(R.string.zhu_bei_qi, totalZhushu,beitou,getQi(),String.valueOf(zhuiHaoTotalMoney())));
		}
		
		// The result is set on every refresh, so whenever the activity finishes the caller
		// receives the current lists.
		Intent data = new Intent();
		data.putExtra("lotteryDatas", lotteryDatas);
		data.putExtra("numberStrs", numberStrs);
		setResult(RESULT_OK,data);
		
	}
	
	OnClickListener listener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
		}
	};
	
	/**
	 * Asks for confirmation, then empties both lists and refreshes.
	 */
	private OnClickListener allRemoveListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			final MyDialog clearDialog = new MyDialog(NumBasketActivity.this, R.style.dialog);
			clearDialog.setCanceledOnTouchOutside(true);
			clearDialog.show();
			clearDialog.message.setText("确认清空吗?");
			Button button1 = (Button) clearDialog.findViewById(R.id.right_btn);
			button1.setText("确认");
			button1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					lotteryDatas.clear();
					numberStrs.clear();
					refleshListView();
					Intent data = new Intent();
					data.putExtra("lotteryDatas", lotteryDatas);
	                data.putExtra("numberStrs", numberStrs);
	                setResult(RESULT_OK, data);
	                
					clearDialog.dismiss();
				}
			});
			Button button2 = (Button) clearDialog.findViewById(R.id.left_btn);
			button2.setText("取消");
			button2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					clearDialog.dismiss();
				}
			});

		}
	};
	
	/**
	 * Removes one item. With one item left, both lists are cleared and the rows are dropped
	 * directly. Otherwise, the row's tag gives the index removed from both lists, which keeps them
	 * aligned.
	 */
	private OnClickListener aRemoveListener = new OnClickListener() {
		
		@Override
		public void onClick(View arg0) {
			if(lotteryDatas.size() == 1){
				lotteryDatas.clear();
				numberStrs.clear();
				listView.clearViews();
			}else{
				int id = Integer.parseInt(arg0.getTag().toString());
				System.out.println("+++++++++++  "+id);
				lotteryDatas.remove(id);
				numberStrs.remove(id);
				refleshListView();
			}
		}
	};
	/**
	 * Total = sum over items of zhushu × beitou × chase count × 2, divided by 10 for jiao items.
	 * Example: zhushu 2 and 1, multiple 3, 5 issues, in yuan mode: 3 × 3 × 5 × 2 = 90; in jiao
	 * mode 9. The items' own money fields are not used, and the method raises zhuiHaoQishu to 1
	 * when it is below 1.
	 */
	private double zhuiHaoTotalMoney(){
		double zhuiHaoTotalMoney = 0 ;
		if(zhuiHaoQishu<1){
			zhuiHaoQishu = 1;
		}
		int lastBeitou =  1 ;
		if(lotteryDatas.size() !=  0 ){
			lastBeitou = beitou  ;
		}
		for (int i = 0; i < lotteryDatas.size(); i++) {
			if (lotteryDatas.get(i).isJiao) {
				int multiplier = lastBeitou * zhuiHaoQishu;
				zhuiHaoTotalMoney = Arith.add(zhuiHaoTotalMoney, (lotteryDatas.get(i).zhushu * multiplier * 2.0 *10)/100);
			}else {
				int multiplier = lastBeitou * zhuiHaoQishu;
				zhuiHaoTotalMoney = Arith.add(zhuiHaoTotalMoney, lotteryDatas.get(i).zhushu * multiplier * 2.0 );
			}
		}
		return zhuiHaoTotalMoney ;
	}
	
	/**
	 * Shows the chase-cancel prompt. The right button runs the caller's listener, which dismisses
	 * the prompt and resets the chase. The left button only dismisses. Touching outside does not
	 * close it.
	 */
	private void zhuihaoCancleDialog(OnClickListener listener) {
		zhuihaoCancleDialog = new MyDialog(NumBasketActivity.this, R.style.dialog);
		zhuihaoCancleDialog.setCanceledOnTouchOutside(false);
		zhuihaoCancleDialog.show();
		zhuihaoCancleDialog.message.setText(R.string.zhuihao_will_cancle);
		Button button1 = (Button) zhuihaoCancleDialog.findViewById(R.id.right_btn);
		button1.setText(R.string.known_it);
		button1.setOnClickListener(listener);

		Button button2 = (Button) zhuihaoCancleDialog.findViewById(R.id.left_btn);
		button2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				zhuihaoCancleDialog.dismiss();
			}
		});
	}
	/**
	 * Supplies BaseBetTask with the request body, the retry task and the success handling for this
	 * basket. The constructor sets lotteryTName from the game title.
	 */
	class BetTask extends BaseBetTask {

		public BetTask(Activity activity,JSONArray lists ,float afterAmount,LotteryMethod method,int qishu,int zhushu,int beitou) {
			super(activity,lists,afterAmount,method,qishu,zhushu,beitou);
			lotteryTName = getString(titleid);
		}

		@Override
		protected void requestAgain(Activity activity, JSONArray lists, float afterAmount,
				LotteryMethod method, int qishu, int zhushu, int beitou) {
			// The retry uses currMethod and the base task's mQishu, mZhushu and mBeitou fields.
			BaseBetTask commitTask = new BetTask(activity,lists,afterAmount,currMethod,mQishu,mZhushu,mBeitou);
			commitTask.execute();
		}

		@Override
		protected JSONObject buildData(JSONArray lists, float afterAmount) {
			JSONObject jsonObject1 = new JSONObject();
			jsonObject1.put("CGISESSID",ltApplication.token);
			jsonObject1.put("chan_id", 4);
			jsonObject1.put("userid", app.userid);
			jsonObject1.put("issue", currMethod.acurrentIssueid);
			jsonObject1.put("lotteryId", currMethod.lotteryId);
			// The caller in betting() passes -1, so the request money is the total from
			// zhuiHaoTotalMoney.
			jsonObject1.put("money", afterAmount > 0 ? afterAmount : zhuiHaoTotalMoney());
			
			// When no prepared list is given, one entry per basket item is built: method id, codes
			// string, stake count, multiple, money and mode.
			if(lists==null){
				JSONArray array = new JSONArray();
				for (int i = 0; i < lotteryDatas.size(); i++) {
					JSONObject lottery = new JSONObject();
					// 数据拼装
					lottery.put("methodid", lotteryDatas.get(i).menuData.methodid);
					lottery.put("codes", buildString(lotteryDatas.get(i)));
					lottery.put("nums", lotteryDatas.get(i).zhushu);
					// Every item is sent with the multiple box value, chasing or not.
					if(zhuiHaoQishu>1){
						lottery.put("times", NumBasketActivity.this.beitou);
						if(lotteryDatas.get(i).isJiao){
							int beitou = NumBasketActivity.this.beitou;
							// Per-item money leaves out the chase count: zhushu 2 and multiple 3
							// give 12 in yuan mode or 1.2 in jiao mode. The request-level money
							// includes the chase.
							lottery.put("money", lotteryDatas.get(i).zhushu * beitou * 2.0f  * 10f/100);
						}else {
							int beitou = NumBasketActivity.this.beitou;
							lottery.put("money", lotteryDatas.get(i).zhushu * beitou * 2.0f );
						}
						
					}else{
						lottery.put("times", NumBasketActivity.this.beitou);
						if(lotteryDatas.get(i).isJiao){
							int beitou = NumBasketActivity.this.beitou;
							lottery.put("money", (lotteryDatas.get(i).zhushu * beitou * 2.0f *10f)/100);
						}else {
							int beitou = NumBasketActivity.this.beitou;
							lottery.put("money", lotteryDatas.get(i).zhushu * beitou * 2f);
						}
					}
					// Mode 2 is sent for jiao items and 1 for the rest.
					lottery.put("mode",lotteryDatas.get(i).isJiao ? 2 : 1);
					array.add(lottery);
				}
				jsonObject1.put("list", array);
				
			}else{
				jsonObject1.put("list", lists);
			}
			
			// Chase issues are numbered by adding 0 to getQi()-1 to the numeric current issue id.
			// Example: id 1000 and 3 issues give "1000,1001,1002", with endQi 1002. The id must
			// parse as a long.
			if(zhuiHaoQishu>1){
				jsonObject1.put("traceIstrace", 1);
				jsonObject1.put("traceStop", stop_then_win_box.isSelected()? 2 :0);
				StringBuilder sb = new StringBuilder();
				for (int i = 0; i < getQi(); i++) {
					sb.append(Long.parseLong(currMethod.acurrentIssueid)+i);
					sb.append(",");
				}
				// Removes the trailing comma. The loop has appended at least one id, since
				// zhuiHaoQishu > 1 comes from the same chase box.
				sb.delete(sb.length()-1, sb.length());
				startQi = currMethod.acurrentIssueid;
				endQi = Long.parseLong(currMethod.acurrentIssueid) + getQi() -1 +"";
				jsonObject1.put("traceIssues", sb.toString());
				// The per-issue multiples string comes from Utils.getStrTraceTimes, built from the
				// multiple and the chase count.
				jsonObject1.put("traceTimes", Utils.getStrTraceTimes(NumBasketActivity.this.beitou, zhuiHaoQishu));
				return jsonObject1;
			}
			
			return jsonObject1;
		}

		@Override
		protected void onResult() {
			int id = 0;
			int view_id = 0;
			if("cq".equals(flag)){
				view_id = R.id.lottery_cq_lin;
				id = 1;
			}else if("ll".equals(flag)){
				view_id = R.id.lottery_ll_lin;
				id = 11;
			}else if("sd".equals(flag)){
				view_id = R.id.lottery_sd_lin;
				id = 5;
			}else if("ll11x5".equals(flag)){
				view_id = R.id.lottery_ll11x5_lin;
				id = 13;
			}else if("jlff".equals(flag)){
				id = 14;
				view_id = R.id.lottery_jlff_lin;
			}else if("xj".equals(flag)){
				id =6;
				view_id = R.id.lottery_xjssc_lin;
			}else if("jx".equals(flag)){
				id =3;
				view_id = R.id.lottery_jxssc_lin;
			}else if("tj".equals(flag)){
				id =12;
				view_id = R.id.lottery_tjssc_lin;
			}
			ltApplication.refleshLastBettingLottery(4,id,view_id);
			DecimalFormat df = new DecimalFormat("#.00");  
			// The balance is stored as a string. The total is subtracted, then the result is
			// reformatted with "#.00". Example: "100.5" minus 12 gives 88.5, stored as "88.50"; a
			// value below 1 has no leading zero, so 0.5 becomes ".50".
			ltApplication.allbalance = Double.parseDouble(ltApplication.allbalance)-zhuiHaoTotalMoney()+"";
			ltApplication.allbalance=df.format(Double.parseDouble(ltApplication.allbalance))+"";
			yue.setText(String.format(getString(R.string.keyongyue), ltApplication.allbalance));
			
			Intent betresult = new Intent(NumBasketActivity.this, BetResultActivity.class);
			betresult.putExtra("lottery_name", getString(titleid));
			betresult.putExtra("money", String.valueOf(zhuiHaoTotalMoney()));
			betresult.putExtra("zhuihao", getString(R.string.betting_num, currMethod.acurrentIssue) + "[追" +getQi() +"期]");
			// A chase count of 0 is shown as 1 issue, the same convention as the label.
			betresult.putExtra("touzhujine", String.format(getString(R.string.zhu_bei_qi), totalZhushu,NumBasketActivity.this.beitou,getQi()==0?1:getQi(),zhuiHaoTotalMoney()));
			// Request code 0. The result codes handled in onActivityResult are what close this
			// screen after the result page.
			startActivityForResult(betresult, 0);
		}

	}

	/**
	 * Confirmation dialog. Confirming starts a BetTask with lists null, so buildData assembles the
	 * list from the basket. The other arguments are afterAmount -1, the chase count as qishu,
	 * zhushu 1 and maxTimes as beitou.
	 */
	private void betting(){
		final MyDialog selectDialog = new MyDialog(NumBasketActivity.this, R.style.dialog);
		selectDialog.setCanceledOnTouchOutside(true);
		selectDialog.show();
		selectDialog.message.setText("确认投注吗?");
		Button button1 = (Button) selectDialog.findViewById(R.id.right_btn);
		button1.setText("确认");
		button1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new BetTask(NumBasketActivity.this,null,-1,currMethod,getQi(),1,maxTimes).execute();
				selectDialog.dismiss();
			}
		});
		final Button button2 = (Button) selectDialog.findViewById(R.id.left_btn);
		button2.setText("取消");
		button2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selectDialog.dismiss();
			}
		});
	}
	
	/**
	 * Opens a new one-button dialog only when none is showing, so repeated watcher calls do not
	 * stack dialogs.
	 */
	private void insufficientBalance() {
		
		if(insufficient_balance == null || !insufficient_balance.isShowing()){
			insufficient_balance = new MyDialogOneBtn(NumBasketActivity.this, R.style.dialog);
			insufficient_balance.setCanceledOnTouchOutside(true);
			insufficient_balance.show();
			insufficient_balance.setMessage(getString(R.string.insufficient_balance));
			insufficient_balance.setButtonText(getString(R.string.known_it));
		}
		}
	/**
	 * 从当前期号开始筛选出可追号的期号
	 */
	private void refleshQiShu() {
		
		// If the current issue is not in the pool, selected stays 0 and the slice starts at the
		// first entry.
		int selected = 0 ;
	
		// 获取出当前的期号在池子中的位置 
		for (int i = 0; i < currentQiShusAll.size(); i++) {
			if(currentQiShusAll.get(i).issue.equals(currMethod.acurrentIssue)){
				selected = i;
				break;
			}
		}
		
		// 筛选当前可以取得得期号数
		currentQiShus.clear();
		
		// count is incremented before the check. With mMaxZhuiHao 0 it never equals the limit, so
		// every remaining issue is copied.
		int count = 0 ;
		for (int i = selected; i < currentQiShusAll.size(); i++) {
			currentQiShus.add(currentQiShusAll.get(i));
			count ++ ;
			if(count == mMaxZhuiHao){
				break;
			}
		}
	}
	
	/**
	 * Builds the "codes" string sent for one item. When special is non-empty it picks a dedicated
	 * format. Otherwise reg has five comma-separated slots, and only slots equal to "@" are
	 * written, in the order wan, qian, hundred, ten, units, each followed by split. The final split is
	 * then removed.
	 */
	public String buildS(LotteryData lotteryData, String reg, String split, String special) {
		StringBuilder buffer = new StringBuilder();
		
		if (!TextUtils.isEmpty(special)) {
			if (special.equals("_1_26")) {

				// Sum values are stored one lower than written: _1_26 of [0, 4] produces "1,5".
				if (lotteryData._1_26.size() > 0) {
					for (int i = 0; i < lotteryData._1_26.size(); i++) {
						int index = lotteryData._1_26.get(i);
						buffer.append(index+1);
						buffer.append(",");
					}
					
					buffer.delete(buffer.length() - 1, buffer.length());
				}
			}else if (special.equals("_0_18")){
				if (lotteryData._0_18.size() > 0) {
					for (int i = 0; i < lotteryData._0_18.size(); i++) {
						int index = lotteryData._0_18.get(i);
						buffer.append(index);
						buffer.append(",");
					}
					
					buffer.delete(buffer.length() - 1, buffer.length());
				}
			}else if(special.equals("_rxwzw_dt")){
				
				// Dan-tuo format: the wan values inside the bracket, then the qian values.
				// Example: wan [1] and qian [2, 3] give "[胆 01] 02,03".
				buffer.append("[胆 ");
				for (int i = 0; i < lotteryData.wan.size(); i++) {
					buffer.append(numToStr[lotteryData.wan.get(i)]);
					buffer.append(",");
				}
				buffer.delete(buffer.length() - 1, buffer.length());
				buffer.append("] ");
				for (int i = 0; i < lotteryData.qian.size(); i++) {
					buffer.append(numToStr[lotteryData.qian.get(i)]);
					buffer.append(",");
				}
				buffer.delete(buffer.length() - 1, buffer.length());
			}
		}else{
			String[] regs = reg.split(",");
			String s = reg.replaceAll("@", "");
			//是单式
			boolean onlyOne = (reg.length() - s.length()) == 1? true : false;
			if("@".equals(regs[0])){
				if(lotteryData.wan.size()>0){
					for (int i = 0; i < lotteryData.wan.size(); i++) {
						// For sd and ll11x5, values are written as two digits. In multi-slot
						// layouts they are space-separated: wan [1, 5] gives "01 05" after the
						// trailing space is removed.
						if("sd".equals(flag) || "ll11x5".equals(flag)){
							buffer.append(numToStr[lotteryData.wan.get(i)]);
							if(!onlyOne){
								buffer.append(" ");
							}
						}else{
							buffer.append(lotteryData.wan.get(i));
						}
						
						if(onlyOne){
							buffer.append(",");
						}
					}
					if(onlyOne || "sd".equals(flag) || "ll11x5".equals(flag)){
						buffer.delete(buffer.length()-1, buffer.length());
					}
					
				}else{
					// An active slot with no values is written as "-", so the slot count stays
					// fixed.
					buffer.append("-");
				}
				buffer.append(split);
			}
			
			if("@".equals(regs[1])){
				if(lotteryData.qian.size()>0){
					for (int i = 0; i < lotteryData.qian.size(); i++) {
						if("sd".equals(flag) || "ll11x5".equals(flag)){
							buffer.append(numToStr[lotteryData.qian.get(i)]);
							if(!onlyOne){
								buffer.append(" ");
							}
						}else{
							buffer.append(lotteryData.qian.get(i));
						}
						if(onlyOne){
							buffer.append(",");
						}
					}
					if(onlyOne || "sd".equals(flag) || "ll11x5".equals(flag)){
						buffer.delete(buffer.length()-1, buffer.length());
					}
					
				}else{
					buffer.append("-");
				}
				buffer.append(split);
			}
			
			if("@".equals(regs[2])){
				if(lotteryData.hundred.size()>0){
					for (int i = 0; i < lotteryData.hundred.size(); i++) {
						if("sd".equals(flag) || "ll11x5".equals(flag)){
							buffer.append(numToStr[lotteryData.hundred.get(i)]);
							if(!onlyOne){
								buffer.append(" ");
							}
						}else{
							buffer.append(lotteryData.hundred.get(i));
						}
						if(onlyOne){
							buffer.append(",");
						}
					}
					if(onlyOne || "sd".equals(flag) || "ll11x5".equals(flag)){
						buffer.delete(buffer.length()-1, buffer.length());
					}
					
				}else{
					buffer.append("-");
				}
				buffer.append(split);
				
			}
			
			// The ten and units slots have no two-digit branch. The sd and ll11x5 layout in
			// buildString never marks them with "@".
			if("@".equals(regs[3])){
				if(lotteryData.ten.size()>0){
					for (int i = 0; i < lotteryData.ten.size(); i++) {
						buffer.append(lotteryData.ten.get(i));
						if(onlyOne){
							buffer.append(",");
						}
					}
					if(onlyOne){
						buffer.delete(buffer.length()-1, buffer.length());
					}
				}else{
					buffer.append("-");
				}
				
				buffer.append(split);
			}
			
			if("@".equals(regs[4])){
				if(lotteryData.units.size()>0){
					for (int i = 0; i < lotteryData.units.size(); i++) {
						buffer.append(lotteryData.units.get(i));
						if(onlyOne){
							buffer.append(",");
						}
					}
					if(onlyOne){
						buffer.delete(buffer.length()-1, buffer.length());
					}
				}else{
					buffer.append("-");
				}
				
				buffer.append(split);
			}
			// Removes the last split, which assumes split is one character. Example: "@,@,@,@,@"
			// with one digit per row, 1 to 5, gives "1,2,3,4,5".
			buffer.delete(buffer.length() - 1, buffer.length());
		}

		return buffer.toString().trim();
		
	}
	/**
	 * Chooses the code layout from the method's showName. Direct-selection names use all five
	 * positions (11-choose-5 has three), the group names listed use only the first two, the three sum and dan-tuo names
	 * use their special formats, and everything else uses the first position only.
	 */
	public String buildString(LotteryData lotteryData) {
		String str = "";
		// 针对 各种单独处理
		MenuData menuData = lotteryData.menuData;

		// Matched on exact showName text, except the dxds check below, which accepts any name that
		// contains the substring.
		if ("前三组选_和值".equals(menuData.showName) || "后三组选_和值".equals(menuData.showName)) {
			str = buildS(lotteryData,"", ",", "_1_26");
			
		}else if ("后二直选和值".equals(menuData.showName)) {
			str = buildS(lotteryData,"", ",",  "_0_18");
		}
		
		else if("五星直选".equals(menuData.showName)||"四星直选".equals(menuData.showName)||"前三直选".equals(menuData.showName)||"后三直选".equals(menuData.showName)||
				"后二直选".equals(menuData.showName)||"前二直选".equals(menuData.showName)||"定位胆".equals(menuData.showName)){
			// sd and ll11x5 direct picks write three positions; the other games write all five.
			str = buildS(lotteryData,"sd".equals(flag) || "ll11x5".equals(flag) ? "@,@,@,-,-" : "@,@,@,@,@", ",",  "");
			
		}else if("五星组选60".equals(menuData.showName) || "四星组选12".equals(menuData.showName) || "五星组选30".equals(menuData.showName) 
				|| "五星组选20".equals(menuData.showName) || "五星组选10".equals(menuData.showName) || "五星组选5".equals(menuData.showName)){
			str = buildS(lotteryData,"@,@,-,-,-", ",",  "");
			
		}else if(menuData.showName.contains("大小单双") || "五码趣味三星".equals(menuData.showName) || "后三特殊号".equals(menuData.showName)){
			str = buildDxds(lotteryData);
		}else if("任选五中五胆拖".equals(menuData.showName)){
			str = buildS(lotteryData,"", ",",  "_rxwzw_dt");
		}else{
			str = buildS(lotteryData,"@,-,-,-,-", ",",  "");
		}
		
		
		return str;
	}
	/**
	 * 大小单双、五码趣味三星和后三特殊号的号码：用到的各位以","分隔，大小单双写作大小单双，
	 * 特殊号写作豹子顺子对子，数字照写。
	 */
	private String buildDxds(LotteryData lotteryData) {
		String[] dxds = {"大","小","单","双"};
		String[] tsh = {"豹子","顺子","对子"};
		// Row order fixes the output order. Rows 0 to 6 hold table indexes and are printed through
		// dxds; rows 7 to 9 are printed as plain numbers.
		ArrayList<ArrayList<Integer>> rows = new ArrayList<ArrayList<Integer>>();
		rows.add(lotteryData.daxiaoWan);
		rows.add(lotteryData.daxiaoQian);
		rows.add(lotteryData.dxdsWan);
		rows.add(lotteryData.dxdsQian);
		rows.add(lotteryData.dxdsBai);
		rows.add(lotteryData.dxdsShi);
		rows.add(lotteryData.dxdsGe);
		rows.add(lotteryData.hundred);
		rows.add(lotteryData.ten);
		rows.add(lotteryData.units);
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).size() > 0) {
				for (int num : rows.get(i)) {
					// Values within a row are joined with no separator, and each non-empty row
					// ends with a comma. Example: dxdsShi [0] and dxdsGe [3] give "大,双".
					buffer.append(i < 7 ? dxds[num] : String.valueOf(num));
				}
				buffer.append(",");
			}
		}
		// Each baozi index is printed through tsh, followed by its own comma.
		for (int num : lotteryData.baozi) {
			buffer.append(tsh[num]);
			buffer.append(",");
		}
		// Removes the final comma. At least one row or baozi entry must be non-empty, or there is
		// nothing to remove.
		buffer.delete(buffer.length() - 1, buffer.length());
		return buffer.toString();
	}
	/**
	 * Makes the stop-after-win view visible and places it centered above the chase box, using
	 * screen coordinates. Example: box at x 200 and width 100, view width 300: the left margin is
	 * 200 - (150 - 50) = 100.
	 */
	private void showStopView() {
		stopViewShown = true;
		contentView.setVisibility(View.VISIBLE);
		contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int[] loc = new int[2];
    	zhuihao_box.getLocationOnScreen(loc);
    	System.out.println("xxx ="+loc[0]+" -----     yyy = "+loc[1]);
    	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    	params.leftMargin = loc[0] - (contentView.getMeasuredWidth()/2-zhuihao_box.getWidth()/2);
    	// The top margin moves the view up by its own measured height plus the box height, from
    	// the box's screen y.
    	params.topMargin = loc[1] - (contentView.getMeasuredHeight()+zhuihao_box.getHeight());
    	contentView.setLayoutParams(params);
	}
	
	/**
	 * Hides the view with GONE. The null check covers calls made before initModule has bound
	 * contentView.
	 */
	public void removeStopView(){
		if(contentView != null){
			contentView.setVisibility(View.GONE);	
		}
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	private MyDialogOneBtn tipDialog;
	/**
	 * Replaces any tip dialog that is showing, so only one is shown at a time.
	 */
	public void showTipDialog(String tip){
		if (tipDialog != null) {
			if (tipDialog.isShowing()) {
				tipDialog.dismiss();
				tipDialog = null;
			}
		}
		tipDialog = new MyDialogOneBtn(NumBasketActivity.this, R.style.dialog);
		tipDialog.setCanceledOnTouchOutside(true);
		tipDialog.show();
		tipDialog.setMessage(tip);
		tipDialog.setButtonText(getString(R.string.known_it));
	}
	/**
	 * Reads the chase count from the box, with an empty box giving 0. The label and the request
	 * both depend on this value.
	 */
	private int getQi(){
		return TextUtils.isEmpty(zhuihao_box.getText()) ? 0 : Integer.parseInt(zhuihao_box.getText().toString());
	}
	
	/**
	 * Takes the last basket item. The list must be non-empty.
	 */
	private void refreshInitLotteryData(){
		initLotteryData = lotteryDatas.get(lotteryDatas.size()-1);
	}
	
	/**
	 * Builds the success dialog at the application's stored display width. It shows the title,
	 * total, current issue and chase summary. The sure button opens BetResultActivity with the
	 * same extras that onResult sends.
	 */
	private void showResultDialog(){
		if (confirmDialog != null) {
			if (confirmDialog.isShowing()) {
				confirmDialog.dismiss();
				confirmDialog = null;
			}
		}
		confirmDialog = new Dialog(NumBasketActivity.this, R.style.dialog);
		confirmDialog.setContentView(R.layout.bettting_confirm_result);
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.show();
		int width = ((LTApplication) getApplicationContext()).displayWith;
		WindowManager.LayoutParams lp = confirmDialog.getWindow().getAttributes();
		lp.width = width;
		confirmDialog.getWindow().setAttributes(lp);
		TextView title = (TextView) confirmDialog.findViewById(R.id.title);
		TextView lotteryName = (TextView) confirmDialog.findViewById(R.id.lottery_name);
		TextView money = (TextView) confirmDialog.findViewById(R.id.money);
		TextView qishi = (TextView) confirmDialog.findViewById(R.id.qishiqi);
		TextView zhuihao = (TextView) confirmDialog.findViewById(R.id.zhuihao);
		ImageView icon = (ImageView) confirmDialog.findViewById(R.id.icon);
		icon.setVisibility(View.VISIBLE);
		lotteryName.setText(titleid); // 名称
		title.setText("投注成功");
		money.setText("投注金额" + String.valueOf(zhuiHaoTotalMoney()) + "元"); // 金额
		qishi.setText(currMethod.acurrentIssue); // 期数
		// This summary uses initBeishu, the last item's multiple at startup, rather than the
		// current multiple box value.
		zhuihao.setText(getString(R.string.qi_zhu_bei, getQi(),totalZhushu,initBeishu,String.valueOf(zhuiHaoTotalMoney()))); // 追号
		// 设置弹出框按钮事件
		Button dialogCancel = (Button) confirmDialog.findViewById(R.id.cancel);
		dialogCancel.setText("再次投注"); // 文本
		dialogCancel.setOnClickListener(new OnClickListener() { // 取消
					public void onClick(View arg0) {
						confirmDialog.dismiss();
					}
				});

		Button dialogSure = (Button) confirmDialog.findViewById(R.id.sure);
		dialogSure.setText("查看结果");
		dialogSure.setOnClickListener(new OnClickListener() { // 确定
					public void onClick(View arg0) {
						confirmDialog.dismiss();
						Intent betresult = new Intent(NumBasketActivity.this, BetResultActivity.class);
						betresult.putExtra("lottery_name", getString(titleid));
						betresult.putExtra("money", String.valueOf(zhuiHaoTotalMoney()));
						betresult.putExtra("zhuihao", getString(R.string.betting_num, currMethod.acurrentIssue) + "[追" +getQi() +"期]");
						betresult.putExtra("touzhujine", getString(R.string.zhu_bei_qi, totalZhushu,initBeishu,getQi(),String.valueOf(zhuiHaoTotalMoney())));
						startActivityForResult(betresult, 0);
					}
				});
	}
	/**
	 * Shows a failure dialog at the stored display width. The tip is wrapped in parentheses,
	 * converted by ToDBC, and rendered as HTML.
	 */
	public void showBetFailDialog(String tip){
		if (failDialog != null) {
			if (failDialog.isShowing()) {
				failDialog.dismiss();
				failDialog = null;
			}
		}
		failDialog = new Dialog(NumBasketActivity.this, R.style.dialog);
		failDialog.setContentView(R.layout.bettting_fail);
		failDialog.setCanceledOnTouchOutside(true);
		failDialog.show();
		int width = ((LTApplication) getApplicationContext()).displayWith;
		WindowManager.LayoutParams lp = failDialog.getWindow().getAttributes();
		lp.width = width;
		failDialog.getWindow().setAttributes(lp);
		TextView tipt = (TextView) failDialog.findViewById(R.id.tip);
		tipt.setText(Html.fromHtml(ToDBC("(" + tip + ")")));
		Button dialogSure = (Button) failDialog.findViewById(R.id.sure);

		dialogSure.setOnClickListener(new OnClickListener() { // 确定
					public void onClick(View arg0) {
						failDialog.dismiss();
					}
				});
	}
	
	// 全角字符转半角
	public static String ToDBC(String input) { 
		// The ideographic space, 12288, becomes an ASCII space. Characters strictly between 65280
		// and 65375 are shifted down by 65248 to ASCII 33 to 126: full-width '１' (65297) becomes
		// '1' (49).
		char[] c = input.toCharArray(); 
		for (int i = 0; i< c.length; i++) { 
			if (c[i] == 12288) { 
				c[i] = (char) 32; 
				continue;
			} 
			if (c[i]> 65280&& c[i]< 65375) 
				c[i] = (char) (c[i] - 65248); 
		} 
		return new String(c); 
	} 
	
}
