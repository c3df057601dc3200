/*
 * Behaves exactly like ViewPager, passing its context and attributes straight on.
 */
package com.valmelin.lottery.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The account tab's pager of record lists. */
public class ViewPagerCompat extends ViewPager {

	public ViewPagerCompat(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
