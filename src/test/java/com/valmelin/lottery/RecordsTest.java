/*
 * Tests the account tab's bet and chase records against an in-process lottery server. login() sets
 * the server clock to a time when an issue is on sale and opens MainActivity as a logged-in user.
 * Each test places orders directly with bet(), then opens the records tab and drills into the
 * detail screens. Some tests move the server clock forward so the issue is drawn, then check wins,
 * refunds and cancellation rules. Clock changes reach the screens only after a reload, which the
 * tests trigger by pausing and resuming an activity.
 */
package com.valmelin.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.adapter.GameRecordsAdapter;
import com.valmelin.lottery.adapter.ZhuiHaoAdapter;
import com.valmelin.lottery.data.ZhuiHaoData;
import com.valmelin.lottery.fragment.MyAccount;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.HttpUtils;
import com.valmelin.lottery.utils.StringMgr;
import com.valmelin.lottery.view.MyDialog;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lotteryserver.LotteryServer;

@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

	private LotteryServer server;
	private ActivityController<MainActivity> main;

	@Before
	public void login() throws Exception {
		// The shared server is reached through TestServer.get(). Its clock is set before login so
		// every test starts with an issue on sale.
		server = TestServer.get();
		server.store.setNow("2026-12-14 10:03:00");
		Intent intent = LoginTest.login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "demo", "123456");
		// The login intent carries the session into MainActivity. bet() reads the session token
		// back from the application.
		main = Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	/** Places a bet through the server as the app does (an SSC, the issue on sale, one bet of 2 yuan). */
	private void bet(int lottery, String methodid, String codes, String traceIssues) throws Exception {
		// The template holds one bet line with one note, times 1 and mode 1, costing 2. Chase
		// fields are off until traceIssues is given.
		JSONObject req = JSON.parseObject("{\"chan_id\":4,\"traceIstrace\":0,\"list\":[{\"nums\":1,\"times\":1,\"mode\":1,\"money\":2}]}");
		req.put("CGISESSID", ((LTApplication) main.get().getApplication()).token);
		req.put("lotteryId", lottery);
		// The issue comes from the server's own clock for channel 4, so the order always names the
		// issue the server has on sale.
		req.put("issue", server.store.lottery(4, lottery).current(server.store.now()).issueCode);
		req.getJSONArray("list").getJSONObject(0).fluentPut("methodid", methodid).put("codes", codes);
		req.put("money", 2);
		if (traceIssues != null) {
			// A chase spans three issues at times 1 each, so it costs 3 × 2 = 6, the money set
			// below.
			req.put("traceIstrace", 1);
			req.put("traceIssues", traceIssues);
			req.put("traceTimes", "1,1,1");
			req.put("traceStop", 2); // stop after a win
			req.put("money", 6);
		}
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The whole order JSON is encrypted with StringMgr.Aes128Encode and sent as the single
		// content parameter to CommonData.BUY.
		map.put("content", StringMgr.Aes128Encode(req.toString(), "YOUR_AES_KEY", "0000000000000000"));
		HttpUtils.httpRequestServer(CommonData.BUY, map);
	}

	private ListView records() throws Exception {
		// Switching to the tab makes the account fragment load its pages. The bet list is then
		// looked up by its adapter type.
		main.get().switchTab(main.get().getString(R.string.tab4));
		return page(GameRecordsAdapter.class);
	}

	/** The account tab's page of this kind with the most rows: 全部. */
	private ListView page(Class<?> kind) throws Exception {
		// The fragment is found by the tab's title string, which must match the tag switchTab
		// used.
		MyAccount account = (MyAccount) main.get().getSupportFragmentManager().findFragmentByTag(main.get().getString(R.string.tab4));
		final ListView[] all = new ListView[1];
		// Pager pages fill asynchronously, so this polls until a page of the wanted adapter type
		// has at least one row. The fullest page is kept because the 全部 page holds every row that
		// the filtered pages split up.
		TestServer.waitFor(() -> {
			for (int k = 0; k < account.mPager.getChildCount(); k++) {
				ListView l = (ListView) account.mPager.getChildAt(k).findViewById(R.id.fragment_list);
				if (kind.isInstance(l.getAdapter()) && (all[0] == null || l.getAdapter().getCount() > all[0].getAdapter().getCount())) {
					all[0] = l;
				}
			}
			return all[0] != null && all[0].getAdapter().getCount() > 0;
		});
		return all[0];
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void betRecordOpensDetail() throws Exception {
		bet(1, "429", "1,2,3,4,5", null);
		ListView list = records();
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("重庆时时彩", text(row, R.id.my_account_lottery_name));
		assertEquals("￥2.0", text(row, R.id.my_account_money));
		assertEquals("等待开奖", text(row, R.id.my_account_winmoney));
		// Clicking a record row starts the detail activity. The intent is only recorded and must
		// be built by hand to be tested.
		row.performClick();
		Intent detail = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(GameRecordDetailNew.class.getName(), detail.getComponent().getClassName());
		assertEquals("20261214-061", detail.getStringExtra("issue"));
	}

	@Test
	public void detailListsBetsAndCancels() throws Exception {
		bet(1, "429", "1,2,3,4,5", null);
		ListView list = records();
		list.getAdapter().getView(0, null, list).performClick();
		// The detail activity loads asynchronously. The cancel button (txt_right) becomes visible
		// only once the order has arrived.
		GameRecordDetailNew detail = Robolectric.buildActivity(GameRecordDetailNew.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
		TestServer.waitFor(() -> detail.findViewById(R.id.txt_right).getVisibility() == View.VISIBLE);
		assertEquals("第20261214-061期", text(detail.getWindow().getDecorView(), R.id.lottery_issue));
		assertEquals("五星直选1,2,3,4,5", text(detail.getWindow().getDecorView(), R.id.methodname));

		// lookall opens the list of individual bets. This order has one bet line, so the list has
		// one row.
		detail.findViewById(R.id.lookall).performClick();
		ListView bets = (ListView) Robolectric.buildActivity(GameRecordDetailNewLookall.class, shadowOf(detail).getNextStartedActivity())
				.setup().get().findViewById(R.id.betdetail_new_list_lookall);
		assertEquals(1, bets.getAdapter().getCount());
		assertEquals("1,2,3,4,5", text(bets.getAdapter().getView(0, null, bets), R.id.tvcode));

		server.store.setNow("2026-12-14 10:11:00"); // drawn: the server refuses
		detail.findViewById(R.id.txt_right).performClick();
		((MyDialog) ShadowDialog.getLatestDialog()).right_btn.performClick();
		TestServer.waitFor(() -> "该注单不能撤单".equals(ShadowToast.getTextOfLatestToast()));
		assertNotEquals(detail.getString(R.string.gamerecord_cancel_byperson), text(detail.getWindow().getDecorView(), R.id.issue_state1));
		server.store.setNow("2026-12-14 10:03:00");
		// With the clock back on sale the same cancel goes through. The 2 paid returns, bringing
		// the balance back to 1000.
		detail.findViewById(R.id.txt_right).performClick();
		((MyDialog) ShadowDialog.getLatestDialog()).right_btn.performClick();
		TestServer.waitFor(() -> server.store.users.get("demo").balance().intValue() == 1000);
		// Resuming the main activity makes the records list reload, so the row now shows the
		// cancellation.
		main.pause().resume();
		TestServer.waitFor(() -> "本人撤单".equals(text(list.getAdapter().getView(0, null, list), R.id.my_account_winmoney)));

		// Betting again finishes the detail screen and starts the number-picking screen.
		detail.findViewById(R.id.bet_again).performClick();
		TestServer.waitFor(() -> detail.isFinishing());
		assertEquals(PickNumActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void drawnBetsWinByTheRules() throws Exception {
		// The issue's winning code is read from the server in advance, so the bets can be built to
		// win or lose for certain.
		String code = server.store.lottery(4, 1).code(server.store.lottery(4, 1).current(server.store.now()));
		char[] d = code.toCharArray();
		// The regex puts a comma after every character except the last, so a code such as 12345
		// becomes 1,2,3,4,5.
		bet(1, "429", code.replaceAll("(.)(?!$)", "$1,"), null); // 五星直选, all five in place
		bet(1, "30", d[0] + ",-,-,-," + d[4], null); // 定位胆, two positions
		// The fourth digit is replaced by the next digit mod 10, so 9 becomes 0. The last two
		// positions can then never both match, and the bet loses.
		bet(1, "24", "-,-,-," + (char) ('0' + (d[3] - '0' + 1) % 10) + "," + d[4], null); // 后二直选, one wrong
		long c = Long.parseLong(server.store.lottery(4, 1).current(server.store.now()).issueCode);
		// The chase wins on its first issue and stops there, so the later two issues are refunded.
		bet(1, "429", code.replaceAll("(.)(?!$)", "$1,"), c + "," + (c + 1) + "," + (c + 2)); // won, the rest stopped
		server.store.setNow("2026-12-14 10:11:00");
		ListView list = records();
		// From newest to oldest, the chase won 180000, the 后二 bet lost, 定位胆 won 36 for its two
		// matched positions, and 五星直选 won 180000.
		String[] shown = { "￥180000.0", "未中奖", "￥36.0", "￥180000.0" }; // newest first
		for (int i = 0; i < shown.length; i++) {
			assertEquals(shown[i], text(list.getAdapter().getView(i, null, list), R.id.my_account_winmoney));
		}
		assertEquals(4, list.getAdapter().getCount());
		TextView money = (TextView) main.get().findViewById(R.id.my_account_left_money);
		// The balance is worked out as 1000 − (2+2+2+6) = 988. Adding the refund for the two
		// stopped chase issues gives 992, and adding the wins 180000+36+180000 gives 361028.
		TestServer.waitFor(() -> money.getText().toString().equals("￥361028.00"));
	}

	@Test
	public void chaseListDetailAndStop() throws Exception {
		// Lottery 3 has its own issue codes. The three chased issues are the current one and the
		// next two numbers.
		long c = Long.parseLong(server.store.lottery(4, 3).current(server.store.now()).issueCode);
		bet(3, "38", "大,单", c + "," + (c + 1) + "," + (c + 2)); // 后二大小单双: named though it never wins here
		records();
		// touzhujilu opens a popup that switches the records tab from bets to chases.
		main.get().findViewById(R.id.touzhujilu).performClick();
		shadowOf(main.get().getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.zhuihaojilu_item).performClick();
		ListView chases = page(ZhuiHaoAdapter.class);
		View row = chases.getAdapter().getView(0, null, chases);
		assertEquals("进行中", text(row, R.id.my_account_lottery_ifwin));
		// 1/3 means one of the three chased issues has an order so far.
		assertEquals("追号 1/3", text(row, R.id.my_account_winmoney));
		row.performClick();

		Intent chase = shadowOf(main.get()).getNextStartedActivity();
		ActivityController<ZhuiHaoDetailNew> zh = Robolectric.buildActivity(ZhuiHaoDetailNew.class, chase).setup();
		ListView tasks = (ListView) zh.get().findViewById(R.id.list);
		TestServer.waitFor(() -> tasks.getAdapter() != null);
		// Only the first chase issue has an order. The second shows 未生成 until its issue goes on
		// sale.
		assertEquals("等待开奖", text(tasks.getAdapter().getView(0, null, tasks), R.id.status));
		assertEquals("未生成", text(tasks.getAdapter().getView(1, null, tasks), R.id.status));
		zh.get().findViewById(R.id.xiangqing).performClick();
		ListView plan = (ListView) Robolectric.buildActivity(ZhuiHaoDetailNewLookall.class, shadowOf(zh.get()).getNextStartedActivity())
				.setup().get().findViewById(R.id.betdetail_new_list_lookall);
		assertEquals("后二大小单双", text(plan.getAdapter().getView(0, null, plan), R.id.tvmethodname));

		server.store.setNow("2026-12-14 10:11:00"); // the first issue drawn, the second on sale
		zh.pause().resume();
		// After the clock moves and the screen reloads, the second issue gets its order and waits
		// for its draw.
		TestServer.waitFor(() -> text(tasks.getAdapter().getView(1, null, tasks), R.id.status).equals("等待开奖"));
		tasks.performItemClick(null, 0, 0);
		GameRecordDetailNew order = Robolectric.buildActivity(GameRecordDetailNew.class, shadowOf(zh.get()).getNextStartedActivity()).setup().get();
		// The first chase issue's order is the first stored order. Its enid shows once the detail
		// loads, along with five drawn digits.
		TestServer.waitFor(() -> text(order.getWindow().getDecorView(), R.id.enid).equals(server.store.orders.get(0).getString("enid")));
		assertEquals(5, ((android.view.ViewGroup) order.findViewById(R.id.open_num)).getChildCount());
		assertEquals("后二大小单双大,单", text(order.getWindow().getDecorView(), R.id.methodname));

		zh.get().findViewById(R.id.txt_right).performClick();
		ZhuiHaoDetailActivity stop = Robolectric.buildActivity(ZhuiHaoDetailActivity.class, shadowOf(zh.get()).getNextStartedActivity()).setup().get();
		ListView issues = (ListView) stop.findViewById(R.id.list);
		stop.findViewById(R.id.txt_right).performClick();
		// The stop screen's txt_right switches to choosing issues. Picking the third row and
		// confirming stops only that issue.
		issues.performItemClick(null, 2, 2);
		stop.findViewById(R.id.stop_zhuihao).performClick();
		((MyDialog) ShadowDialog.getLatestDialog()).right_btn.performClick();
		TestServer.waitFor(() -> text(issues.getAdapter().getView(2, null, issues), R.id.issue_status).equals("追号单取消"));
		// The chase paid 6, leaving 994. Stopping one 2-yuan issue refunds it, giving 996.
		assertEquals(996, server.store.users.get("demo").balance().intValue());

		// a lottery the app has no logo for
		((ZhuiHaoData) chase.getSerializableExtra("zhuiHaoData")).lotteryName = "新彩种";
		// The same intent, carrying a lottery name the app has no logo for, still puts the name in
		// the title text.
		assertEquals("新彩种", text(Robolectric.buildActivity(ZhuiHaoDetailNew.class, chase).setup().get().getWindow().getDecorView(), R.id.lottery_name));
	}

	@Test
	public void expiredSessionReturnsToLogin() throws Exception {
		// Clearing the server's sessions makes the next request fail authentication, and the app
		// answers by starting LoginActivity.
		server.store.sessions.clear();
		main.get().switchTab(main.get().getString(R.string.tab4));
		final Intent[] next = new Intent[1];
		TestServer.waitFor(() -> (next[0] = shadowOf(main.get()).getNextStartedActivity()) != null);
		assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
	}
}
