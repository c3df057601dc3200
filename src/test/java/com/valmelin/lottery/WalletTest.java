/*
 * Exercises money records, transfers between wallets, and moving an old wallet into the account,
 * against the replacement server's Store. account logs in, opens the account tab and waits until
 * the app holds a balance, returning the tab's MyAccount fragment; next pops the last started
 * intent, checks its class and builds it; tip waits for and reads the one-button dialog. Tests set
 * balances on the server with Store.move or read them back after the app acts, so each result is
 * checked on both sides.
 */
package com.valmelin.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.valmelin.lottery.fragment.MyAccount;
import com.valmelin.lottery.view.MyDialogOneBtn;

import lotteryserver.LotteryServer;
import lotteryserver.Store;

/** Money records, transfers between the wallets, and the old wallet. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	private LotteryServer server;

	@Before
	public void server() throws Exception {
		server = TestServer.get();
	}

	/** Logs in and opens the account tab, which loads the balance. */
	private MyAccount account(String name) throws Exception {
		Intent intent = LoginTest.login(Robolectric.buildActivity(LoginActivity.class).setup().get(), name, "123456");
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		main.changeCurrentTag(main.getString(R.string.tab4));
		LTApplication app = (LTApplication) main.getApplication();
		// allbalance is empty until the load returns; waiting on it keeps later clicks from racing
		// that load.
		TestServer.waitFor(() -> app.allbalance != null && app.allbalance.length() > 0);
		// The fragment is found under the same tag string used to switch tabs.
		return (MyAccount) main.getSupportFragmentManager().findFragmentByTag(main.getString(R.string.tab4));
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity pops, so calling next twice for one start fails the second time.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static String tip() throws Exception {
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialogOneBtn);
		return ((MyDialogOneBtn) ShadowDialog.getLatestDialog()).mMessage.getText().toString();
	}

	@Test
	public void recordsListTheMoneyMoves() throws Exception {
		Store.User demo = server.store.users.get("demo");
		// Two moves for demo and one for olduser: the list must show only the logged-in user's
		// two.
		server.store.move(demo, new BigDecimal("-20"), 1, "重庆时时彩投注");
		server.store.move(demo, new BigDecimal("35.5"), 2, "重庆时时彩中奖");
		server.store.move(server.store.users.get("olduser"), new BigDecimal("-7"), 1, "3D投注");
		MyAccount account = account("demo");
		account.getView().findViewById(R.id.transfer_record).performClick();
		Activity records = next(account.getActivity(), TransferTabsPagerNewActivity.class);
		ListView list = (ListView) records.findViewById(R.id.listview);
		TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
		// Newest first: the 35.5 credit at index 0, shown with a sign and two decimals, then -20
		// as -20.00.
		assertEquals("+35.50", price(list, 0));
		assertEquals("重庆时时彩中奖", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.transfer_type)).getText().toString());
		assertEquals("-20.00", price(list, 1));
	}

	private static String price(ListView list, int i) {
		// getView with no recycled view builds a fresh row for position i.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.transfer_price)).getText().toString();
	}

	private TransferActivity transferTo(int direction) throws Exception {
		account("demo");
		// Built right after account so the app already holds the balances the transfer screen
		// shows.
		TransferActivity transfer = Robolectric.buildActivity(TransferActivity.class).setup().get();
		transfer.findViewById(R.id.transfer_method).performClick();
		// The direction menu is a popup window whose content holds one row per direction;
		// direction is that row's id.
		shadowOf(transfer.getApplication()).getLatestPopupWindow().getContentView().findViewById(direction).performClick();
		return transfer;
	}

	@Test
	public void hallToLowMovesTheHallMoney() throws Exception {
		TransferActivity transfer = transferTo(R.id.hall_to_low_ly);
		EditText money = (EditText) transfer.findViewById(R.id.transfer_money);
		money.setText("5000");
		// An amount over the limit is clamped as typed: 5000 becomes 1000.
		assertEquals("1000", money.getText().toString());
		money.setText("300");
		transfer.findViewById(R.id.transfer_next).performClick();
		// peek waits without popping, so next can still take the intent.
		TestServer.waitFor(() -> shadowOf(transfer).peekNextStartedActivity() != null);
		TransferResultActivity result = next(transfer, TransferResultActivity.class);
		assertEquals("银行转低频，转账金额300.00元", ((TextView) result.findViewById(R.id.transfer_result_info)).getText().toString());
		Store.User demo = server.store.users.get("demo");
		// Server side, 300 moved into lowbalance; app side, the hall balance drops from 1000 to
		// 700 and lowbalance shows 300.
		assertEquals(0, new BigDecimal(300).compareTo(demo.getBigDecimal("lowbalance")));
		assertEquals(0, new BigDecimal(1000).compareTo(demo.balance()));
		LTApplication app = (LTApplication) transfer.getApplication();
		assertEquals("700", app.hallbalance);
		assertEquals("300", app.lowbalance);
	}

	@Test
	public void transferOverTheWalletOrEmptyIsRefused() throws Exception {
		TransferActivity transfer = transferTo(R.id.high_to_hall_ly);
		EditText money = (EditText) transfer.findViewById(R.id.transfer_money);
		money.setText("50");
		money.setText("");
		// Typing then clearing leaves the next button disabled for an empty amount.
		assertFalse(transfer.findViewById(R.id.transfer_next).isEnabled());
		money.setText("50");
		transfer.findViewById(R.id.transfer_next).performClick();
		// Fifty over what the source wallet holds gives a tip, and the server balance stays 1000.
		assertEquals("高频余额不足", tip());
		assertEquals(1000, server.store.users.get("demo").balance().intValue());
	}

	@Test
	public void oldWalletMovesIntoTheAccount() throws Exception {
		MyAccount account = account("olduser");
		// Logging in as olduser shows a dialog at once; its left button opens the old-wallet
		// password screen with a Transfer extra of MainActivity.
		ShadowDialog.getLatestDialog().findViewById(R.id.btLeft).performClick();
		assertEquals("MainActivity", next(account.getActivity(), OldMoneyPasswordActivity.class).getIntent().getStringExtra("Transfer"));
		// The settings screen offers the same path through its old_money row.
		account.getView().findViewById(R.id.setting).performClick();
		SettingActivity setting = next(account.getActivity(), SettingActivity.class);
		setting.findViewById(R.id.old_money).performClick();
		OldMoneyPasswordActivity password = next(setting, OldMoneyPasswordActivity.class);
		EditText fundPassword = (EditText) password.findViewById(R.id.et_oldmoney_password);
		fundPassword.setText("111111");
		password.findViewById(R.id.bt_oldmoney_password).performClick();
		// A wrong fund password gives a tip; 654321 is then accepted.
		assertEquals("资金密码错误", tip());
		fundPassword.setText("654321");
		password.findViewById(R.id.bt_oldmoney_password).performClick();
		TestServer.waitFor(() -> shadowOf(password).peekNextStartedActivity() != null);
		CheckFundActivity check = next(password, CheckFundActivity.class);
		// The check screen shows the whole old balance, 300.
		assertEquals("300", ((TextView) check.findViewById(R.id.all_money)).getText().toString());
		check.findViewById(R.id.begin_transfer).performClick();
		TransferFundActivity fund = next(check, TransferFundActivity.class);
		((EditText) fund.findViewById(R.id.fund)).setText("120");
		fund.findViewById(R.id.transfer).performClick();
		TestServer.waitFor(() -> shadowOf(fund).peekNextStartedActivity() != null);
		TransferFundResultActivity result = next(fund, TransferFundResultActivity.class);
		assertEquals("成功转移资金  120.00元 ", ((TextView) result.findViewById(R.id.transfered_money)).getText().toString());
		assertEquals("您的帐户还可转移资金  180.00元 ", ((TextView) result.findViewById(R.id.left_transfered_money)).getText().toString());
		Store.User old = server.store.users.get("olduser");
		// Moving 120 leaves 300 − 120 = 180 in the old wallet and takes the account from 200 to
		// 320.
		assertEquals(320, old.balance().intValue());
		assertEquals(180, old.getBigDecimal("oldbalance").intValue());
		result.findViewById(R.id.look_for_result).performClick();
		ListView list = (ListView) next(result, TransferTabsPagerNewActivity.class).findViewById(R.id.listview);
		// The record list opened from the result holds just this move.
		TestServer.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("+120.00", price(list, 0));

		// what is left, in cents, after another transfer
		((EditText) fund.findViewById(R.id.fund)).setText("16.04");
		fund.findViewById(R.id.transfer).performClick();
		TestServer.waitFor(() -> shadowOf(fund).peekNextStartedActivity() != null);
		// The transfer screen is still alive, and its total shows 180.00 − 16.04 = 163.96.
		assertEquals("163.96", ((TextView) fund.findViewById(R.id.all_money)).getText().toString());
	}
}
