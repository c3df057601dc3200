/*
 * End-to-end Robolectric tests for recharge and withdrawal against the local test server.
 * bindCards writes bank cards onto the demo user in the store before a screen opens. open then
 * logs in, clicks a home or account shortcut and waits until the screen shows either its content
 * or its bind-card panel. The drop-down, confirm dialogs and the next screen are driven through
 * shadows. Balances and money records are read back from the store. The demo user starts at 1000,
 * and every figure checked below is derived from that.
 */
package com.valmelin.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lotteryserver.LotteryServer;
import lotteryserver.Store;

/**
 * Each test gets the server through TestServer.get() and works on its demo user.
 */
@RunWith(RobolectricTestRunner.class)
public class CashTest {

	private LotteryServer server;
	/**
	 * The demo user's record in the store. Writes to it, e.g. cards or balance, are what the
	 * server answers with.
	 */
	private Store.User demo;

	@Before
	public void server() throws Exception {
		server = TestServer.get();
		demo = server.store.users.get("demo");
	}

	/**
	 * Builds cards with ids 1, 2, … and bank_ids 11, 12, … The account ends in the card's index,
	 * so the cards can be told apart. It must run before open, because screens load cards when
	 * they open.
	 */
	private void bindCards(String... banks) {
		JSONArray cards = new JSONArray();
		for (int i = 0; i < banks.length; i++) {
			cards.add(JSON.parseObject("{\"id\":" + (i + 1) + ",\"bank_id\":" + (i + 11) + ",\"bank_name\":\"" + banks[i]
					+ "\",\"account\":\"622200000000000" + i + "\",\"account_name\":\"演示用户\"}"));
		}
		demo.put("cards", cards);
	}

	/** Logs demo in, clicks a shortcut of the home or the account tab and opens the screen it starts, once loaded. */
	private <T extends Activity> T open(Class<T> type, int shortcut) throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, LoginTest.login(login, "demo", "123456")).setup().get();
		// Shortcuts that are not on the home tab are looked up again after switching to the
		// account tab and idling the looper.
		if (main.findViewById(shortcut) == null) {
			main.switchTab("我的账户");
			shadowOf(getMainLooper()).idle();
		}
		main.findViewById(shortcut).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		T activity = Robolectric.buildActivity(type, next).setup().get();
		// Waits until loading settles in either state: content for an account with cards, or the
		// bind-card panel for one without.
		TestServer.waitFor(() -> activity.findViewById(R.id.content).getVisibility() == View.VISIBLE
				|| activity.findViewById(R.id.bindcard_lin).getVisibility() == View.VISIBLE);
		return activity;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Opens the drop-down and clicks a row of the popup's card list. The index is the popup's row,
	 * not a fixed bank; the tests below show the rows shift with the bank on screen.
	 */
	private static void pick(Activity a, int index) {
		a.findViewById(R.id.drop_down).performClick();
		ListView list = (ListView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.cardlist);
		// The row view is built by the adapter because the popup's list is not laid out, and
		// performItemClick needs a view.
		list.performItemClick(list.getAdapter().getView(index, null, list), index, index);
	}

	private static Intent next(Activity a) throws Exception {
		final Intent[] next = new Intent[1];
		// Polls until the activity has started something and returns that intent.
		TestServer.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
		return next[0];
	}

	private static String tipAfter(View button) throws Exception {
		// Remembers the current dialog so the wait ends only when a new one with a message view
		// appears, not on a stale tip.
		Dialog before = ShadowDialog.getLatestDialog();
		button.performClick();
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != before
				&& ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
	}

	@Test
	public void rechargeShowsPayeeAndCreditsBalance() throws Exception {
		bindCards("招商银行");
		RechargActivity recharge = open(RechargActivity.class, R.id.fast_recharge);
		assertEquals("中国工商银行", text(recharge, R.id.bank_name));
		// From the default 中国工商银行, row 1 switches the payee to 农业银行 and its limits of 100 to
		// 20000.
		pick(recharge, 1);
		assertEquals("农业银行", text(recharge, R.id.bank_name));
		assertEquals("单笔充值最低100元，最高20000元", text(recharge, R.id.withdraw_tip));
		((EditText) recharge.findViewById(R.id.recharge_money)).setText("500");
		recharge.findViewById(R.id.recharge_next).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		// The confirm dialog repeats the amount with two decimals.
		assertEquals("您本次充值金额为500.00元", ((TextView) confirm.findViewById(R.id.tip)).getText().toString());
		confirm.findViewById(R.id.sure).performClick();

		RechargeApplyResultActivity result = Robolectric.buildActivity(RechargeApplyResultActivity.class, next(recharge)).setup().get();
		assertEquals("农业银行充值", text(result, R.id.title));
		assertEquals("6228480012345678901", text(result, R.id.account_account));
		assertEquals("上海市浦东分行", text(result, R.id.account_area));
		// The result screen shows the payee's account and area and hides the dianyou_lin panel.
		// The six-character key shown must match what the copy button puts on the clipboard.
		assertEquals(View.GONE, result.findViewById(R.id.dianyou_lin).getVisibility());
		String key = text(result, R.id.fuyan);
		assertEquals(6, key.length());
		result.findViewById(R.id.clip_fuyan).performClick();
		ClipboardManager clipboard = (ClipboardManager) result.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals(key, clipboard.getText().toString());

		// The test server credits at once: 1000 + 500 = 1500, with a money record noting the bank.
		assertEquals(new BigDecimal("1500.0"), demo.balance().setScale(1));
		JSONObject record = server.store.moneyRecords.get(server.store.moneyRecords.size() - 1);
		assertEquals("农业银行充值", record.getString("note"));
	}

	@Test
	public void bankWithoutLogoAndTheChosenBanksChannel() throws Exception {
		bindCards("招商银行");
		// Adds a netbank payee with no logo to the server's data before the screen loads. It shows
		// up as row 2 of the drop-down.
		server.store.data.getJSONObject("rechargeBanks").put("netbank", JSON.parseArray("[{\"bank\":9,\"bankName\":\"渤海银行\","
				+ "\"loadmin\":100,\"loadmax\":5000,\"shortname\":\"渤海银行\",\"accName\":\"李明\",\"account\":\"6229\",\"area\":\"天津\"}]"));
		RechargActivity recharge = open(RechargActivity.class, R.id.fast_recharge);
		pick(recharge, 2);
		assertEquals("渤海银行", text(recharge, R.id.bank_name));
		// With 渤海银行 shown, row 0 goes back to 中国工商银行.
		pick(recharge, 0);
		assertEquals("中国工商银行", text(recharge, R.id.bank_name));
		((EditText) recharge.findViewById(R.id.recharge_money)).setText("300");
		recharge.findViewById(R.id.recharge_next).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		// The next screen is started with key deposit.
		assertEquals("deposit", next(recharge).getStringExtra("key"));
	}

	@Test
	public void rechargePayeeByBankAndServerLimits() throws Exception {
		bindCards("招商银行");
		RechargActivity recharge = open(RechargActivity.class, R.id.fast_recharge);
		EditText money = (EditText) recharge.findViewById(R.id.recharge_money);
		money.setText("50");
		// 50 is below the 100 minimum, so the next button is disabled.
		assertFalse(recharge.findViewById(R.id.recharge_next).isEnabled());
		// the first bank, ICBC, is paid by e-mail
		money.setText("300");
		recharge.findViewById(R.id.recharge_next).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		Intent icbc = next(recharge);
		// The ICBC payee is passed as an email extra with no account, unlike the CCB payee below.
		assertEquals("pay@lottery.example", icbc.getStringExtra("email"));
		assertEquals(null, icbc.getStringExtra("account"));

		recharge = open(RechargActivity.class, R.id.fast_recharge);
		// With 中国工商银行 shown, row 0 is 建设银行. Its payee comes with an account but no area.
		pick(recharge, 0);
		assertEquals("建设银行", text(recharge, R.id.bank_name));
		((EditText) recharge.findViewById(R.id.recharge_money)).setText("300");
		recharge.findViewById(R.id.recharge_next).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
		Intent ccb = next(recharge);
		assertEquals("6227000012345678901", ccb.getStringExtra("account"));
		assertEquals(null, ccb.getStringExtra("area"));

		// the app allows up to 45000, the bank only 20000
		recharge = open(RechargActivity.class, R.id.fast_recharge);
		pick(recharge, 1);
		((EditText) recharge.findViewById(R.id.recharge_money)).setText("30000");
		recharge.findViewById(R.id.recharge_next).performClick();
		// The app lets 30000 through, but the server refuses with the bank's own limit after
		// confirming.
		assertEquals("单笔充值最低100元，最高20000元", tipAfter(ShadowDialog.getLatestDialog().findViewById(R.id.sure)));
		// Only the two 300 recharges were credited: 1000 + 300 + 300 = 1600.
		assertEquals(new BigDecimal("1600.0"), demo.balance().setScale(1));
	}

	@Test
	public void withdrawAsksFundPasswordAndAnswer() throws Exception {
		bindCards("招商银行", "中国银行");
		WithDrawActivity withdraw = open(WithDrawActivity.class, R.id.fast_withdraw);
		// The withdrawable amount is the demo balance of 1000.
		assertEquals("1000", text(withdraw, R.id.can_withdraw_num));
		assertEquals("单笔提款最低100元，最高45000元，今日还可提款5次", text(withdraw, R.id.withdraw_tip1));
		pick(withdraw, 0);
		// Row 0 of the drop-down is the second card (id 2, 中国银行), as the account shown and the
		// cardId extra confirm.
		assertEquals("6222000000000001", text(withdraw, R.id.bank_num));
		((EditText) withdraw.findViewById(R.id.withdraw_money)).setText("300");
		withdraw.findViewById(R.id.withdraw_next).performClick();
		Intent next = shadowOf(withdraw).getNextStartedActivity();
		assertEquals(2, next.getIntExtra("cardId", 0));

		PlatWithDrawConfirmActivity confirm = Robolectric.buildActivity(PlatWithDrawConfirmActivity.class, next).setup().get();
		// The security question arrives from the server, so the test waits for its row before
		// answering.
		TestServer.waitFor(() -> confirm.findViewById(R.id.re_safequest).getVisibility() == View.VISIBLE);
		assertEquals("您的出生地是？", text(confirm, R.id.tip_safequest));
		((EditText) confirm.findViewById(R.id.input_pwd)).setText("654321");
		((EditText) confirm.findViewById(R.id.input_safequest)).setText("北京海淀");
		confirm.findViewById(R.id.sure).performClick();

		WithDrawResultActivity result = Robolectric.buildActivity(WithDrawResultActivity.class, next(confirm)).setup().get();
		assertEquals("提款申请已提交，金额300.00元", text(result, R.id.withdraw_success_tip));
		// 1000 − 300 = 700, recorded as a withdrawal to 中国银行 with the card's last four digits.
		assertEquals(new BigDecimal("700"), demo.balance());
		JSONObject record = server.store.moneyRecords.get(server.store.moneyRecords.size() - 1);
		assertEquals("提款至中国银行(0001)", record.getString("note"));
	}

	@Test
	public void withdrawRefusesBadAmountPasswordOrAnswer() throws Exception {
		bindCards("招商银行");
		WithDrawActivity withdraw = open(WithDrawActivity.class, R.id.fast_withdraw);
		EditText money = (EditText) withdraw.findViewById(R.id.withdraw_money);
		money.setText("50");
		assertFalse(withdraw.findViewById(R.id.withdraw_next).isEnabled());
		money.setText("5000");
		// Amounts above the withdrawable 1000 are rewritten to 1000 in the field.
		assertEquals("1000", money.getText().toString());
		assertTrue(withdraw.findViewById(R.id.withdraw_next).isEnabled());
		withdraw.findViewById(R.id.withdraw_next).performClick();

		PlatWithDrawConfirmActivity confirm = Robolectric.buildActivity(PlatWithDrawConfirmActivity.class,
				shadowOf(withdraw).getNextStartedActivity()).setup().get();
		TestServer.waitFor(() -> confirm.findViewById(R.id.re_safequest).getVisibility() == View.VISIBLE);
		((EditText) confirm.findViewById(R.id.input_pwd)).setText("123456");
		((EditText) confirm.findViewById(R.id.input_safequest)).setText("北京海淀");
		// The wrong fund password is refused before the answer matters.
		assertEquals("资金密码错误", tipAfter(confirm.findViewById(R.id.sure)));
		((EditText) confirm.findViewById(R.id.input_pwd)).setText("654321");
		((EditText) confirm.findViewById(R.id.input_safequest)).setText("上海");
		assertEquals("安全问题答案错误", tipAfter(confirm.findViewById(R.id.sure)));
		// Lowering the server balance below the 1000 requested makes the last attempt fail on the
		// amount.
		demo.put("balance", new BigDecimal("800"));
		((EditText) confirm.findViewById(R.id.input_safequest)).setText("北京海淀");
		assertEquals("可提款金额不足", tipAfter(confirm.findViewById(R.id.sure)));
		// None of the three refusals wrote a money record.
		assertEquals(0, server.store.moneyRecords.size());
	}

	@Test
	public void noCardShowsBindPanelLeadingToCardBinding() throws Exception {
		// With no cards bound, both screens open from the account tab menu and must show only the
		// bind panel.
		for (Class<? extends Activity> type : new Class[] { RechargActivity.class, WithDrawActivity.class }) {
			Activity screen = open(type, type == RechargActivity.class ? R.id.my_account_menu_chongzhi : R.id.my_account_menu_tixian);
			assertEquals(View.VISIBLE, screen.findViewById(R.id.bindcard_lin).getVisibility());
			assertEquals(View.GONE, screen.findViewById(R.id.content).getVisibility());
			screen.findViewById(type == RechargActivity.class ? R.id.recharge_bind_card : R.id.withdraw_bind_card).performClick();
			// The panel's bind button leads to BoundingInputPwdActivity.
			assertEquals(BoundingInputPwdActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
