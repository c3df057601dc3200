/*
 * Renders betting records as a timeline list: each row shows the lottery name, month and day, the
 * stake and a status chosen from the cancel code first and then the win code. A row whose date
 * part matches the record before it hides its date and dot and adjusts the timeline segment
 * margins, so same-day records join into one group only when they sit next to each other in the
 * list. Tapping a row opens the detail screen with the record's identifying fields. ViewHolder
 * caches the row views across recycling.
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

import com.valmelin.lottery.GameRecordDetailNew;
import com.valmelin.lottery.R;
import com.valmelin.lottery.data.GameRecord;
import com.valmelin.lottery.utils.StringUtils;
import com.valmelin.lottery.utils.Utils;

import java.util.ArrayList;
import java.util.Date;

public class GameRecordsAdapter extends BaseAdapter {

	private ArrayList<GameRecord> array;
	private LayoutInflater layoutInflater;
	private Context context;

	public GameRecordsAdapter(ArrayList<GameRecord> array, Context context) {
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

	/**
	 * Holds one row's child views and is stored as the row's tag, so a recycled row skips the
	 * findViewById calls.
	 */
	static class ViewHolder {
		TextView lotteryName;

		TextView lotteryMethod;

		TextView monthTv;
		TextView dayTv;

		TextView topLine;
		TextView bottomLine;
		ImageView mask;

		TextView money;
		TextView right1;
		TextView right2;
		TextView time;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final GameRecord record = array.get(position);
		final int ifwin = record.ifwin;

		String previous_date = null;
		// Only position 0 has no predecessor; previous_date stays null there, and equals(null) is
		// false, so the first row always shows its date.
		if (position - 1 >= 0) {
			previous_date = array.get(position - 1).time.split(" ")[0];
		}

		// The date part is the text before the first space, compared as a string, so two records
		// count as the same day only when that prefix matches exactly.
		String current_date = record.time.split(" ")[0];

		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();

			convertView = layoutInflater.inflate(R.layout.my_account_listview_item,
					null);
			holder.lotteryName = (TextView) convertView
					.findViewById(R.id.my_account_lottery_name);
			holder.lotteryMethod = (TextView) convertView
					.findViewById(R.id.my_account_lottery_method);
			holder.monthTv = (TextView) convertView.findViewById(R.id.tv_month);
			holder.dayTv = (TextView) convertView.findViewById(R.id.tv_day);
			holder.topLine = (TextView) convertView.findViewById(R.id.time_line_top);
			holder.bottomLine = (TextView) convertView
					.findViewById(R.id.time_line_bottom);
			holder.mask = (ImageView) convertView.findViewById(R.id.head_point);
			holder.money = (TextView) convertView.findViewById(R.id.my_account_money);
			holder.right1 = (TextView) convertView
					.findViewById(R.id.my_account_lottery_ifwin);
			holder.right2 = (TextView) convertView.findViewById(R.id.my_account_winmoney);
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		holder.lotteryName.setText(record.lotteryName);

		Date date = StringUtils.toDate(record.time);
		// getMonth is zero-based and indexes months directly; getDate runs 1 to 31 and is
		// zero-padded below, so 7 becomes "07" and 12 stays "12".
		holder.monthTv.setText(StringUtils.months[date.getMonth()]);
		holder.dayTv.setText(date.getDate() >= 10 ? date.getDate() + "" : "0"
				+ date.getDate());

		holder.money.setText("￥" + String.valueOf(record.totalprice));
		int iscancel = array.get(position).iscancel;
		// Reset on every bind because the winning and cancelled branches recolour right2, and a
		// recycled row would otherwise keep that colour.
		holder.right2.setTextColor(context.getResources().getColor(
				R.color.commone_text_color));

		// Any nonzero iscancel takes the cancelled branch instead, regardless of ifwin.
		if (iscancel == 0) {
			// winFlag: //1尚未开奖/2已中奖/3未中奖
			if (ifwin == 1) {
				holder.right1.setVisibility(View.GONE);
				holder.right2.setText("等待开奖");
			} else if (ifwin == 3) {
				holder.right1.setVisibility(View.GONE);
				holder.right2.setText("未中奖");
			} else if (ifwin == 2) {
				// Only the winning case shows right1 and puts the bonus in right2, both in the
				// same opaque highlight colour.
				holder.right1.setVisibility(View.VISIBLE);
				holder.right1.setText("中奖");

				holder.right2.setText("￥" + String.valueOf(record.bonus));
				holder.right1.setTextColor(0xFFFF9F1A);
				holder.right2.setTextColor(0xFFFF9F1A);
			} else if (ifwin == 4) {
				holder.right1.setVisibility(View.GONE);
				holder.right2.setText("撤销");
			} else if (ifwin == 5) {
				holder.right1.setVisibility(View.GONE);
				holder.right2.setText("存在异常");
			} else if (ifwin == 6) {
				holder.right1.setVisibility(View.GONE);
				holder.right2.setText("数据归档");
			}
		} else {
			// 如果被撤销了
			if (1 == iscancel) {
				// Codes 1 and 2 choose between two cancel strings, both shown in green with right1
				// hidden.
				holder.right1.setVisibility(View.GONE);
				holder.right2.setText(R.string.gamerecord_owncancel);
				holder.right2.setTextColor(Color.GREEN);
			}
			if (2 == iscancel) {
				holder.right1.setVisibility(View.GONE);
				holder.right2.setText(R.string.gamerecord_companycancel);
				holder.right2.setTextColor(Color.GREEN);
			}
		}

		

		// Set again on every bind so the captured record and position match the row currently
		// shown, not the one the recycled view last held.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent2 = new Intent(context,
						GameRecordDetailNew.class);// 一次购彩详情deteailNew

				intent2.putExtra("position", position);
				intent2.putExtra("issue", record.issue);
				intent2.putExtra("enid", record.enid);
				intent2.putExtra("lotteryName", record.lotteryName);
				intent2.putExtra("lotteryid", record.lotteryid);
				intent2.putExtra("channelid", record.channelid);
				intent2.putExtra("ifwin", record.ifwin);
				context.startActivity(intent2);
			}
		});

		LinearLayout.LayoutParams lpBottom = (LinearLayout.LayoutParams) holder.bottomLine
				.getLayoutParams();
		LinearLayout.LayoutParams lpTop = (LinearLayout.LayoutParams) holder.topLine
				.getLayoutParams();
		// Same day: the bottom segment's top margin becomes -1dp and the top segment's bottom
		// margin -11dp, pulling the segments past the hidden dot; a new day sets both to 1dp. Both
		// branches write both margins so a recycled row never keeps the other branch's values.
		if (current_date.equals(previous_date)) {
			holder.monthTv.setVisibility(View.INVISIBLE);
			holder.dayTv.setVisibility(View.INVISIBLE);
			holder.mask.setVisibility(View.INVISIBLE);
			lpBottom.topMargin = -Utils.dip2px(context, 1);
			lpTop.bottomMargin = -Utils.dip2px(context, 11);
		} else {
			holder.monthTv.setVisibility(View.VISIBLE);
			holder.dayTv.setVisibility(View.VISIBLE);
			holder.mask.setVisibility(View.VISIBLE);
			lpBottom.topMargin = Utils.dip2px(context, 1);
			lpTop.bottomMargin = Utils.dip2px(context, 1);
		}

		return convertView;
	}

}
