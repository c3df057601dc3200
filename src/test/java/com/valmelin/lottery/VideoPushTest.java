package com.valmelin.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.baidu.cyberplayer.core.BVideoView;
import com.google.android.gcm.GCMRegistrar;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import lotteryserver.LotteryServer;

@RunWith(RobolectricTestRunner.class)
public class VideoPushTest {

	private static final String URL = "http://video.example/live.m3u8";
	private LotteryServer server;

	@Before
	public void server() throws Exception {
		server = TestServer.get();
	}

	private InitVedioActivity startVideo() {
		return Robolectric.buildActivity(InitVedioActivity.class, new Intent().putExtra("url", URL)).setup().get();
	}

	@Test
	public void downloadsPlayerThenPlaysUrl() throws Exception {
		InitVedioActivity activity = startVideo();
		TestServer.waitFor(() -> activity.isFinishing());
		Intent play = shadowOf(activity).getNextStartedActivity();
		assertEquals(VideoViewPlayingActivity.class.getName(), play.getComponent().getClassName());
		assertEquals(URL, play.getDataString());
		assertTrue(new File(activity.getFilesDir(), "libcyberplayer-core.so").exists());
		assertTrue(new File(activity.getFilesDir(), "libcyberplayer.so").exists());
		ViewGroup holder = (ViewGroup) Robolectric.buildActivity(VideoViewPlayingActivity.class, play).setup().get()
				.findViewById(R.id.controller_holder);
		assertTrue(holder.getChildAt(0) instanceof BVideoView);
	}

	@Test
	public void noPlayerForThisCpuShowsToastAndCloses() throws Exception {
		server.store.data.put("cyberplayer", new JSONArray());
		InitVedioActivity activity = startVideo();
		TestServer.waitFor(() -> activity.isFinishing());
		assertEquals("播放器初始化失败！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pushRegistrationReachesServerOnce() throws Exception {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent main = LoginTest.login(login, "demo", "123456");
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, main).setup();
		controller.pause().resume();
		TestServer.waitFor(() -> GCMRegistrar.isRegisteredOnServer(login));
		controller.pause().resume();
		TestServer.waitFor(() -> true);
		JSONArray regs = server.store.data.getJSONArray("pushRegs");
		assertEquals(1, regs.size());
		assertEquals(1001, regs.getJSONObject(0).getIntValue("userid"));
	}
}
