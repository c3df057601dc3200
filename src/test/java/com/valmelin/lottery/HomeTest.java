/*
 * Covers the home tab after a demo login: the balance, yesterday's win, the newest draw of the
 * featured lottery, the rotating ad pager and the shortcut menu. main() is the shared entry point
 * that the other test classes also use: it logs in through LoginTest.login and builds MainActivity
 * from the intent that login produced. The server clock is set before every test, so the draw and
 * issue the screen shows can be recomputed from the server's Lottery objects for the same time and
 * compared.
 */
package com.valmelin.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import lotteryserver.Lottery;
import lotteryserver.LotteryServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private LotteryServer server;

	@Before
	public void server() throws Exception {
		server = TestServer.get();
		// Tests that need another time change it before calling main(), as the win test does with
		// the day before.
		server.store.setNow("2026-12-15 12:00:00");
	}

	/** Logs in as demo and opens the main screen on its home tab. */
	static ActivityController<MainActivity> main() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent main = LoginTest.login(login, "demo", "123456");
		// setup() drives the activity through create, start and resume, so the screen is live when
		// the caller gets the controller.
		return Robolectric.buildActivity(MainActivity.class, main).setup();
	}

	private static String text(MainActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void homeShowsBalanceWinDrawAndAds() throws Exception {
		// The win is booked one day before the login time, so it counts as yesterday's: 88 added
		// to a starting balance of 1000 gives the 1088 asserted below.
		server.store.setNow("2026-12-14 12:00:00");
		server.store.move(server.store.users.get("demo"), new BigDecimal("88"), 2, "中奖");
		server.store.setNow("2026-12-15 12:00:00");
		MainActivity activity = main().get();
		ViewGroup balls = (ViewGroup) activity.findViewById(R.id.buttom_bg);
		ViewPager ads = (ViewPager) activity.findViewById(R.id.advertPage);
		// The balls, the win, the balance and the ads fill independently, so the wait covers all
		// four before any assertion.
		TestServer.waitFor(() -> balls.getChildCount() > 0 && text(activity, R.id.yesterday_win).length() > 0
				&& text(activity, R.id.hall_balance).length() > 0 && ads.getChildCount() > 0);
		assertEquals("1088", text(activity, R.id.hall_balance));
		assertEquals("88.0", text(activity, R.id.yesterday_win));

		Lottery cq = server.store.lottery(4, 1);
		// drawn(now, 1) gives the single newest issue drawn by the server time; both the header
		// and the balls must match it.
		Lottery.Issue last = cq.drawn(server.store.now(), 1).get(0);
		assertEquals("重庆时时彩", text(activity, R.id.lottery_name));
		assertEquals("第" + last.issue + "期", text(activity, R.id.qishu));
		StringBuilder drawn = new StringBuilder();
		for (int i = 0; i < balls.getChildCount(); i++) {
			drawn.append(((TextView) balls.getChildAt(i).findViewById(R.id.ball_num)).getText());
		}
		// The balls' texts joined without a separator must equal the draw code, one digit per ball
		// for this lottery.
		assertEquals(cq.code(last), drawn.toString());

		ads.getChildAt(0).performClick();
		Intent web = shadowOf(activity).getNextStartedActivity();
		// The regex drops everything after the first '=', so only the ad path and the parameter
		// name are checked, never the user id value.
		assertEquals(server.url() + "/ad/newyear?userId=", web.getStringExtra("ad_url").replaceAll("=.*", "="));
		AdWebViewActivity page = Robolectric.buildActivity(AdWebViewActivity.class, web).setup().get();
		assertEquals(web.getStringExtra("ad_url"), shadowOf((WebView) page.findViewById(R.id.ad_webview)).getLastLoadedUrl());
	}

	@Test
	public void turningAdsKeepOnlyThePagesAround() throws Exception {
		// A second ad entry gives the pager more than one page to turn through.
		server.store.data.getJSONArray("ads").add(JSON.parseObject("{\"img_url\":\"drawable://2130837653\",\"act_url\":\"/ad/spring\"}"));
		ViewPager ads = (ViewPager) main().get().findViewById(R.id.advertPage);
		TestServer.waitFor(() -> ads.getChildCount() > 0);
		// Forty seconds of main-looper time for ten turns means one page turn every four seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40)); // ten turns
		// The child count is the failure message; at most three pages may stay attached, the
		// current one and its neighbours.
		assertTrue(String.valueOf(ads.getChildCount()), ads.getChildCount() <= 3);
	}

	@Test
	public void noAdsShowsPlaceholderThatOpensNothing() throws Exception {
		server.store.data.getJSONArray("ads").clear();
		MainActivity activity = main().get();
		ViewPager ads = (ViewPager) activity.findViewById(R.id.advertPage);
		TestServer.waitFor(() -> ads.getChildCount() > 0 && ((ImageView) ads.getChildAt(0)).getDrawable() != null);
		LTApplication app = (LTApplication) activity.getApplication();
		// With the ads list emptied the app substitutes one loading placeholder entry, and that
		// page must have no click listener, so tapping it starts no web page.
		assertEquals("drawable://" + R.drawable.lottery_gallery_img_loading, app.ADinfos.get(0).getImg_url());
		assertFalse(ads.getChildAt(0).hasOnClickListeners());
	}

	@Test
	public void shortcutMenuOpensAccountScreens() throws Exception {
		MainActivity activity = main().get();
		activity.findViewById(R.id.menu_icon).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.shortcut_menu).getVisibility());
		// items and screens pair by index; bet_record is handled apart because it switches to the
		// tab4 tab inside the same activity instead of starting a screen.
		int[] items = { R.id.fast_recharge, R.id.fast_withdraw, R.id.my_messages };
		Class<?>[] screens = { RechargActivity.class, WithDrawActivity.class, NoticeActivity.class };
		for (int i = 0; i < items.length; i++) {
			activity.findViewById(items[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
		activity.findViewById(R.id.bet_record).performClick();
		assertEquals(activity.getString(R.string.tab4), ((TabHost) activity.findViewById(android.R.id.tabhost)).getCurrentTabTag());
	}
}
