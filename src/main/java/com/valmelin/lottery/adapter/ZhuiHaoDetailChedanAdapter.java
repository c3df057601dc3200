/*
 * Lists ZhuiHaoDetailDataTasks entries with the issue number, multiple, a status label and a
 * checkbox per row that appears only in edit mode. setEditStatus switches checkbox display on or
 * off, and changeStatus toggles one entry's check flag. Both rebind through notifyDataSetChanged,
 * and getView reads the mode and the flag on every bind so recycled rows follow the data. The
 * status label depends on whether the task has a taskDetailNo, because the same code means
 * different things before and after one exists.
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
import com.valmelin.lottery.data.ZhuiHaoDetailDataTasks;

import java.util.ArrayList;

public class ZhuiHaoDetailChedanAdapter extends BaseAdapter {
	private ArrayList<ZhuiHaoDetailDataTasks> array;
	private LayoutInflater layoutInflater;
	private Context context;
	/**
	 * Edit mode: 0 hides the checkboxes, and any other value shows them with each entry's check
	 * state.
	 */
	private int status = 0;

	public ZhuiHaoDetailChedanAdapter(
			ArrayList<ZhuiHaoDetailDataTasks> array, Context context) {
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
		try {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = layoutInflater.inflate(
						R.layout.zhuihao_detail_chedan_item, null);
				viewHolder.select = (ImageView) convertView
						.findViewById(R.id.select);
				viewHolder.issue = (TextView) convertView
						.findViewById(R.id.issue);
				viewHolder.status = (TextView) convertView
						.findViewById(R.id.issue_status);
				viewHolder.multiple = (TextView) convertView
						.findViewById(R.id.multiple);
				viewHolder.time = (TextView) convertView
						.findViewById(R.id.time);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ZhuiHaoDetailDataTasks zhTasks = array.get(position);
			if (status == 0) {
				viewHolder.select.setVisibility(View.GONE);
			} else {
				viewHolder.select.setVisibility(View.VISIBLE);
				// The checked state is kept on the entry rather than the view, so it is restored
				// correctly when a row is reused for another position.
				if (zhTasks.check) {// 选中
					viewHolder.select
							.setImageResource(R.drawable.checkbox_on);
				} else {
					viewHolder.select
							.setImageResource(R.drawable.checkbox_off);
				}
			}
			viewHolder.issue.setText(String.format(
					context.getString(R.string.betting_num), zhTasks.issue));
			// Without a taskDetailNo, codes 0 to 2 are read as generation states; with one, codes
			// 1 to 6 are read as outcome states. For example, status 2 reads "追号单取消" in the first
			// case but "中奖" plus the bonus in the second. Code 0 with a taskDetailNo, or any
			// unlisted code, sets no text, and the row keeps its old label.
			if (zhTasks.taskDetailNo == null) {
				//还没有生成追号单
				if 		(zhTasks.status == 0) 	{viewHolder.status.setText("未生成");
				}else if 	(zhTasks.status == 1) 	{viewHolder.status.setText("生成追号单");
				}else if (zhTasks.status == 2) 	{viewHolder.status.setText("追号单取消");
				}
			}else {
				//已经生成追号单
				if 		(zhTasks.status == 1) 	{viewHolder.status.setText("等待开奖");
				}else if (zhTasks.status == 2) 	{viewHolder.status.setText("中奖" +zhTasks.bonus+ "元");
				}else if (zhTasks.status == 3) 	{viewHolder.status.setText("未中奖");
				}else if (zhTasks.status == 4) 	{viewHolder.status.setText("撤销");
				}else if (zhTasks.status == 5) 	{viewHolder.status.setText("处理中");
				}else if (zhTasks.status == 6) 	{viewHolder.status.setText("数据归档");
				}
			}

			// The multiple is shown with its unit, so 3 becomes "3倍".
			viewHolder.multiple.setText(zhTasks.multiple + "倍");
		} catch (Exception ex) {
			// Binding errors are printed and swallowed, and the row is still returned to the list.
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
	 * Changing edit mode rebinds all visible rows so their checkboxes appear or disappear
	 * together.
	 */
	public void setEditStatus(int status) {
		this.status = status;
		this.notifyDataSetChanged();
	}

	class ViewHolder {
		ImageView select;
		TextView issue;
		TextView status;
		TextView multiple;
		TextView time;

	}
}
