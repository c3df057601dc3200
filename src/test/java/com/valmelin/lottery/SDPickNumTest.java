/*
 * Tests the 11-pick-5 number screen (SDPickNumActivity) for two lotteries, from picking numbers
 * through to a stored order. pick() chooses a play from the menu popup and taps numbers by
 * resource name. The shown note count and price are then compared with what the play's rules give.
 * add() moves the picks to NumBasketActivity as number keys, and TestServer.bet() places the
 * order. order() reads the stored bets back from the server so methodid, note count and codes can
 * be checked.
 */
package com.valmelin.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.view.MyDialog;
import com.valmelin.lottery.view.MyDialogOneBtn;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lotteryserver.LotteryServer;

@RunWith(RobolectricTestRunner.class)
public class SDPickNumTest {

	private LotteryServer server;

	@Before
	public void server() throws Exception {
		server = TestServer.get();
	}

	/** Picks the play from the menu and taps the numbers ("first_03"…), giving the count shown. */
	private static String pick(Activity a, String play, String... nums) {
		a.findViewById(R.id.menu_btn).performClick();
		shadowOf(a.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(a.getResources().getIdentifier(play, "id", a.getPackageName())).performClick();
		// Changing play can raise a MyDialog to confirm dropping the current picks. It is
		// confirmed so the new play starts empty.
		if (ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing()) {
			TestServer.confirmDialog();
		}
		for (String n : nums) {
			String[] p = n.split("_");
			// A tap name such as second_03 maps to the view id second_pick_num_115_03, meaning row
			// second and ball 03.
			a.findViewById(a.getResources().getIdentifier(p[0] + "_pick_num_115_" + p[1], "id", a.getPackageName()))
					.performClick();
		}
		return counted(a);
	}

	/** 机选 (the shake's handler). */
	private static void shake(Activity a) {
		a.findViewById(R.id.try_handshake).performClick();
		// The random pick is posted to the main looper, so it is run here before the count is
		// read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String counted(Activity a) {
		return ((TextView) a.findViewById(R.id.selected_num_qzone)).getText().toString();
	}

	private static String tip() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Returns null unless a one-button tip dialog is showing, so a test can wait for a tip to
		// appear.
		return d instanceof MyDialogOneBtn && d.isShowing() ? ((MyDialogOneBtn) d).mMessage.getText().toString() : null;
	}

	private static Intent add(Activity pick) {
		pick.findViewById(R.id.add_num).performClick();
		return shadowOf(pick).getNextStartedActivity();
	}

	/** The codes, methodids and counts of the stored order's bets. */
	private String order(int n) {
		StringBuilder sb = new StringBuilder();
		for (Object o : server.store.orders.get(n).getJSONArray("list")) {
			JSONObject bet = (JSONObject) o;
			sb.append(bet.getString("methodid")).append(' ').append(bet.getString("nums")).append(' ')
					.append(bet.getString("codes")).append(';');
		}
		return sb.toString();
	}

	@Test
	public void groupAnyAndDanTuoPicksAreBet() throws Exception {
		SDPickNumActivity pick = TestServer.pickScreen(R.id.lottery_sd_lin, "2026-12-15 12:00:00", SDPickNumActivity.class);
		assertEquals("山东11选5", ((TextView) pick.findViewById(R.id.text_title)).getText().toString());
		ListView draws = (ListView) pick.findViewById(R.id.list);
		// The draw-history list fills asynchronously and holds ten past draws.
		TestServer.waitFor(() -> draws.getAdapter().getCount() == 10);

		// Four numbers for a three-number group give C(4,3) = 4 notes at 2 each.
		assertEquals("4注 共8.0元", pick(pick, "play_qszux_11x5", "first_01", "first_02", "first_03", "first_04"));
		add(pick);
		// Three numbers for any-two give C(3,2) = 3 notes.
		assertEquals("3注 共6.0元", pick(pick, "play_rxeze", "first_01", "first_02", "first_03"));
		add(pick);
		// With two dans, five numbers are needed, so three tuos are chosen from four: C(4,3) = 4
		// notes.
		assertEquals("4注 共8.0元", pick(pick, "play_rxwzwdt", "first_01", "first_02", "second_03", "second_04", "second_05", "second_06"));
		// a tuo taken from the dans: one dan, five tuos
		assertEquals("5注 共10.0元", pick(pick, "play_rxwzwdt", "second_01"));
		Intent intent = add(pick);
		// Each key is the play index, a bar, then the rows separated by commas, with - for an
		// unused row. The dan-tuo key lists the dans, then the tuos.
		assertEquals("[1|01 02 03 04,-,-, 4|01 02 03,-,-, 8|02,01 03 04 05 06]", intent.getSerializableExtra("numberStrs").toString());

		Intent result = TestServer.bet(Robolectric.buildActivity(NumBasketActivity.class, intent).setup().get());
		assertEquals(BetResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("山东11选5", result.getStringExtra("lottery_name"));
		assertEquals("24.0", result.getStringExtra("money"));
		// The dan-tuo bet's codes mark the dan as [胆 02] before the tuos. The order costs 8+6+10 =
		// 24, which leaves 976 of 1000 on both the server and the app.
		assertEquals("222 4 01,02,03,04;240 3 01,02,03;519 5 [胆 02] 01,03,04,05,06;", order(0));
		assertEquals(5, server.store.orders.get(0).getIntValue("lotteryid"));
		assertEquals("976", server.store.users.get("demo").balance().stripTrailingZeros().toPlainString());
		assertEquals("976.00", ((LTApplication) pick.getApplication()).allbalance);
	}

	@Test
	public void threePositionPlaysSendThreePositions() throws Exception {
		SDPickNumActivity pick = TestServer.pickScreen(R.id.lottery_ll11x5_lin, "2026-12-15 12:00:00", SDPickNumActivity.class);
		// direct: three different numbers in order
		assertEquals("2注 共4.0元", pick(pick, "play_qszx_11x5", "first_01", "first_02", "second_02", "third_04", "third_05"));
		add(pick);
		// Fixed-position notes are counted per ball: 05 in first and 11 in third give two.
		assertEquals("2注 共4.0元", pick(pick, "play_dwd_11x5", "first_05", "third_11"));
		TestServer.bet(Robolectric.buildActivity(NumBasketActivity.class, add(pick)).setup().get());
		assertEquals("793 2 01 02,02,04 05;805 2 05,-,11;", order(0));
		assertEquals(13, server.store.orders.get(0).getIntValue("lotteryid"));
	}

	@Test
	public void randomPicksKeepTheBasketsKeys() throws Exception {
		SDPickNumActivity pick = TestServer.pickScreen(R.id.lottery_sd_lin, "2026-12-15 12:00:00", SDPickNumActivity.class);
		pick(pick, "play_rxwzwdt");
		shake(pick);
		assertEquals("1注 共2.0元", counted(pick));
		// Switching play drops the random dan-tuo pick, so only the direct pick reaches the
		// basket.
		pick(pick, "play_qszx_11x5");
		shake(pick);
		assertEquals("1注 共2.0元", counted(pick));
		add(pick);
		pick(pick, "play_qszux_11x5");
		shake(pick);
		NumBasketActivity basket = Robolectric.buildActivity(NumBasketActivity.class, add(pick)).setup().get();
		// jixuan5 adds five random notes of the last play. Together with the direct note and the
		// group note, the basket has seven keys.
		basket.findViewById(R.id.jixuan5).performClick();
		ArrayList<String> keys = (ArrayList<String>) shadowOf(basket).getResultIntent().getSerializableExtra("numberStrs");
		assertEquals(7, keys.size());
		// The back-references require three distinct numbers in the direct key.
		assertTrue(keys.get(0), keys.get(0).matches("0\\|(\\d\\d),(?!\\1)(\\d\\d),(?!\\1|\\2)\\d\\d"));
		for (String key : keys.subList(1, 7)) {
			assertTrue(key, key.matches("1\\|\\d\\d \\d\\d \\d\\d,-,-"));
		}
	}

	@Test
	public void tooFewNumbersAndLowBalanceShowTips() throws Exception {
		// A balance of 3 covers no more than one 2-yuan note, so the 6-yuan basket below must be
		// refused.
		server.store.users.get("demo").put("balance", 3);
		SDPickNumActivity pick = TestServer.pickScreen(R.id.lottery_sd_lin, "2026-12-15 12:00:00", SDPickNumActivity.class);
		// Any-five needs five numbers, so four make no note and adding is refused with a tip.
		assertEquals("0注 共0.0元", pick(pick, "play_rxwzw", "first_01", "first_02", "first_03", "first_04"));
		pick.findViewById(R.id.add_num).performClick();
		assertEquals("请至少选择一注号码", tip());
		// The same number in every position makes no valid direct order.
		assertEquals("0注 共0.0元", pick(pick, "play_qszx_11x5", "first_01", "second_01", "third_01"));
		// Neither tuos alone nor dans alone make a dan-tuo note.
		assertEquals("0注 共0.0元", pick(pick, "play_rxwzwdt", "second_01", "second_02", "second_03", "second_04", "second_05"));
		assertEquals("0注 共0.0元", pick(pick, "play_rxwzwdt", "first_06", "first_07", "first_08", "first_09", "first_10"));

		assertEquals("3注 共6.0元", pick(pick, "play_rxeze", "first_01", "first_02", "first_03"));
		NumBasketActivity basket = Robolectric.buildActivity(NumBasketActivity.class, add(pick)).setup().get();
		basket.findViewById(R.id.betting).performClick();
		assertEquals("余额不足，请先充值", tip());
		// The refusal happens before any request, so no order is stored.
		assertEquals(0, server.store.orders.size());
	}

	@Test
	public void issueEndReloadsAndTellsTheNewIssue() throws Exception {
		// The screen opens a few seconds before the issue closes. The clock then moves past the
		// close, and four idle seconds let the countdown reach zero and reload the issue.
		TestServer.pickScreen(R.id.lottery_sd_lin, "2026-12-15 12:09:57", SDPickNumActivity.class);
		server.store.setNow("2026-12-15 12:10:01");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		TestServer.waitFor(() -> tip() != null);
		assertEquals("山东11选5第20261215-019期已截止，当前是第20261215-020期，投注时请注意期号", tip());
	}
}
