/*
 * Shows recent draw results as text rows: the issue label and the winning numbers joined into one
 * string. getView picks a parsing type from channelid and lotteryid as the detail list does, but
 * with space separators, and setOpenNumbers returns the joined text rather than filling ball
 * views.
 */
package com.valmelin.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelin.lottery.R;
import com.valmelin.lottery.data.OpenData;

import java.util.ArrayList;

public class LastissueAdapter extends BaseAdapter {
	private ArrayList<OpenData> opendatas;
	private LayoutInflater layoutInflater;
	private Context context;
	static class ViewHolder{
		TextView issue_name;
		TextView issue_num;
	}
	

	public LastissueAdapter(ArrayList<OpenData> opendatas, Context context) {
		this.opendatas = opendatas;
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return opendatas.size();
	}

	@Override
	public Object getItem(int position) {
		return opendatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		OpenData opendata = opendatas.get(position);
		int lotteryid = opendata.lotteryid;
		int channelid = opendata.channelid;

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = layoutInflater.inflate(R.layout.lastopen_item, null);
			holder.issue_name = (TextView) convertView.findViewById(R.id.issue_name);
			holder.issue_num = (TextView) convertView.findViewById(R.id.issue_num);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.issue_name.setText(context.getString(R.string.betting_num, opendata.issue));
		// 用lotteryid 与 channelid判断是哪个彩种，然后根据不同彩种的特征显示不同的开奖信息，包括开奖号码个数，开奖号码的表达方式
		String issues = "";
		if (channelid == 4) {
			if (lotteryid == 1 || lotteryid == 11 || lotteryid == 14) { // 时时彩
				issues = setOpenNumbers(holder, opendata, 1, position);
			} else if (lotteryid == 5 || lotteryid == 13) { // 十一，22
				issues = setOpenNumbers(holder, opendata, 2, position);
			}
		} else if (channelid == 1) {
			if (lotteryid == 1) {
				issues = setOpenNumbers(holder, opendata, 1, position);//双色球和快3
			} else if (lotteryid == 3) { // 大乐透
				issues = setOpenNumbers(holder, opendata, 3, position);
			}
		}
		holder.issue_num.setText(issues);
		return convertView;
	}

	public String setOpenNumbers(ViewHolder holder, OpenData data, int type, int position) {
		String[] codes;
		int count;
		// 判断号码是几位数字
		if(type == 1){
			count = data.code.length();
			codes = new String[count];
			for(int i = 0; i < count; i++){
				codes[i] = String.valueOf(data.code.charAt(i));
			}
		}else if(type == 2){//以空格分割的
			// Example: type 2 with "03 07 11" gives parts 03, 07, 11; type 3 with "01 05 12+09"
			// first becomes "01 05 12 09" and gives four parts.
			codes = data.code.split(" ");
			count = codes.length;
		}else{ 
			codes = data.code.replace("+", " ").split(" ");
			count = codes.length;
		}
		StringBuffer buffer = new StringBuffer();
		// Each part is followed by two spaces, so "03 07 11" returns "03  07  11  " with trailing
		// spaces; an empty code splits into one empty part and returns just two spaces.
		for(int i = 0; i < codes.length; i++){
			buffer.append(codes[i]);
			buffer.append("  ");
		}
		return buffer.toString();
	}
}
