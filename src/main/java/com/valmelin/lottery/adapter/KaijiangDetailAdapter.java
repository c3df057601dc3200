/*
 * Lists draw results, one row per OpenData with its issue label and up to seven Ball views.
 * getView picks a parsing type from channelid and lotteryid, and setOpenNumbers splits the code
 * string, fills that many balls and hides the rest. The row at position 0 draws balls on filled
 * backgrounds, while other rows draw bare numbers coloured by ball kind.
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
import com.valmelin.lottery.view.Ball;

import java.util.ArrayList;

public class KaijiangDetailAdapter extends BaseAdapter {
	private ArrayList<OpenData> opendatas;
	private LayoutInflater layoutInflater;
	private Context context;
	static class ViewHolder{
		/**
		 * Seven slots cap what a row can show; a code must split into at most seven parts, or
		 * setOpenNumbers indexes past this array.
		 */
		Ball[] balls = new Ball[7];
		TextView qishu;
	}
	

	public KaijiangDetailAdapter(ArrayList<OpenData> opendatas, Context context) {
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
			convertView = layoutInflater.inflate(R.layout.kaijiang_detail_item, null);
			holder.balls[0] = (Ball) convertView.findViewById(R.id.ball1);
			holder.balls[1] = (Ball) convertView.findViewById(R.id.ball2);
			holder.balls[2] = (Ball) convertView.findViewById(R.id.ball3);
			holder.balls[3] = (Ball) convertView.findViewById(R.id.ball4);
			holder.balls[4] = (Ball) convertView.findViewById(R.id.ball5);
			holder.balls[5] = (Ball) convertView.findViewById(R.id.ball6);
			holder.balls[6] = (Ball) convertView.findViewById(R.id.ball7);
			holder.qishu = (TextView) convertView.findViewById(R.id.qishu);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.qishu.setText(context.getString(R.string.betting_num, opendata.issue));
		
		// 用lotteryid 与 channelid判断是哪个彩种，然后根据不同彩种的特征显示不同的开奖信息，包括开奖号码个数，开奖号码的表达方式
		if (channelid == 4) {
			// Type 1 treats each character as one number, type 2 splits on commas, and type 3 also
			// treats '+' as a separator and marks the last part as the blue ball.
			if (lotteryid == 1 || lotteryid == 11 || lotteryid == 14
					|| lotteryid == 12 || lotteryid == 3 || lotteryid == 6) { // 时时彩
				setOpenNumbers(holder, opendata, 1, position);
			} else if (lotteryid == 5 || lotteryid == 13) { // 十一，22
				setOpenNumbers(holder, opendata, 2, position);
			}
		} else if (channelid == 1) {
			if (lotteryid == 1) {
				setOpenNumbers(holder, opendata, 1, position);//双色球和快3
			} else if (lotteryid == 3) { // 大乐透
				setOpenNumbers(holder, opendata, 3, position);
			}
		}
		return convertView;
	}

	/**
	 * Example: type 1 with code "35718" gives five balls 3, 5, 7, 1, 8; type 3 with
	 * "01,05,12,20,33+09" gives six parts, the first five red and "09" blue.
	 */
	public void setOpenNumbers(ViewHolder holder, OpenData data, int type, int position) {
		String[] codes;
		int count;
		// 判断号码是几位数字
		if(type == 1){
			count = data.code.length();
			codes = new String[count];
			for(int i = 0; i < count; i++){
				codes[i] = String.valueOf(data.code.charAt(i));
			}
		}else if(type == 2){//以逗号分割的
			codes = data.code.split(",");
			count = codes.length;
		}else{ 
			codes = data.code.replace("+", ",").split(",");
			count = codes.length;
		}
		// Both branches loop over count parts and must not be given more than seven.
		if(position == 0){//最新一期的
			for(int i = 0; i < count; i++){
				holder.balls[i].setVisibility(View.VISIBLE);
				holder.balls[i].setNumber2(codes[i], true);
				if(type == 3){//大乐透
					if(i != count - 1){
						holder.balls[i].setBallBackground(R.drawable.ball_background_red);
					}else{
						holder.balls[i].setBallBackground(R.drawable.ball_background_blue);
					}
				}else{
					holder.balls[i].setBallBackground(R.drawable.ball_background);
				}
			}
		}else{
			for(int i = 0; i < count; i++){
				holder.balls[i].setVisibility(View.VISIBLE);
				holder.balls[i].setBallBackground(-1);
				if(type == 3){//大乐透
					if(i != count - 1){
						holder.balls[i].setNumber(codes[i], context.getResources().getColor(R.color.kaijiang_list_item_dcb_red_number_color));
					}else{
						holder.balls[i].setNumber(codes[i], context.getResources().getColor(R.color.kaijiang_list_item_dcb_blue_number_color));
					}
				}else{
					holder.balls[i].setNumber(codes[i], context.getResources().getColor(R.color.kaijiang_list_item_ssc_number_color));
				}
			}
		}
		
		// Hides the slots from count up to 6 so a recycled row that showed more balls shows only
		// this code's parts; count 5 hides balls[5] and balls[6].
		for(int i = count; i < 7; i++){
			holder.balls[i].setVisibility(View.GONE);
		}
	}
}
