package com.valmelin.lottery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.valmelin.lottery.pageddragdropgrid.Item;

import java.util.List;

public class DragAdapter extends BaseAdapter {

	private final List<Item> items;

	public DragAdapter(Context context, List<Item> items) {
		this.items = items;
	}

	public void setMySelectOnl(View.OnClickListener listener) {
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
