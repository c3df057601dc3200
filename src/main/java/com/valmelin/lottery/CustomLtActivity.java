/*
 * Lets the user choose which lottery tiles are favourites. The selected items show in a drag grid
 * at the top and the rest in a plain grid below, and both lists are read as JSON arrays of Item
 * from shared preferences. Tapping a tile's button moves that item between the two lists by index
 * and refreshes both adapters, with the selection capped at six. The right button saves both lists
 * through application.refleshCustomLottery as JSON strings, and the left button leaves without
 * saving.
 */
package com.valmelin.lottery;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.adapter.DragAdapter;
import com.valmelin.lottery.pageddragdropgrid.DragGridView;
import com.valmelin.lottery.pageddragdropgrid.Item;
import com.valmelin.lottery.utils.CommonData;

import java.util.ArrayList;
import java.util.List;

public class CustomLtActivity extends BaseActivity implements View.OnClickListener {

	private DragGridView gridview;
	private GridView mygridView;
	private List<Item> selectItems;
	private ArrayList<Item> noSelectItems = new ArrayList<Item>();
	private DragAdapter adapter;
	private LtAdapter ltAdapter;
	private String select;
	private String noselect;
	private Resources resources;
	private LTApplication application;
	private ImageButton btn_left;
	private TextView btn_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_lt);
		application = (LTApplication) getApplication();
		resources = getResources();
		// Both lists come from one private preferences file, under the keys select and
		// noselect_2.2.
		SharedPreferences custom = application.getSharedPreferences(CommonData.CUSTONM_LOTTERY, Context.MODE_PRIVATE);
		select = custom.getString("select", "");
		noselect = custom.getString("noselect_2.2", "");
		gridview = (DragGridView) this.findViewById(R.id.gridview);
		mygridView = (GridView) this.findViewById(R.id.mygridView);
		btn_left = (ImageButton) findViewById(R.id.btnleft);
		btn_right = (TextView) findViewById(R.id.btnright);

		btn_left.setOnClickListener(this);
		btn_right.setOnClickListener(this);

		// Must run before the DragAdapter is built; if parsing fails selectItems stays null.
		initIems();
		adapter = new DragAdapter(CustomLtActivity.this, selectItems);
		// The drag grid gets a fixed height of one third of the display height.
		gridview.setLayoutParams(new LinearLayout.LayoutParams(application.displayWith, application.displayHeight / 3));
		gridview.setAdapter(adapter);
		// mySelectOnl expects each clicked view's tag to hold that item's index in selectItems.
		adapter.setMySelectOnl(mySelectOnl);

		// Replaces the initial empty list with the parsed one; unlike initIems, a parse error here
		// is not caught.
		noSelectItems = initNoSelectIems();
		ltAdapter = new LtAdapter(noSelectItems, CustomLtActivity.this);
		mygridView.setAdapter(ltAdapter);
		mygridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnleft:
			finish();
			break;

		case R.id.btnright:
			// Both lists are written back in their current order, with any changes made on this
			// screen.
			application.refleshCustomLottery(items2String(selectItems),items2String(noSelectItems));
			finish();
			break;
		default:
			break;
		
		}
	}

	private View.OnClickListener mySelectOnl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The item is read and added to the other list before it is removed, while it is still
			// at this index.
			int index = ((Integer) v.getTag()).intValue();
			noSelectItems.add(selectItems.get(index));
			selectItems.remove(index);
			ltAdapter.notifyDataSetChanged();
			adapter.notifyDataSetChanged();
		}
	};


	class LtAdapter extends BaseAdapter {
		private LayoutInflater mInflater;
		private Context mContext;
		List<Item> items;

		public LtAdapter(List<Item> items, Context c) {
			this.items = items;
			mContext = c;
			mInflater = LayoutInflater.from(c);
		}

		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return items.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			ImageView lt_logo;
			ImageButton lt_btn;
		}

		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				ViewHolder viewHolder;
				if (convertView == null) {
					viewHolder = new ViewHolder();
					convertView = mInflater.inflate(R.layout.lottery_item, null);
					// Each cell is a third of the display width less 2 pixels by a sixth of the
					// height, e.g. 1080x1920 gives 358x320.
					convertView.setLayoutParams(new AbsListView.LayoutParams(application.displayWith / 3 - 2, application.displayHeight / 6));
					viewHolder.lt_logo = (ImageView) convertView.findViewById(R.id.lt_logo);
					viewHolder.lt_btn = (ImageButton) convertView.findViewById(R.id.lt_btn);
					convertView.setTag(viewHolder);
				} else {
					viewHolder = (ViewHolder) convertView.getTag();
				}
				// The Item's drawable name is resolved to a resource id at runtime; getIdentifier
				// returns 0 when no such drawable exists.
				int drawable = resources.getIdentifier(items.get(position).getDrawable(), "drawable", getPackageName());
				viewHolder.lt_logo.setImageResource(drawable);
				viewHolder.lt_btn.setBackgroundResource(R.drawable.add_lt);
				viewHolder.lt_btn.setOnClickListener(addOnl);
				// The tag is set on every bind because a recycled view still carries the position
				// it had before.
				viewHolder.lt_btn.setTag(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

	private View.OnClickListener addOnl = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Once six items are selected, further add taps do nothing.
			if(selectItems.size()<6){
				int index = ((Integer) v.getTag()).intValue();
				selectItems.add(noSelectItems.get(index));
				noSelectItems.remove(index);
				ltAdapter.notifyDataSetChanged();
				adapter.notifyDataSetChanged();
			}
		}
	};

	private void initIems() {
		try {
			selectItems = JSON.parseArray(select, Item.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private ArrayList<Item> initNoSelectIems(){
		ArrayList<Item> items = (ArrayList<Item>) JSON.parseArray(noselect, Item.class);
		return items;
	}
	
	/**
	 * Each Item is written with only id, drawable and name, in list order; an empty list gives an
	 * empty JSON array.
	 */
	public String items2String(List<Item> items){
		JSONArray array = new JSONArray();
		for (int i = 0; i < items.size(); i++) {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", items.get(i).getId());
			jsonObject.put("drawable", items.get(i).getDrawable());
			jsonObject.put("name", items.get(i).getName());
			array.add(jsonObject);
		}
		return array.toString();
	}
}
