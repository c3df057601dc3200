/*
 * Scrolls its content by following a Scroller supplied from outside: each draw pass moves to the
 * scroller's current position and asks for another frame until the scroll ends.
 */
package com.valmelin.lottery.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.Scroller;

/** The account tab's body, which scrolls up over the header; animate is set while it moves. */
public class CollapsableLinearLayout extends LinearLayout {

	/**
	 * Static, so one flag is shared by every instance; it is true only while a scroll step is
	 * being applied.
	 */
	public static boolean animate;
	private Scroller scroller;

	public CollapsableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScroller(Scroller scroller) {
		this.scroller = scroller;
	}

	@Override
	public void computeScroll() {
		if (scroller != null && scroller.computeScrollOffset()) {
			animate = true;
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		} else {
			animate = false;
		}
	}
}
