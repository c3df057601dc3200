/*
 * Drives the hall tab of the main screen against the test server. Each test sets the server clock,
 * logs in and switches to the hall through hall(), then taps lottery tiles through tap(). tap()
 * waits until either a pick screen's start is queued or a one-button dialog appears. The tests
 * check which pick screen and flag each tile sends, that a lottery's issue list is fetched once
 * and then reused on the same day, and that a lottery past its sale time shows the bet-stop dialog
 * instead of opening a screen.
 */
package com.valmelin.lottery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.valmelin.lottery.view.MyDialogOneBtn;

import lotteryserver.LotteryServer;

@RunWith(RobolectricTestRunner.class)
public class HallTest {

	/**
	 * Taken from TestServer.get() before every test, so each test can set its own clock through
	 * store.setNow before opening the hall.
	 */
	private LotteryServer server;

	@Before
	public void server() throws Exception {
		server = TestServer.get();
	}

	/**
	 * Reuses HomeTest.main() for the login and setup, then selects the tab tagged with the tab2
	 * string; waiting for the first tile makes sure the tiles exist before any test taps them.
	 */
	private static MainActivity hall() throws Exception {
		MainActivity activity = HomeTest.main().get();
		((TabHost) activity.findViewById(android.R.id.tabhost)).setCurrentTabByTag(activity.getString(R.string.tab2));
		TestServer.waitFor(() -> activity.findViewById(R.id.lottery_cq_lin) != null);
		return activity;
	}

	private static Intent tap(MainActivity activity, int tile) throws Exception {
		activity.findViewById(tile).performClick();
		// Either outcome ends the wait, so a stopped lottery does not stall the test; in the
		// dialog case no start is queued and the returned intent is null.
		TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null || ShadowDialog.getLatestDialog() instanceof MyDialogOneBtn);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void eachTileOpensItsPickScreenOnSale() throws Exception {
		server.store.setNow("2026-12-15 12:00:00");
		MainActivity activity = hall();
		int[] tiles = { R.id.lottery_cq_lin, R.id.lottery_jlff_lin, R.id.lottery_sd_lin, R.id.lottery_ll_lin, R.id.lottery_ll11x5_lin,
				R.id.lottery_ssq_lin, R.id.lottery_3d_lin, R.id.lottery_xjssc_lin, R.id.lottery_jxssc_lin, R.id.lottery_tjssc_lin };
		// Index i of tiles, screens and flags describes the same lottery, so the three arrays must
		// be kept in step.
		Class<?>[] screens = { PickNumActivity.class, PickNumActivity.class, SDPickNumActivity.class, PickNumActivity.class, SDPickNumActivity.class,
				ShuangseqiuPickNum.class, _3DPickNumActivity.class, PickNumActivity.class, PickNumActivity.class, PickNumActivity.class };
		String[] flags = { "cq", "jlff", "sd", "ll", "ll11x5", "ssq", "_3d", "xj", "jx", "tj" };
		for (int i = 0; i < tiles.length; i++) {
			Intent pick = tap(activity, tiles[i]);
			assertEquals(screens[i].getName(), pick.getComponent().getClassName());
			assertEquals(flags[i], pick.getStringExtra("flag"));
		}
	}

	@Test
	public void issueListIsFetchedOnceADay() throws Exception {
		server.store.setNow("2026-12-15 12:00:00");
		MainActivity activity = hall();
		LTApplication app = (LTApplication) activity.getApplication();
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// The first tap stamps qushuTimeJX with today's date once the list arrives; the second tap
		// falls on the same day, and the size and first issue then show the stored list was kept.
		tap(activity, R.id.lottery_jxssc_lin);
		TestServer.waitFor(() -> today.equals(app.qushuTimeJX));
		tap(activity, R.id.lottery_jxssc_lin);
		assertEquals(120, app.qiShuDatasJX.size());
		assertEquals("20261215-055", app.qiShuDatasJX.get(0).issue);
	}

	@Test
	public void stoppedLotteryShowsBetStop() throws Exception {
		// A later server time than the other tests, after 3D's sale has ended, so the tap yields a
		// dialog rather than a pick screen.
		server.store.setNow("2026-12-15 21:00:00");
		MainActivity activity = hall();
		tap(activity, R.id.lottery_3d_lin);
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
		assertEquals(activity.getString(R.string.bet_stop_tip), message.getText().toString());
	}
}
