/*
 * Backs a DragGridView with a list of Item, drawing one logo tile with a delete button for each
 * entry. The list is changed in place, so exchange reorders the caller's list too; DragGridView
 * calls exchange when an item is dropped. Delete taps go to the listener passed to setMySelectOnl,
 * which reads the row position from the button's tag. Buttons bound before that listener is set
 * get none until they are drawn again.
 */
package com.valmelin.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.valmelin.lottery.R;
import com.valmelin.lottery.pageddragdropgrid.Item;

import java.util.List;

/** 自定义彩种：已选彩种，可拖动排序，点击删除按钮移出 */
public class DragAdapter extends BaseAdapter {

	private Context context;
	private List<Item> items;
	private View.OnClickListener mySelectOnl;

	public DragAdapter(Context context, List<Item> items) {
		this.context = context;
		this.items = items;
	}

	public void setMySelectOnl(View.OnClickListener mySelectOnl) {
		this.mySelectOnl = mySelectOnl;
	}

	/** 拖动：把 from 位置的彩种移到 to 位置 */
	public void exchange(int from, int to) {
		// Remove, then insert: moving 0 to 2 in [A,B,C,D] gives [B,C,A,D], so the item lands at
		// index to of the shortened list.
		items.add(to, items.remove(from));
		notifyDataSetChanged();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.lottery_item, null);
		}
		ImageView logo = (ImageView) convertView.findViewById(R.id.lt_logo);
		ImageButton btn = (ImageButton) convertView.findViewById(R.id.lt_btn);
		// The logo is found by drawable name; a name with no matching drawable gives resource id
		// 0.
		logo.setImageResource(context.getResources().getIdentifier(items.get(position).getDrawable(), "drawable", context.getPackageName()));
		btn.setBackgroundResource(R.drawable.delete_lt);
		// ImageButton 默认可获焦点，会挡住网格的长按拖动
		btn.setFocusable(false);
		// A recycled view still holds its old position, so the tag and listener are set again on
		// every bind.
		btn.setTag(position);
		btn.setOnClickListener(mySelectOnl);
		return convertView;
	}
}
