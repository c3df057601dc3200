/*
 * Lists security question strings and shows a mark icon on the row whose text equals the current
 * question name. Rows are recycled through a ViewHolder tag, and every bind resets the icon's
 * visibility.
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

import java.util.List;

public class SafeQuestionAdapter extends BaseAdapter {
	private List<String> array;
	private LayoutInflater layoutInflater;
	private Context context;
	private int status=0;
	/**
	 * Currently chosen question, compared with each row's text by equals, so it must match
	 * exactly.
	 */
	private String quesName;
	public SafeQuestionAdapter(List<String> array, Context context,String quesName) {
		this.array = array;
		this.quesName=quesName;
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
				convertView = layoutInflater.inflate(R.layout.savequestion_listitem,
						null);
				holder.savequestion_listitem_iv = (ImageView) convertView
						.findViewById(R.id.savequestion_listitem_iv);
				holder.savequestion_listitem_tv = (TextView) convertView
						.findViewById(R.id.savequestion_listitem_tv);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			String safequestion=array.get(position);
			holder.savequestion_listitem_tv.setText(safequestion);
			// Both branches set visibility so a recycled row never keeps a stale mark.
			if(safequestion.equals(quesName))
				holder.savequestion_listitem_iv.setVisibility(View.VISIBLE);
			else
				holder.savequestion_listitem_iv.setVisibility(View.GONE);
			// The fixed prompt entry never shows the mark, even when quesName equals it.
			if(holder.savequestion_listitem_tv.getText().toString().equals("请选择问题"))
				holder.savequestion_listitem_iv.setVisibility(View.GONE);
		} catch (Exception e) {
			// Failures are logged and the row is returned as far as it was filled.
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHolder {
		TextView savequestion_listitem_tv;
		ImageView savequestion_listitem_iv;
	}



}
