/*
 * Adapts a list of Banks for a withdraw drop-down, showing only each bank's logo and name. Rows
 * are reused when a convertView is passed, and their child views are looked up again on each bind.
 */
package com.valmelin.lottery.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelin.lottery.R;
import com.valmelin.lottery.data.Banks;

import java.util.ArrayList;
import java.util.Map;

public class CardListAdapter extends BaseAdapter {
	private ArrayList<Banks> banks;
	private LayoutInflater layoutInflater;
	private Context context;
	private Map<String, Integer> logos;

	public CardListAdapter(ArrayList<Banks> banks, Map<String, Integer> logos,
			Context context) {
		this.banks = banks;
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.logos = logos;
	}

	@Override
	public int getCount() {
		return banks.size();
	}

	@Override
	public Object getItem(int position) {
		return banks.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not follow an item when the banks list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Banks bank = banks.get(position);
		if (convertView == null) {
			// Inflated with a null parent, so layout parameters declared on the row's root are not
			// resolved against the drop-down.
			convertView = layoutInflater.inflate(R.layout.withdraw_drop_item, null);
		}
		TextView logo = (TextView) convertView.findViewById(R.id.logo);
		TextView name = (TextView) convertView.findViewById(R.id.bank_name);

		// a bank without a logo in logos shows none
		logo.setBackgroundResource(logos.containsKey(bank.bank_name) ? logos.get(bank.bank_name) : 0);
		name.setText(bank.bank_name);
		return convertView;
	}

}
