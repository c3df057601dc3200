/*
 * Passes every size change to one optional listener, after the scroll view has handled the change
 * itself.
 */
package com.valmelin.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A scroll view that reports its size changes (the soft keyboard opening or closing). */
public class MyScrollView extends ScrollView {

	public interface OnResizeListener {
		void OnResize(int w, int h, int oldw, int oldh);
	}

	private OnResizeListener listener;

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// The parent's onSizeChanged runs first, so the listener sees the view already at its new
		// size; with no listener set, nothing more happens.
		super.onSizeChanged(w, h, oldw, oldh);
		if (listener != null) {
			listener.OnResize(w, h, oldw, oldh);
		}
	}
}
