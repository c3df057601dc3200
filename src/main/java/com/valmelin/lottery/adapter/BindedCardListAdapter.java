/*
 * Feeds a list of bound bank cards to a list view, one row per Banks entry showing logo, bank
 * name, account holder and the last four account digits. changeStatus switches edit mode and
 * redraws every row so each row's delete control appears or disappears. Pressing delete opens the
 * confirm screen with the card and a delete flag, then finishes the hosting screen, so the adapter
 * must be built with a BoundingCardListActivity as its context.
 */
package com.valmelin.lottery.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valmelin.lottery.BoundingCardConfirmActivity;
import com.valmelin.lottery.BoundingCardListActivity;
import com.valmelin.lottery.R;
import com.valmelin.lottery.data.Banks;

import java.util.ArrayList;
import java.util.Map;

public class BindedCardListAdapter extends BaseAdapter {
	private ArrayList<Banks> banks;
	private LayoutInflater layoutInflater;
	private Context context;
	private Map<String, Integer> logos;
	/**
	 * Read by getView on every bind; starts false so delete controls stay hidden until
	 * changeStatus(true).
	 */
	private boolean isEdit;

	public BindedCardListAdapter(ArrayList<Banks> banks,
			Map<String, Integer> logos, Context context) {
		this.banks = banks;
		this.context = context;
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.logos = logos;
		isEdit = false;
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
		return position;
	}

	/**
	 * notifyDataSetChanged makes the visible rows rebind with the new visibility; setting the
	 * field alone would leave rows unchanged until they are scrolled and rebound.
	 */
	public void changeStatus(boolean isEdit) {
		this.isEdit = isEdit;
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final so the click listener below captures this row's card; a recycled row gets a new
		// listener on each bind, replacing the one for its previous card.
		final Banks bank = banks.get(position);
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.bind_cardlist_item, null);
		}
		TextView logo = (TextView) convertView.findViewById(R.id.logo);
		TextView name = (TextView) convertView.findViewById(R.id.bank_name);
		TextView number = (TextView) convertView.findViewById(R.id.bank_num);
		TextView account_name = (TextView) convertView
				.findViewById(R.id.bank_account_name);
		TextView delete = (TextView) convertView.findViewById(R.id.delete);

		delete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						BoundingCardConfirmActivity.class);
				intent.putExtra("bank", bank);
				intent.putExtra("flag", "isDelete");
				context.startActivity(intent);
				((BoundingCardListActivity) context).finish();
			}
		});

		// a bank without a logo in logos shows none
		logo.setBackgroundResource(logos.containsKey(bank.bank_name) ? logos.get(bank.bank_name) : 0);
		name.setText(bank.bank_name);
		account_name.setText(bank.account_name);
		// last four digits, from the hidden account when the full one is empty
		String number_tmp = "";
		// Example: account "12345678" gives "5678"; an empty account with hiddenaccount "****4321"
		// gives "4321"; a value shorter than four characters leaves the suffix empty.
		if (TextUtils.isEmpty(bank.account)) {
			if (bank.hiddenaccount.length() >= 4) {
				number_tmp = bank.hiddenaccount.substring(bank.hiddenaccount
						.length() - 4);
			} 
		} else {
			if (bank.account.length() >= 4) {
				number_tmp = bank.account
						.substring(bank.account.length() - 4);
			}
		}
		// The weihao format string is filled with the suffix, which may be empty.
		number.setText(context.getString(R.string.weihao, number_tmp));
		return convertView;
	}
}
