package com.valmelin.lottery;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import lotteryserver.LotteryServer;

/** The replacement server, one per test JVM (the app reads its address once), fresh for each test. */
public class TestServer {

	private static LotteryServer server;

	public static synchronized LotteryServer get() throws Exception {
		if (server == null) {
			server = new LotteryServer().start(0);
			System.setProperty("lottery.server", server.url());
		}
		server.reset();
		return server;
	}

	/** Runs the main looper until the condition holds (background tasks finish on their own threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			Thread.sleep(10);
		}
	}
}
