/*
 * Builds a home-screen Fragment that shows an auto-scrolling ad carousel, the user's balance and
 * yesterday's win, the latest draw as a row of balls, up to six shortcut lottery slots and a
 * slide-down shortcut menu. Network data comes from four AsyncTask subclasses. Each one encrypts a
 * JSON body holding the session token, posts it, and decrypts the reply on the main thread. It
 * then either forces a logout or updates views and LTApplication fields. Ads flow from requestAD
 * to GetADInfoTask or the cached list, then to adHandler, which installs AdPagerAdapter and starts
 * the handler auto-advance loop. onCreate must run before onCreateView and onActivityCreated
 * because both read the application field it sets.
 */
package com.valmelin.lottery.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flurry.android.FlurryAgent;
import com.valmelin.lottery.AdWebViewActivity;
import com.valmelin.lottery.AppManager;
import com.valmelin.lottery.CustomLtActivity;
import com.valmelin.lottery.LTApplication;
import com.valmelin.lottery.LoginActivity;
import com.valmelin.lottery.LotteryOnClikeCallBack;
import com.valmelin.lottery.MainActivity;
import com.valmelin.lottery.NoticeActivity;
import com.valmelin.lottery.R;
import com.valmelin.lottery.RechargActivity;
import com.valmelin.lottery.WithDrawActivity;
import com.valmelin.lottery.data.ADInfo;
import com.valmelin.lottery.data.OpenData;
import com.valmelin.lottery.pageddragdropgrid.Item;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.Ball;
import com.valmelin.lottery.view.PointWidget;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JingCaiTuiJian extends Fragment implements OnClickListener{
	
	/**
	 * Message codes for adHandler; only LOADING_AD_SUCC triggers work, and the LOADING_AD_FAIL
	 * case takes no action.
	 */
	private final static int LOADING_AD_SUCC = 1;
	private final static int LOADING_AD_FAIL = 2;
	
	private ViewPager viewPage;
	private PointWidget pointWidget;
	
	/**
	 * True from a finger going down or moving on the carousel until it lifts; while true, handler
	 * stops rescheduling the auto-advance.
	 */
	private boolean isTouching;
	/**
	 * Set to true in onStop, right after pending auto-advance messages are dropped.
	 */
	private boolean isStoped;
	
	/**
	 * Shared ImageLoader instance; options, built in onCreate, supplies the placeholder and
	 * caching rules for every ad image it draws.
	 */
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions options;
	
	/**
	 * Set from the host activity in onCreate. Almost every method reads balances, ads, the session
	 * token or lottery tables from it, so it must be assigned before onCreateView calls
	 * computeADHeight.
	 */
	private LTApplication application;
	/**
	 * Delay in milliseconds between automatic carousel advances, also used when the loop restarts
	 * after a touch ends.
	 */
	private int sleepTime = 4000;
	
	private GetADInfoTask adTask;
	private LinearLayout left,right_bg,top_bg,buttom_bg;
	private TextView menu_icon;
	private TextView hot_lottery;
	private Button mask;
	private TextView close_icon;
	/**
	 * Slide-down panel opened by menu_icon and closed by close_icon or the mask; its three entry
	 * rows are public too.
	 */
	public LinearLayout shortcut_menu;
	public LinearLayout fast_recharge;
	public LinearLayout fast_withdraw;
	public LinearLayout bet_record;
	private RelativeLayout my_messages;
	/**
	 * Static, so one callback is shared by every instance; it is set through setClikeCallBack, and
	 * while null the slot and right_bg taps that need it do nothing.
	 */
	public static LotteryOnClikeCallBack clikeCallBack;
	private float totalWin;
	private TextView hall_balance;
	private TextView user_name;
	private TextView unread_num;
	private TextView yesterday_win;
	private TextView lotteryName;
	private TextView lotteryQishu;
	private TextView custom;
	private RelativeLayout select_one; 
	private RelativeLayout select_two; 
	private RelativeLayout select_three; 
	private RelativeLayout select_four; 
	private RelativeLayout select_five; 
	private RelativeLayout select_six; 
	private ImageView lt_one,lt_two,lt_three,lt_four,lt_five,lt_six;
	/**
	 * 彩种图标上的活动标记
	 */
	private ImageView huodong_one,huodong_two,huodong_three,huodong_four,huodong_five,huodong_six;
	
	private ImageView isVip;
	private TextView new_caizhong;
	/**
	 * Private preferences file holding the is_first_caizhong flag that decides whether the
	 * new_caizhong badge shows.
	 */
	private SharedPreferences settings;
	private boolean is_first_caizhong;
	private Drawable d;
	private ScrollView scrollView;
	
	//高频彩种 typeid
	private int chan_id = 4;
	/**
	 * chan_id and lottery_id are sent by GetOpenListTask to choose which latest draw is shown;
	 * onCreate overwrites both, and view_id, from the last betting lottery, and right_bg passes
	 * view_id to the click callback.
	 */
	private int lottery_id = 1;
	private int view_id;
	private boolean isNull = true;
	private static final SimpleDateFormat dateFormater2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd");
	/**
	 * Filled by GetOpenListTask from the first element of its reply and then read by
	 * initZuixinkaijiang.
	 */
	private OpenData latestOpenData;//上一期彩种数据
	private Resources resources;
	/**
	 * JSON array text of the chosen slot items, loaded in onResume; initNoSelectIems checks it by
	 * substring.
	 */
	private String select;
	
	/**
	 * Parsed from select in onResume; entry i decides slot i's icon and click target, so its size
	 * decides which slots open the customise screen instead.
	 */
	List<Item> items;
	private String[] ids;
	private String[] drawables;
	private Thread mengThread;
	
	/**
	 * Both arrays are filled in onCreateView in slot order, index 0 to 5 matching select_one to
	 * select_six, so loops can reach a slot by position.
	 */
	private ImageView[] ltViews = new ImageView[6];
	private ImageView[] huodongViews = new ImageView[6];

	/**
	 * Inflates the layout, sizes the ad pager and caches every view in fields; click listeners are
	 * attached later in onActivityCreated. The VIP icon and the new-lottery badge are only ever
	 * made visible here, never hidden.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		ViewGroup main =  (ViewGroup) inflater.inflate(R.layout.jingcaituijian, null);
		
		viewPage = (ViewPager) main.findViewById(R.id.advertPage);
		// Needs both viewPage and application, so it runs right after the pager lookup; the new
		// height applies at the first layout pass.
		computeADHeight();
		
		pointWidget = (PointWidget) main.findViewById(R.id.home_adv_ponit);
		pointWidget.setPointPadding(2, 0, 0, 0);
		pointWidget.setPointSize(10, 10);
		
		
		left = (LinearLayout) main.findViewById(R.id.left);
		buttom_bg = (LinearLayout) main.findViewById(R.id.buttom_bg);
		lotteryName = (TextView) main.findViewById(R.id.lottery_name);
		lotteryQishu = (TextView) main.findViewById(R.id.qishu);
		
		right_bg = (LinearLayout) main.findViewById(R.id.right_bg);
		right_bg.setOnClickListener(this);
		menu_icon = (TextView) main.findViewById(R.id.menu_icon);
		top_bg = (LinearLayout) main.findViewById(R.id.top_bg);
		hot_lottery = (TextView) main.findViewById(R.id.hot_lottery);
		mask = (Button) main.findViewById(R.id.mask);
		close_icon = (TextView) main.findViewById(R.id.close_icon);
		yesterday_win = (TextView) main.findViewById(R.id.yesterday_win);
		hall_balance = (TextView) main.findViewById(R.id.hall_balance);
		user_name = (TextView) main.findViewById(R.id.user_name);
		custom = (TextView) main.findViewById(R.id.custom);
		unread_num = (TextView) main.findViewById(R.id.unread_num);
		
		shortcut_menu = (LinearLayout) main.findViewById(R.id.shortcut_menu);
		fast_recharge = (LinearLayout) main.findViewById(R.id.fast_recharge);
		fast_withdraw = (LinearLayout) main.findViewById(R.id.fast_withdraw);
		bet_record = (LinearLayout) main.findViewById(R.id.bet_record);
		my_messages = (RelativeLayout) main.findViewById(R.id.my_messages);
		
		select_one = (RelativeLayout) main.findViewById(R.id.select_one);
		select_two = (RelativeLayout) main.findViewById(R.id.select_two);
		select_three = (RelativeLayout) main.findViewById(R.id.select_three);
		select_four = (RelativeLayout) main.findViewById(R.id.select_four);
		select_five = (RelativeLayout) main.findViewById(R.id.select_five);
		select_six = (RelativeLayout) main.findViewById(R.id.select_six);
		
		/**
		 * 彩种图标
		 */
		lt_one = (ImageView) main.findViewById(R.id.lt_one);
		lt_two = (ImageView) main.findViewById(R.id.lt_two);
		lt_three = (ImageView) main.findViewById(R.id.lt_three);
		lt_four = (ImageView) main.findViewById(R.id.lt_four);
		lt_five = (ImageView) main.findViewById(R.id.lt_five);
		lt_six = (ImageView) main.findViewById(R.id.lt_six);
		isVip = (ImageView) main.findViewById(R.id.isvip);
		new_caizhong = (TextView) main.findViewById(R.id.new_caizhong);

		if(application.isvip == 1){
			isVip.setVisibility(View.VISIBLE);
		}
		// The flag defaults to true, so the badge keeps showing until the custom button writes
		// false.
		settings = getActivity().getSharedPreferences("is_first_caizhong_sp", Context.MODE_PRIVATE); 
		is_first_caizhong = settings.getBoolean("is_first_caizhong", true);
		if (is_first_caizhong) {
			new_caizhong.setVisibility(View.VISIBLE);
		} 
		/**
		 * 活动标记
		 */
		huodong_one = (ImageView) main.findViewById(R.id.huodong_one);
		huodong_two = (ImageView) main.findViewById(R.id.huodong_two);
		huodong_three = (ImageView) main.findViewById(R.id.huodong_three);
		huodong_four = (ImageView) main.findViewById(R.id.huodong_four);
		huodong_five = (ImageView) main.findViewById(R.id.huodong_five);
		huodong_six = (ImageView) main.findViewById(R.id.huodong_six);
		
		// The order here must match select_one to select_six and the items indexes that onClick
		// and initSelectLt use.
		ltViews[0] = lt_one;
		ltViews[1] = lt_two;
		ltViews[2] = lt_three;
		ltViews[3] = lt_four;
		ltViews[4] = lt_five;
		ltViews[5] = lt_six;
		
		huodongViews[0] = huodong_one;
		huodongViews[1] = huodong_two;
		huodongViews[2] = huodong_three;
		huodongViews[3] = huodong_four;
		huodongViews[4] = huodong_five;
		huodongViews[5] = huodong_six;
		
		return main;
	}
	
	/**
	 * Sizes the header blocks, wires every click source to onClick, and shows the cached total
	 * balance. It then starts the balance, yesterday's-win and latest-draw requests, whose results
	 * replace those values when they arrive.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		rebuildComponent();
		
		super.onActivityCreated(savedInstanceState);
		menu_icon.setOnClickListener(this);
		close_icon.setOnClickListener(this);
		custom.setOnClickListener(this);
		select_one.setOnClickListener(this);
		select_two.setOnClickListener(this);
		select_three.setOnClickListener(this);
		select_four.setOnClickListener(this);
		select_five.setOnClickListener(this);
		select_six.setOnClickListener(this);
		fast_recharge.setOnClickListener(this);
		fast_withdraw.setOnClickListener(this);
		bet_record.setOnClickListener(this);
		my_messages.setOnClickListener(this);
		shortcut_menu.setOnClickListener(this);
		// The mask is a full-area button shown behind the open menu; tapping it closes the menu
		// without the animation check that close_icon goes through.
		mask.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				closeShotCutMenu();
			}
		});
		
		hall_balance.setText(application.computeTotalBalance());
		user_name.setText(application.nickname);
		Utils.startTask(new BalanceTask(application));
		Utils.startTask(new UserPoitTask(application));
		Utils.startTask(new GetOpenListTask(application));
		
		// Cached here because onResume, which runs after this, needs it in initSelectLt, and
		// onClick uses it to resolve slot ids.
		resources = getResources();
	}
	
	/**
	 * Runs when the host shows or hides this fragment; the isResumed check ignores calls made
	 * before resume. The menu and mask are hidden in both directions, and only showing again
	 * refreshes the three data tasks and the ads.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if(isResumed()){
			shortcut_menu.setVisibility(View.GONE);
			mask.setVisibility(View.GONE);
			if(!hidden){
				Utils.startTask(new BalanceTask(application));
				Utils.startTask(new UserPoitTask(application));
				Utils.startTask(new GetOpenListTask(application));
				requestAD();
			}
		}
	}
	/**
	 * Paints the six slot icons. A slot with an item gets the drawable named by that item, looked
	 * up by name at run time; the rest get main_plus. With the default five items, slot 6 shows
	 * main_plus. An item whose drawable is lottery_ll_logo also shows that slot's activity marker.
	 * Any exception ends the loop and is only printed, so later slots keep their previous
	 * background.
	 */
	private void initSelectLt(){
		ids = resources.getStringArray(R.array.lottery_ly_id_name);
        drawables = resources.getStringArray(R.array.lottery_logo_name);
		try {
			for(int i=0;i<ltViews.length;i++){
				if(i < items.size()){
					// getIdentifier returns 0 when no drawable has that name, and
					// setBackgroundResource(0) clears the background.
					int drawable = resources.getIdentifier(items.get(i).getDrawable(), "drawable", getActivity().getPackageName());
					ltViews[i].setBackgroundResource(drawable);
					if("lottery_ll_logo".equals(items.get(i).getDrawable())){
						resetHuodong(i);
					}
				} else {
					int drawable = resources.getIdentifier("main_plus", "drawable", getActivity().getPackageName());
					ltViews[i].setBackgroundResource(drawable);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds the default slot list used when no select string is stored: five items, each with a
	 * view-id name, a display name and a drawable name. items2String turns them into the JSON form
	 * that onResume parses back into items.
	 */
	private String initSelectIems(){
		List<Item> items = new ArrayList<Item>();
		items.add(new Item("lottery_jlff_lin", "吉利分分彩", "main_jlff"));
		items.add(new Item("lottery_ll_lin", "乐利时时彩", "main_ll"));
		items.add(new Item("lottery_ll11x5_lin", "乐利11选5", "main_ll_11x5"));
		items.add(new Item("lottery_cq_lin", "重庆时时彩", "main_cq"));
		items.add(new Item("lottery_sd_lin", "山东11选5", "main_sd_11x5"));
		return items2String(items);
	}
	
	/**
	 * Builds the default list of unchosen lotteries, adding each of five candidates only when its
	 * id does not occur in select. The test is a substring search on the JSON text, so select must
	 * already be assigned, as onResume ensures. With the default select none of the five ids
	 * appear, so all five are returned.
	 */
	private String initNoSelectIems(){
		List<Item> items = new ArrayList<Item>();
		
		if(!select.contains("lottery_3d_lin")){
			items.add(new Item("lottery_3d_lin", "3D", "main_3d"));
		}
		
		if(!select.contains("lottery_ssq_lin")){
			items.add(new Item("lottery_ssq_lin", "双色球", "main_ssq"));
		}
		
		if(!select.contains("lottery_xjssc_lin")){
			items.add(new Item("lottery_xjssc_lin", "新疆时时彩", "main_xj"));
		}
		
		if(!select.contains("lottery_jxssc_lin")){
			items.add(new Item("lottery_jxssc_lin", "江西时时彩", "main_jx"));
		}
		
		if(!select.contains("lottery_tjssc_lin")){
			items.add(new Item("lottery_tjssc_lin", "天津时时彩", "main_tj"));
		}
		
		return items2String(items);
	}
	
	/**
	 * Writes each Item as an object with id, drawable and name keys, in list order, and returns
	 * the array's text; an empty list gives an empty JSON array.
	 */
	public  String items2String(List<Item> items) {
		JSONArray array = new JSONArray();
		for (int i=0;i<items.size();i++) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", items.get(i).getId());
			jsonObject.put("drawable", items.get(i).getDrawable());
			jsonObject.put("name", items.get(i).getName());
			array.add(jsonObject);
		}
		return array.toString();
	}
	
	/**
	 * Makes only the marker at index visible and leaves the others as they are. onResume hides all
	 * six first, so after initSelectLt only matching slots show one. An index outside 0 to 5
	 * changes nothing.
	 */
	private void resetHuodong(int index){
		for(int i=0;i<huodongViews.length;i++){
			if(i==index){
				huodongViews[i].setVisibility(View.VISIBLE);
			} 
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);
	}
	
	/**
	 * Reads the application object, builds the image options and copies the last betting lottery's
	 * channel, lottery and view ids into fields. RGB_565 stores two bytes per pixel instead of
	 * four, halving bitmap memory for ad images. The same loading drawable covers loading, an
	 * empty URI and failure.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		application = (LTApplication) getActivity().getApplication();
			
		options = new DisplayImageOptions.Builder()
							.showImageOnLoading(R.drawable.lottery_gallery_img_loading)
							.showImageForEmptyUri(R.drawable.lottery_gallery_img_loading)
							.showImageOnFail(R.drawable.lottery_gallery_img_loading)
							.cacheInMemory(true)
							.cacheOnDisc(true)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.build();
		
		super.onCreate(savedInstanceState);
		
		LastLottery lastLottery = application.getLastBettingLottery();
		chan_id = lastLottery.chan_id;
		lottery_id = lastLottery.lottery_id;
		view_id = lastLottery.view_id;
	}
	
	@Override
	public void onDestroy() {
		
		super.onDestroy();
	}
	
	@Override
	public void onPause() {
		
		super.onPause();
	}
	
	
	/**
	 * Drops every pending auto-advance message so the carousel stops moving while the screen is
	 * stopped; adHandler's queue is left alone.
	 */
	@Override
	public void onStop() {
		
		super.onStop();
		System.out.println(" *************onStop");
		handler.removeCallbacksAndMessages(null);
		
		isStoped = true;
	}
	
	/**
	 * Runs on every return to the screen. It re-requests ads and reloads both slot lists from the
	 * custom-lottery preferences, falling back to the built-in defaults when a key is missing or
	 * empty, and hands both to the application. All markers are hidden before initSelectLt shows
	 * the matching ones, so markers from an earlier list do not linger.
	 */
	@Override
	public void onResume() {
		
		super.onResume();
		System.out.println(" *************onResume");
		requestAD();
		SharedPreferences customLt = application.getSharedPreferences(
				CommonData.CUSTONM_LOTTERY, Context.MODE_PRIVATE);
		select = customLt.getString("select", "");
		// noselect is read under its own key; when empty, its defaults are computed against the
		// select just loaded, so the two fallback branches must run in this order.
		String noselect = customLt.getString("noselect_2.2", "");
		if(TextUtils.isEmpty(select)){
			select = initSelectIems();
		}
		if(TextUtils.isEmpty(noselect)){
			noselect = initNoSelectIems();
		}
		application.refleshCustomLottery(select,noselect);
		// Parsing comes after the default is filled in, so items is never built from an empty
		// string.
		items = JSON.parseArray(select,Item.class);
		for(int i=0;i<huodongViews.length;i++){
			huodongViews[i].setVisibility(View.GONE);
		}
		initSelectLt();
		// The unread badge shows the count only when it is above zero and is hidden otherwise.
		if (application.unread > 0) {
			unread_num.setVisibility(View.VISIBLE);
			unread_num.setText(application.unread + "");
		} else {
			unread_num.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Auto-advance loop: each message moves the pager one page forward and reposts itself after
	 * sleepTime unless a touch is in progress. With three ads on page 4, it first marks point 1,
	 * then moves to page 5, where onPageSelected marks point 2. adHandler and touch release start
	 * it; onStop, requestAD and a touch down or move stop it.
	 */
	@SuppressLint("Recycle")
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			pointWidget.setPoint(viewPage.getCurrentItem() % application.ADinfos.size());
			viewPage.setCurrentItem(viewPage.getCurrentItem()+1);
			if(!isTouching){
				handler.sendEmptyMessageDelayed(0, sleepTime);
			}
		};
	};
	
	
	/**
	 * On success, sizes the indicator and installs a fresh adapter over the application's ad list.
	 * With several ads it also turns on touch pausing, jumps to page 1073741823 modulo the count
	 * and starts the loop; with one ad there is a single page and nothing moves. For three ads
	 * 1073741823 % 3 is 0, so the pager starts on page 0 with point 0; for two ads it is 1.
	 */
	private Handler adHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch(msg.what){
			
			case LOADING_AD_SUCC:
				if(application.ADinfos.size() > 0){
					pointWidget.setPointCount(application.ADinfos.size());
					pointWidget.setPoint(1073741823 % application.ADinfos.size());
					viewPage.setAdapter(new AdPagerAdapter(application.ADinfos));
					if(application.ADinfos.size() > 1){
						viewPage.setOnTouchListener(ViewPagerTouchListner);
						viewPage.setCurrentItem(1073741823 % application.ADinfos.size());
					}
				}
				
				// setOnPageChangeListener replaces the previous listener, so repeated success
				// messages do not stack listeners.
				viewPage.setOnPageChangeListener(new AdOnPageChangeListener());
				if(application.ADinfos.size() > 1){
					handler.sendEmptyMessageDelayed(0, sleepTime);
				}
				
				break;
			case LOADING_AD_FAIL:
				break;
			}
		};
	};
	
	
	/**
	 * Keeps the indicator in step with the pager by mapping the page position back to an ad index
	 * with modulo.
	 */
	public class AdOnPageChangeListener implements OnPageChangeListener{
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			pointWidget.setPoint(position % application.ADinfos.size());
		}
		
	}
	
	
	/**
	 * Pauses auto-advance while a finger is down or moving, and on release restarts it with a full
	 * sleepTime delay. It returns false, so the pager still gets the events and can swipe.
	 */
	private OnTouchListener ViewPagerTouchListner = new OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			
			switch (event.getAction()) {
			
				case MotionEvent.ACTION_DOWN:
					isTouching = true;
					handler.removeCallbacksAndMessages(null);
					break;
				case MotionEvent.ACTION_UP:
					isTouching = false;
					handler.removeCallbacksAndMessages(null);
					handler.sendEmptyMessageDelayed(0, sleepTime);
					break;
				
				case MotionEvent.ACTION_MOVE:
					isTouching = true;
					handler.removeCallbacksAndMessages(null);
					break;
			}
			return false;
		}
	};
	
	
	
	/**
	 * Keeps the list reference it is given; adHandler passes application.ADinfos, which
	 * GetADInfoTask clears and refills in place.
	 */
	public class AdPagerAdapter extends PagerAdapter{
		public List<ADInfo> adInfos;
		public AdPagerAdapter(List<ADInfo> adInfos){
			this.adInfos = adInfos;
		}
		
		/**
		 * More than one ad reports Integer.MAX_VALUE pages so the loop can keep moving forward,
		 * with each position mapped to an ad by modulo; zero or one ad reports the real count.
		 */
		@Override
		public int getCount() {
			return adInfos.size() > 1 ? Integer.MAX_VALUE : adInfos.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Creates a new ImageView for each page, stretched to fill it, and has the image loader
		 * fetch the ad image into it. Only ads marked clickable get a listener, which opens
		 * AdWebViewActivity with the ad URL extended by modifyJump. Page 7 with three ads shows ad
		 * 1. Any exception returns whatever view was built so far.
		 */
		@Override
		public Object instantiateItem(View container, final int position) {
			ImageView xImageView = null; 
	        try {
	        	xImageView = new ImageView(getActivity());
				xImageView.setScaleType(ScaleType.FIT_XY);
				
				if(adInfos.get(position % adInfos.size()).isCanClick()){
					xImageView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							FlurryAgent.logEvent("活动区域");
							Intent intent = new Intent(getActivity(), AdWebViewActivity.class);
							intent.putExtra("ad_url", modifyJump(adInfos.get(position % adInfos.size()).getAct_url()));
							getActivity().startActivity(intent);
						}
					});
					
				}
				
	            ((ViewPager)container).addView(xImageView, 0);
	            imageLoader.displayImage(adInfos.get(position % adInfos.size()).getImg_url(), xImageView, options);
	            
	    		return xImageView;
			} catch (Exception e) {
				return xImageView;
			}
	        
	    }
		
		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}
		
		
		/**
		 * Removes a page's view when the pager discards it, so only pages near the current one
		 * stay attached.
		 */
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((ImageView) object);
		}

		/**
		 * Returns null, so the adapter has no state for the pager to save.
		 */
		@Override
		public Parcelable saveState() {
			return null;
		}
		
	}
	
	
	/**
	 * Fetches the ad list. Network or encoding errors are logged, and the task then returns an
	 * empty string.
	 */
	class GetADInfoTask extends AsyncTask<Integer, Integer, String>{
		private LTApplication app;
		public GetADInfoTask(LTApplication app){
			this.app = app;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			LTLog.e("onPreExecute");
		}
		
		@Override
		protected String doInBackground(Integer... arg0) {
			String result = "";
			try {
				HashMap<String, Object> params = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("CGISESSID", app.token);
				// All four tasks build this same encrypted content parameter from a JSON object
				// holding the session token; only the URL and, for the draw task, two extra fields
				// differ.
				params.put("content", StringMgr.Aes128Encode(jsonObject.toString(), "YOUR_AES_KEY", "0000000000000000"));
				result = HttpUtils.httpRequestServer(CommonData.ADINFO_URL, params);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return result;
		}
		
		/**
		 * Decrypts the reply on the main thread. A reply with messagetype 7 or a top jump ends the
		 * session and returns to login. Otherwise the parsed ads replace the application's list in
		 * place and the raw reply and current time go to refleshADinfo. An empty list gets one
		 * non-clickable placeholder image. Every path except logout also posts LOADING_AD_FAIL,
		 * which adHandler ignores.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				LTLog.e(StringMgr.Aes128Decode(result, "YOUR_AES_KEY", "0000000000000000"));
				String response = StringMgr.Aes128Decode(result, "YOUR_AES_KEY", "0000000000000000");
				if(!TextUtils.isEmpty(response)){
					// The session-ended check is a plain substring test on the decrypted text, so
					// it matches those fragments wherever they appear.
					if(response.contains("\"messagetype\":7") || response.contains("\"jump\":\"top\"")){
						Utils.toastMessage(getActivity(), R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(getActivity(),LoginActivity.class);
						getActivity().startActivity(intent);
						return;
					} else {
						try {
							// If parsing throws, the application's list is left unchanged and no
							// success message is sent.
							List<ADInfo> adInfos = JSON.parseArray(response, ADInfo.class);
							app.ADinfos.clear();
							app.ADinfos.addAll(adInfos);
							app.refleshADinfo(System.currentTimeMillis(),response,CommonData.GETADINFO);
							if(adInfos != null && adInfos.size() > 0){
				            	adHandler.sendEmptyMessage(LOADING_AD_SUCC);
				            } else {
				            	ADInfo adInfo = new ADInfo();
				            	adInfo.setCanClick(false);
				            	adInfo.setImg_url("drawable://2130837653");
				            	app.ADinfos.add(adInfo);
				            	adHandler.sendEmptyMessage(LOADING_AD_SUCC);
				            }
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			adHandler.sendEmptyMessage(LOADING_AD_FAIL);
		}
	}
	
	/**
	 * Redraws the latest-draw row from latestOpenData: it clears old balls, sets name and issue,
	 * and adds one Ball per number with a 6dp left margin. Type 1 takes one character per ball, so
	 * code 12345 gives five balls; type 2 splits on commas. Every other case, type 3 included,
	 * first turns plus signs into commas, so 01,02,03,04,05,06+07 gives seven balls. Only type 3
	 * colours the balls: red except the last, which is blue.
	 */
	private void initZuixinkaijiang(){
		
		buttom_bg.removeAllViews();
		lotteryName.setText(latestOpenData.showName);
		lotteryQishu.setText(getString(R.string.betting_num,latestOpenData.issue));
		
		String[] codes = null;
		int num = 0;
		int type = -1;
		
		// The type depends only on the channel and lottery ids; a pair not listed keeps type -1
		// and uses the comma-and-plus split.
		if(latestOpenData.channelid == 4){
			if(
					latestOpenData.lotteryid == 1 ||
					latestOpenData.lotteryid == 11 ||
					latestOpenData.lotteryid == 14 ||
					latestOpenData.lotteryid == 12 ||
					latestOpenData.lotteryid == 3 ||
					latestOpenData.lotteryid == 6){
				type = 1;
			} else if(latestOpenData.lotteryid == 5 || latestOpenData.lotteryid == 13){
				type = 2;
			} 
		} else if(latestOpenData.channelid == 1){//低频彩
			if(latestOpenData.lotteryid == 1){
				type = 1;
			} else if(latestOpenData.lotteryid == 3){//双色球
				type = 3;
			}
		}
		
		if(type == 1){
			num = latestOpenData.code.length();
			codes  = new String[num];
			for(int i=0;i<num;i++){
				codes[i] = String.valueOf(latestOpenData.code.charAt(i));
			}
		} else if(type == 2){
			codes = latestOpenData.code.split(",");
			num = codes.length;
		} else {
			String code = latestOpenData.code.replace("+", ",");
			codes = code.split(",");
			num = codes.length;
		}
		
		for(int i=0;i<num;i++){
			Ball ball = new Ball(getActivity());
			ball.setNumber2(codes[i],true);
			if(type == 3){
				if(i != num - 1){
					ball.setBallBackground(R.drawable.ball_background_red);
				} else {
					ball.setBallBackground(R.drawable.ball_background_blue);
				}
			}
			LinearLayout.LayoutParams balllp  = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			balllp.leftMargin = Utils.dip2px(getActivity(), 6);
			balllp.gravity =  Gravity.CENTER_VERTICAL;
			ball.setLayoutParams(balllp);
			buttom_bg.addView(ball);
		}
	}
	
	/**
	 * Uses the cached ad list when its fetch time is non-zero, at most 7,200,000 ms (two hours)
	 * old, and the list is non-empty; it clears both handlers first so the loop restarts once
	 * instead of running twice. A recent fetch with an empty list does nothing. Otherwise it
	 * starts GetADInfoTask.
	 */
	private void requestAD(){
		if(application.getADinfoTime != 0 && application.ADinfos != null
				&& System.currentTimeMillis() - application.getADinfoTime <= 7200000L){
			if(application.ADinfos.size() > 0){
				adHandler.removeCallbacksAndMessages(null);
				handler.removeCallbacksAndMessages(null);
				adHandler.sendEmptyMessage(LOADING_AD_SUCC);
			}
		} else {
			Log.e("ad", "  ***************执行GetADInfoTask ******************");
			adTask = new GetADInfoTask(application);
			Utils.startTask(adTask);
		}
	}
	
	/**
	 * Fetches the latest draw for chan_id and lottery_id, read when the background work runs
	 * rather than when the task is created.
	 */
	class GetOpenListTask extends AsyncTask<Integer, Integer, String>{
		
		private LTApplication app;
		public GetOpenListTask(LTApplication app){
			this.app = app;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Integer... arg0) {
			String result = "";
			try {
				HashMap<String, Object> params = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("CGISESSID", app.token);
				jsonObject.put("chan_id", chan_id);
				jsonObject.put("lotteryId", lottery_id);
				params.put("content", StringMgr.Aes128Encode(jsonObject.toString(), "YOUR_AES_KEY", "0000000000000000"));
				result = HttpUtils.httpRequestServer(CommonData.OPEN_INFO, params);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return result;
		}
		
		/**
		 * Uses only the first array element. Channel 4 takes its display name from higtALotteryDs
		 * and channel 1 from lowALotteryDs, both looked up by lottery id; any other channel leaves
		 * showName unset. An empty array or a malformed reply throws and is printed, leaving the
		 * previous row on screen.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				String response = StringMgr.Aes128Decode(result, "YOUR_AES_KEY", "0000000000000000");
				LTLog.e(response);
				if(!TextUtils.isEmpty(response)){
					if(response.contains("\"messagetype\":7") || response.contains("\"jump\":\"top\"")){
						Utils.toastMessage(getActivity(), R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(getActivity(),LoginActivity.class);
						getActivity().startActivity(intent);
						return;
					} else {
						JSONArray array = JSON.parseArray(response);
						
						JSONObject object = (JSONObject) array.get(0);
						
						latestOpenData = new OpenData();
						latestOpenData.channelid = object.getIntValue("channelid");
						latestOpenData.lotteryid = object.getIntValue("lotteryid");
						latestOpenData.code = object.getString("code");
						latestOpenData.issue = object.getString("issue");
						latestOpenData.time = object.getString("time");
						
						if(latestOpenData.channelid  == 4){
							latestOpenData.showName = application.higtALotteryDs.get(latestOpenData.lotteryid).description;
						} else if(latestOpenData.channelid  == 1){
							latestOpenData.showName = application.lowALotteryDs.get(latestOpenData.lotteryid).description;
						}
						initZuixinkaijiang();
					} 
				 }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Fetches the account balance. On success it copies the single balance value into all four
	 * balance fields of the application, refreshes it, updates the header and broadcasts
	 * CommonData.REFLESH_MONEY from the host activity.
	 */
	class BalanceTask extends AsyncTask<Integer, Integer, String>{
		private LTApplication app;
		public BalanceTask(LTApplication app){
			this.app = app;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Integer... arg0) {
			String result = "";
			try {
				HashMap<String, Object> params = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("CGISESSID", app.token);
				params.put("content", StringMgr.Aes128Encode(jsonObject.toString(), "YOUR_AES_KEY", "0000000000000000"));
				result = HttpUtils.httpRequestServer(CommonData.GETBALANCE, params);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return result;
		}
		
		/**
		 * A null parse result changes nothing; exceptions, including a missing host activity when
		 * sending the broadcast, are caught and printed.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				LTLog.e(StringMgr.Aes128Decode(result, "YOUR_AES_KEY", "0000000000000000"));
				String response = StringMgr.Aes128Decode(result, "YOUR_AES_KEY", "0000000000000000");
				if(!TextUtils.isEmpty(response)){
					if(response.contains("\"messagetype\":7") || response.contains("\"jump\":\"top\"")){
						Utils.toastMessage(getActivity(), R.string.common_tip);
						application.logout();
						Intent intent = new Intent(getActivity(),LoginActivity.class);
						startActivity(intent);
						AppManager.getAppManager().finishAllActivity();
					} else {
						JSONObject jsonObject = JSON.parseObject(response);
						if(jsonObject != null){
							application.hallbalance = jsonObject.getString("balance");
							application.highbalance = jsonObject.getString("balance");
							application.lowbalance = jsonObject.getString("balance");
							application.allbalance = jsonObject.getString("balance");
							application.refleshBalance();
							hall_balance.setText(application.allbalance);
							Intent succ = new Intent();
							succ.setAction(CommonData.REFLESH_MONEY);
							getActivity().sendBroadcast(succ);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Fetches yesterday's win and writes the win value, as a float, into the header; a reply
	 * without win shows 0.0.
	 */
	class UserPoitTask extends AsyncTask<Integer, Integer, String>{
		private LTApplication app;
		public UserPoitTask(LTApplication app){
			this.app = app;
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(Integer... arg0) {
			String result = "";
			try {
				HashMap<String, Object> params = new HashMap<String, Object>();
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("CGISESSID", app.token);
				params.put("content", StringMgr.Aes128Encode(jsonObject.toString(), "YOUR_AES_KEY", "0000000000000000"));
				result = HttpUtils.httpRequestServer(CommonData.USERPOINT, params);
			} catch (Exception e) {
				LTLog.e(e.getMessage());
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			try {
				LTLog.e(StringMgr.Aes128Decode(result, "YOUR_AES_KEY", "0000000000000000"));
				String response = StringMgr.Aes128Decode(result, "YOUR_AES_KEY", "0000000000000000");
				if(!TextUtils.isEmpty(response)){
					if(response.contains("\"messagetype\":7") || response.contains("\"jump\":\"top\"")){
						Utils.toastMessage(getActivity(), R.string.common_tip);
						app.logout();
						AppManager.getAppManager().finishAllActivity();
						Intent intent = new Intent(getActivity(),LoginActivity.class);
						startActivity(intent);
						return;
					} else {
						JSONObject jsonObject = JSON.parseObject(response);
						totalWin  = 0;
						totalWin = jsonObject.getFloatValue("win");
						yesterday_win.setText(totalWin  + "");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Shows the menu and mask, then slides the menu down 600 pixels into place over 600 ms,
	 * slowing as it arrives. The animation is cleared when it ends, which onClick's getAnimation
	 * null check relies on to ignore taps while it runs.
	 */
	private void openShotCutMenu(){
		LTLog.e("openShotCutMenu");
		shortcut_menu.setVisibility(View.VISIBLE);
		mask.setVisibility(View.VISIBLE);
		
		TranslateAnimation translateAnimation2 = new TranslateAnimation(0, 0, -600, 0);
		translateAnimation2.setFillAfter(true);
		translateAnimation2.setInterpolator(new DecelerateInterpolator());
		translateAnimation2.setDuration(600);
		shortcut_menu.startAnimation(translateAnimation2);
		translateAnimation2.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				shortcut_menu.clearAnimation();
			}
		});
	}
	
	
	/**
	 * Hides the mask at once and slides the menu 600 pixels up; fillAfter keeps it off screen
	 * until the end callback clears the animation and sets the menu to GONE.
	 */
	private void closeShotCutMenu(){
		LTLog.e("closeShotCutMenu");
		mask.setVisibility(View.GONE);
		TranslateAnimation translateAnimation2 = new TranslateAnimation(0, 0, 0, -600);
		translateAnimation2.setDuration(600);
		translateAnimation2.setFillAfter(true);
		translateAnimation2.setInterpolator(new DecelerateInterpolator());
		shortcut_menu.startAnimation(translateAnimation2);
		
		translateAnimation2.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
			}
			@Override
			public void onAnimationRepeat(Animation arg0) {
			}
			@Override
			public void onAnimationEnd(Animation arg0) {
				shortcut_menu.clearAnimation();
				mask.setVisibility(View.GONE);
				shortcut_menu.setVisibility(View.GONE);
			}
		});
	}
	
	
	/**
	 * 计算ViewPager的高度
	 */
	private void computeADHeight(){
		// Sets the ad pager height to 220/600 of its content width, using integer math. On a
		// 1080-pixel display with no padding, 1080*220/600 gives 396. The params are changed
		// without a layout request because this runs before the view is first laid out.
		ViewGroup.LayoutParams lp = viewPage.getLayoutParams();
		int displayWith = application.displayWith - viewPage.getPaddingLeft() -viewPage.getPaddingRight();
		int height = displayWith*220/600;
		lp.height = height;
	}
	
	
	
	
	/**
	 * Appends the user id, encrypted with StringMgr.Aes128Encode, as a userId query parameter,
	 * joined with ? when the URL has none and & otherwise. So page becomes page?userId= plus the
	 * encoded id, and page?a=1 becomes page?a=1&userId= plus the id. The name and = are appended
	 * before the argument is evaluated, so if encryption throws, the result ends in userId= with
	 * no value.
	 */
	public String modifyJump(String url){
		StringBuilder sb = new StringBuilder();
		sb.append(url);
		
		if(!url.contains("?")){
			sb.append("?");
		} else {
			sb.append("&");
		}
		
		try {
			sb.append("userId")
			  .append("=")
			  .append(StringMgr.Aes128Encode(String.valueOf(application.userid), "YOUR_USER_ID_KEY", "0000000000000000"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
	
	
	/**
	 * Sizes the header. The left block is 75% of the display width at a 362:125 ratio, and its top
	 * strip is 44/125 of that height. The right block is 92/125 of the height wide and full
	 * height. On a 1080 display: width 810, height 279, top 98, bottom 279 minus 98 is 181, right
	 * 205 by 279. That leaves 65 pixels, so hot_lottery gets 32 pixels of left padding.
	 */
	private void rebuildComponent(){
		
		ViewGroup.LayoutParams lp = left.getLayoutParams();
		int displayWith = application.displayWith;
		
		
		int width = (int) (displayWith * 0.75f);
		int height = 125 * width/362;
		lp.width = width;
		lp.height = height;
		
		ViewGroup.LayoutParams topbg = top_bg.getLayoutParams();
		topbg.height = height * 44 / 125;
		topbg.width = width;
		ViewGroup.LayoutParams buttombg = buttom_bg.getLayoutParams();
		buttombg.width = width;
		buttombg.height = width * 125 / 362 - width*44/362;
		
		ViewGroup.LayoutParams rightbg = right_bg.getLayoutParams();
		rightbg.width = height * 92 / 125;
		rightbg.height = height ;
		
		int hot_width = displayWith - width - rightbg.width;
		hot_lottery.setPadding(hot_width/2, 0, 0, 0);
	}
	
	
	/**
	 * Routes every click by view id. The six slot cases share one rule: slot n acts only when
	 * items has at least n entries, resolving that item's id string to a view id for
	 * clikeCallBack; otherwise it opens CustomLtActivity. menu_icon and close_icon act only when
	 * no menu animation is running, and opening also refreshes the balance and yesterday's win.
	 */
	@Override
	public void onClick(View v) {
		LTLog.e("id = " + v.getId());
		switch(v.getId()){
			case R.id.custom:
				// Clearing the first-time flag before opening the custom screen keeps the badge
				// hidden on later visits; commit writes synchronously.
				SharedPreferences.Editor editor = settings.edit();
				editor.putBoolean("is_first_caizhong", false);
				editor.commit();
				new_caizhong.setVisibility(View.INVISIBLE);
				Intent intent = new Intent(getActivity(),CustomLtActivity.class);
				startActivity(intent);
				break;
				
			case R.id.menu_icon:
				if(shortcut_menu.getAnimation() == null){
					FlurryAgent.logEvent("快捷入口");
					openShotCutMenu();
					Utils.startTask(new BalanceTask(application));
					Utils.startTask(new UserPoitTask(application));
				}
				break;
			case R.id.right_bg:
				if(clikeCallBack != null){
					FlurryAgent.logEvent("精彩推荐-去投注");
					clikeCallBack.onclick(view_id);
				}
				break;
			case R.id.select_one:
				if(items.size() >= 1){
					if(clikeCallBack != null){
						int id = resources.getIdentifier(items.get(0).getId(), "id", getActivity().getPackageName());
						clikeCallBack.onclick(id);
					}
				} else {
					Intent cintent = new Intent(getActivity(),CustomLtActivity.class);
					startActivity(cintent);
				}
				break	;
			case R.id.select_two:
				if(items.size() >= 2){
					if(clikeCallBack != null){
						int id = resources.getIdentifier(items.get(1).getId(), "id", getActivity().getPackageName());
						clikeCallBack.onclick(id);
					}
				} else {
					Intent cintent = new Intent(getActivity(),CustomLtActivity.class);
					startActivity(cintent);
				}
				break;
			case R.id.select_three:
				if(items.size() >= 3){
					if(clikeCallBack != null){
						int id = resources.getIdentifier(items.get(2).getId(), "id", getActivity().getPackageName());
						clikeCallBack.onclick(id);
					}
				} else {
					Intent cintent = new Intent(getActivity(),CustomLtActivity.class);
					startActivity(cintent);
				}
				
				break;
			case R.id.select_four:
				if(items.size() >= 4){
					if(clikeCallBack != null){
						int id = resources.getIdentifier(items.get(3).getId(), "id", getActivity().getPackageName());
						clikeCallBack.onclick(id);
					}
				} else {
					Intent cintent = new Intent(getActivity(),CustomLtActivity.class);
					startActivity(cintent);
				}
				break;
			case R.id.select_five:
				if(items.size() >= 5){
					if(clikeCallBack != null){
						int id = resources.getIdentifier(items.get(4).getId(), "id", getActivity().getPackageName());
						clikeCallBack.onclick(id);
					}
				} else {
					Intent cintent = new Intent(getActivity(),CustomLtActivity.class);
					startActivity(cintent);
				}
				break;
			case R.id.select_six:
				if(items.size() >= 6){
					if(clikeCallBack != null){
						int id = resources.getIdentifier(items.get(5).getId(), "id", getActivity().getPackageName());
						clikeCallBack.onclick(id);
					}
				} else {
					Intent cintent = new Intent(getActivity(),CustomLtActivity.class);
					startActivity(cintent);
				}
				break;
				
			case R.id.close_icon:
				if(shortcut_menu.getAnimation() == null){
					closeShotCutMenu();
				}
				break;
				
			case R.id.fast_recharge:
				Intent chongzhiIntent = new Intent(getActivity(), RechargActivity.class);
				startActivity(chongzhiIntent);
				break;
			
			case R.id.fast_withdraw:
				Intent tixianIntent = new Intent(getActivity(), WithDrawActivity.class);
				startActivity(tixianIntent);
				break;
				
			case R.id.bet_record:
				// Only a MainActivity host can switch tabs; with any other host this row does
				// nothing.
				if(getActivity() instanceof MainActivity){
					((MainActivity)getActivity()).switchTab("我的账户");
				}
				break;
				
			case R.id.my_messages:
				Intent message = new Intent(getActivity(), NoticeActivity.class);
				startActivity(message);
				break;
				
		} 
		
	}
	
	/**
	 * Replaces the static callback shared by every instance; while it is null, slot and right_bg
	 * taps that would use it do nothing.
	 */
	public static void setClikeCallBack(LotteryOnClikeCallBack CallBack){
		JingCaiTuiJian.clikeCallBack = CallBack;
	}
	
	/**
	 * Holder for the last betting lottery, returned by the application and copied field by field
	 * into this fragment in onCreate.
	 */
	public static class LastLottery{
		public int chan_id;
		public int lottery_id;
		public int view_id;
	}
}
