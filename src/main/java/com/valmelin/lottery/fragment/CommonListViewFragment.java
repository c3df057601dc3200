/*
 * A list fragment that shows a Serializable list passed in its arguments, through either a
 * ZhuiHaoAdapter or a GameRecordsAdapter chosen by the isZhuihao argument. onCreate reads the
 * arguments and the screen height. onCreateView then sizes the list and the no-data view from that
 * height, and onViewCreated attaches the adapter, so both steps rely on that lifecycle order.
 * Vertical moves reported by the InnerListView are passed up to the parent fragment.
 */
package com.valmelin.lottery.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.valmelin.lottery.R;
import com.valmelin.lottery.adapter.GameRecordsAdapter;
import com.valmelin.lottery.adapter.ZhuiHaoAdapter;
import com.valmelin.lottery.utils.Utils;
import com.valmelin.lottery.view.InnerListView;

import java.util.ArrayList;

public class CommonListViewFragment<T> extends Fragment{
	private InnerListView listview;
	private GameRecordsAdapter adapter;
	private ZhuiHaoAdapter zhuihaoAdapter;
	private View noDataView; // 没有数据的时候要显示的界面
	private ArrayList<T> records;
	private boolean isZhuiHao;
	private int fullHeight;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is read once here, and the adapter built in onViewCreated wraps this same
        // instance.
        records = (ArrayList<T>) this.getArguments().getSerializable("param");
        isZhuiHao = this.getArguments().getBoolean("isZhuihao");
    	WindowManager wm = (WindowManager) getActivity().getSystemService(Activity.WINDOW_SERVICE);
    	Display d = wm.getDefaultDisplay();
        // Display height in pixels, the base for both height calculations in onCreateView.
        fullHeight = d.getHeight();
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.fragment_listview_layout,null);
    	listview = (InnerListView)view.findViewById(R.id.fragment_list);
    	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) listview.getLayoutParams();
    	// The list takes the screen height less 159.53 dp of other content and the status bar; the
    	// layout params object is changed in place, with no setLayoutParams call.
    	lp.height = fullHeight - Utils.dip2px(getActivity(),159.53F) - Utils.getStatusHeight(getActivity());
    	
    	noDataView = view.findViewById(R.id.list_relayout);
    	setNoDataViewHeight(fullHeight - Utils.dip2px(getActivity(),321) - Utils.getStatusHeight(getActivity()));
    	listview.setMoveCallBack(new InnerListView.MoveCallBack() {
			
			@Override
			public void move(int direct) {
				((MyAccount)getParentFragment()).move(direct);
			}
		});
		return view;
	}
    
    /**
     * Usable only after onCreateView, since noDataView is assigned there.
     */
    public void setNoDataViewHeight (int height) {
    	RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) noDataView.getLayoutParams();
    	lp.height = height;
    	noDataView.setLayoutParams(lp);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	// Only one of the two adapters is ever built, so only the matching updata method below has
    	// a non-null adapter to notify.
    	if(isZhuiHao){
    		zhuihaoAdapter = new ZhuiHaoAdapter((ArrayList)records,getActivity());
    		listview.setAdapter(zhuihaoAdapter);
    	}else{
    		adapter = new GameRecordsAdapter((ArrayList)records, getActivity());
    		listview.setAdapter(adapter);
    	}
    	System.out.println(" records.size()  " + records.size());
    }
    
    public void setNoDataViewVisable (boolean v) {
    	noDataView.setVisibility(v ? View.VISIBLE : View.GONE);
    }
    
    public void updataListViewGameRecords(ArrayList<T> records){
    	this.records = records;
    	adapter.notifyDataSetChanged();
    }
    
    public void updataListViewZhuiHao(ArrayList<T> records){
    	this.records = records;
    	zhuihaoAdapter.notifyDataSetChanged();
    }
}
