/*
 * Builds every row of an adapter at once as child views, so the list needs no scrolling of its
 * own; the listeners are attached while the rows are built.
 */
package com.valmelin.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.valmelin.lottery.R;

/**
 * A list laid out as plain rows, for a list inside a scroll view. Each row's delete view carries
 * its index as tag; a last row holds the clear-all button.
 */
public class LinearLayoutForListView extends LinearLayout {

	/**
	 * These have to be set before setAdapter, which hands them to the rows it builds; later
	 * changes don't reach existing rows.
	 */
	private OnClickListener aRemoveListener, allRemoveListener, onclickListener;

	public LinearLayoutForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setaRemoveListener(OnClickListener listener) {
		aRemoveListener = listener;
	}

	public void setAllRemoveListener(OnClickListener listener) {
		allRemoveListener = listener;
	}

	public void setOnclickLinstener(OnClickListener listener) {
		onclickListener = listener;
	}

	public void setAdapter(BaseAdapter adapter) {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// No view is recycled: every call rebuilds each row from scratch.
			View row = adapter.getView(i, null, this);
			View delete = row.findViewById(R.id.delete);
			if (delete != null) {
				delete.setTag(i);
				delete.setOnClickListener(aRemoveListener);
			}
			row.setOnClickListener(onclickListener);
			addView(row);
		}
		// The clear-all row is added even when the adapter is empty.
		View bottom = LayoutInflater.from(getContext()).inflate(R.layout.bottom_delete, this, false);
		bottom.findViewById(R.id.delete_btn).setOnClickListener(allRemoveListener);
		addView(bottom);
	}

	public void clearViews() {
		removeAllViews();
	}
}
