/*
 * A long press records the pressed position, and from then on this view takes every touch event
 * itself instead of passing it to GridView. When the finger lifts over another item, it asks the
 * DragAdapter to move the recorded item there. The adapter must be a DragAdapter, because it is
 * cast on drop.
 */
package com.valmelin.lottery.pageddragdropgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.valmelin.lottery.adapter.DragAdapter;

/** 可拖动排序的网格：长按一项，拖到另一项上松开，即移到该位置 */
public class DragGridView extends GridView {

	private int dragPosition = INVALID_POSITION;

	public DragGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemLongClickListener(new OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				// Returning true consumes the long press, so no item click follows it.
				dragPosition = position;
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragPosition == INVALID_POSITION) {
			return super.onTouchEvent(ev);
		}
		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// Releasing outside any item, or on the starting item, leaves the order unchanged.
			int dropPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
			if (dropPosition != INVALID_POSITION && dropPosition != dragPosition) {
				((DragAdapter) getAdapter()).exchange(dragPosition, dropPosition);
			}
		}
		// The drag ends on up or cancel, and touches go back to GridView.
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			dragPosition = INVALID_POSITION;
		}
		return true;
	}
}
