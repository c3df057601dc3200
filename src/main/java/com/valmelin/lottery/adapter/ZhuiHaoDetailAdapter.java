/*
 * Lists the ZhuiHaoDetailData entries of one ZhuiHaoData record, showing the issue number, a
 * status label and a per-issue price, with an optional checkbox column. setEditStatus sets the
 * edit mode, which decides whether checkboxes are shown, and changeStatus toggles one entry's
 * check flag. Both call notifyDataSetChanged so that visible rows are rebound. getView catches any
 * exception, prints it and still returns the row.
 */
package com.valmelin.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valmelin.lottery.R;
import com.valmelin.lottery.data.ZhuiHaoData;
import com.valmelin.lottery.data.ZhuiHaoDetailData;

import java.util.ArrayList;

public class ZhuiHaoDetailAdapter extends BaseAdapter {
	private ArrayList<ZhuiHaoDetailData> array;
	private LayoutInflater layoutInflater;
	private Context context;
	private ZhuiHaoData zhuiHaoData;
	/**
	 * Edit mode: 0 hides the checkboxes, and any other value shows them.
	 */
	private int status = 0;

	public ZhuiHaoDetailAdapter(ArrayList<ZhuiHaoDetailData> array,
			ZhuiHaoData zhuiHaoData, Context context) {
		this.array = array;
		this.context = context;
		this.zhuiHaoData = zhuiHaoData;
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
		try {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.zhuihao_detail_item, null);
				viewHolder.select = (ImageView) convertView
						.findViewById(R.id.select);
				viewHolder.issue = (TextView) convertView
						.findViewById(R.id.issue);
				viewHolder.issue_status = (TextView) convertView
						.findViewById(R.id.issue_status);
				viewHolder.taskprice = (TextView) convertView
						.findViewById(R.id.taskprice);
				viewHolder.time = (TextView) convertView
						.findViewById(R.id.time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ZhuiHaoDetailData zhdetailData = array.get(position);
			// The checkbox image comes from the entry's own check flag, not from the row, so the
			// selection survives scrolling and row recycling.
			if (status == 0) {
				viewHolder.select.setVisibility(View.GONE);
			} else {
				viewHolder.select.setVisibility(View.VISIBLE);
				if (zhdetailData.check) {// 选中
					viewHolder.select
							.setImageResource(R.drawable.checkbox_on);
				} else {
					viewHolder.select
							.setImageResource(R.drawable.checkbox_off);
				}
			}
			viewHolder.issue.setText(String.format(
					context.getString(R.string.betting_num), zhdetailData.issue));
			// Entry status codes 0, 1 and 2 map to labels. Any other code sets no text, so a
			// recycled row keeps its old label.
			if (zhdetailData.status == 0) {
				viewHolder.issue_status.setText("进行中");
			} else if (zhdetailData.status == 1) {
				viewHolder.issue_status.setText("已完成");
			} else if (zhdetailData.status == 2) {
				viewHolder.issue_status.setText("已取消");
			}
			// The record's total is spread evenly over its issues. For example, a total of 100
			// over 4 issues shows "25元" on every row.
			viewHolder.taskprice.setText(zhuiHaoData.totalmoney
					/ zhuiHaoData.issuecount + "元");
		} catch (Exception ex) {
			// A failure while binding is printed, and the row is returned with whatever was filled
			// in before the failure.
			ex.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Flips the check flag of the entry at position and rebinds. The position must be inside the
	 * list.
	 */
	public void changeStatus(int position) {
		array.get(position).check = !array.get(position).check;
		this.notifyDataSetChanged();
	}

	/**
	 * Switches edit mode and rebinds, so every visible row shows or hides its checkbox at once.
	 */
	public void setEditStatus(int status) {
		this.status = status;
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView select;
		TextView issue;
		TextView issue_status;
		TextView taskprice;
		TextView time;

	}
}
