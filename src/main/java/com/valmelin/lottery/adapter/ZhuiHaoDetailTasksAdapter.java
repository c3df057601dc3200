/*
 * Shows each ZhuiHaoDetailDataTasks entry as a read-only row with the issue, money, a status label
 * and, for settled tasks, the draw number. Status codes are read one way when taskDetailNo is null
 * and another way once it is set. Only tasks that have a taskDetailNo and status 2 (won) or 3 (not
 * won) show the opencode line. Rows are recycled through a ViewHolder tag, and getView prints and
 * swallows any exception.
 */
package com.valmelin.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelin.lottery.R;
import com.valmelin.lottery.data.ZhuiHaoDetailDataTasks;

import java.util.ArrayList;

public class ZhuiHaoDetailTasksAdapter extends BaseAdapter {
	private ArrayList<ZhuiHaoDetailDataTasks> array;
	private LayoutInflater layoutInflater;
	private Context context;

	public ZhuiHaoDetailTasksAdapter(
			ArrayList<ZhuiHaoDetailDataTasks> array, 
			Context context)
	{
		this.array = array;
		this.context = context;
		layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
				// A new row is inflated only when there is no recycled view. Its four text views
				// are cached in the holder, which is saved as the tag.
				convertView = layoutInflater.inflate(R.layout.zhuihaotasks_item, null);
				viewHolder.qishu 	= (TextView) convertView.findViewById(R.id.qishu);
				viewHolder.money 	= (TextView) convertView.findViewById(R.id.money);
				viewHolder.status 	= (TextView) convertView.findViewById(R.id.status);
				viewHolder.opencode	= (TextView) convertView.findViewById(R.id.opencode);
				convertView.setTag(viewHolder);
			} 
		else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
		
		ZhuiHaoDetailDataTasks zhTasks = array.get(position);
		viewHolder.qishu.setText(String.format(context.getString(R.string.betting_num), zhTasks.issue));
		// Money is shown with its unit, so 20 becomes "20元".
		viewHolder.money.setText(zhTasks.money+"元");
		
		
		// With no taskDetailNo, codes 0 to 2 describe generation of the order. Any other code sets
		// no text, so a recycled row keeps its old status.
		if (zhTasks.taskDetailNo == null) {
			//还没有生成追号单
			if 		(zhTasks.status == 0) 	{viewHolder.status.setText("未生成");
			}else if 	(zhTasks.status == 1) 	{viewHolder.status.setText("生成追号单");
			}else if (zhTasks.status == 2) 	{viewHolder.status.setText("追号单取消");
			}
			// No task detail exists yet, so there is no draw to show. Hiding the line here clears
			// what a recycled row may still display.
			viewHolder.opencode.setVisibility(View.GONE);
			
		} else {
			//已经生成追号单
			// hide the draw number of a recycled row; only statuses 2 and 3 show it
			viewHolder.opencode.setVisibility(View.GONE);
			if 		(zhTasks.status == 1) 	{
				viewHolder.status.setText("等待开奖");
				
			} else if (zhTasks.status == 2) 	{
				viewHolder.status.setText("中奖" +zhTasks.bonus+ "元");
				
				viewHolder.opencode.setVisibility(View.VISIBLE);
				// The draw number is split into single characters joined by commas, so "12345"
				// becomes "1,2,3,4,5,". The delete then drops that trailing comma.
				StringBuilder str = new StringBuilder();
				char[] opencodes = zhTasks.opencode.toCharArray();
				for(int i = 0; i < opencodes.length; i++) {
					str.append(opencodes[i]).append(",");
				}
				str.delete(str.length() - 1, str.length());
				viewHolder.opencode.setText("开奖号:" + str.toString());
				
			} else if (zhTasks.status == 3) 	{
				viewHolder.status.setText("未中奖");
				
				viewHolder.opencode.setVisibility(View.VISIBLE);
				// Same formatting as the won case; only the status label differs.
				StringBuilder str = new StringBuilder();
				char[] opencodes = zhTasks.opencode.toCharArray();
				for(int i = 0; i < opencodes.length; i++) {
					str.append(opencodes[i]).append(",");
				}
				str.delete(str.length() - 1, str.length());
				viewHolder.opencode.setText("开奖号:" + str.toString());
				
			} else if (zhTasks.status == 4) 	{viewHolder.status.setText("撤销");
			} else if (zhTasks.status == 5) 	{viewHolder.status.setText("处理中");
			} else if (zhTasks.status == 6) 	{viewHolder.status.setText("数据归档");
			}
		}
		
	
		
		
		} 
		catch (Exception ex) {ex.printStackTrace(); }
		// Any exception during binding has been printed and swallowed, so the row may come back
		// only partly updated.
		return convertView;
	}

	
	
	
	
	/**
	 * Holds the four text views looked up once per inflated row.
	 */
	class ViewHolder 
	{
		TextView qishu;
		TextView money;
		TextView status;
		TextView opencode;
	}
}
