/*
 * Shows the signed-in user's account screen: name, VIP mark, balance, shortcut buttons, and a
 * ViewPager with four filtered lists of either bet records or chase-number (追号) records. On
 * resume, or when shown again after being hidden, action() resets the collapsible header, starts a
 * balance fetch, and starts whichever record task matches touZhuJiLuid. Each task posts an
 * AES-encrypted session token and decrypts the reply. It then refills four shared lists in place
 * and sends a Handler message, and the Handler pushes those lists into the tab fragments. A popup
 * swaps the pager between the two tab sets, and broadcast receivers keep the balance text current.
 */
package com.valmelin.lottery.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.flurry.android.FlurryAgent;
import com.valmelin.lottery.AppManager;
import com.valmelin.lottery.LTApplication;
import com.valmelin.lottery.LoginActivity;
import com.valmelin.lottery.MainActivity;
import com.valmelin.lottery.NoticeActivity;
import com.valmelin.lottery.R;
import com.valmelin.lottery.RechargActivity;
import com.valmelin.lottery.SettingActivity;
import com.valmelin.lottery.TransferTabsPagerNewActivity;
import com.valmelin.lottery.WithDrawActivity;
import com.valmelin.lottery.data.GameRecord;
import com.valmelin.lottery.data.ZhuiHaoData;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.DialogUtils;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.LTLog;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.CollapsableLinearLayout;
import com.valmelin.lottery.view.PointWidget;
import com.valmelin.lottery.view.TitleIndicator;
import com.valmelin.lottery.view.ViewPagerCompat;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * onCreate must run before onCreateView, because fullHeight, scroller and ltApplication are set
 * there and read while the view is built.
 */
public class MyAccount extends Fragment implements View.OnClickListener, ViewPager.OnPageChangeListener {
	/**
	 * These are Handler message codes. Each task's onPostExecute sends one after refilling its
	 * lists, and handleMessage picks the tab set to update by this code.
	 */
	private static final int GAME_RECORD = 10001;
	private static final int ZHUIHAO = 10002;
	/**
	 * The same key encrypts every request's "content" value and decrypts every reply in all three
	 * tasks, so the request and reply sides must always use the same key.
	 */
	private static final String AES_KEY = "YOUR_AES_KEY";
	private ImageButton message;/*信息中心*/
	private ImageButton setting;/*设置*/
	/**
	 * The record lists are refilled in place and never reassigned. supplyTabs hands these exact
	 * instances to the tabs, and the Handler reads these same fields after each fetch.
	 */
	private ArrayList<GameRecord> allRecords = new ArrayList<GameRecord>();/*全部投注通知*/
	private ArrayList<GameRecord> winRecords = new ArrayList<GameRecord>();/*已中奖*/
	private ArrayList<GameRecord> notwinRecords = new ArrayList<GameRecord>();/*未中奖*/
	private ArrayList<GameRecord> notopen = new ArrayList<GameRecord>();/*未开奖*/
	/**
	 * The chase lists follow the same in-place rule. ZhuihaoTask fills them as: all items, status
	 * 1, status 2 (finished) and status 3 (CheXiao).
	 */
	private ArrayList<ZhuiHaoData> haoDatasAll = new ArrayList<ZhuiHaoData>();/*追号通知*/
	private ArrayList<ZhuiHaoData> haoDatasopening = new ArrayList<ZhuiHaoData>();/*追号通知*/
	private ArrayList<ZhuiHaoData> haoDatasFinished = new ArrayList<ZhuiHaoData>();/*追号通知*/
	private ArrayList<ZhuiHaoData> haoDatasCheXiao = new ArrayList<ZhuiHaoData>();/*追号通知*/
    private RefleshMoneyReceiver receiver;
    private LTApplication ltApplication;
	private TextView touZhuJiLu;
	private RelativeLayout chongzhi;
	private RelativeLayout tixian;
	private PopupWindow touzhuliluPop;
    /**
     * A value of 0 means the bet-record tab set (mTabs) is shown, and 1 means the chase tab set
     * (mTabs2). action() and the popup listener both pick which task to run from this value.
     */
    private int  touZhuJiLuid;
	private int[] gamerecordIds =  new int[] {R.string.all,R.string.win,R.string.gamerecord_lose,R.string.gamerecord_noopen};/*游戏记录*/
	private int[] zhuihaoIds = new int[] {R.string.all,R.string.opening,R.string.opened,R.string.chexiao};/*追号记录*/
	private  DialogUtils dialog;
	private GameRecordTask recordTask;
	private ZhuihaoTask zhuihaoTask;
	private GameRecordReceiver gameRecordReceiver;
	private  List<Integer> supportHignIds;
	private  List<Integer> supportLowIds;
	/**
	 * GameRecordReceiver sets this to true when a CommonData.GAME_STATE broadcast arrives.
	 */
	private  boolean isCancle = false;
	private  int gameRecordCurrentPopPosition = 0;
	private  int zhuihaocurrentPopPosition = 0;
	/**
	 * This field is static, so it holds the move view of the most recently created instance.
	 * onCreateView assigns it and gives it the shared scroller.
	 */
	public static CollapsableLinearLayout moveView;
	/**
	 * Header travel distance in pixels, equal to 151.47dp converted in onCreate. It is the same
	 * amount that move() scrolls and that onActivityCreated adds to the root height.
	 */
	public static int dis;
	/**
	 * The last direction passed to move(). 1 scrolls from 0 down to dis and 2 scrolls back to 0.
	 * action() sets it to 2 because it forces the scroll position back to 0.
	 */
	private int mdirect;
	private Scroller scroller;
	/**
	 * Stays -1 until GameRecordReceiver stores the "position" extra of a GAME_STATE broadcast.
	 */
	public int positionFromGameRecordDetail = -1;
	private TextView nickName;
	private ImageView isVip;
	/**
	 * Display height in pixels, read in onCreate. It sizes the loading view, the point widget's
	 * top margin and the root view height.
	 */
	private int fullHeight;
	private TextView money;
	private PointWidget pointWidget;
	private View loading;
	TextView icon;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		System.out.println(" onCreateView");
		// The layout is inflated without a parent. The later casts still work because
		// getLayoutParams() on these children comes from their own parents inside the layout.
		View view = inflater.inflate(R.layout.my_account, null);
		loading = view.findViewById(R.id.loading);
		FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) loading.getLayoutParams();
		// Loading area height is the screen height minus 321dp minus the status bar. For example,
		// at 3 px per dp with a 75 px status bar, a 1920 px screen gives 1920 - 963 - 75 = 882 px.
		l.height = (fullHeight-Utils.dip2px(getActivity(),321)-Utils.getStatusHeight(getActivity()));
		tixian = (RelativeLayout)view.findViewById(R.id.my_account_menu_tixian);
		chongzhi = (RelativeLayout)view.findViewById(R.id.my_account_menu_chongzhi);
		message = (ImageButton)view.findViewById(R.id.message);
        setting = (ImageButton)view.findViewById(R.id.setting);
        pointWidget = (PointWidget) view.findViewById(R.id.myaccount_ponit);
        pointWidget.setPointPadding(3, 0, 0, 0);
        // There is one point per tab. Both tab sets have four tabs, so the count never changes
        // when the sets are swapped.
        pointWidget.setPointCount(4);
        RelativeLayout.LayoutParams plp = (android.widget.RelativeLayout.LayoutParams) pointWidget.getLayoutParams();
    	// Worked example at 3 px per dp: 1920 - 75 - 234 - a 30 px widget height = 1581 px top
    	// margin.
    	plp.topMargin = (fullHeight-Utils.getStatusHeight(getActivity())-Utils.dip2px(getActivity(),78f)-plp.height);
		pointWidget.setLayoutParams(plp);/*指示器移动到屏幕下拉到位置时，距离顶部的距离：屏幕高度-状态栏高度－下拉到位置的高度-指示器大小*/
        view.findViewById(R.id.transfer_record).setOnClickListener(this);
        tixian.setOnClickListener(this);
        chongzhi.setOnClickListener(this);
        message.setOnClickListener(this);
        setting.setOnClickListener(this);
        nickName = (TextView)view.findViewById(R.id.my_account_nickname);
        // This relies on ltApplication having been set in onCreate.
        nickName.setText(ltApplication.username+"("+ltApplication.nickname+")");
        isVip = (ImageView)view.findViewById(R.id.isvip);
        // Only the value 1 shows the VIP mark. Any other value leaves the visibility the layout
        // declares.
        if(ltApplication.isvip == 1){
        	isVip.setVisibility(View.VISIBLE);
        }
        money = (TextView) view.findViewById(R.id.my_account_left_money);
        // The first value comes from computeTotalBalance(). After that, RefleshMoneyReceiver
        // replaces it with allbalance whenever BalanceTask broadcasts a new balance.
        money.setText("￥"+ltApplication.computeTotalBalance());
		touZhuJiLu = (TextView) view.findViewById(R.id.touzhujilu);
        touZhuJiLu.setOnClickListener(this);
		// touZhuJiLu must be assigned before initViews, because onPageScrolled reads its width and
		// the pager can report scroll positions as soon as it gets an adapter.
		initViews(view);
		View top_title = view.findViewById(R.id.top_title);
		top_title.setOnClickListener(this);
		// The scroller created in onCreate is shared with moveView, so the startScroll calls in
		// move() drive this view's animation.
		moveView = (CollapsableLinearLayout) view.findViewById(R.id.move_view);
		moveView.setScroller(scroller);
		icon = (TextView) view.findViewById(R.id.new_gongneng);
		// Shows the new-feature label on a first launch for old users. onResume hides it again
		// once the "old_clicked" preference is true.
		if(MainActivity.isfirst&&ltApplication.isOldUser()){
			icon.setVisibility(View.VISIBLE);
		}
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		System.out.println(" onActivityCreated");
		super.onActivityCreated(savedInstanceState);
	    // Both receivers are registered on the host activity here and unregistered in onDestroy.
	    // Adding another receiver requires the matching unregister call there.
	    IntentFilter filter=new IntentFilter();  
    	filter.addAction(CommonData.REFLESH_MONEY);
        receiver = new RefleshMoneyReceiver();  
        this.getActivity().registerReceiver(receiver,filter); 
        IntentFilter cedan=new IntentFilter();  
        cedan.addAction(CommonData.GAME_STATE);
        gameRecordReceiver = new GameRecordReceiver();  
        this.getActivity().registerReceiver(gameRecordReceiver,cedan);
        // The root is made taller than the visible area by dis, so the header can scroll up by dis
        // and leave the pager filling the screen. Example: 1920 - 75 + 454 = 2299 px.
        FrameLayout.LayoutParams l = (FrameLayout.LayoutParams) getView().getLayoutParams();
        l.height = (fullHeight-Utils.getStatusHeight(getActivity())+Utils.dip2px(getActivity(),151.47f));
	}

	@Override
	public void onResume() {
		System.out.println("onresume.............");
		super.onResume();
		// Every resume refetches the balance and the currently selected record set.
		action();
		// The "old_clicked" flag is read from the CommonData.TRANSFER_FUND_CONFIG preferences
		// file.
		SharedPreferences sp = getActivity().getApplicationContext().getSharedPreferences(CommonData.TRANSFER_FUND_CONFIG, Context.MODE_PRIVATE);
		boolean old_clicked = sp.getBoolean("old_clicked", false);
		if(old_clicked){
			icon.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		System.out.println(" onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onAttach(Activity activity) {
		System.out.println(" onAttach");
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println(" onCreate");
		// The scroller, application and screen metrics are created here, before any view exists,
		// because onCreateView depends on all of them.
		scroller = new Scroller(getActivity());
		ltApplication = (LTApplication) this.getActivity().getApplication();
		dialog = new DialogUtils(getActivity());
		super.onCreate(savedInstanceState);
	    WindowManager wm = (WindowManager)getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        fullHeight = d.getHeight();
	    dis = Utils.dip2px(getActivity(),151.47f);
		// These lists filter records by lotteryid. Bet records with an unsupported id are dropped,
		// and chase records with one are kept without a lotteryName.
		supportHignIds = Arrays.asList(CommonData.SUPPORTHIGNId);
		supportLowIds = Arrays.asList(CommonData.SUPPORTLOWId);
	}
	
	
	private final void initViews(View view) {
		// Both tab sets are built here, but only mTabs is attached at first, which matches the
		// initial touZhuJiLuid of 0.
		mCurrentTab = supplyTabs(mTabs);
		supplyTabs2(mTabs2);
		myAdapter = new MyAdapter(getActivity(),getChildFragmentManager() , mTabs);
		mPager = (ViewPagerCompat)view.findViewById(R.id.pager);
		mPager.setAdapter(myAdapter);
		mPager.setOnPageChangeListener(this);
		// The offscreen limit equals the tab count, so all four fragments stay alive. The Handler
		// relies on this, because it writes to every tab's fragment field, not only the visible
		// one.
		mPager.setOffscreenPageLimit(mTabs.size());
		mIndicator = (TitleIndicator)view.findViewById(R.id.pagerindicator);
		mIndicator.init(mCurrentTab, mTabs, mPager);
		mPager.setCurrentItem(mCurrentTab);
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		System.out.println(" onHiddenChanged");
		// Switching fragments with hide/show does not call onResume, so a resumed fragment that
		// becomes visible refreshes here instead.
		if (isResumed() && !hidden) {
			action();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		this.getActivity().unregisterReceiver(receiver);
		this.getActivity().unregisterReceiver(gameRecordReceiver);
		// Only tasks that are still RUNNING are cancelled, so a finished task is never cancelled
		// again.
		if(recordTask!=null && recordTask.getStatus() == Status.RUNNING){
			 recordTask.cancel(true);
		 }
		 if(zhuihaoTask!=null && zhuihaoTask.getStatus() == Status.RUNNING){
			 zhuihaoTask.cancel(true);
		 }
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onClick(View view) {
		// Any exception from starting an activity or opening the popup is printed and swallowed,
		// so a failed tap does not end the screen.
		try {
		switch (view.getId()) {
		case R.id.message:
			Intent message = new Intent(getActivity(),NoticeActivity.class);
			startActivity(message);
			break;
		case R.id.top_title:
			// Direction 2 scrolls the header back from dis to 0. It does nothing if the header is
			// already in that direction.
			move(2);
			System.out.println("  click top_title");
			break;
		case R.id.setting:
			Intent setting = new Intent(getActivity(),SettingActivity.class);
			startActivity(setting);
			break;
		case R.id.transfer_record:
			Intent transfer = new Intent(getActivity(),TransferTabsPagerNewActivity.class);
			startActivity(transfer);
			break;
		case R.id.my_account_menu_chongzhi:
			// Records an analytics event before opening the recharge screen. The withdrawal case
			// below does the same.
			FlurryAgent.logEvent("账户-充值按钮");
			Intent chongzhiIntent = new Intent(getActivity(), RechargActivity.class);
			startActivity(chongzhiIntent);
			break;
		case R.id.my_account_menu_tixian:
			FlurryAgent.logEvent("账户-提现按钮");
			Intent tixianIntent = new Intent(getActivity(), WithDrawActivity.class);
			startActivity(tixianIntent);
			break;
		case R.id.touzhujilu:
			openTouzhujiluMenu();
			break;
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * These fields hold the bet-record tabs and the chase tabs. The Handler reads both lists by
	 * fixed index 0 to 3.
	 */
	protected ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
	protected ArrayList<TabInfo> mTabs2 = new ArrayList<TabInfo>();
	private TitleIndicator mIndicator;
	public ViewPagerCompat mPager;
	protected MyAdapter myAdapter = null;
	private int mCurrentTab;
	
	  /**
	   * Describes one pager page and lazily builds its fragment by reflection through a public
	   * no-argument constructor. The Parcel form carries only id, name, icon and notifyChange. A
	   * TabInfo read back from a Parcel therefore has no fragmentClass or params, and its
	   * createFragment catches the failure and returns null.
	   */
	  public static class TabInfo<T> implements Parcelable {
	    	private String name = null;
	    	private int id;
	    	private int icon;
	    	private boolean isZhuiHao=false;

	    	public boolean hasTips = false;
	    	public Fragment fragment = null;
	    	public boolean notifyChange = false;
	        public Class fragmentClass = null;
	        public ArrayList<T> params = null;
	       
	    	public TabInfo(int id, String name, int iconid, Class clazz) {
	    		this.name = name;
	    		this.id = id;
	    		this.icon = iconid;
	    		this.fragmentClass = clazz;
	    	}

	    	public TabInfo(int id, String name, Class clazz,ArrayList<T> params,boolean isZhuiHao) {
	    		this(id, name, 0, clazz);
	    		this.params = params;
	    		this.isZhuiHao=isZhuiHao;
	    	}
	    	
	    	public TabInfo(int id, String name, boolean hasTips, Class clazz) {
	    		this(id, name, 0, clazz);
	    		this.hasTips = hasTips;
	    	}
	    	
	    	public int getId() {
	    		return id;
	    	}
	    	
	    	public void setId(int id) {
	    		this.id = id;
	    	}
	    	
	    	public String getName() {
	    		return name;
	    	}

	    	public void setName(String name) {
	    		this.name = name;
	    	}

	    	public void setIcon(int iconid) {
	    		this.icon = iconid;
	    	}

	    	public int getIcon() {
	    		return icon;
	    	}
	    	
	    	/**
	    	 * The fragment is cached after the first call. Its arguments carry the shared list
	    	 * under "param" and the chase flag under "isZhuihao". If construction throws, the
	    	 * stack trace is printed and the method returns whatever fragment is set, null when
	    	 * nothing was created.
	    	 */
	    	public Fragment createFragment() {
	    		if (fragment == null) {
	    			try {
						Constructor constructor = fragmentClass.getConstructor();
						fragment = (Fragment) constructor.newInstance();
						Bundle b = new Bundle();
						b.putSerializable("param", params);
						b.putBoolean("isZhuihao", isZhuiHao);
						fragment.setArguments(b);
	    			} catch (Exception e) {
	    				e.printStackTrace();
	    			}
	    		}
	    		return fragment;
            }

			@Override
			public int describeContents() {
				return 0;
			}

			@Override
			public void writeToParcel(Parcel parcel, int flags) {
				// The write order here must match the read order in TabInfo(Parcel).
				parcel.writeInt(id);
				parcel.writeString(name);
				parcel.writeInt(icon);
				parcel.writeInt(notifyChange?1:0);
			}
			
			 public static final Parcelable.Creator<TabInfo> CREATOR = new Creator<TabInfo>() {

					@Override
					public TabInfo createFromParcel(Parcel parcel) {
						
						return new TabInfo(parcel);
					}

					@Override
					public TabInfo[] newArray(int size) {
						return new TabInfo[size];
					}};
			 
			 /**
			  * Reads the fields in the same order writeToParcel writes them.
			  */
			 public TabInfo(Parcel parcel){
				 
					id = parcel.readInt();
					name = parcel.readString();
					icon = parcel.readInt();
					notifyChange = (parcel.readInt()==1);
			 } 
	    	
	    }
	    
	    /**
	     * Position order is fixed, and handleMessage indexes mTabs by it. The return value is the
	     * tab the pager opens on.
	     */
	    protected int supplyTabs(List<TabInfo> tabs) {
	    	tabs.add(new TabInfo(0, "全部", CommonListViewFragment.class, allRecords,false));
	    	tabs.add(new TabInfo(1, "未开奖", CommonListViewFragment.class, notopen,false));
	    	tabs.add(new TabInfo(2, "已中奖", CommonListViewFragment.class, winRecords,false));
	    	tabs.add(new TabInfo(3, "未中奖", CommonListViewFragment.class, notwinRecords,false));
	    	return 0;
	    }
	    
	    /**
	     * Same fixed index order for the chase lists. Position 1 takes status 1, position 2 status
	     * 2, and position 3 status 3.
	     */
	    protected int supplyTabs2(List<TabInfo> tabs) {
	    	tabs.add(new TabInfo(0, "全部", CommonListViewFragment.class, haoDatasAll,true));
	    	tabs.add(new TabInfo(1, "进行中", CommonListViewFragment.class, haoDatasopening,true));
	    	tabs.add(new TabInfo(2, "已结束", CommonListViewFragment.class, haoDatasFinished,true));
	    	tabs.add(new TabInfo(3, "已终止", CommonListViewFragment.class, haoDatasCheXiao,true));
	    	return 0;
	    }
	    
	    /**
	     * Returning POSITION_NONE makes the pager rebuild every page whenever notifyDataSetChanged
	     * is called, instead of keeping the old fragments.
	     */
	    public class MyAdapter extends FragmentStatePagerAdapter {
	    	ArrayList<TabInfo> tabs = null;
	    	Context context = null;
	    	
	        public MyAdapter(Context context, FragmentManager fm, ArrayList<TabInfo> tabs) {
	            super(fm);
	            this.tabs = tabs;
	            this.context = context;
	        }

	        @Override
	        public Fragment getItem(int pos) {
			    Fragment fragment = null;
		    	// An index past the end, or a null tab, yields a null fragment instead of
		    	// throwing.
		    	if (tabs != null && pos < tabs.size()) {
		    		TabInfo tab = tabs.get(pos);
		    		if (tab == null) {
		    			fragment = null;
		    		} else {
		    			fragment = tab.createFragment();
		    		}
		    	}
			    return fragment;
	        }

	        @Override
	        public int getItemPosition(Object object) {
	         	return POSITION_NONE;  
	        }
	        
	        @Override
	        public int getCount() {
	        	return (tabs != null && tabs.size() > 0 ? tabs.size() : 0);
	        }
	        
	        /**
	         * FragmentStatePagerAdapter may return a restored fragment instead of calling getItem,
	         * so the live instance is written back into tab.fragment. This keeps the Handler's
	         * casts pointing at the attached page.
	         */
	        public Object instantiateItem(ViewGroup container, int position) {
	        	TabInfo tab = tabs.get(position);
	        	Fragment fragment = (Fragment) super.instantiateItem(container, position);
	    		tab.fragment = fragment;
	    		return fragment;
	    	}
	    }

		@Override
		public void onPageScrollStateChanged(int state) {
			
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Maps the pager scroll, in pixels across all pages, onto the indicator's width, which
			// excludes touZhuJiLu. Example: a 1080 px pager, zero margin, a 216 px label, position
			// 1 with offset 0 gives 1080 * 864 / 1080 = 864.
			mIndicator.onScrolled(((mPager.getWidth() + mPager.getPageMargin()) * position + positionOffsetPixels) 
					* (mPager.getWidth()-touZhuJiLu.getWidth()) / mPager.getWidth());
		}

		@Override
		public void onPageSelected(int position) {
			// The indicator, mCurrentTab and the point widget are updated together so all three
			// show the same page.
			mIndicator.onSwitched(position);
			mCurrentTab = position;
			pointWidget.setPoint(position);
		}
		
	    View.OnClickListener popOlTouzhujilu = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch(v.getId()){
				case R.id.touzhujilu_item:
					// The switch happens only when the choice differs from the current set. The
					// adapter is rebuilt on the other tab list, the indicator restarts at page 0,
					// the other task is cancelled, and the matching task is started. The popup is
					// dismissed in every case.
					if(touZhuJiLuid!=0){
						 touZhuJiLuid=0;
						 touZhuJiLu.setText("投注记录");
						 myAdapter = new MyAdapter(getActivity(), getChildFragmentManager (), mTabs);
						 mPager.setAdapter(myAdapter);
						 mPager.setOffscreenPageLimit(mTabs.size());
						 mIndicator.reset();
						 mIndicator.init(0, mTabs, mPager);
						 mPager.setCurrentItem(0);
						 if(zhuihaoTask!=null&&zhuihaoTask.getStatus() == Status.RUNNING){
							 zhuihaoTask.cancel(true);
						 }
						 recordTask = new GameRecordTask(ltApplication);
						 recordTask.execute();
					 }
					 touzhuliluPop.dismiss();
					break;
				case R.id.zhuihaojilu_item:
					if(touZhuJiLuid!=1){
 					     touZhuJiLuid=1;
 					     touZhuJiLu.setText("追号记录");
						 myAdapter = new MyAdapter(getActivity(), getChildFragmentManager (), mTabs2);
						 myAdapter.notifyDataSetChanged();
					     mPager.setAdapter(myAdapter);
					     mPager.setOffscreenPageLimit(mTabs2.size());
					     mIndicator.reset();
					     mIndicator.init(0, mTabs2, mPager);
					     mPager.setCurrentItem(0);	
					     if(recordTask!=null&&recordTask.getStatus() == Status.RUNNING){
							 recordTask.cancel(true);
						 }
					     zhuihaoTask = new ZhuihaoTask(ltApplication);
					     zhuihaoTask.execute();
				     }
					touzhuliluPop.dismiss();
					break;
				}
			}
		};
			/**
			 * 打开投注记录
			 */
		private void openTouzhujiluMenu() {
			View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.touzhujilu_pop_layout, null, false);
			int width = Utils.dip2px(getActivity(), 130);
			touzhuliluPop = new PopupWindow(contentView, width, WindowManager.LayoutParams.WRAP_CONTENT, true);
			touzhuliluPop.setOutsideTouchable(true);
			touzhuliluPop.setBackgroundDrawable(new BitmapDrawable());
			contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
			touzhuliluPop.showAsDropDown(touZhuJiLu, Utils.dip2px(getActivity(), 30),0);
			contentView.findViewById(R.id.touzhujilu_item).setOnClickListener(popOlTouzhujilu);
			contentView.findViewById(R.id.zhuihaojilu_item).setOnClickListener(popOlTouzhujilu);
		}
		
		 /**
		  * The empty body does not call super, so no instance state is written from this fragment.
		  */
		 @Override  
		 public void onSaveInstanceState(Bundle outState)  
		 {  
		 }  
		
	  /**
	   * The receiver shows allbalance, which BalanceTask sets just before it sends the
	   * REFLESH_MONEY broadcast.
	   */
	  class RefleshMoneyReceiver extends BroadcastReceiver{  
		  
		        @Override  
		        public void onReceive(Context context, Intent intent) {  
		        	money.setText("￥"+ltApplication.allbalance);  
		 }   	  
	  } 
	  
	  /**
	   * The receiver stores the "position" int from the broadcast extras and raises isCancle.
	   */
	  class GameRecordReceiver extends BroadcastReceiver{  
			  
		        @Override  
		        public void onReceive(Context context, Intent intent) {  
		        	isCancle = true;
		        	positionFromGameRecordDetail = intent.getExtras().getInt("position");
		 }}
	  
	  /**
	   * A request in the current direction is ignored, so repeated taps do not restart the
	   * animation. Otherwise any running scroll is stopped before a 500 ms scroll of dis pixels
	   * starts: from 0 to dis for direction 1, or from dis back to 0 otherwise.
	   */
	  public void move(int direct){
			 if(mdirect!=direct){
					 scroller.abortAnimation();   //停止动画  
					 scroller.forceFinished(true);
					 moveView.requestFocus();  
					 moveView.requestFocusFromTouch();
					 if(direct == 1){
						 mdirect = 1;
						 scroller.startScroll(0, 0, 0,
								 Utils.dip2px(getActivity(),151.47f), 500);
					 }else{
							 mdirect = 2;
							 scroller.startScroll(0, Utils.dip2px(getActivity(),151.47f), 0,
									 -Utils.dip2px(getActivity(),151.47f), 500);
					 }
			 }
		}
	  
	   /**
	    * Forcing the scroll to 0 and setting mdirect to 2 matches the state move(2) would reach.
	    * After this, move(2) does nothing and move(1) scrolls the header. The record task for the
	    * visible tab set is started, and the other one is cancelled if it is running.
	    */
	   public void action(){
		   moveView.requestFocus();
		   moveView.requestFocusFromTouch();
		   moveView.scrollTo(0, 0);
		   mdirect = 2;
		   CollapsableLinearLayout.animate = false;
		   new BalanceTask(ltApplication).execute();
		   if(touZhuJiLuid==0){
			   if(zhuihaoTask!=null&&zhuihaoTask.getStatus() == Status.RUNNING){
				   zhuihaoTask.cancel(true);
			   }
			   recordTask = new GameRecordTask(ltApplication);
			   recordTask.execute();
		   }else{
				if(recordTask!=null&&recordTask.getStatus() == Status.RUNNING){
					 recordTask.cancel(true);
				}
				 zhuihaoTask = new ZhuihaoTask(ltApplication);
			     zhuihaoTask.execute();
		   }
	    	
	    }
		 
		 
		   /**
		    * Sends the encrypted JSON {"CGISESSID": token} as "content" to GAMERECORD_LIST.
		    * Network or encryption errors are logged and leave the response as an empty string.
		    * onPreExecute swaps the pager for the loading view, and onPostExecute swaps them back
		    * before parsing.
		    */
		   class  GameRecordTask extends AsyncTask<Integer, Integer, String>{

		    	private LTApplication app;
		    
				public GameRecordTask( LTApplication app) {
		            super();
					this.app = app;
				}

				@Override
			    protected void onPostExecute(String result) {
			    	super.onPostExecute(result);
			    	loading.setVisibility(View.GONE);
			    	mPager.setVisibility(View.VISIBLE);
			    	try {
			    		String response = StringMgr.Aes128Decode(result,
								AES_KEY, "0000000000000000");
						Log.e("ww", "GGG:"+response);
			    	if(!TextUtils.isEmpty(response)){
			    			// Either marker means the session is no longer valid. The task shows a
			    			// tip, logs out, closes all activities and opens the login screen, and
			    			// the lists are left untouched.
			    			if(response.contains("\"messagetype\":7")||response.contains("\"jump\":\"top\"" )){
			    				Utils.toastMessage(getActivity(), R.string.common_tip);
			    				app.logout();
			    				AppManager.getAppManager().finishAllActivity();
			    				Intent intent = new Intent(getActivity(),LoginActivity.class);
			    				getActivity().startActivity(intent);
			    			}else{
						    GameRecord gameRecord;
						    JSONArray array = JSON.parseArray(response);
				    		// The lists are cleared before refilling so that repeated fetches
				    		// never stack up old records.
				    		allRecords.clear();
				    		winRecords.clear();
				    		notwinRecords.clear();
				    		notopen.clear();
						    for (int i = 0; i < array.size(); i++) {
						    	 gameRecord = new GameRecord();
						    	 JSONObject object = (JSONObject) array.get(i);
						    	 gameRecord.ifwin = object.getInteger("ifwin");
						    	 int ifwin = gameRecord.ifwin;
						    	 gameRecord.lotteryid=object.getInteger("lotteryid");
						    	 gameRecord.channelid=object.getInteger("channelid");
								 // Channel 4 looks names up in the high-lottery map and every
								 // other channel uses the low-lottery map. An unsupported id hits
								 // continue before any add, so that record appears in no tab at
								 // all.
								 if(gameRecord.channelid == 4){
									 if(supportHignIds.contains(gameRecord.lotteryid)){
										  gameRecord.lotteryName = ltApplication.higtALotteryDs.get(gameRecord.lotteryid).description;
									 }else{
										continue;
									 }
								 }else{
									 if(supportLowIds.contains(gameRecord.lotteryid)){
										  gameRecord.lotteryName = ltApplication.lowALotteryDs.get(gameRecord.lotteryid).description;
									 }else{
										 continue;
									 }
								 }
								gameRecord.bonus=object.getFloat("bonus");
								gameRecord.opencode=object.getString("opencode");
								gameRecord.enid=object.getString("enid");
								gameRecord.iscancel=object.getInteger("iscancel");
								gameRecord.issue=object.getString("issue");
								gameRecord.time=object.getString("time");
								gameRecord.totalprice=object.getFloat("totalprice");							
								// Each kept record goes into allRecords plus at most one status
								// list: ifwin 1 goes to notopen, 2 to winRecords, and 3 to
								// notwinRecords. Any other value appears only under the all tab.
								allRecords.add(gameRecord);
								if(1==ifwin){
									notopen.add(gameRecord);
								}
								if(3==ifwin){
									notwinRecords.add(gameRecord);
								}
								if(2==ifwin){
									winRecords.add(gameRecord);
								}
							}
							// Sends a Handler message instead of touching the fragments directly,
							// so all four tab updates happen in one place.
							handler.sendEmptyMessage(GAME_RECORD);
		    			}
					}
			    } catch (Exception e) {
				     e.printStackTrace();
					}
			    }
			    
			    
			    @Override
			    protected void onPreExecute() {
			    	super.onPreExecute();
			    	loading.setVisibility(View.VISIBLE);
			    	mPager.setVisibility(View.GONE);
			    }

			    @Override
			    protected String doInBackground(Integer... args) {
			       String response = "";
			       try {
					   HashMap<String , Object> map = new HashMap<String, Object>();
					   JSONObject jsonObject = new JSONObject();
					   jsonObject.put("CGISESSID", app.token);
					   map.put("content", StringMgr.Aes128Encode(jsonObject.toString(), AES_KEY, "0000000000000000"));
					   response = HttpUtils .httpRequestServer(CommonData.GAMERECORD_LIST, map);
				    } catch (Exception e) {
						LTLog.e(e.getMessage ( ));
				    }
			       return response;
			    }

		   }
		   
		   class  ZhuihaoTask extends AsyncTask<Integer, Integer, String>{

		    	private LTApplication app;
		    
				public ZhuihaoTask( LTApplication app) {
		            super();
					this.app = app;
				}

				/**
				 * Follows the same decrypt and session-expiry path as GameRecordTask, but fastjson
				 * binds each element straight to ZhuiHaoData. Items with an unsupported lotteryid
				 * are kept with no lotteryName set.
				 */
				@Override
			    protected void onPostExecute(String response) {
			    	super.onPostExecute(response);
			    	try {
			    		loading.setVisibility(View.GONE);
				    	mPager.setVisibility(View.VISIBLE);
				    	String s = StringMgr.Aes128Decode(response, AES_KEY, "0000000000000000");
				    	Log.e("ww", "ZHUIHAO:"+s);
				    	if(!TextUtils.isEmpty(s)){
				    		if(s.contains("\"messagetype\":7")||s.contains("\"jump\":\"top\"" )){
			    				Utils.toastMessage(getActivity(), R.string.common_tip);
			    				app.logout();
			    				AppManager.getAppManager().finishAllActivity();
			    				Intent intent = new Intent(getActivity(),LoginActivity.class);
			    				getActivity().startActivity(intent);
				    		}else{
				    		    haoDatasAll.clear();
				    		    haoDatasopening.clear();
				    		    haoDatasFinished.clear();
				    		    haoDatasCheXiao.clear();
					    	    List<ZhuiHaoData> zhuiHaoDatas = JSON.parseArray(s, ZhuiHaoData.class);
					    	    int len = zhuiHaoDatas.size();
					    	    for (int i = 0; i < len; i++) {
					    		    if ((zhuiHaoDatas.get(i)).channelid == 4) {
					    				if (supportHignIds.contains((zhuiHaoDatas.get(i)).lotteryid)) {
					    					(zhuiHaoDatas.get(i)).lotteryName = ltApplication.higtALotteryDs.get((zhuiHaoDatas.get(i)).lotteryid).description;
					    				}   
					    		   } else {
					    			 if (supportLowIds.contains((zhuiHaoDatas.get(i)).lotteryid)) {
					    			  (zhuiHaoDatas.get(i)).lotteryName = ltApplication.lowALotteryDs.get((zhuiHaoDatas.get(i)).lotteryid).description;
					    			  }
					    		  }
					    	    }
					    		// Every item goes into haoDatasAll. The loop below then adds items
					    		// with status 1 to opening, status 3 to CheXiao, and status 2 to
					    		// finished, and any other status appears only under the all tab.
					    		haoDatasAll.addAll(zhuiHaoDatas);
					    	    for(int i = 0;i<zhuiHaoDatas.size();i++){
					    			if(zhuiHaoDatas.get(i).status  == 1){
					    				haoDatasopening.add(zhuiHaoDatas.get(i));
					    		    }
					    			if(zhuiHaoDatas.get(i).status  == 3){
					    				haoDatasCheXiao.add(zhuiHaoDatas.get(i));
					    			}
					    			if(zhuiHaoDatas.get(i).status  == 2){
					    				haoDatasFinished.add(zhuiHaoDatas.get(i));
					    		    }
					    	    }
					    	   handler.sendEmptyMessage(ZHUIHAO);
				    	    }
				    	}
			    } catch (Exception e) {
				     e.printStackTrace();
					}
			    }

			    @Override
			    protected void onPreExecute() {
			    	super.onPreExecute();
			    	loading.setVisibility(View.VISIBLE);
			    	mPager.setVisibility(View.GONE);
			    }

			    @Override
			    protected String doInBackground(Integer... args) {
			       String response = "";
			       try {
					   HashMap<String , Object> map = new HashMap<String, Object>();
					   JSONObject jsonObject = new JSONObject();
					   jsonObject.put("CGISESSID", app.token);
					   map.put("content", StringMgr.Aes128Encode(jsonObject.toString(), AES_KEY, "0000000000000000"));
					   response = HttpUtils .httpRequestServer(CommonData.ZHUIHAO_LIST, map);
				    } catch (Exception e) {
						LTLog.e(e.getMessage ());
				    }
			       return response;
			    }

		   }
		   
		 /**
		  * Sends the same request shape to GETBALANCE. The reply's single "balance" value is
		  * copied into all four balance fields, refleshBalance() runs, and a REFLESH_MONEY
		  * broadcast lets RefleshMoneyReceiver update the text.
		  */
		 class BalanceTask extends AsyncTask<Integer, Integer, String> {

		    	private LTApplication app;
		        public BalanceTask( LTApplication app) {
		            super();
					this.app = app;
				}

				@Override
			    protected void onPostExecute(String response) {
			    	super.onPostExecute(response);
			    	try {
			    		// The reply is decrypted twice: once for the log and once for parsing.
			    		LTLog.e(StringMgr.Aes128Decode(response, AES_KEY, "0000000000000000"));
			    		String s = StringMgr.Aes128Decode(response, AES_KEY, "0000000000000000");
			    		if(!TextUtils.isEmpty(s)){
		    				if(s.contains("\"messagetype\":7")||s.contains("\"jump\":\"top\"" )){
		    					Utils.toastMessage(getActivity(), R.string.common_tip);
		    					ltApplication.logout();
		    					Intent intent = new Intent(getActivity(),LoginActivity.class);
		    					startActivity(intent);
		    					AppManager.getAppManager().finishAllActivity();
		    				}else{
						    	JSONObject jsonObject = JSON.parseObject(s);
								// A reply that parses to null leaves the stored balances and the
								// text unchanged.
								if(jsonObject!=null){
						    		 ltApplication.hallbalance = jsonObject.getString("balance");
							 		 ltApplication.highbalance = jsonObject.getString("balance");
							 		 ltApplication.lowbalance= jsonObject.getString("balance");
							 		 ltApplication.allbalance= jsonObject.getString("balance");
							 		 ltApplication.refleshBalance();
							 		 Intent succ=new Intent();  
							 		 succ.setAction(CommonData.REFLESH_MONEY);  
							         getActivity().sendBroadcast(succ);
						    	 }
		    				}
			    		}
			    } catch (Exception e) {
				     e.printStackTrace();
					}
			    }
			    @Override
			    protected void onPreExecute() {
			    	super.onPreExecute();
			    }

			    @Override
			    protected String doInBackground(Integer... args) {
			       String response = "";
			       try {
					   HashMap<String , Object> map = new HashMap<String, Object>();
					   JSONObject jsonObject = new JSONObject();
					   jsonObject.put("CGISESSID", app.token);
					   map.put("content", StringMgr.Aes128Encode(jsonObject.toString(), AES_KEY, "0000000000000000"));
					   response = HttpUtils .httpRequestServer(CommonData.GETBALANCE, map);
				    } catch (Exception e) {
						LTLog.e(e.getMessage ( ));
				    }
			       return response;
			    }
		  }
			  
		/**
		 * Further queued messages of the same type are removed first, since the shared lists
		 * already hold the latest data. The point widget and indicator are then reset to page 0,
		 * and each tab gets its no-data flag and its list. If any cast or update throws, the rest
		 * of that case is skipped and the exception is only printed.
		 */
		private Handler handler = new android.os.Handler(){
				 public void handleMessage(Message msg) {
					 int what = msg.what;
					 handler.removeMessages(what);
			          pointWidget.setPoint(0);
			          mIndicator.onSwitched(0);
					 switch (what) {
					case GAME_RECORD:
						try {
				    		  ((CommonListViewFragment) mTabs.get(0).fragment).setNoDataViewVisable(allRecords.size()==0);
				    		  ((CommonListViewFragment) mTabs.get(0).fragment).updataListViewGameRecords(allRecords);
				    		  ((CommonListViewFragment) mTabs.get(1).fragment).setNoDataViewVisable(notopen.size()==0);
				    		  ((CommonListViewFragment) mTabs.get(1).fragment).updataListViewGameRecords(notopen);
				    		  ((CommonListViewFragment) mTabs.get(2).fragment).setNoDataViewVisable(winRecords .size()==0);
				    		  ((CommonListViewFragment) mTabs.get(2).fragment).updataListViewGameRecords(winRecords);
				    		  ((CommonListViewFragment) mTabs.get(3).fragment).setNoDataViewVisable(notwinRecords.size()==0);
				    		  ((CommonListViewFragment) mTabs.get(3).fragment).updataListViewGameRecords(notwinRecords);
					    		
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					case ZHUIHAO:
						try {
				    		  ((CommonListViewFragment) mTabs2.get(0).fragment).setNoDataViewVisable(haoDatasAll.size()==0);
				    		  ((CommonListViewFragment) mTabs2.get(0).fragment).updataListViewZhuiHao(haoDatasAll);
				    		  ((CommonListViewFragment) mTabs2.get(1).fragment).setNoDataViewVisable(haoDatasopening.size()==0);
				    		  ((CommonListViewFragment) mTabs2.get(1).fragment).updataListViewZhuiHao(haoDatasopening);
				    		  ((CommonListViewFragment) mTabs2.get(2).fragment).setNoDataViewVisable(haoDatasFinished.size()==0);
				    		  ((CommonListViewFragment) mTabs2.get(2).fragment).updataListViewZhuiHao(haoDatasFinished);
				    		  ((CommonListViewFragment) mTabs2.get(3).fragment).setNoDataViewVisable(haoDatasCheXiao.size()==0);
				    		  ((CommonListViewFragment) mTabs2.get(3).fragment).updataListViewZhuiHao(haoDatasCheXiao);
					    	   
						} catch (Exception e) {
							e.printStackTrace();
						}
						break;
					}
				    };
				};
		   
}
