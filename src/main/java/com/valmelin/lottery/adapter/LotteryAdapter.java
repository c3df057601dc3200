/*
 * Backs the number basket list: each row shows one LotteryData pick with its numbers, play-style
 * name and a bet count, multiplier and total summary. The numbers text comes from buildString on
 * the context cast to NumBasketActivity, so the adapter must be built with that activity. type
 * decides, for every row, whether the pick-more arrow or the delete control is shown.
 */
package com.valmelin.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelin.lottery.NumBasketActivity;
import com.valmelin.lottery.R;
import com.valmelin.lottery.data.LotteryData;
import com.valmelin.lottery.utils.Utils;

import java.util.ArrayList;

public class LotteryAdapter extends BaseAdapter {

	// 彩票基本信息List
	private ArrayList<LotteryData> array;

	private Context context;

	private String[] numToStr = { "00", "01", "02", "03", "04", "05", "06",
			"07", "08", "09", "10", "11" };

	private LayoutInflater layoutInflater;

	// nums: the picked numbers
	// play_style: the name of the play style
	// total_money: the total money
	// pick_num_arrow: the arrow to pick more numbers
	// delete: to delete an item
	class ViewHolder {

		TextView nums;
		TextView play_style;
		TextView total_money;
		TextView pick_num_arrow;
		TextView delete;
	}

	public LotteryAdapter(ArrayList<LotteryData> array, Context context,int type,final String flag) {
		this.array = array;
		this.context = context;
		this.type = type;
		this.flag = flag;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private String flag;
	/**
	 * Fixed at construction; 0 shows the arrow and any other value shows the delete control, so
	 * changing mode needs a new adapter.
	 */
	private int type;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.num_basket_item, null);
			holder.nums = (TextView) convertView.findViewById(R.id.number);
			holder.play_style = (TextView) convertView
					.findViewById(R.id.method);
			holder.total_money = (TextView) convertView
					.findViewById(R.id.money);
			holder.pick_num_arrow = (TextView) convertView
					.findViewById(R.id.arrow);
			holder.delete = (TextView) convertView.findViewById(R.id.delete);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});

		if(type == 0){
			holder.pick_num_arrow.setVisibility(View.VISIBLE);
			holder.delete.setVisibility(View.GONE);
		}else{
			holder.pick_num_arrow.setVisibility(View.GONE);
			holder.delete.setVisibility(View.VISIBLE);
		}
		LotteryData lotteryData = array.get(position);
		
		holder.nums.setText(((NumBasketActivity)context).buildString(lotteryData));
		holder.play_style.setText(lotteryData.menuData.showName);
		//换算成元为单位
		if(lotteryData.isJiao){
			String m = Utils.changeStyle(String.valueOf(lotteryData.beitou * lotteryData.zhushu * 2.0f * 10.0f / 100.0f));
			// The zhu_bei_yuan format takes the bet count, multiplier, unit price text and
			// formatted total, in that order.
			holder.total_money.setText(context.getString(R.string.zhu_bei_yuan, lotteryData.zhushu, lotteryData.beitou, "0.2", m));
		}else{
			String m = Utils.changeStyle(String.valueOf(lotteryData.beitou * lotteryData.zhushu * 2.0f));
			holder.total_money.setText(context.getString(R.string.zhu_bei_yuan, lotteryData.zhushu, lotteryData.beitou, "2", m));
		}
		return convertView;
	}
}
