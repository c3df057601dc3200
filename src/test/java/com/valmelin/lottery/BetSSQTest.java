/*
 * End-to-end Robolectric tests for the double-colour ball (ssq) pick screen against the local test
 * server. Each test opens the screen from the hall tile through TestServer.pickScreen at a set
 * server time. Balls are driven by checkbox ids built from a row prefix and a number, and bets go
 * through the confirmation and success dialogs. The server store's orders, chases and demo balance
 * are read back afterwards. Tips arrive as MyDialogOneBtn dialogs, which message() reads from the
 * latest dialog.
 */
package com.valmelin.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.view.MyDialogOneBtn;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lotteryserver.LotteryServer;

/** The double-colour ball from the hall's tile: 复式, 胆拖 and their tips, random picks, chase, sale end. */
@RunWith(RobolectricTestRunner.class)
public class BetSSQTest {

	/**
	 * Shared test server. Its store is read for orders, chases and the demo balance.
	 */
	private LotteryServer server;

	@Before
	public void server() throws Exception {
		server = TestServer.get();
	}

	/** The pick screen the hall's ssq tile opens at the given server time. */
	private ShuangseqiuPickNum openSSQ(String now) throws Exception {
		// The flag extra tells the shared pick activity which lottery to show.
		ShuangseqiuPickNum a = TestServer.pickScreen(R.id.lottery_ssq_lin, now, ShuangseqiuPickNum.class);
		assertEquals("ssq", a.getIntent().getStringExtra("flag"));
		return a;
	}

	/**
	 * Looks up the id by name, e.g. row "red_pick_big_num_" and n 33 give red_pick_big_num_33. A
	 * missing name gives id 0 and a null view.
	 */
	private static CheckBox ball(Activity a, String row, int n) {
		return (CheckBox) a.findViewById(a.getResources().getIdentifier(row + n, "id", a.getPackageName()));
	}

	private static void tap(Activity a, String row, int... numbers) {
		for (int n : numbers) {
			ball(a, row, n).performClick();
		}
	}

	/**
	 * Counts checked balls numbered 1 to size, e.g. 33 for the red rows and 16 for blue.
	 */
	private static int picked(Activity a, String row, int size) {
		int n = 0;
		for (int i = 1; i <= size; i++) {
			n += ball(a, row, i).isChecked() ? 1 : 0;
		}
		return n;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Throws ClassCastException when the latest dialog is not a MyDialogOneBtn.
	 */
	private static String message() {
		return ((MyDialogOneBtn) ShadowDialog.getLatestDialog()).mMessage.getText().toString();
	}

	/** Taps 立即投注 and expects the tip. */
	private static void refused(Activity a, int tip) {
		// Nothing is confirmed here. The tip dialog must be the latest one right after the click.
		a.findViewById(R.id.betting).performClick();
		assertEquals(a.getString(tip), message());
	}

	/** Confirms the bet and waits for the app's result dialog. */
	private static void bet(Activity a) throws Exception {
		// Unlike the 3D helper, this waits only for the 投注成功 title, so a refusal would make it
		// time out rather than return.
		a.findViewById(R.id.betting).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		TestServer.waitFor(() -> {
			TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title);
			return title != null && "投注成功".equals(title.getText().toString());
		});
	}

	/**
	 * The last order's first item: the JSON the server stored for the bet.
	 */
	private JSONObject lastItem() {
		return server.store.orders.get(server.store.orders.size() - 1).getJSONArray("list").getJSONObject(0);
	}

	private double balance() {
		return server.store.users.get("demo").balance().doubleValue();
	}

	@Test
	public void fuShiBetAndResult() throws Exception {
		ShuangseqiuPickNum a = openSSQ("2026-12-15 12:00:00");
		// 复式 (play_fs) is the play selected on open.
		assertTrue(a.findViewById(R.id.play_fs).isSelected());
		// Seven reds give C(7,6) = 7 combinations, times 2 blues = 14 bets at 2.0 = 28.0.
		tap(a, "red_pick_big_num_", 1, 2, 3, 4, 5, 6, 33);
		tap(a, "blue_pick_big_num_", 1, 16);
		assertEquals("14注 1倍 1期 共28.0元", text(a, R.id.zhu_bei_qi));
		bet(a);
		// Codes are two-digit, comma-joined, with reds and blues split by '+'.
		assertEquals("{\"mode\":1,\"codes\":\"01,02,03,04,05,06,33+01,16\",\"times\":1,\"money\":28,\"methodid\":61,\"nums\":14}",
				lastItem().toJSONString());
		// 1000 − 28 = 972. The screen then shows this balance, remembers ssq (lottery_id 3) as the
		// last lottery bet on, and clears the picks.
		assertEquals(972, balance(), 0.001);
		assertEquals("低频余额：972.0元", text(a, R.id.low_balance));
		assertEquals(3, ((LTApplication) a.getApplication()).getLastBettingLottery().lottery_id);
		assertTrue(text(a, R.id.zhu_bei_qi).startsWith("0注"));

		Dialog resultDialog = ShadowDialog.getLatestDialog();
		resultDialog.findViewById(R.id.sure).performClick();
		Intent result = shadowOf(a).getNextStartedActivity();
		BetResultActivity r = Robolectric.buildActivity(BetResultActivity.class, result).setup().get();
		assertEquals("双色球", text(r, R.id.lottery_name));
		assertEquals("14注 1倍 1期 共28.0元", text(r, R.id.touzhu_jine));
		r.findViewById(R.id.look_betting_info).performClick();
		// The records button's result makes the pick screen finish and start a screen with
		// refresh_myaccount set.
		shadowOf(a).receiveResult(result, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
		assertTrue(a.isFinishing());
		assertTrue(shadowOf(a).getNextStartedActivity().getBooleanExtra("refresh_myaccount", false));
	}

	@Test
	public void danTuoAndItsTips() throws Exception {
		ShuangseqiuPickNum a = openSSQ("2026-12-15 12:00:00");
		tap(a, "red_pick_big_num_", 1);
		// Switching to 胆拖 shows the dan row and drops the red picked under 复式.
		a.findViewById(R.id.play_dt).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.red_ly_dm).getVisibility());
		assertEquals(0, picked(a, "red_pick_big_num_", 33));
		// With no dan picked, betting gets dm_least_tip.
		refused(a, R.string.dm_least_tip);

		tap(a, "red_dm_pick_big_num_", 1, 2);
		// Red 2 is already a dan, so tapping it in the tuo row gets tm_dm_repeat_tip and the ball
		// stays unchecked.
		tap(a, "red_pick_big_num_", 2);
		assertEquals(a.getString(R.string.tm_dm_repeat_tip), message());
		assertFalse(ball(a, "red_pick_big_num_", 2).isChecked());
		tap(a, "red_pick_big_num_", 3, 4, 5);
		refused(a, R.string.red_least_tip);

		// Dans 8, 9 and 10 bring the count to 5; tapping 11 would make 6, so it is refused with
		// reds_dm_invalidation_tip.
		tap(a, "red_dm_pick_big_num_", 8, 9, 10, 11);
		assertEquals(a.getString(R.string.reds_dm_invalidation_tip), message());
		assertEquals(5, picked(a, "red_dm_pick_big_num_", 33));
		refused(a, R.string.blue_least_tip);

		tap(a, "blue_pick_big_num_", 16);
		// 5 dans need 1 more red: C(3,1) = 3 bets from tuo reds 3, 4 and 5, times 1 blue = 6.0.
		assertEquals("3注 1倍 1期 共6.0元", text(a, R.id.zhu_bei_qi));
		((EditText) a.findViewById(R.id.edit_bei)).setText("200");
		// 3 × 200 × 2.0 = 1200 exceeds the 1000 balance.
		refused(a, R.string.insufficient_balance);
		((EditText) a.findViewById(R.id.edit_bei)).setText("2");
		bet(a);
		// The dans go in a bracket after 胆. 3 bets × 2 × 2.0 = 12, leaving 988.
		assertEquals("{\"mode\":1,\"codes\":\"[胆 01,02,08,09,10] 03,04,05+16\",\"times\":2,\"money\":12,\"methodid\":62,\"nums\":3}",
				lastItem().toJSONString());
		assertEquals(988, balance(), 0.001);
	}

	@Test
	public void randomPicks() throws Exception {
		ShuangseqiuPickNum a = openSSQ("2026-12-15 12:00:00");
		// A random pick under 复式 fills 6 reds and 1 blue, exactly one bet.
		a.findViewById(R.id.try_handshake).performClick();
		assertEquals(6, picked(a, "red_pick_big_num_", 33));
		assertEquals(1, picked(a, "blue_pick_big_num_", 16));
		assertEquals("1注 1倍 1期 共2.0元", text(a, R.id.zhu_bei_qi));

		a.findViewById(R.id.play_dt).performClick();
		a.findViewById(R.id.try_handshake).performClick();
		// A random 胆拖 pick gives 1 dan and 6 tuo reds: C(6,5) = 6 bets, 12.0.
		assertEquals("6注 1倍 1期 共12.0元", text(a, R.id.zhu_bei_qi));
		bet(a);
		String codes = lastItem().getString("codes");
		assertTrue(codes, codes.matches("\\[胆 \\d\\d\\] (\\d\\d,){5}\\d\\d\\+\\d\\d"));
		// "[胆 NN] " is 7 characters, so substring(3,5) is the dan and 7 to 24 covers the six tuo
		// reds (6 × 2 digits + 5 commas = 17). The dan must not be among them.
		assertFalse(codes, codes.substring(7, 24).contains(codes.substring(3, 5)));
	}

	@Test
	public void chaseOverTheComingIssues() throws Exception {
		ShuangseqiuPickNum a = openSSQ("2026-12-15 12:00:00");
		a.findViewById(R.id.try_handshake).performClick();
		EditText issues = (EditText) a.findViewById(R.id.edit_qi);
		// The issue count is capped at 20, and the stop option shows for a chase.
		issues.setText("30");
		assertEquals("20", issues.getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.stopview).getVisibility());
		issues.setText("3");
		// Ticking stop_then_win_box gives traceStop 0, where the 3D chase with the box untouched
		// stores 2.
		a.findViewById(R.id.stop_then_win_box).performClick();
		bet(a);
		assertEquals(0, server.store.orders.size());
		JSONObject chase = server.store.chases.get(0);
		assertEquals(3, chase.getIntValue("lotteryid"));
		assertEquals(Arrays.asList("202612150001", "202612160001", "202612170001"), Arrays.asList((String[]) chase.get("traceIssues")));
		assertEquals("1,1,1", chase.getString("traceTimes"));
		assertEquals(0, chase.getIntValue("traceStop"));
		// 3 issues × 1 bet × 2.0 = 6, so 1000 − 6 = 994.
		assertEquals(994, balance(), 0.001);
	}

	@Test
	public void saleEndReloadsTheIssue() throws Exception {
		// Opened ten seconds before the close, so the countdown is running.
		ShuangseqiuPickNum a = openSSQ("2026-12-15 20:59:50");
		assertTrue(text(a, R.id.time_line).startsWith("距本期截止"));
		server.store.setNow("2026-12-16 00:00:05");
		// After the clock jumps past the close, 15 s of looper time lets the countdown expire and
		// the screen reload the issue.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialogOneBtn);
		assertEquals("双色球第20261215-001期已截止，当前是第20261216-001期，投注时请注意期号", message());
	}
}
