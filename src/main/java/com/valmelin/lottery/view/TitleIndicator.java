/*
 * Shows one equal-width title per tab and a red underline. A tap moves the pager to that tab's
 * index, onSwitched recolours the titles and onScrolled moves the line. init has to run, with its
 * pager, before any tap; because init only adds titles, reset clears them before a second init.
 */
package com.valmelin.lottery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valmelin.lottery.fragment.MyAccount.TabInfo;

import java.util.List;

/** The titles of the account tab's pages; a tap opens that page and a line under them follows the pager. */
public class TitleIndicator extends LinearLayout implements View.OnClickListener {

	private final Paint paint = new Paint();
	private ViewPager pager;
	private int scrolled;

	public TitleIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		// LinearLayout skips onDraw by default; without this the underline would never be drawn.
		setWillNotDraw(false);
		paint.setColor(Color.RED);
	}

	@SuppressWarnings("rawtypes")
	public void init(int current, List<? extends TabInfo> tabs, ViewPager pager) {
		this.pager = pager;
		for (int i = 0; i < tabs.size(); i++) {
			TextView title = new TextView(getContext());
			title.setText(tabs.get(i).getName());
			title.setGravity(Gravity.CENTER);
			title.setPadding(0, 12, 0, 12);
			// The index tag is what onClick turns back into a pager page.
			title.setTag(i);
			title.setOnClickListener(this);
			addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		onSwitched(current);
	}

	public void reset() {
		removeAllViews();
		scrolled = 0;
	}

	public void onScrolled(int px) {
		scrolled = px;
		invalidate();
	}

	public void onSwitched(int position) {
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == position ? Color.RED : Color.DKGRAY);
		}
	}

	@Override
	public void onClick(View v) {
		pager.setCurrentItem((Integer) v.getTag());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (getChildCount() > 0) {
			int tabWidth = getWidth() / getChildCount();
			// The line spans one tab width from the scrolled offset: a 300 px wide view with 3
			// tabs draws from scrolled to scrolled + 100 px, in the bottom 4 px.
			canvas.drawRect(scrolled, getHeight() - 4, scrolled + tabWidth, getHeight(), paint);
		}
	}
}
