/*
 * Exercises the number-pick screen and the basket screen against the test server.
 * TestServer.pickScreen opens a lottery's pick screen at a set server time. play() switches the
 * play through the menu popup, tap() presses buttons by resource name, and add() presses the add
 * button and returns the basket intent, whose lotteryDatas and numberStrs extras carry the picks.
 * Basket tests build NumBasketActivity from that intent and may feed its result back to the pick
 * screen with receiveResult. Bets are checked on screen, in the bet result intent and in the
 * server store's orders, chases and balance.
 */
package com.valmelin.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.data.DefaultConfigSD11X5;
import com.valmelin.lottery.data.LotteryData;
import com.valmelin.lottery.data.OpenData;
import com.valmelin.lottery.view.MyDialog;
import com.valmelin.lottery.view.MyDialogOneBtn;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import lotteryserver.LotteryServer;

@RunWith(RobolectricTestRunner.class)
public class PickNumTest {

	private LotteryServer server;

	@Before
	public void server() throws Exception {
		server = TestServer.get();
	}

	private PickNumActivity hall(int lin) throws Exception {
		return TestServer.pickScreen(lin, "2026-12-15 12:00:00", PickNumActivity.class);
	}

	private static void play(Activity a, int id) {
		a.findViewById(R.id.menu_btn).performClick();
		shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
	}

	private static void tap(Activity a, String... ids) {
		for (String id : ids) {
			// Names are resolved at run time; a name with no id gives 0, and the click then fails
			// on a null view.
			a.findViewById(a.getResources().getIdentifier(id, "id", a.getPackageName())).performClick();
		}
	}

	private static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String tip() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Null unless the latest dialog is a one-button dialog still showing, so waits can poll
		// until a tip appears.
		return d instanceof MyDialogOneBtn && d.isShowing() ? ((MyDialogOneBtn) d).mMessage.getText().toString() : null;
	}

	/** The add button: the basket screen's intent. */
	private static Intent add(PickNumActivity pick) {
		pick.findViewById(R.id.add_num).performClick();
		return shadowOf(pick).getNextStartedActivity();
	}

	private static ArrayList<LotteryData> items(Intent basket) {
		return (ArrayList<LotteryData>) basket.getSerializableExtra("lotteryDatas");
	}

	@Test
	public void picksAndRandomPicksLandInTheBasket() throws Exception {
		// The accelerometer is registered before the pick screen opens, so the screen finds a
		// sensor for the shake pick.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).addSensor(accelerometer);
		PickNumActivity pick = hall(R.id.lottery_cq_lin);
		assertEquals("重庆时时彩", text(pick, R.id.text_title));
		ListView draws = (ListView) pick.findViewById(R.id.list);
		// The draw list fills with ten recent draws, the newest first.
		TestServer.waitFor(() -> draws.getAdapter().getCount() == 10);
		assertEquals("20261215-072", ((OpenData) draws.getAdapter().getItem(0)).issue);

		play(pick, R.id.play_qszx);
		tap(pick, "wan_pick_big_num_1", "wan_pick_big_num_2", "qian_pick_big_num_3", "hundred_pick_big_num_4", "hundred_pick_big_num_5");
		// Two wan digits, one qian digit and two hundred digits give 2 × 1 × 2 = 4 bets, at 2.0
		// each 8.0.
		assertEquals("4注 共8.0元", text(pick, R.id.selected_num_qzone));
		Intent basket = add(pick);
		assertEquals(NumBasketActivity.class.getName(), basket.getComponent().getClassName());
		assertEquals("cq", basket.getStringExtra("flag"));
		LotteryData item = items(basket).get(0);
		assertEquals(2, item.menuData.methodid);
		assertEquals(4, item.zhushu);
		assertEquals(8.0, item.money, 0);
		// 15 stands before the pipe, then each position's digits with commas between positions and
		// '-' for positions not played.
		assertEquals("[15|1 2,3,4 5,-,-]", basket.getSerializableExtra("numberStrs").toString());
		// Adding to the basket clears the picks on the screen.
		assertEquals("0注 共0.0元", text(pick, R.id.selected_num_qzone));

		// 摇一摇: a random pick of the play, then added
		for (float x : new float[] { 0, 30 }) {
			// Two readings far apart make the shake; the sleep and the looper idle give the screen
			// real time and looper time to act on each reading.
			shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[] { x, 0, 0 }).build());
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
		assertEquals("1注 共2.0元", text(pick, R.id.selected_num_qzone));
		pick.findViewById(R.id.try_handshake).performClick();
		// try_handshake leaves the count where the shake put it, still one bet for 2.0.
		assertEquals("1注 共2.0元", text(pick, R.id.selected_num_qzone));
		basket = add(pick);
		assertEquals(2, items(basket).size());
		LotteryData random = items(basket).get(1);
		// The product of the three list sizes is 1, so the random bet has exactly one digit in
		// each of wan, qian and hundred.
		assertEquals(1, random.wan.size() * random.qian.size() * random.hundred.size());
		assertEquals(15 + "|" + random.wan.get(0) + "," + random.qian.get(0) + "," + random.hundred.get(0) + ",-,-",
				((ArrayList<String>) basket.getSerializableExtra("numberStrs")).get(1));
	}

	@Test
	public void basketAddsRandomPicksAndBetsAChase() throws Exception {
		PickNumActivity pick = hall(R.id.lottery_cq_lin);
		tap(pick, "hundred_pick_big_num_5");
		Intent intent = add(pick);
		NumBasketActivity basket = Robolectric.buildActivity(NumBasketActivity.class, intent).setup().get();
		basket.findViewById(R.id.jixuan1).performClick();
		basket.findViewById(R.id.jixuan5).performClick();
		ViewGroup rows = (ViewGroup) basket.findViewById(R.id.num_list);
		// One picked bet plus one and five random bets gives 7 rows, and num_list holds one more
		// child besides them.
		assertEquals(7 + 1, rows.getChildCount());
		// The picked bet stays in the first row.
		assertEquals("-,-,5,-,-", text(rows.getChildAt(0), R.id.number));

		// the basket's lists replace the pick screen's
		shadowOf(pick).receiveResult(intent, shadowOf(basket).getResultCode(), shadowOf(basket).getResultIntent());
		// After the result comes back, the pick screen's next add sends all seven bets.
		assertEquals(7, items(add(pick)).size());

		((EditText) basket.findViewById(R.id.edit_bei)).setText("2");
		((EditText) basket.findViewById(R.id.edit_qi)).setText("3");
		// 7 bets × 2 multiple × 3 issues × 2.0 = 84.0.
		assertEquals("7注 2倍 3期 共84.0元", text(basket, R.id.zhu_bei_qi));
		basket.findViewById(R.id.edit).performClick();
		assertEquals("7注 2倍 3期 共84.0元", text(basket, R.id.zhu_bei_qi));
		Intent result = TestServer.bet(basket);
		assertEquals(BetResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("重庆时时彩", result.getStringExtra("lottery_name"));
		assertEquals("84.0", result.getStringExtra("money"));
		// The chase starts at the next issue and runs for three issues.
		assertEquals("第20261215-073期[追3期]", result.getStringExtra("zhuihao"));
		assertEquals("7注 2倍 3期 共84.0元", result.getStringExtra("touzhujine"));

		JSONObject chase = server.store.chases.get(0);
		assertEquals(84, chase.getIntValue("totalmoney"));
		assertEquals("[\"202612150073\",\"202612150074\",\"202612150075\"]", JSONArray.toJSONString(chase.get("traceIssues")));
		// Each of the three chased issues is bet at multiple 2.
		assertEquals("2,2,2", chase.getString("traceTimes"));
		JSONObject first = chase.getJSONArray("list").getJSONObject(0);
		// The first row costs 2 × 2.0 = 4.0 at multiple 2.
		assertEquals("30 -,-,5,-,- 1 2 4.0", first.getString("methodid") + " " + first.getString("codes") + " "
				+ first.getString("nums") + " " + first.getString("times") + " " + first.getString("money"));
		// The demo balance drops by 84 from 1000 to 916, and the app's own balance string shows it
		// with two decimals.
		assertEquals("916", server.store.users.get("demo").balance().stripTrailingZeros().toPlainString());
		assertEquals("916.00", ((LTApplication) basket.getApplication()).allbalance);
	}

	@Test
	public void basketCapsTheMultipleByThePlaysPrize() throws Exception {
		PickNumActivity pick = hall(R.id.lottery_cq_lin);
		play(pick, R.id.play_sxzux12);
		pick.findViewById(R.id.try_handshake).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		EditText multiple = (EditText) Robolectric.buildActivity(NumBasketActivity.class, add(pick)).setup().get().findViewById(R.id.edit_bei);
		multiple.setText("1000");
		// Integer division turns 266.67 into 266, and a typed multiple above that cap is replaced
		// by it.
		assertEquals("266", multiple.getText().toString()); // 400000 / 1500, the prize of 四星组选12
	}

	@Test
	public void emptyBasketAndLowBalanceShowTips() throws Exception {
		// A balance of 3 is set so the basket bet below is refused as too costly.
		server.store.users.get("demo").put("balance", 3);
		PickNumActivity pick = hall(R.id.lottery_cq_lin);
		pick.findViewById(R.id.add_num).performClick();
		// Adding with nothing picked shows a tip and starts no basket.
		assertEquals("请至少选择一注号码", tip());
		assertNull(shadowOf(pick).getNextStartedActivity());

		tap(pick, "wan_pick_big_num_1", "qian_pick_big_num_2");
		Intent intent = add(pick);
		NumBasketActivity basket = Robolectric.buildActivity(NumBasketActivity.class, intent).setup().get();
		basket.findViewById(R.id.betting).performClick();
		assertEquals("余额不足，请先充值", tip());

		ViewGroup list = (ViewGroup) basket.findViewById(R.id.num_list);
		// Deleting the only row and confirming empties the basket, so the next bet press stores no
		// order or chase.
		list.getChildAt(list.getChildCount() - 1).findViewById(R.id.delete_btn).performClick();
		TestServer.confirmDialog();
		basket.findViewById(R.id.betting).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, server.store.orders.size() + server.store.chases.size());
		// The emptied basket's result empties the pick screen's list too, so add warns again.
		shadowOf(pick).receiveResult(intent, shadowOf(basket).getResultCode(), shadowOf(basket).getResultIntent());
		pick.findViewById(R.id.add_num).performClick();
		assertEquals("请至少选择一注号码", tip());
		assertNull(shadowOf(pick).getNextStartedActivity());
	}

	@Test
	public void countsOfThePlays() throws Exception {
		PickNumActivity pick = hall(R.id.lottery_ll_lin);
		// Each case gives the play id, the expected bet count, then the buttons to tap for that
		// play.
		String[][] cases = {
				{ "play_wxzux60", "2", "wan_pick_big_num_1", "wan_pick_big_num_2", "qian_pick_big_num_1", "qian_pick_big_num_2", "qian_pick_big_num_3", "qian_pick_big_num_4" },
				{ "play_wxzux30", "1", "wan_pick_big_num_1", "wan_pick_big_num_2", "qian_pick_big_num_1", "qian_pick_big_num_3" },
				{ "play_qszus", "6", "wan_pick_big_num_1", "wan_pick_big_num_2", "wan_pick_big_num_3" },
				{ "play_qszux_hz", "3", "balls_1_26_num_1", "balls_1_26_num_2" },
				{ "play_hezxhz", "11", "balls_0_18_num_0", "balls_0_18_num_9" },
				{ "play_hszx_kd", "64", "wan_pick_big_num_0", "wan_pick_big_num_1" },
				{ "play_qszux_bd", "54", "wan_pick_big_num_7" },
				{ "play_wmqwsx", "4", "daxiao_wan_da", "daxiao_wan_xiao", "daxiao_qian_da", "hundred_pick_big_num_1", "ten_pick_big_num_1", "a_pick_big_num_1", "a_pick_big_num_2" },
				{ "play_hstsh", "2", "baozi", "duizi" },
				{ "play_dwd", "3", "wan_pick_big_num_1", "a_pick_big_num_1", "a_pick_big_num_2" } };
		for (String[] c : cases) {
			play(pick, pick.getResources().getIdentifier(c[0], "id", pick.getPackageName()));
			// A two-button dialog still showing after the play switch is confirmed before the
			// taps.
			if (ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing()) {
				TestServer.confirmDialog();
			}
			for (int i = 2; i < c.length; i++) {
				tap(pick, c[i]);
			}
			// The play id is the failure message; only the bet count, the text before the first
			// space, is compared.
			assertEquals(c[0], c[1] + "注", text(pick, R.id.selected_num_qzone).split(" ")[0]);
		}
	}

	@Test
	public void sizeParityAndFunPlaysSendTheirCodes() throws Exception {
		PickNumActivity pick = hall(R.id.lottery_jxssc_lin);
		play(pick, R.id.play_qsdxds);
		tap(pick, "daxiaojiou_wan_da", "daxiaojiou_qian_ji", "daxiaojiou_bai_xiao", "daxiaojiou_bai_ou");
		add(pick);
		play(pick, R.id.play_wmqwsx);
		tap(pick, "daxiao_wan_da", "daxiao_qian_xiao", "hundred_pick_big_num_1", "ten_pick_big_num_2", "a_pick_big_num_3");
		add(pick);
		play(pick, R.id.play_hstsh);
		tap(pick, "baozi", "shunzi");
		NumBasketActivity basket = Robolectric.buildActivity(NumBasketActivity.class, add(pick)).setup().get();
		TestServer.bet(basket);
		JSONArray list = server.store.orders.get(0).getJSONArray("list");
		// All three plays go into one order in the order they were added, each with its own codes.
		assertEquals("大,单,小双 大,小,1,2,3 豹子,顺子", list.getJSONObject(0).getString("codes") + " "
				+ list.getJSONObject(1).getString("codes") + " " + list.getJSONObject(2).getString("codes"));
		// the play is kept in JX's own settings, not in 11-choose-5's
		assertEquals(0, new DefaultConfigSD11X5(pick, 9).play_position);
	}

	@Test
	public void issueEndReloadsAndTellsTheNewIssue() throws Exception {
		// The screen opens a few seconds before the issue's end; the clock is then moved past the
		// end and four seconds of looper time let the screen reload and show the new-issue tip.
		PickNumActivity pick = TestServer.pickScreen(R.id.lottery_cq_lin, "2026-12-15 12:09:57", PickNumActivity.class);
		server.store.setNow("2026-12-15 12:10:01");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		TestServer.waitFor(() -> tip() != null);
		assertEquals("重庆时时彩第20261215-073期已截止，当前是第20261215-074期，投注时请注意期号", tip());
	}
}
