/*
 * End-to-end Robolectric tests for the 3D lottery against a local test server. Each test logs in,
 * sets the server clock and taps the hall's 3D tile through open3D, then drives the pick screen
 * with touches, menu picks, sensor events or looper time. The server's store is read back
 * afterwards to check the stored orders, chases and balance. The tap, choosePlay, message and bet
 * helpers depend on Robolectric's latest-popup and latest-dialog shadows, so each one has to run
 * right after the click that opens its window.
 */
package com.valmelin.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.data.OpenData;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.view.MyDialogOneBtn;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import lotteryserver.LotteryServer;

/** 3D from the hall's tile: pick, bet, result, chase, countdown and rules. */
@RunWith(RobolectricTestRunner.class)
public class Bet3DTest {

	/**
	 * Shared server from TestServer.get(). Its store sets the clock and balance and is read back
	 * for orders, chases and users.
	 */
	private LotteryServer server;
	/**
	 * Kept as a field so the account-records branch can hand the hall a new intent after the pick
	 * screen has finished.
	 */
	private ActivityController<MainActivity> main;

	@Before
	public void server() throws Exception {
		server = TestServer.get();
	}

	/** Logs in, taps the hall's 3D tile at the given server time and opens the pick screen it starts. */
	private _3DPickNumActivity open3D(String now) throws Exception {
		// Logs in through the real login screen and builds the hall from the intent that login
		// returns.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		main = Robolectric.buildActivity(MainActivity.class, LoginTest.login(login, "demo", "123456")).setup();
		MainActivity hall = main.get();
		LTApplication app = (LTApplication) hall.getApplication();
		// Polls until login has filled the application's lowbalance, so the hall is loaded before
		// its tabs and tiles are used.
		TestServer.waitFor(() -> !TextUtils.isEmpty(app.lowbalance));
		hall.switchTab(hall.getString(R.string.tab2));
		// The clock is set before the tap, so the issue and countdown the pick screen loads belong
		// to this time.
		server.store.setNow(now);
		hall.findViewById(R.id.lottery_3d_lin).performClick();
		Intent pick = started(hall, _3DPickNumActivity.class);
		// Lets pending server work finish before the pick screen is built from the captured
		// intent.
		TestServer.settle();
		assertEquals("_3d", pick.getStringExtra("flag"));
		return Robolectric.buildActivity(_3DPickNumActivity.class, pick).setup().get();
	}

	/**
	 * Drains every intent the activity has started and keeps the last one for the wanted class,
	 * skipping other screens. Polls through waitFor until one matches.
	 */
	private static Intent started(Activity from, Class<?> cls) throws Exception {
		final Intent[] found = new Intent[1];
		TestServer.waitFor(() -> {
			for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null;) {
				if (i.getComponent().getClassName().equals(cls.getName())) {
					found[0] = i;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	/**
	 * Sends a raw down then up touch at (0,0) rather than performClick, so views that react to
	 * touch events see a full press.
	 */
	private static void tap(Activity a, int id) {
		View v = a.findViewById(id);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
	}

	/**
	 * Opens the play menu and clicks the entry in the newest popup window. The id must belong to
	 * that popup's content.
	 */
	private static void choosePlay(Activity a, int id) {
		a.findViewById(R.id.menu_btn).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Throws ClassCastException when the newest dialog is not a MyDialogOneBtn, so a missing tip
	 * fails loudly.
	 */
	private static String message() {
		return ((MyDialogOneBtn) ShadowDialog.getLatestDialog()).mMessage.getText().toString();
	}

	/** Confirms the bet and waits for the app's result dialog or a tip. */
	private static void bet(Activity a) throws Exception {
		// The first dialog is the confirmation and its sure button sends the bet. The wait ends on
		// either a one-button tip, which is how a refusal arrives, or a dialog titled 投注成功.
		a.findViewById(R.id.betting).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		TestServer.waitFor(() -> {
			Dialog d = ShadowDialog.getLatestDialog();
			TextView title = (TextView) d.findViewById(R.id.title);
			return d instanceof MyDialogOneBtn || title != null && "投注成功".equals(title.getText().toString());
		});
	}

	/**
	 * Read from the server's store, not from the screen, so it reflects what the server actually
	 * charged.
	 */
	private double balance() {
		return server.store.users.get("demo").balance().doubleValue();
	}

	@Test
	public void pickBetAndResultScreen() throws Exception {
		_3DPickNumActivity a = open3D("2026-12-15 12:00:00");
		ListView lastDraws = (ListView) a.findViewById(R.id.list);
		// The recent-draws list loads asynchronously and is expected to hold 10 entries, newest
		// first.
		TestServer.waitFor(() -> lastDraws.getAdapter().getCount() == 10);
		assertEquals("20261214-001", ((OpenData) lastDraws.getAdapter().getItem(0)).issue);

		// Four numbers in the play_sxzul play give 4 bets at 2.0 each, which is the 8.0 checked
		// below.
		choosePlay(a, R.id.play_sxzul);
		for (int id : new int[] { R.id.wan_pick_big_num_1, R.id.wan_pick_big_num_2, R.id.wan_pick_big_num_3, R.id.wan_pick_big_num_4 }) {
			tap(a, id);
		}
		assertEquals("4注 1倍 1期 共8.0元", text(a, R.id.zhu_bei_qi));
		((EditText) a.findViewById(R.id.edit_bei)).setText("3");
		// Raising the multiple recalculates the total: 4 bets × 3 × 2.0 = 24.0.
		assertEquals("4注 3倍 1期 共24.0元", text(a, R.id.zhu_bei_qi));
		bet(a);
		JSONObject item = server.store.orders.get(0).getJSONArray("list").getJSONObject(0);
		assertEquals("{\"mode\":1,\"codes\":\"1,2,3,4\",\"times\":3,\"money\":24,\"methodid\":13,\"nums\":4}", item.toJSONString());
		// Starting balance 1000 minus 24 leaves 976.
		assertEquals(976, balance(), 0.001);

		// the picks are gone: betting again without new numbers is refused
		Dialog resultDialog = ShadowDialog.getLatestDialog();
		// The result dialog was saved just before this line, because this click opens the
		// betting_tip dialog and that becomes the latest one.
		a.findViewById(R.id.betting).performClick();
		assertEquals(a.getString(R.string.betting_tip), message());
		// a new pick shows the balance that is left
		for (int id : new int[] { R.id.wan_pick_big_num_1, R.id.wan_pick_big_num_2, R.id.wan_pick_big_num_3 }) {
			tap(a, id);
		}
		// The balance text already shows the server's 976 on the next pick.
		assertEquals("低频余额：976.0元", text(a, R.id.low_balance));

		// Confirming the saved result dialog starts BetResultActivity.
		resultDialog.findViewById(R.id.sure).performClick();
		Intent result = shadowOf(a).getNextStartedActivity();
		// Each branch below builds a fresh result screen from the same intent, because every
		// button leaves or finishes the screen it was pressed on.
		BetResultActivity r = Robolectric.buildActivity(BetResultActivity.class, result).setup().get();
		assertEquals("3D", text(r, R.id.lottery_name));
		assertEquals("4注 3倍 1期 共24.0元", text(r, R.id.touzhu_jine));
		assertEquals("投注金额：24.00元", text(r, R.id.money));

		// bet again: back on the pick screen
		r.findViewById(R.id.jixu_betting).performClick();
		assertEquals(CommonData.RESULT_BET, shadowOf(r).getResultCode());
		// The result is fed back by hand; for RESULT_BET the pick screen stays open.
		shadowOf(a).receiveResult(result, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
		assertFalse(a.isFinishing());

		// back to the hall
		r = Robolectric.buildActivity(BetResultActivity.class, result).setup().get();
		r.findViewById(R.id.btn_left).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());

		// the account's bet records
		r = Robolectric.buildActivity(BetResultActivity.class, result).setup().get();
		r.findViewById(R.id.look_betting_info).performClick();
		// For the records button the returned result makes the pick screen finish and start the
		// hall.
		shadowOf(a).receiveResult(result, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
		assertTrue(a.isFinishing());
		Intent account = started(a, MainActivity.class);
		// Delivering that intent to the existing hall switches it to the account tab (tab4).
		main.newIntent(account);
		assertEquals(a.getString(R.string.tab4), ((TabHost) main.get().findViewById(android.R.id.tabhost)).getCurrentTabTag());
	}

	@Test
	public void everyPlayByShake() throws Exception {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		// The accelerometer is registered before open3D, so the pick screen finds one when it
		// registers its listener.
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		_3DPickNumActivity a = open3D("2026-12-15 12:00:00");
		String[] plays = a.getResources().getStringArray(R.array.array_3d_openmenu_id_name);
		for (String play : plays) {
			// Play ids come from a string array of id names and are resolved to resource ids for
			// the menu.
			choosePlay(a, a.getResources().getIdentifier(play, "id", a.getPackageName()));
			// A reading of 0 followed by 30 on the x axis is a sudden jump, which the screen takes
			// as a shake and answers by filling a random pick.
			for (float x : new float[] { 0, 30 }) {
				Thread.sleep(100); // the listener takes one reading each 70 ms
				shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
						.setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { x, 0, 9.8f })
						.setTimestamp(1).build());
			}
			// Runs the main-looper work the shake queued, so the bet count is updated before it is
			// read.
			shadowOf(Looper.getMainLooper()).idle();
			// The play name is the failure message, so a play whose shake gave no bets is named in
			// the report.
			assertFalse(play, text(a, R.id.zhu_bei_qi).startsWith("0注"));
			bet(a);
		}
		List<Integer> methods = new ArrayList<Integer>();
		for (JSONObject o : server.store.orders) {
			methods.add(o.getJSONArray("list").getJSONObject(0).getIntValue("methodid"));
		}
		// One order per play, in the menu array's order, each with its own methodid.
		assertEquals(Arrays.asList(9, 10, 12, 13, 15, 16, 17, 18, 20, 19, 21, 22, 23, 24), methods);
	}

	@Test
	public void refusals() throws Exception {
		_3DPickNumActivity a = open3D("2026-12-15 12:00:00");
		a.findViewById(R.id.betting).performClick();
		// Betting with no numbers picked gets the betting_tip dialog.
		assertEquals(a.getString(R.string.betting_tip), message());

		// 直选 pays 1700: 200000 / 1700 allows 117 multiples
		EditText multiples = (EditText) a.findViewById(R.id.edit_bei);
		// 直选 pays 1700 and the prize cap is 200000: 200000 / 1700 = 117.6, cut down to 117. The
		// field is rewritten and the 超出奖金限额 tip shows.
		multiples.setText("200");
		assertEquals("117", multiples.getText().toString());
		assertEquals("超出奖金限额", message());
		assertTrue(text(a, R.id.zhu_bei_qi), text(a, R.id.zhu_bei_qi).contains(" 117倍 "));
		multiples.setText("1");

		// Selecting all ten digits in all three positions gives 10 × 10 × 10 = 1000 bets at 2.0,
		// i.e. 2000, above the 1000 balance. The tip shows on selection and again on betting.
		for (int id : new int[] { R.id.bai_all, R.id.shi_all, R.id.ge_all }) {
			a.findViewById(id).performClick();
		}
		assertEquals("1000注 1倍 1期 共2000.0元", text(a, R.id.zhu_bei_qi));
		assertEquals(a.getString(R.string.insufficient_balance), message());
		a.findViewById(R.id.betting).performClick();
		assertEquals(a.getString(R.string.insufficient_balance), message());

		// the server's balance is what counts
		for (int id : new int[] { R.id.bai_clear, R.id.shi_clear, R.id.ge_clear }) {
			a.findViewById(id).performClick();
		}
		// One digit per position is a single 2.0 bet, which passes the screen's check against the
		// balance it loaded.
		tap(a, R.id.hundred_pick_big_num_1);
		tap(a, R.id.ten_pick_big_num_1);
		tap(a, R.id.a_pick_big_num_1);
		// Only the server's balance drops to 1, so the refusal has to come from the server's 余额不足
		// reply.
		server.store.users.get("demo").put("balance", BigDecimal.ONE);
		bet(a);
		assertEquals("余额不足", message());
		// A refused bet leaves no order and does not touch the balance.
		assertEquals(0, server.store.orders.size());
		assertEquals(1, balance(), 0.001);
	}

	@Test
	public void chaseCoversTheDaysIssues() throws Exception {
		_3DPickNumActivity a = open3D("2026-12-15 12:00:00");
		tap(a, R.id.hundred_pick_big_num_5);
		tap(a, R.id.ten_pick_big_num_6);
		tap(a, R.id.a_pick_big_num_7);
		EditText issues = (EditText) a.findViewById(R.id.edit_qi);
		// The issue count is capped at 20, and the stop option appears once the bet becomes a
		// chase.
		issues.setText("30");
		assertEquals("20", issues.getText().toString());
		assertEquals(View.VISIBLE, a.findViewById(R.id.stopview).getVisibility());
		issues.setText("3");
		bet(a);
		// A multi-issue bet is stored as a chase, not an order.
		assertEquals(0, server.store.orders.size());
		JSONObject chase = server.store.chases.get(0);
		// One issue per following day, three in all, each at multiple 1. With the stop box
		// untouched, traceStop is 2.
		assertEquals(Arrays.asList("202612150001", "202612160001", "202612170001"), Arrays.asList((String[]) chase.get("traceIssues")));
		assertEquals("1,1,1", chase.getString("traceTimes"));
		assertEquals(2, chase.getIntValue("traceStop"));
		// 3 issues × 1 bet × 1 × 2.0 = 6, so 1000 − 6 = 994.
		assertEquals(6, chase.getDoubleValue("totalmoney"), 0.001);
		assertEquals(994, balance(), 0.001);
	}

	@Test
	public void saleEndReloadsTheIssue() throws Exception {
		// Opened ten seconds before the close, so the countdown reads 距本期截止.
		_3DPickNumActivity a = open3D("2026-12-15 20:29:50");
		assertTrue(text(a, R.id.time_line).startsWith("距本期截止"));
		// Moving the server past the close and idling 15 s lets the countdown run out. The screen
		// then reloads the issue and shows which issue ended and which one is current.
		server.store.setNow("2026-12-16 00:00:05");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialogOneBtn);
		assertEquals("3D第20261215-001期已截止，当前是第20261216-001期，投注时请注意期号", message());
	}

	@Test
	public void rulesPageFromTheServer() throws Exception {
		_3DPickNumActivity a = open3D("2026-12-15 12:00:00");
		// The right title button opens the rules page for 3D in a WebView.
		a.findViewById(R.id.btn_right).performClick();
		Intent tip = shadowOf(a).getNextStartedActivity();
		GameTipWebViewActivity g = Robolectric.buildActivity(GameTipWebViewActivity.class, tip).setup().get();
		String url = shadowOf((WebView) g.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals(server.url() + "/game_tip/3d", url);
		// The page is also fetched directly from the test server to check that it holds the 直选和值
		// rules.
		try (InputStream in = new URL(url).openStream()) {
			assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("直选和值"));
		}
	}
}
