/*
 * Drives the bank card screens against the in-process LotteryServer after logging in as demo.
 * fundPwd enters the fund password, form fills and submits the card form, confirm presses the
 * confirmation button and list loads the card list. Results are checked on the screens and in
 * server.store, tips are read from the latest one-button dialog, and every wait goes through
 * TestServer.waitFor with a condition.
 */
package com.valmelin.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valmelin.lottery.view.MyDialogOneBtn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import lotteryserver.LotteryServer;

@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

	private LotteryServer server;

	@Before
	public void login() throws Exception {
		// Each test begins logged in as demo, the user whose entry in server.store the asserts
		// read.
		server = TestServer.get();
		LoginTest.login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "demo", "123456");
	}

	/** Settings' bank card button: the fund password, then the screen it leads to (null on a tip). */
	private static Intent fundPwd(String pwd) throws Exception {
		BoundingInputPwdActivity a = Robolectric.buildActivity(BoundingInputPwdActivity.class).setup().get();
		((EditText) a.findViewById(R.id.boungding_pwd)).setText(pwd);
		a.findViewById(R.id.bounding_commit).performClick();
		final Intent[] next = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the check that finds it stores
		// it in next[0]; a wrong password ends the wait with a tip and leaves null.
		TestServer.waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null || tip() != null);
		return next[0];
	}

	private static String tip() {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only a showing MyDialogOneBtn counts as a tip; any other latest dialog, or none, gives
		// null.
		return d instanceof MyDialogOneBtn && d.isShowing() ? ((MyDialogOneBtn) d).mMessage.getText().toString() : null;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static void pick(Activity a, int id, int item) {
		a.findViewById(id).performClick();
		// The field opens a list AlertDialog, and the item at that index is clicked in it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** The list of cards, once loaded. */
	private static BoundingCardListActivity list(Intent intent, int cards) throws Exception {
		assertEquals(BoundingCardListActivity.class.getName(), intent.getComponent().getClassName());
		BoundingCardListActivity a = Robolectric.buildActivity(BoundingCardListActivity.class, intent).setup().get();
		ListView lv = (ListView) a.findViewById(R.id.cardlist);
		// Waits until the adapter holds exactly the expected number of rows; populateItems then
		// creates the ListView's child views so row can read them.
		TestServer.waitFor(() -> lv.getAdapter().getCount() == cards);
		shadowOf(lv).populateItems();
		return a;
	}

	private static String row(Activity a, int i, int id) {
		// getChildAt needs the children populateItems created, so this only works on a screen
		// returned by list.
		return ((TextView) ((ListView) a.findViewById(R.id.cardlist)).getChildAt(i).findViewById(id)).getText().toString();
	}

	/** The confirmation screen's button, then its result. */
	private static BoundingCardConfirmActivity confirm(Intent intent) throws Exception {
		BoundingCardConfirmActivity a = Robolectric.buildActivity(BoundingCardConfirmActivity.class, intent).setup().get();
		a.findViewById(R.id.sure).performClick();
		// The wait ends when the result view with the continue button exists or a tip appears;
		// callers then read whichever came.
		TestServer.waitFor(() -> a.findViewById(R.id.go_on_bind) != null || tip() != null);
		return a;
	}

	private BankInfoInputActivity form(String number) throws Exception {
		Intent intent = fundPwd("654321");
		assertEquals(BankInfoInputActivity.class.getName(), intent.getComponent().getClassName());
		BankInfoInputActivity a = Robolectric.buildActivity(BankInfoInputActivity.class, intent).setup().get();
		// Per the bind test's assert, these picks give bank 建设银行, province 广东 and city 深圳.
		pick(a, R.id.bank_channel, 2);
		pick(a, R.id.kaihudi_sheng, 1);
		pick(a, R.id.kaihudi_shi, 1);
		((EditText) a.findViewById(R.id.kaihuxingming_edit)).setText("张三");
		((EditText) a.findViewById(R.id.cardnum_edit)).setText(number);
		// Pressing next only submits; callers read the started screen or the tip themselves.
		a.findViewById(R.id.info_next).performClick();
		return a;
	}

	private JSONArray seed(int n) {
		JSONArray cards = new JSONArray();
		for (int i = 1; i <= n; i++) {
			JSONObject c = new JSONObject();
			c.put("id", i);
			c.put("bank_name", i == 1 ? "建设银行" : "中国银行");
			c.put("account_name", "张三");
			c.put("account", "621700001234000" + i);
			cards.add(c);
		}
		// Replaces demo's card list in the server store directly: card 1 is 建设银行 and the rest are
		// 中国银行, with accounts 6217000012340001, 6217000012340002 and so on.
		server.store.users.get("demo").put("cards", cards);
		return cards;
	}

	@Test
	public void bindStoresCardAndListShowsIt() throws Exception {
		BankInfoInputActivity input = form("6217000012345678");
		// A valid number moves the form on to the confirmation screen, whose intent is handed to
		// confirm.
		BoundingCardConfirmActivity done = confirm(shadowOf(input).getNextStartedActivity());
		assertEquals("银行卡绑定成功", text(done, R.id.bindcard_result_tip));
		JSONObject card = server.store.users.get("demo").getJSONArray("cards").getJSONObject(0);
		// The stored card's bank, province, city, name and number are joined in this order so one
		// compare checks them all.
		assertEquals("建设银行 广东 深圳 张三 6217000012345678", card.getString("bank_name") + " " + card.getString("province") + " "
				+ card.getString("city") + " " + card.getString("account_name") + " " + card.getString("account"));

		done.findViewById(R.id.go_on_bind).performClick();
		// Continuing to bind goes back to the fund password screen first.
		assertEquals(BoundingInputPwdActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
		BoundingCardListActivity list = list(fundPwd("654321"), 1);
		// One card bound leaves 4 of the 5 allowed, and the row shows only the number's last four
		// digits.
		assertEquals("已绑定1张银行卡，还可绑定4张", text(list, R.id.left_cardnum));
		assertEquals("建设银行", row(list, 0, R.id.bank_name));
		assertEquals("尾号5678", row(list, 0, R.id.bank_num));
	}

	@Test
	public void deleteRemovesCardFromServerAndList() throws Exception {
		seed(2);
		BoundingCardListActivity list = list(fundPwd("654321"), 2);
		// The title's right button is pressed before a row's delete view is clicked; the list is
		// repopulated so that view can be found.
		list.findViewById(R.id.txt_right).performClick();
		shadowOf((ListView) list.findViewById(R.id.cardlist)).populateItems();
		((ListView) list.findViewById(R.id.cardlist)).getChildAt(0).findViewById(R.id.delete).performClick();
		Intent intent = shadowOf(list).getNextStartedActivity();
		// The delete goes through the same confirmation screen, which the flag extra tells to
		// delete rather than bind.
		assertEquals("isDelete", intent.getStringExtra("flag"));
		assertEquals("银行卡删除成功", text(confirm(intent), R.id.bindcard_result_tip));
		assertEquals(1, server.store.users.get("demo").getJSONArray("cards").size());

		list = list(fundPwd("654321"), 1);
		// Card 1 (建设银行) was deleted, so the remaining row is 中国银行.
		assertEquals("中国银行", row(list, 0, R.id.bank_name));
	}

	@Test
	public void wrongPasswordAndNoCardLeftShowTips() throws Exception {
		// A wrong fund password starts no screen, only the 资金密码错误 tip.
		assertNull(fundPwd("111111"));
		assertEquals("资金密码错误", tip());

		seed(5);
		BoundingCardListActivity list = list(fundPwd("654321"), 5);
		// With five cards seeded, the add button shows the limit tip and opens nothing.
		list.findViewById(R.id.add).performClick();
		assertEquals("最多只能绑定5张银行卡", tip());
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	@Test
	public void emptyOrMalformedCardNumberShowsTip() throws Exception {
		// An empty number is refused with a tip before any screen starts; the same form is then
		// reused for a 16-character number containing a letter.
		BankInfoInputActivity input = form("");
		assertEquals("请输入银行卡号", tip());
		((EditText) input.findViewById(R.id.cardnum_edit)).setText("62170000123a5678");
		input.findViewById(R.id.info_next).performClick();
		assertEquals("银行卡号格式不正确，请输入16-19位数字", tip());
		assertNull(shadowOf(input).getNextStartedActivity());
	}
}
