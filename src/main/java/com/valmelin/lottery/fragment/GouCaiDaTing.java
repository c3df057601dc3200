/*
 * Hall screen that lists lottery entries as clickable rows and routes every row's click through
 * one shared static callback. onCreateView inflates lottery_hall, looks up each row and registers
 * this fragment as its click listener. onClick passes on only the clicked view's id, so the
 * receiver tells rows apart by resource id. Because the callback is static, it is shared by all
 * instances and must be set through setClikeCallBack before clicks have any effect.
 */
package com.valmelin.lottery.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.valmelin.lottery.LotteryOnClikeCallBack;
import com.valmelin.lottery.R;

public class GouCaiDaTing extends Fragment implements View.OnClickListener{
	private ScrollView scrollView;
	private LinearLayout cqView;
	private LinearLayout jlffView;
	private LinearLayout sdView;
	private LinearLayout llView;
	private LinearLayout ll11X5View;
	private LinearLayout ssqView;
	private LinearLayout _3DView;
	private LinearLayout xjsscView;
	private LinearLayout jxsscView;
	private LinearLayout tjsscView;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Declares that this fragment takes part in the options menu.
        setHasOptionsMenu(true);
    }
	
    @Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container, Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		ViewGroup main=(ViewGroup) inflater.inflate(R.layout.lottery_hall, null);
		
		scrollView = (ScrollView)main.findViewById(R.id.scroll_view);
		cqView = (LinearLayout)main.findViewById(R.id.lottery_cq_lin);
		cqView.setOnClickListener(this);
		jlffView = (LinearLayout)main.findViewById(R.id.lottery_jlff_lin);
		jlffView.setOnClickListener(this);
		sdView = (LinearLayout)main.findViewById(R.id.lottery_sd_lin);
		sdView.setOnClickListener(this);
		llView= (LinearLayout)main.findViewById(R.id.lottery_ll_lin);
		llView.setOnClickListener(this);
		ll11X5View = (LinearLayout)main.findViewById(R.id.lottery_ll11x5_lin);
		ll11X5View.setOnClickListener(this);
		ssqView = (LinearLayout)main.findViewById(R.id.lottery_ssq_lin);
		ssqView.setOnClickListener(this);
		_3DView = (LinearLayout)main.findViewById(R.id.lottery_3d_lin);
		_3DView.setOnClickListener(this);
		xjsscView = (LinearLayout)main.findViewById(R.id.lottery_xjssc_lin);
		xjsscView.setOnClickListener(this);
		jxsscView = (LinearLayout)main.findViewById(R.id.lottery_jxssc_lin);
		jxsscView.setOnClickListener(this);
		tjsscView = (LinearLayout)main.findViewById(R.id.lottery_tjssc_lin);
		tjsscView.setOnClickListener(this);
	
		return main;
	}
    
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
	}
	
	/**
	 * Static, so one callback serves every instance and outlives any single fragment; it stays
	 * null until setClikeCallBack is called.
	 */
	public static LotteryOnClikeCallBack clikeCallBack;
	public static void setClikeCallBack(LotteryOnClikeCallBack CallBack){
		clikeCallBack=CallBack;
	}
	
	@Override
	public void onClick(View view) {
		int id = view.getId();
		// With no callback registered, clicks are silently ignored.
		if(clikeCallBack!=null){
			clikeCallBack.onclick(id);
		}
	}
}
