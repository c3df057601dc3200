/*
 * Exercises the draw results tab and the per-lottery history screen against the test server.
 * openTab logs in at a given server time and waits for the list; row, lottery and numbers then let
 * each test compare what a row shows with what the server's Lottery objects compute for that same
 * time. openDetail taps a row and builds the history activity from the intent it starts, keeping
 * its controller in detail so a test can close it later. A bet button in either place must open
 * the matching pick screen, or show the bet-stop dialog on the tapped screen once sale has ended.
 */
package com.valmelin.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import com.valmelin.lottery.view.MyDialogOneBtn;

import lotteryserver.Lottery;
import lotteryserver.LotteryServer;

/** Draw results tab (KaiJiangDaTing), a lottery's history (KaijiangDetailActivity) and their bet buttons. */
@RunWith(RobolectricTestRunner.class)
public class KaiJiangTest {

	/**
	 * The order the tab must list the lotteries in; openDetail also passes a name's index here as
	 * the clicked position.
	 */
	private static final String[] NAMES = { "重庆时时彩", "江西时时彩", "山东11选5", "新疆时时彩", "乐利时时彩", "天津时时彩", "乐利11选5", "吉利分分彩", "3D", "双色球" };
	/**
	 * Expected code shapes indexed in the order ssc, 3d, 11x5, ssq that numbers() looks up: five
	 * digits, three digits, five two-digit numbers, or six two-digit numbers plus one more after
	 * '+'.
	 */
	private static final String[] FORMATS = { "\\d{5}", "\\d{3}", "\\d\\d(,\\d\\d){4}", "\\d\\d(,\\d\\d){5}\\+\\d\\d" };
	/**
	 * Up to seven ball views per row; balls() reads only the visible ones, so lotteries with fewer
	 * balls leave the rest hidden.
	 */
	private static final int[] ROW_BALLS = { R.id.open_num_1_1, R.id.open_num_1_2, R.id.open_num_1_3, R.id.open_num_1_4, R.id.open_num_1_5, R.id.open_num_1_6, R.id.open_num_1_7 };
	private static final int[] DETAIL_BALLS = { R.id.ball1, R.id.ball2, R.id.ball3, R.id.ball4, R.id.ball5, R.id.ball6, R.id.ball7 };

	private LotteryServer server;
	private MainActivity main;
	private ListView list;
	/**
	 * Kept so a test can pause, stop and destroy the history screen it opened.
	 */
	private ActivityController<KaijiangDetailActivity> detail;

	@Before
	public void server() throws Exception {
		server = TestServer.get();
	}

	/** Logs in at the given server time and opens the draw results tab. */
	private void openTab(String now) throws Exception {
		server.store.setNow(now);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		main = Robolectric.buildActivity(MainActivity.class, LoginTest.login(login, "demo", "123456")).setup().get();
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(main.getString(R.string.tab3));
		list = (ListView) main.findViewById(R.id.kaijiang_listview);
		TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
	}

	private View row(String name) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh through getView and matched on its name text; an unknown
			// name fails the test with that name as the message.
			View row = list.getAdapter().getView(i, null, list);
			if (text(row, R.id.lottery_name).equals(name)) {
				return row;
			}
		}
		throw new AssertionError(name);
	}

	private Lottery lottery(String name) {
		for (Lottery l : server.store.lotteries) {
			if (l.name.equals(name)) {
				return l;
			}
		}
		throw new AssertionError(name);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** The numbers a draw shows: SSC and 3D digit by digit, 11x5 and SSQ ball by ball. */
	private static String numbers(Lottery l, Lottery.Issue issue) {
		String code = l.code(issue);
		// The code is first checked against its kind's shape, with the code itself as the failure
		// message.
		assertTrue(code, code.matches(FORMATS[Arrays.asList("ssc", "3d", "11x5", "ssq").indexOf(l.kind)]));
		// A 3D code such as 123 splits per character into 1 2 3, while an 11x5 code such as
		// 01,02,03,04,05 splits on commas, and SSQ also splits on the '+' before its last ball.
		return String.join(" ", code.contains(",") ? code.split("[,+]") : code.split(""));
	}

	/** The visible balls' numbers, joined by a space. */
	private static String balls(View row, int[] ids) {
		List<String> shown = new ArrayList<String>();
		for (int id : ids) {
			View ball = row.findViewById(id);
			if (ball.getVisibility() == View.VISIBLE) {
				TextView num = (TextView) ball.findViewById(R.id.ball_num);
				// A ball shows its number either in ball_num or, when that view is hidden, in
				// ball_text_num, so both forms are read.
				shown.add((num.getVisibility() == View.VISIBLE ? num : (TextView) ball.findViewById(R.id.ball_text_num)).getText().toString());
			}
		}
		return String.join(" ", shown);
	}

	/** Taps the lottery's row and starts the history screen it asks for. */
	private KaijiangDetailActivity openDetail(String name) throws Exception {
		// The position passed is the name's index in NAMES, which matches the list order that
		// drawResultsShowEachLotteryAsDrawn checks.
		list.performItemClick(row(name), Arrays.asList(NAMES).indexOf(name), 0);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(KaijiangDetailActivity.class.getName(), intent.getComponent().getClassName());
		detail = Robolectric.buildActivity(KaijiangDetailActivity.class, intent).setup();
		final ListView history = (ListView) detail.get().findViewById(R.id.listview);
		// Only the adapter's arrival is awaited; the rows are counted and read after it is set.
		TestServer.waitFor(() -> history.getAdapter() != null);
		return detail.get();
	}

	private Intent pickScreen() throws Exception {
		final Intent[] pick = new Intent[1];
		// The one-element array carries the intent out of the lambda, which can only capture
		// effectively final locals.
		TestServer.waitFor(() -> (pick[0] = shadowOf(main).getNextStartedActivity()) != null);
		return pick[0];
	}

	@Test
	public void drawResultsShowEachLotteryAsDrawn() throws Exception {
		openTab("2026-12-15 12:00:00");
		assertEquals(NAMES.length, list.getAdapter().getCount());
		long now = server.store.now();
		for (int i = 0; i < NAMES.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(NAMES[i], text(row, R.id.lottery_name));
			// The three newest draws at the server time: the first fills the ball views, the other
			// two are shown as plain text lines.
			List<Lottery.Issue> drawn = lottery(NAMES[i]).drawn(now, 3);
			assertEquals("第" + drawn.get(0).issue + "期", text(row, R.id.lottery_qishu_1));
			assertEquals(numbers(lottery(NAMES[i]), drawn.get(0)), balls(row, ROW_BALLS));
			assertEquals("第" + drawn.get(1).issue + "期", text(row, R.id.lottery_qishu_2));
			// Those older lines separate numbers with three spaces instead of one, so 1 2 3 is
			// expected as 1   2   3.
			assertEquals(numbers(lottery(NAMES[i]), drawn.get(1)).replace(" ", "   "), text(row, R.id.open_num_2));
			assertEquals(numbers(lottery(NAMES[i]), drawn.get(2)).replace(" ", "   "), text(row, R.id.open_num_3));
		}
	}

	@Test
	public void lastLotteryOfTheReplyIsListed() throws Exception {
		// Removing every channel-1 lottery leaves eight, and the one checked at position 7 must
		// still be shown.
		server.store.lotteries.removeIf(l -> l.chan == 1); // the reply ends with a high-channel lottery
		openTab("2026-12-15 12:00:00");
		assertEquals(8, list.getAdapter().getCount());
		assertEquals("吉利分分彩", text(list.getAdapter().getView(7, null, list), R.id.lottery_name));
	}

	@Test
	public void historyIsNewestFirstAndBettingOpensPickScreen() throws Exception {
		openTab("2026-12-15 12:00:00");
		KaijiangDetailActivity history = openDetail("双色球");
		assertEquals("双色球", ((TextView) history.findViewById(R.id.text_title)).getText().toString());
		assertEquals(View.VISIBLE, history.findViewById(R.id.betting).getVisibility());
		ListView rows = (ListView) history.findViewById(R.id.listview);
		// Rows run newest first, one issue a day for this lottery.
		assertEquals("第20261214-001期", text(rows.getAdapter().getView(0, null, rows), R.id.qishu));
		assertEquals("第20261213-001期", text(rows.getAdapter().getView(1, null, rows), R.id.qishu));
		Lottery ssq = lottery("双色球");
		// As many draws are recomputed as the list holds, so every row is checked, not only the
		// first two.
		List<Lottery.Issue> drawn = ssq.drawn(server.store.now(), rows.getAdapter().getCount());
		for (int i = 0; i < drawn.size(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			assertEquals("第" + drawn.get(i).issue + "期", text(row, R.id.qishu));
			assertEquals(numbers(ssq, drawn.get(i)), balls(row, DETAIL_BALLS));
		}

		history.findViewById(R.id.betting).performClick();
		Intent pick = pickScreen();
		assertEquals(ShuangseqiuPickNum.class.getName(), pick.getComponent().getClassName());
		assertEquals("ssq", pick.getStringExtra("flag"));
		// Betting from history hands off to the pick screen and finishes the history screen.
		assertTrue(history.isFinishing());
	}

	@Test
	public void rowBetButtonOpensEachLotteryPickScreen() throws Exception {
		openTab("2026-12-15 12:00:00");
		String[] screens = { "PickNumActivity cq", "PickNumActivity jx", "SDPickNumActivity sd", "PickNumActivity xj", "PickNumActivity ll",
				"PickNumActivity tj", "SDPickNumActivity ll11x5", "PickNumActivity jlff", "_3DPickNumActivity _3d", "ShuangseqiuPickNum ssq" };
		for (int i = 0; i < NAMES.length; i++) {
			row(NAMES[i]).findViewById(R.id.lottery_bet).performClick();
			Intent pick = pickScreen();
			assertEquals(screens[i], pick.getComponent().getShortClassName().substring(1) + " " + pick.getStringExtra("flag"));
		}
	}

	@Test
	public void stoppedLotteryShowsBetStopDialogWhereTheBetStarted() throws Exception {
		// 3D's sale ends at 20:30, the double-colour ball's at 21:00
		openTab("2026-12-15 21:30:00");
		// The history screen is opened, left through its back button and then fully destroyed
		// before the next tap.
		openDetail("双色球").findViewById(R.id.btn_left).performClick();
		detail.pause().stop().destroy();
		// back in the list, a closed history screen has no say in the bet
		row("3D").findViewById(R.id.lottery_bet).performClick();
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialogOneBtn);
		Dialog stop = ShadowDialog.getLatestDialog();
		// The dialog's base context identifies which activity it was shown on, here the main
		// screen.
		assertEquals(main, ((ContextWrapper) stop.getContext()).getBaseContext());
		assertEquals(main.getString(R.string.bet_stop_tip), text(stop.getWindow().getDecorView(), R.id.message));

		KaijiangDetailActivity history = openDetail("双色球");
		history.findViewById(R.id.betting).performClick();
		// Requiring a dialog other than the first keeps the earlier bet-stop dialog from ending
		// this wait.
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != stop && ShadowDialog.getLatestDialog() instanceof MyDialogOneBtn);
		assertEquals(history, ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
		// With sale ended, the history screen stays open and main starts no pick screen.
		assertFalse(history.isFinishing());
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
