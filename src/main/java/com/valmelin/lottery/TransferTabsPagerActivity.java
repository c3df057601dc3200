/*
 * Shows a two-channel header (0 高频, 1 低频) above a TransferTabs fragment. A tap on a tab container
 * or its label switches the static currentType, fills the bet, win and balance rows from the
 * matching LTApplication fields, slides the line_sharp indicator under the chosen label and asks
 * the fragment to reset. The indicator offsets are measured in onWindowFocusChanged once the views
 * are laid out, and the click animations reuse those measured values.
 */
package com.valmelin.lottery;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmelin.lottery.fragment.transter.TransferTabs;

public class TransferTabsPagerActivity extends FragmentActivity {
	private RelativeLayout lin1, lin2;
	private TextView channel1, channel2, touzhu_txt, win_txt, balance_txt, touzhu_num, win_num, balance_num;
	private ImageView line_sharp;
	private LTApplication application;
	private int marginLeft1, marginLeft2;
	/**
	 * Being static, this value is shared by every instance and outlives the activity. onCreate
	 * resets it to 0, so each new screen starts on the first channel.
	 */
	public static int currentType = 0;// 0高频 1低频

	private TransferTabs transferTabs;

	public static String CWCR = "CWCR";
	public static String BDRX = "BDRX";
	public static String CFCX = "CFCX";
	public static String CRVC = "CRVC";
	public static String DVCB = "DVCB";
	public static String PDXX = "PDXX";
	public static String RHAX = "RHAX";
	public static String RRHA = "RRHA";
	public static String AAXX = "AAXX";
	public static String CEXX = "CEXX";
	public static String DAXX = "DAXX";
	public static String IPXX = "IPXX";
	public static String PGXX = "PGXX";
	public static String RBRC = "RBRC";
	public static String SCDX = "SCDX";
	public static String SCRX = "SCRX";
	public static String ADAL = "ADAL";
	public static String CWCS = "CWCS";
	public static String BIRX = "BIRX";
	public static String SOSX = "SOSX";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.transfer_records);
		application = (LTApplication) getApplication();
		currentType = 0;

		lin1 = (RelativeLayout) findViewById(R.id.lin1);
		lin2 = (RelativeLayout) findViewById(R.id.lin2);
		channel1 = (TextView) findViewById(R.id.channel1);
		channel2 = (TextView) findViewById(R.id.channel2);
		touzhu_txt = (TextView) findViewById(R.id.touzhu_txt);
		touzhu_num = (TextView) findViewById(R.id.touzhu_num);
		win_txt = (TextView) findViewById(R.id.win_txt);
		win_num = (TextView) findViewById(R.id.win_num);
		balance_txt = (TextView) findViewById(R.id.balance_txt);
		balance_num = (TextView) findViewById(R.id.balance_num);
		line_sharp = (ImageView) findViewById(R.id.line_sharp);

		// The selected states must agree with currentType, which was just set to 0; the click
		// handler keeps them in step afterwards.
		lin1.setSelected(true);
		lin2.setSelected(false);

		findViewById(R.id.back).setOnClickListener(viewListener);
		lin1.setOnClickListener(viewListener);
		lin2.setOnClickListener(viewListener);
		channel1.setOnClickListener(viewListener);
		channel2.setOnClickListener(viewListener);

		// currentType was set to 0 above, so at creation the labels and the high_bet, high_win and
		// highbalance values are shown.
		if (currentType == 0) {
			touzhu_txt.setText("高频昨日投注");
			touzhu_num.setText(application.high_bet);
			win_txt.setText("高频昨日中奖");
			win_num.setText(application.high_win);
			balance_txt.setText("高频余额");
			balance_num.setText(application.highbalance);
		} else {
			touzhu_txt.setText("低频昨日投注");
			touzhu_num.setText(application.low_bet);
			win_txt.setText("低频昨日中奖");
			win_num.setText(application.low_win);
			balance_txt.setText("低频余额");
			balance_num.setText(application.lowbalance);
		}

		// The fragment is looked up from the layout's R.id.fragment. Both tab-switch helpers call
		// into it, so it must be present before any tab click.
		transferTabs = (TransferTabs) getSupportFragmentManager().findFragmentById(R.id.fragment);
	}

	/**
	 * One listener serves the back view, both tab containers and both labels. The currentType
	 * checks make a tap on the channel already selected do nothing, so no animation or reset runs.
	 */
	private View.OnClickListener viewListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			TranslateAnimation animation;
			switch (v.getId()) {
			case R.id.back:
				TransferTabsPagerActivity.this.finish();
				break;
			case R.id.lin1:
			case R.id.channel1:
				if (currentType != 0) {
					lin1.setSelected(true);
					lin2.setSelected(false);

					currentType = 0;
					// Moves the indicator from the channel2 offset to the channel1 offset.
					// setFillAfter keeps it at the end position after the 600 ms run, because a
					// view animation would otherwise snap back.
					animation = new TranslateAnimation(-marginLeft2, -marginLeft1, 0, 0);
					animation.setFillAfter(true);
					animation.setInterpolator(new DecelerateInterpolator());
					animation.setDuration(600);
					line_sharp.startAnimation(animation);

					touzhu_txt.setText("高频昨日投注");
					touzhu_num.setText(application.high_bet);
					win_txt.setText("高频昨日中奖");
					win_num.setText(application.high_win);
					balance_txt.setText("高频余额");
					balance_num.setText(application.highbalance);

					showHighFragment();

				}
				break;
			case R.id.lin2:
			case R.id.channel2:
				if (currentType != 1) {
					lin1.setSelected(false);
					lin2.setSelected(true);

					currentType = 1;
					// This is the mirror of the channel1 case: the indicator slides from the
					// channel1 offset to the channel2 offset and the low-frequency fields are
					// shown.
					animation = new TranslateAnimation(-marginLeft1, -marginLeft2, 0, 0);
					animation.setFillAfter(true);
					animation.setInterpolator(new DecelerateInterpolator());
					animation.setDuration(600);
					line_sharp.startAnimation(animation);

					touzhu_txt.setText("低频昨日投注");
					touzhu_num.setText(application.low_bet);
					win_txt.setText("低频昨日中奖");
					win_num.setText(application.low_win);
					balance_txt.setText("低频余额");
					balance_num.setText(application.lowbalance);
					showLowFragment();
				}
				break;
			}
		}
	};

	/**
	 * Both helpers make the same resetFragemt call. The only thing that differs between channels
	 * at this point is the currentType value the caller has already set.
	 */
	private void showHighFragment() {
		transferTabs.resetFragemt();
	}

	private void showLowFragment() {
		transferTabs.resetFragemt();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		int[] location1 = new int[2];
		channel1.getLocationInWindow(location1);
		int[] location2 = new int[2];
		channel2.getLocationInWindow(location2);
		// Each margin is half of line_sharp's width minus the centre x of a label in window
		// coordinates. For example, a width of 720 and channel1 at x 100 with width 200 give 360 -
		// 200 = 160, so translating by -160 moves the drawable's middle 160 pixels to the left.
		marginLeft1 = line_sharp.getWidth() / 2 - (location1[0] + channel1.getWidth() / 2);
		marginLeft2 = line_sharp.getWidth() / 2 - (location2[0] + channel2.getWidth() / 2);
		// This runs on every focus change, both gain and loss. It re-measures because label
		// positions are only known after layout, then animates from 0 to the offset of whichever
		// channel is current.
		TranslateAnimation animation = new TranslateAnimation(0, currentType == 0 ? -marginLeft1 : -marginLeft2, 0, 0);
		animation.setFillAfter(true);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setDuration(600);
		line_sharp.startAnimation(animation);
	}
}
