/*
 * Tests how the video screen gets its native player libraries and how push registration reaches
 * the server. InitVedioActivity downloads a zip of libraries from whatever lottery.server names,
 * checks it, unpacks it into the files directory and then starts VideoViewPlayingActivity with the
 * stream URL. archive swaps in a local HTTP server to control the checksum and the timing, and the
 * @After method points the property back at the replacement server. zip builds the archive in
 * memory, each entry holding its own name as bytes.
 */
package com.valmelin.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.baidu.cyberplayer.core.BVideoView;
import com.google.android.gcm.GCMRegistrar;
import com.sun.net.httpserver.HttpServer;
import com.valmelin.lottery.view.MyDialogDownLoad;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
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
		// Success unpacks both libraries into the files directory before the play screen starts.
		assertTrue(new File(activity.getFilesDir(), "libcyberplayer-core.so").exists());
		assertTrue(new File(activity.getFilesDir(), "libcyberplayer.so").exists());
		ViewGroup holder = (ViewGroup) Robolectric.buildActivity(VideoViewPlayingActivity.class, play).setup().get()
				.findViewById(R.id.controller_holder);
		// The play screen puts the player view as the first child of its controller holder.
		assertTrue(holder.getChildAt(0) instanceof BVideoView);
	}

	private HttpServer archiveServer;

	@After
	public void backToTheReplacementServer() {
		// Only tests that called archive changed the property, so only they need it restored.
		if (archiveServer != null) {
			archiveServer.stop(0);
			System.setProperty("lottery.server", server.url());
		}
	}

	/** Serves the player's archive from a server of the test's own, held until the latch opens. */
	private void archive(byte[] zip, byte[] summed, CountDownLatch hold) throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		http.createContext("/", ex -> {
			// Only GET waits on the latch and gets the zip; any other method answers at once with
			// headers only, the -1 length meaning no body.
			boolean get = ex.getRequestMethod().equals("GET");
			try {
				hold.await(get ? 10 : 0, TimeUnit.SECONDS);
				// The header is the Base64 MD5 of summed, not of zip, so passing other bytes makes
				// the checksum fail while the body stays a valid archive.
				ex.getResponseHeaders().set("Content-MD5", Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(summed)));
			} catch (Exception e) {
				// The handler may only throw IOException, so other failures are wrapped.
				throw new IOException(e);
			}
			ex.sendResponseHeaders(200, get ? zip.length : -1);
			ex.getResponseBody().write(get ? zip : new byte[0]);
			ex.close();
		});
		http.start();
		// Points the app's downloads at this server until the @After method restores the
		// replacement server.
		System.setProperty("lottery.server", "http://127.0.0.1:" + http.getAddress().getPort());
		archiveServer = http;
	}

	private static byte[] zip() throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(buf)) {
			for (String lib : new String[] { "libcyberplayer-core.so", "libcyberplayer.so" }) {
				zip.putNextEntry(new ZipEntry(lib));
				zip.write(lib.getBytes("UTF-8"));
			}
		}
		return buf.toByteArray();
	}

	@Test
	public void archiveThatFailsItsChecksumIsNotLoaded() throws Exception {
		// A latch of 0 never holds, and the header sums another string, so the download arrives
		// but does not match.
		archive(zip(), "another archive".getBytes("UTF-8"), new CountDownLatch(0));
		InitVedioActivity activity = startVideo();
		TestServer.waitFor(() -> activity.isFinishing());
		assertEquals("播放器初始化失败！", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(new File(activity.getFilesDir(), "libcyberplayer.so").exists());
	}

	@Test
	public void cancelledDownloadNeitherLoadsNorPlays() throws Exception {
		byte[] zip = zip();
		// The latch holds the GET until the cancel button has been tapped, so the cancel lands
		// mid-download.
		CountDownLatch hold = new CountDownLatch(1);
		archive(zip, zip, hold);
		InitVedioActivity activity = startVideo();
		TestServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MyDialogDownLoad);
		ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();
		hold.countDown();
		File archive = new File(activity.getFilesDir(), "bdso1017_yz.zip");
		// The file still fills to full length after cancelling; the test waits for that, lets 200
		// ms pass and runs the main looper so anything the task posted has run before asserting
		// nothing was played or unpacked.
		TestServer.waitFor(() -> archive.length() == zip.length);
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(new File(activity.getFilesDir(), "libcyberplayer.so").exists());
	}

	@Test
	public void noPlayerForThisCpuShowsToastAndCloses() throws Exception {
		// An empty cyberplayer list on the server leaves no library for this device.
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
		// After a pause and resume, waits until the registrar marks this device as registered on
		// the server.
		controller.pause().resume();
		TestServer.waitFor(() -> GCMRegistrar.isRegisteredOnServer(login));
		// A second resume must not register again; waitFor with a true condition just runs the
		// main looper once.
		controller.pause().resume();
		TestServer.waitFor(() -> true);
		JSONArray regs = server.store.data.getJSONArray("pushRegs");
		// Exactly one registration is stored, and its userid must be 1001.
		assertEquals(1, regs.size());
		assertEquals(1001, regs.getJSONObject(0).getIntValue("userid"));
	}
}
