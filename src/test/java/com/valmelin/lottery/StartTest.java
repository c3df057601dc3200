/*
 * Covers what the launch screen does on start: the first-run guide, then login, and how the
 * version check on the replacement server changes that path. launch builds LaunchingActivity and
 * steps the main looper's clock until it starts a screen, returning that intent. Each test resets
 * the server first, so the version record starts unchanged.
 */
package com.valmelin.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import lotteryserver.LotteryServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	private LotteryServer server;

	@Before
	public void server() throws Exception {
		server = TestServer.get();
	}

	private Intent launch() throws Exception {
		final LaunchingActivity activity = Robolectric.buildActivity(LaunchingActivity.class).setup().get();
		final Intent[] next = new Intent[1];
		TestServer.waitFor(() -> {
			// idleFor moves the paused looper's clock on by 500 ms each round, so posts delayed on
			// it become due; plain idle would not run them.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			next[0] = shadowOf(activity).getNextStartedActivity();
			return next[0] != null;
		});
		return next[0];
	}

	@Test
	public void firstRunShowsGuideThenLogin() throws Exception {
		Intent guide = launch();
		assertEquals(DaoHangActivity.class.getName(), guide.getComponent().getClassName());
		DaoHangActivity daoHang = Robolectric.buildActivity(DaoHangActivity.class, guide).setup().get();
		ViewPager pages = (ViewPager) daoHang.findViewById(R.id.viewPager);
		// Paging away and back checks that the page indicator stays shown on the first page.
		pages.setCurrentItem(1);
		pages.setCurrentItem(0);
		assertEquals(View.VISIBLE, daoHang.findViewById(R.id.ll_circle).getVisibility());
		daoHang.findViewById(R.id.skipjump).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(daoHang).getNextStartedActivity().getComponent().getClassName());
		// A second launch in the same test skips the guide, so the first run leaves a record that
		// the guide was seen.
		assertEquals(LoginActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void failedOrUnreadableVersionCheckStillLeavesTheLaunchScreen() throws Exception {
		JSONObject version = (JSONObject) server.store.data.remove("version"); // the server fails
		assertEquals(DaoHangActivity.class.getName(), launch().getComponent().getClassName());
		// A version string that is not a number must also let the launch go on to the guide.
		server.store.data.put("version", version.fluentPut("version", "测试版"));
		assertEquals(DaoHangActivity.class.getName(), launch().getComponent().getClassName());
	}

	@Test
	public void newerVersionShowsUpdateDialog() throws Exception {
		server.store.data.getJSONObject("version").put("version", "2.0");
		// Nothing listens on port 1 of the loopback address, so the download fails.
		server.store.baseUrl = "http://127.0.0.1:1"; // where the update can't be had
		Robolectric.buildActivity(LaunchingActivity.class).setup();
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != null);
		AlertDialog optional = (AlertDialog) ShadowDialog.getLatestDialog();
		// The optional dialog has the quxiao cancel button.
		assertNotNull(optional.findViewById(R.id.quxiao));
		optional.findViewById(R.id.button).performClick();
		assertEquals(View.VISIBLE, optional.findViewById(R.id.updating).getVisibility());
		// a failed download leaves the dialog as it was before, to try again or cancel
		TestServer.waitFor(() -> optional.findViewById(R.id.parentPanel).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, optional.findViewById(R.id.updating).getVisibility());
		// Restores the server's own address for the rest of the test.
		server.store.baseUrl = server.url();

		// With must_upgrade set to 1 the dialog has no cancel; waiting for a dialog other than the
		// first keeps the old one from being read.
		server.store.data.getJSONObject("version").put("must_upgrade", 1);
		Robolectric.buildActivity(LaunchingActivity.class).setup();
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() != optional);
		AlertDialog must = (AlertDialog) ShadowDialog.getLatestDialog();
		assertNotNull(must.findViewById(R.id.button));
		assertNull(must.findViewById(R.id.quxiao));
	}
}
