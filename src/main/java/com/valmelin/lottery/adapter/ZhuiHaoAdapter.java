/*
 * Binds a list of ZhuiHaoData records to timeline-style rows, one per record, showing the lottery
 * name, total money, a status label and the start date as month and day. getView recycles rows
 * through a ViewHolder kept in each view's tag. It also compares each record's begintime date part
 * with the previous record's, so that consecutive rows on the same day hide the date and marker
 * and pull the connecting lines together. Tapping a row starts ZhuiHaoDetailNew with the record as
 * the "zhuiHaoData" extra. The list is stored as passed, so later changes to it show only after
 * the host calls notifyDataSetChanged.
 */
package com.valmelin.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelin.lottery.R;
import com.valmelin.lottery.ZhuiHaoDetailNew;
import com.valmelin.lottery.data.ZhuiHaoData;
import com.valmelin.lottery.utils.StringUtils;
import com.valmelin.lottery.utils.Utils;

import java.util.ArrayList;
import java.util.Date;

public class ZhuiHaoAdapter extends BaseAdapter {
	/**
	 * Rows are read from this list by position, and getCount reports its size.
	 */
	private ArrayList<ZhuiHaoData> array;
	private LayoutInflater layoutInflater;
	private Context context;

	public ZhuiHaoAdapter(ArrayList<ZhuiHaoData> array, Context context) {
		this.array = array;
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final ZhuiHaoData record = array.get(position);
		String pre = null;
		// Date part of the previous record's begintime, taken as the text before the first space.
		// It stays null for row 0, so the first row never matches and always shows its date.
		if (position - 1 >= 0) {
			pre = array.get(position - 1).begintime.split(" ")[0];
		}
		String current = record.begintime.split(" ")[0];
		// Child views are looked up only when a new row is inflated. The holder saved as the tag
		// lets recycled rows skip findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = layoutInflater.inflate(
					R.layout.my_account_listview_item, null);
			viewHolder.lotteryName = (TextView) convertView
					.findViewById(R.id.my_account_lottery_name);
			viewHolder.lotteryMethod = (TextView) convertView
					.findViewById(R.id.my_account_lottery_method);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.my_account_time);
			viewHolder.money = (TextView) convertView
					.findViewById(R.id.my_account_money);
			viewHolder.right1 = (TextView) convertView
					.findViewById(R.id.my_account_lottery_ifwin);
			viewHolder.right2 = (TextView) convertView
					.findViewById(R.id.my_account_winmoney);
			viewHolder.monthTv = (TextView) convertView
					.findViewById(R.id.tv_month);
			viewHolder.dayTv = (TextView) convertView.findViewById(R.id.tv_day);
			viewHolder.topLine = (TextView) convertView
					.findViewById(R.id.time_line_top);
			viewHolder.bottomLine = (TextView) convertView
					.findViewById(R.id.time_line_bottom);
			viewHolder.mask = (ImageView) convertView
					.findViewById(R.id.head_point);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.lotteryName.setText(record.lotteryName);
		Date d = StringUtils.toDate(record.begintime);
		// Date.getMonth is zero-based, so January gives index 0 into StringUtils.months.
		viewHolder.monthTv.setText(StringUtils.months[d.getMonth()]);
		// The day is padded to two digits: 7 becomes "07", while 12 stays "12".
		viewHolder.dayTv
				.setText(d.getDate() >= 10 ? d.getDate() + "" : "0"
						+ d.getDate());
		viewHolder.money.setText("￥" + record.totalmoney);

		// right1 is hidden first because a recycled row may still show it from a status-1 record.
		// Only status 1 makes it visible again.
		viewHolder.right1.setVisibility(View.GONE);

		// Each status code picks the text and colour of right2. A code outside 0 to 6 sets
		// nothing, so a recycled row keeps its previous label and colour.
		if (array.get(position).status == 1) {
			// 状态1 --进行中
			viewHolder.right1.setVisibility(View.VISIBLE);
			viewHolder.right1.setText(context.getString(R.string.opening));
			viewHolder.right2.setText("追号 " + (record.finishedcount)
					+ "/" + record.issuecount);
			viewHolder.right2.setTextColor(Color.rgb(0xff, 0x9f, 0x1a));
		} else if (array.get(position).status == 0) {
			//状态0 --未开始
			viewHolder.right2.setText("未开始");
			viewHolder.right2.setTextColor(Color.LTGRAY);
		} else if (array.get(position).status == 2) {
			//状态2 --已结束
			viewHolder.right2.setText("已结束");
			viewHolder.right2.setTextColor(Color.rgb(0x66, 0x66, 0x66));
		} else if (array.get(position).status == 3) {
			//状态3 --已终止
			viewHolder.right2.setText("已终止");
			viewHolder.right2.setTextColor(Color.LTGRAY);
		} else if (array.get(position).status == 4) {
			//状态4 --暂停
			viewHolder.right2.setText("暂停");
			viewHolder.right2.setTextColor(Color.rgb(0x66, 0x66, 0x66));
		} else if (array.get(position).status == 5) {
			//状态5 --存在异常
			viewHolder.right2.setText("存在异常");
			viewHolder.right2.setTextColor(Color.LTGRAY);
		} else if (array.get(position).status == 6) {
			//状态6 --执行中
			viewHolder.right2.setText("执行中");
			viewHolder.right2.setTextColor(Color.rgb(0x66, 0x66, 0x66));
		}
		// The listener is set again on every bind, so a tap opens the record bound now rather than
		// the one the recycled row first showed.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ZhuiHaoDetailNew.class);
				intent.putExtra("zhuiHaoData", record);
				context.startActivity(intent);

			}
		});

		LinearLayout.LayoutParams lpBottom = (android.widget.LinearLayout.LayoutParams) viewHolder.bottomLine
				.getLayoutParams();
		LinearLayout.LayoutParams lpTop = (android.widget.LinearLayout.LayoutParams) viewHolder.topLine
				.getLayoutParams();
		// On the same day as the previous row, the date and dot are made INVISIBLE, which keeps
		// their space so the columns stay aligned. Negative margins of 1 and 11 dip then make the
		// line segments overlap into one unbroken line.
		if (current.equals(pre)) {
			viewHolder.monthTv.setVisibility(View.INVISIBLE);
			viewHolder.dayTv.setVisibility(View.INVISIBLE);
			viewHolder.mask.setVisibility(View.INVISIBLE);
			lpBottom.topMargin = -Utils.dip2px(context, 1);
			lpTop.bottomMargin = -Utils.dip2px(context, 11);

		} else {
			// On a new day, the date and dot are shown and both margins go back to 1 dip. Both
			// branches set every property so that recycled rows carry nothing over.
			viewHolder.monthTv.setVisibility(View.VISIBLE);
			viewHolder.dayTv.setVisibility(View.VISIBLE);
			viewHolder.mask.setVisibility(View.VISIBLE);
			lpBottom.topMargin = Utils.dip2px(context, 1);
			lpTop.bottomMargin = Utils.dip2px(context, 1);
		}
		return convertView;
	}

	/**
	 * Child views cached per inflated row so rebinding avoids repeated lookups.
	 */
	static class ViewHolder {
		TextView lotteryName;
		TextView lotteryMethod;
		TextView time;
		TextView money;
		TextView right1;
		TextView right2;
		TextView topLine;
		TextView bottomLine;
		TextView monthTv;
		TextView dayTv;
		ImageView mask;

	}
}
