/*
 * Shows account transaction records in a ListView, one recycled transfer_item row per OrderRecord
 * with its type, signed amount and time. Each bind parses the amount and time strings, and any
 * failure is caught so the row is returned partly filled.
 */
package com.valmelin.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelin.lottery.R;
import com.valmelin.lottery.data.OrderRecord;
import com.valmelin.lottery.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrderAdapter extends BaseAdapter {
	/**
	 * Parses the incoming record time, which must include seconds; static and shared by every
	 * instance.
	 */
	private static final SimpleDateFormat dateFormater = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
	/**
	 * Output format, the same fields without seconds.
	 */
	private static final SimpleDateFormat dateFormater2 = new SimpleDateFormat(
	"yyyy-MM-dd HH:mm");
	private ArrayList<OrderRecord> array;
	private LayoutInflater layoutInflater;
	private Context context;

	public OrderAdapter(ArrayList<OrderRecord> array, Context context) {
		this.array = array;
		this.context = context;
		this.layoutInflater = (LayoutInflater) context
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
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layoutInflater.inflate(R.layout.transfer_item,
						null);
				holder.transfer_type = (TextView) convertView
						.findViewById(R.id.transfer_type);
				holder.transfer_time = (TextView) convertView
						.findViewById(R.id.transfer_time);
				holder.transfer_price = (TextView) convertView
						.findViewById(R.id.transfer_price);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Amount is a numeric string; zero counts as non-negative and gets a plus prefix and
			// the first text colour.
			if (Float.parseFloat(array.get(position).amount) >= 0) {
				holder.transfer_price.setText("+"
						+ Utils.changeStyle(array.get(position).amount));
				holder.transfer_price.setTextColor(0xFFFF9F1A);
			} else {
				// Negative amounts drop their first character, the minus sign, before formatting
				// and get it back as a literal prefix, e.g. -25.5 formats 25.5 and shows a minus
				// before it.
				holder.transfer_price.setTextColor(0xFF36B39E);
				holder.transfer_price.setText("-"
						+ Utils.changeStyle(array.get(position).amount
								.substring(1, array.get(position).amount.length())));
			}
			holder.transfer_type.setText(array.get(position).ordertype);

			// Parses with seconds, then reformats to minutes, so a time ending 12:30:45 shows as
			// 12:30.
			holder.transfer_time.setText(dateFormater2.format(new Date(
					dateFormater.parse(array.get(position).time).getTime())));

		} catch (Exception e) {
			// Any parse or format failure, including a null amount or time, is only logged; fields
			// set before it keep their new values and the rest keep whatever the recycled row
			// held.
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		TextView transfer_type;
		TextView transfer_time;
		TextView transfer_price;
	}

}
