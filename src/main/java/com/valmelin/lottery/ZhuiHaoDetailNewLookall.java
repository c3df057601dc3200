/*
 * Lists the plan's bet items received in the ProjectList extra, one row per item showing its code
 * details and method name, with a back button that closes the screen.
 */
package com.valmelin.lottery;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.valmelin.lottery.data.ZhuiHaoDetailDataProjectList;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 追号方案列表
 */
public class ZhuiHaoDetailNewLookall extends BaseActivity {
	private ListView betdetailNewListLookall;
	
	private ArrayList<ZhuiHaoDetailDataProjectList> zhDatasPL;
	private TextView title;
	private ImageButton btn_left;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.betdetail_new_lookall);
		// The extra must be present; if it is missing, the size() call in the loop below throws.
		zhDatasPL = (ArrayList<ZhuiHaoDetailDataProjectList>) getIntent().getSerializableExtra("ProjectList");
		
		title = (TextView)findViewById(R.id.text_title);
		title.setText("追号方案");
		btn_left=(ImageButton)findViewById(R.id.btn_left);
		btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	
		 betdetailNewListLookall=(ListView)findViewById(R.id.betdetail_new_list_lookall);
		// Each row is a map whose key1 and key2 SimpleAdapter binds to tvcode and tvmethodname,
		// pairing the from and to arrays by position; for example, two plan items give two rows.
		ArrayList<HashMap<String, Object>> list_arr = new ArrayList<HashMap<String,Object>>();
		for(int i=0;i<zhDatasPL.size();i++){
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("key1", zhDatasPL.get(i).codedetails);
		map.put("key2", zhDatasPL.get(i).methodname);
		list_arr.add(map);
		}
		SimpleAdapter listAdapter = 
				new SimpleAdapter(this, 
						list_arr,//数据源
						R.layout.betdetail_new_all_item,//ListItem的XML实现
						new String[] {"key1","key2"},
						new int[] {R.id.tvcode,R.id.tvmethodname});
		betdetailNewListLookall.setAdapter(listAdapter);
		
	
	}
}
