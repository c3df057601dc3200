/*
 * Drives the settings screen end to end under Robolectric against the shared replacement server.
 * Each test logs in through LoginTest.login, reaches SettingActivity from the account tab, and
 * checks both the screens it opens and what the server's Store keeps for the demo user. The static
 * helpers are reused elsewhere: openSetting builds the chain of activities, open pops the last
 * started intent and builds it, type fills an EditText, and submit clicks and reports either a
 * closed screen (null) or the one-button dialog's text. The @Before method gets a freshly reset
 * server for every test.
 */
package com.valmelin.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valmelin.lottery.data.LotteryData;
import com.valmelin.lottery.utils.CommonData;
import com.valmelin.lottery.utils.MD5Util;
import com.valmelin.lottery.view.MyDialog;
import com.valmelin.lottery.view.MyDialogOneBtn;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lotteryserver.LotteryServer;
import lotteryserver.Store;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	private LotteryServer server;
	/**
	 * The server's record of the demo user: tests set fields on it before opening screens and read
	 * it back to see what the app sent.
	 */
	private Store.User demo;

	@Before
	public void server() throws Exception {
		server = TestServer.get();
		// Looked up after TestServer.get has reset the store, so it is the fresh record for this
		// test.
		demo = server.store.users.get("demo");
	}

	/** Logs in, then opens the settings from the account tab's setting button. */
	static SettingActivity openSetting(String name) throws Exception {
		// LoginTest.login hands back the intent the login screen started, which is then used to
		// build MainActivity with the session in place.
		Intent main = LoginTest.login(Robolectric.buildActivity(LoginActivity.class).setup().get(), name, "123456");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		// The setting button lives in the fourth tab's fragment; idling the main looper lets the
		// tab switch attach it before findViewById runs.
		activity.mTabHost.setCurrentTabByTag(activity.getString(R.string.tab4));
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.setting).performClick();
		return open(activity, SettingActivity.class);
	}

	/** Builds the screen the activity started last, which must be cls. */
	static <T extends Activity> T open(Activity from, Class<T> cls) {
		// getNextStartedActivity removes the intent it returns, so each call consumes one started
		// screen; if nothing was started, the null intent fails on getComponent rather than in the
		// assertion.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		// setup runs create, start and resume, so the returned screen is ready for clicks.
		return Robolectric.buildActivity(cls, next).setup().get();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Clicks the button and waits for the screen to close, or gives the tip it shows instead. */
	static String submit(Activity a, int button) throws Exception {
		// Resetting first keeps a tip from an earlier submit from satisfying the wait below.
		ShadowDialog.reset();
		a.findViewById(button).performClick();
		// Either outcome ends the wait; if neither comes within ten seconds, waitFor throws.
		TestServer.waitFor(() -> a.isFinishing() || ShadowDialog.getLatestDialog() instanceof MyDialogOneBtn);
		// null means the screen finished, which the tests read as success; otherwise the tip text
		// is returned for comparison.
		return a.isFinishing() ? null : ((MyDialogOneBtn) ShadowDialog.getLatestDialog()).mMessage.getText().toString();
	}

	@Test
	public void pushSwitchIsKeptByServerAndUnitSwitchInPrefs() throws Exception {
		// Starting with the push switch off on the server lets the test see one click turn it to
		// 1.
		demo.put("openstatus", 0);
		SettingActivity setting = openSetting("demo");
		LTApplication app = (LTApplication) setting.getApplication();
		// The app's openStatus flag follows the server value once settings load, so the click
		// waits for it.
		TestServer.waitFor(() -> !app.openStatus);
		setting.findViewById(R.id.push_switch).performClick();
		TestServer.waitFor(() -> demo.getIntValue("openstatus") == 1);
		assertEquals(R.drawable.check_on, shadowOf(setting.findViewById(R.id.push_switch).getBackground()).getCreatedFromResId());

		setting.findViewById(R.id.yuanjiao_switch).performClick();
		// The unit switch stays local: one click stores false under the yuanjiao key, which reads
		// as true by default here.
		assertFalse(setting.getSharedPreferences(CommonData.SWITCH_SETTING_SHAREDPREFERENCES, 0).getBoolean("yuanjiao", true));
		assertEquals(R.drawable.jiao_selected, shadowOf(setting.findViewById(R.id.yuanjiao_switch).getBackground()).getCreatedFromResId());
		// In jiao mode a bet's prize is a tenth, so the basket allows ten times the multiple.
		LotteryData pick = new LotteryData();
		// A five-star direct pick with one number in each position: one bet at multiple 1,
		// matching the number string 0|1,1,1,1,1 passed below.
		pick.menuData = app.cqMethod.menuDatas.get("五星直选");
		for (ArrayList<Integer> row : Arrays.asList(pick.wan, pick.qian, pick.hundred, pick.ten, pick.units)) {
			row.add(1);
		}
		pick.zhushu = 1;
		pick.beitou = 1;
		// The basket is built straight from an intent carrying the cq flag, the pick and its
		// number string as extras, skipping the pick screen.
		Intent basket = new Intent(setting, NumBasketActivity.class).putExtra("flag", "cq")
				.putExtra("lotteryDatas", new ArrayList<LotteryData>(Arrays.asList(pick)))
				.putExtra("numberStrs", new ArrayList<String>(Arrays.asList("0|1,1,1,1,1")));
		NumBasketActivity jiao = Robolectric.buildActivity(NumBasketActivity.class, basket).setup().get();
		type(jiao, R.id.edit_bei, "999");
		// Typing 999 is clamped by the basket: 22 here in jiao mode, against 2 below in yuan mode.
		assertEquals("22", ((EditText) jiao.findViewById(R.id.edit_bei)).getText().toString());
		// A second click turns yuan mode back on, and a new basket is built from the same intent
		// after the change.
		setting.findViewById(R.id.yuanjiao_switch).performClick();
		NumBasketActivity yuan = Robolectric.buildActivity(NumBasketActivity.class, basket).setup().get();
		type(yuan, R.id.edit_bei, "999");
		assertEquals("2", ((EditText) yuan.findViewById(R.id.edit_bei)).getText().toString());
	}

	@Test
	public void logoutConfirmedReturnsToLoginWithoutSession() throws Exception {
		SettingActivity setting = openSetting("demo");
		LTApplication app = (LTApplication) setting.getApplication();
		setting.findViewById(R.id.logout).performClick();
		// The logout button only asks first; the message must be the sure_logout string.
		MyDialog dialog = (MyDialog) ShadowDialog.getLatestDialog();
		assertEquals(setting.getString(R.string.sure_logout), dialog.message.getText().toString());
		// MyDialog's right button is the confirming one.
		dialog.right_btn.performClick();
		assertTrue(setting.isFinishing());
		// Confirming finishes the settings screen and clears the token to an empty string.
		assertEquals("", app.token);
		// The login screen is started through the application, so its intent is read from the
		// application's shadow.
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		assertFalse(login.isFinishing());
		// Drains every screen the new login screen started: with no session it must stay open and
		// never forward to MainActivity.
		for (Intent i; (i = shadowOf(login).getNextStartedActivity()) != null;) {
			assertNotEquals(MainActivity.class.getName(), i.getComponent().getClassName());
		}
	}

	@Test
	public void changedLoginPasswordLogsIn() throws Exception {
		SettingActivity setting = openSetting("demo");
		setting.findViewById(R.id.modify_login_pwd).performClick();
		ModifyLoginPswActivity modify = open(setting, ModifyLoginPswActivity.class);
		// The new password goes in both confirmation fields; the old one is the fixture password.
		type(modify, R.id.old_pwd, "123456");
		type(modify, R.id.confirm_new_pwd, "abc123");
		type(modify, R.id.confirm_new_pwd_sure, "abc123");
		// A null from submit means the screen closed, after which the success toast must be the
		// latest.
		assertNull(submit(modify, R.id.txt_right));
		assertEquals("修改登录密码成功", ShadowToast.getTextOfLatestToast());

		((LTApplication) setting.getApplication()).logout();
		Intent main = LoginTest.login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "demo", "abc123");
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
	}

	@Test
	public void loginPasswordTips() throws Exception {
		SettingActivity setting = openSetting("demo");
		setting.findViewById(R.id.modify_login_pwd).performClick();
		ModifyLoginPswActivity modify = open(setting, ModifyLoginPswActivity.class);
		// Each failed submit leaves the screen open, so the same fields are edited between the
		// three checks: old password empty, confirmation mismatched, then a wrong old password.
		type(modify, R.id.confirm_new_pwd, "abc123");
		type(modify, R.id.confirm_new_pwd_sure, "abc123");
		assertEquals(modify.getString(R.string.new_pwd_tip2, modify.getString(R.string.fund_pwd)), submit(modify, R.id.txt_right));
		type(modify, R.id.old_pwd, "123456");
		type(modify, R.id.confirm_new_pwd_sure, "abc124");
		assertEquals("两次密码输入不一致", submit(modify, R.id.txt_right));
		type(modify, R.id.old_pwd, "654321");
		type(modify, R.id.confirm_new_pwd_sure, "abc123");
		assertEquals("原登录密码错误", submit(modify, R.id.txt_right));
	}

	@Test
	public void fundPasswordSetFirstThenChanged() throws Exception {
		// With needSetSecurityPass set, the label shows the set-up text and the row opens
		// SetFundPwdActivity.
		demo.put("needSetSecurityPass", true);
		SettingActivity setting = openSetting("demo");
		TextView label = (TextView) setting.findViewById(R.id.tvzijinmima);
		assertEquals("设置资金密码", label.getText().toString());
		setting.findViewById(R.id.modify_fund_pwd).performClick();
		SetFundPwdActivity set = open(setting, SetFundPwdActivity.class);
		// Submitting with both fields empty returns a tip and keeps the screen open.
		assertEquals("请输入新密码", submit(set, R.id.setting));
		type(set, R.id.fund_pwd_edit, "fund88");
		type(set, R.id.confire_pwd_edit, "fund89");
		// A differing confirmation disables the button outright, so there is no tip to read in
		// this case.
		assertFalse(set.findViewById(R.id.setting).isEnabled());
		type(set, R.id.confire_pwd_edit, "fund88");
		assertNull(submit(set, R.id.setting));
		// Success starts BoundingInputPwdActivity, and the server holds the MD5 hash of the new
		// fund password.
		assertEquals(BoundingInputPwdActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
		assertEquals(MD5Util.Md5("fund88"), demo.fundMd5());

		// The same row now opens ModifyZiJinPswActivity instead of the set-up screen.
		setting.findViewById(R.id.modify_fund_pwd).performClick();
		ModifyZiJinPswActivity modify = open(setting, ModifyZiJinPswActivity.class);
		type(modify, R.id.old_pwd, "654321");
		type(modify, R.id.new_pwd, "fund99");
		type(modify, R.id.confirm_new_pwd, "fund99");
		assertEquals("原资金密码错误", submit(modify, R.id.txt_right));
		type(modify, R.id.old_pwd, "fund88");
		assertNull(submit(modify, R.id.txt_right));
		assertEquals("修改资金密码成功", ShadowToast.getTextOfLatestToast());
		// The label on the still-open settings screen changes to the modify text once the change
		// succeeds.
		assertEquals("修改资金密码", label.getText().toString());
		assertEquals(MD5Util.Md5("fund99"), demo.fundMd5());
	}

	@Test
	public void checkUpdateOffersDownloadOnlyForNewerVersion() throws Exception {
		SettingActivity setting = openSetting("demo");
		// With the server at the app's own version 1.0, the check ends in the up-to-date toast.
		setting.findViewById(R.id.auto_update).performClick();
		TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("当前版本1.0已是最新版本", ShadowToast.getTextOfLatestToast());

		server.store.data.getJSONObject("version").put("version", "1.1");
		setting.findViewById(R.id.auto_update).performClick();
		// Waits until the latest dialog has a button2, the download choice of the update dialog.
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.button2) != null);
		ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();
		// Choosing download opens a view intent for the APK named after the new version under the
		// server's address.
		Intent browser = shadowOf(setting).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(server.url() + "/download/lottery_1.1.apk", browser.getDataString());
	}

	@Test
	public void launchUpdateDownloadsApkThenOpensInstaller() throws Exception {
		// A file left from an earlier run is removed first so the content check proves a fresh
		// download; it is removed again at the end.
		File apk = new File("/sdcard/updatelottery/lottery_2.0.apk");
		apk.delete();
		server.store.data.getJSONObject("version").put("version", "2.0");
		LaunchingActivity launching = Robolectric.buildActivity(LaunchingActivity.class).setup().get();
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		// The update dialog's views are reached through the root of its updating view, and the
		// button and progress bar are looked up from there.
		View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.updating).getRootView();
		dialog.findViewById(R.id.button).performClick();
		assertEquals(View.VISIBLE, dialog.findViewById(R.id.updating).getVisibility());
		Intent[] install = new Intent[1];
		// The install intent only comes once the download finishes on a background thread, so it
		// is polled through waitFor.
		TestServer.waitFor(() -> (install[0] = shadowOf(launching).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals("file://" + apk, install[0].getDataString());
		// The replacement server answers the download path with a body naming that path, which is
		// what the saved file must hold.
		assertEquals("update package /download/lottery_2.0.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
		// The progress bar ends full, at 100, before the installer is opened.
		assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.progress)).getProgress());
		assertTrue(launching.isFinishing());
		apk.delete();
	}
}
