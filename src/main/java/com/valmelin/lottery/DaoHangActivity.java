/*
 * Shows a two-page swipeable intro before login, built from two inflated layouts in a ViewPager. A
 * page-change listener switches the dot indicator, the skip button and the enter button by page,
 * and a scroll-state listener tracks whether a drag has settled. Three exits lead the same way:
 * the skip image, the enter image and a drag past the last page each start LoginActivity, finish
 * this activity and store the converted app version under "IsFirst1" in the "is_first_use"
 * preferences.
 */
package com.valmelin.lottery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valmelin.lottery.adapter.PagerViewAdapter;
import com.valmelin.lottery.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class DaoHangActivity extends Activity {

	private ViewPager viewPager;
	private PagerViewAdapter myAdapter;

	private List<View> lists = new ArrayList<View>();
	private ImageView[] icons = new ImageView[4];
	private LinearLayout ll_skipjump;
	private LinearLayout ll_lijitiyan;
	private LinearLayout ll_circle;
	/**
	 * Starts false and is shared only by the scroll-state callbacks below.
	 */
	private boolean settled;

	private SharedPreferences sp;
	private LTApplication application;

	private ImageView lijitiyan;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daohang);
		application = (LTApplication) this.getApplication();
		// Private preferences file that receives the version marker on every exit path.
		sp = getSharedPreferences("is_first_use", Context.MODE_PRIVATE);

		ll_circle = (LinearLayout) findViewById(R.id.ll_circle);
		ll_skipjump = (LinearLayout) findViewById(R.id.ll_skipjump);
		ll_lijitiyan = (LinearLayout) findViewById(R.id.ll_lijitiyan);
		
		icons[0] = (ImageView) findViewById(R.id.page_icon_1);
		icons[1] = (ImageView) findViewById(R.id.page_icon_2);
		icons[2] = (ImageView) findViewById(R.id.page_icon_3);
		icons[3] = (ImageView) findViewById(R.id.page_icon_4);
		skipJump = (ImageView) findViewById(R.id.skipjump);
		lijitiyan = (ImageView) findViewById(R.id.lijitiyan);
		
		// Only two pages are added, so the adapter count is 2 and the last index, which the idle
		// check compares against, is 1.
		lists.add(getLayoutInflater().inflate(R.layout.daohang_layout1, null));
		lists.add(getLayoutInflater().inflate(R.layout.daohang_layout2, null));


		// The adapter gets this same list, so the pages it shows are exactly these two inflated
		// views.
		myAdapter = new PagerViewAdapter(lists);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(myAdapter);
		viewPager.setOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Position 1 is the last page, where the dots and skip button hide and the enter
				// button shows. Otherwise the dot at the matching index is lit and the rest are
				// dimmed; with two pages, icons 2 and 3 are never lit.
				if (position == 1) {
					ll_circle.setVisibility(View.INVISIBLE);
					ll_skipjump.setVisibility(View.GONE);
					ll_lijitiyan.setVisibility(View.VISIBLE);
				} else {
					ll_circle.setVisibility(View.VISIBLE);
					ll_skipjump.setVisibility(View.VISIBLE);
					ll_lijitiyan.setVisibility(View.GONE);
					for (int i = 0; i < icons.length; i++) {
						if (i == position) {
							icons[i].setImageResource(R.drawable.page_icon_yes);
						} else {
							icons[i].setImageResource(R.drawable.page_icon_no);
						}
					}
				}

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// ViewPager reports 0 for idle, 1 for dragging and 2 for settling. settled stays
				// false only while a drag has not yet settled onto another page.
				switch (state) {
				case ViewPager.SCROLL_STATE_IDLE:
					// This fires when a drag on the last page goes idle without settling, meaning
					// the user swiped past the end. Arriving on that page by a settle sets settled
					// first, so it does not leave at once.
					if (viewPager.getCurrentItem() == viewPager.getAdapter()
							.getCount() - 1 && !settled) {
						startActivity(new Intent(DaoHangActivity.this,
								LoginActivity.class));
						finish();
						// The marker is written after finish(); commit() writes synchronously, so
						// the value is stored before this callback returns.
						Editor editor = sp.edit();
						editor.putFloat("IsFirst1", Utils
								.changeVersionName(application.versionName));
						editor.commit();
					}
					settled = true;
					break;
				case ViewPager.SCROLL_STATE_DRAGGING:
					settled = false;
					break;
				case ViewPager.SCROLL_STATE_SETTLING:
					settled = true;
					break;
				}

			}
		});
		// Same exit as the enter button and the swipe past the end, reachable from the first page,
		// where the skip row is visible.
		skipJump.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(DaoHangActivity.this,
						LoginActivity.class));
				finish();
				Editor editor = sp.edit();
				editor.putFloat("IsFirst1",
						Utils.changeVersionName(application.versionName));
				editor.commit();
			}
		});
		
		// Enter button on the last page; it runs the same three steps as the skip button.
		lijitiyan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(DaoHangActivity.this,
						LoginActivity.class));
				finish();
				Editor editor = sp.edit();
				editor.putFloat("IsFirst1",
						Utils.changeVersionName(application.versionName));
				editor.commit();
			}
		});
		
	}

	/**
	 * Assigned in onCreate before its listener is attached; as a field, its place in the class
	 * body does not affect that.
	 */
	private ImageView skipJump;

}
