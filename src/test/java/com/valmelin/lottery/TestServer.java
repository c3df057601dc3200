/*
 * Shares one replacement LotteryServer among all tests and holds the waiting helpers they build
 * on. get starts the server on a free port the first time and publishes its address in the
 * lottery.server property, then on every call settles background tasks, clears toasts, dialogs and
 * pending screens, and resets the store. waitFor and settle both run the Robolectric main looper
 * from the test thread, since the app's AsyncTasks finish on real threads but post their results
 * to it.
 */
package com.valmelin.lottery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.text.TextUtils;

import com.valmelin.lottery.view.MyDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import lotteryserver.LotteryServer;

/** The replacement server, one per test JVM (the app reads its address once), fresh for each test. */
public class TestServer {

	private static LotteryServer server;

	public static synchronized LotteryServer get() throws Exception {
		if (server == null) {
			// Port 0 lets the system pick a free port; url then reports the one chosen.
			server = new LotteryServer().start(0);
			System.setProperty("lottery.server", server.url());
		}
		// tasks a previous test left running (or queued) get their answers before the sessions are
		// dropped, and what they post runs now, not in the new test
		settle();
		ShadowToast.reset();
		ShadowDialog.reset();
		// Each call pops one intent, so the empty loop body drains the queue.
		while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
			// drop the screens they opened
		}
		server.reset();
		return server;
	}

	/** Waits until no background task has run for a while, then runs what they posted. */
	public static void settle() throws Exception {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// idle counts consecutive 10 ms checks with no active pool thread; 20 in a row, about 200
		// ms of quiet, ends the wait, and ten seconds caps it if tasks keep running.
		for (long end = System.currentTimeMillis() + 10000, idle = 0; idle < 20 && System.currentTimeMillis() < end;) {
			idle = pool.getActiveCount() > 0 ? 0 : idle + 1;
			Thread.sleep(10);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Logs in as demo, taps the hall's lottery at the server time now and opens the pick screen it starts. */
	public static <T extends Activity> T pickScreen(int lottery, String now, Class<T> cls) throws Exception {
		Intent main = LoginTest.login(Robolectric.buildActivity(LoginActivity.class).setup().get(), "demo", "123456");
		MainActivity hall = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		LTApplication app = (LTApplication) hall.getApplication();
		// Waits until the app holds lowbalance, so the hall's startup loads are done before the
		// server time is moved.
		waitFor(() -> !TextUtils.isEmpty(app.lowbalance));
		server.store.setNow(now);
		hall.onclick(lottery);
		final Intent[] pick = new Intent[1];
		// Started screens that are not cls are popped and skipped until the wanted one appears.
		waitFor(() -> (pick[0] = shadowOf(hall).getNextStartedActivity()) != null
				&& pick[0].getComponent().getClassName().equals(cls.getName()));
		settle(); // the day's issue list, which a chase takes its issues from
		return Robolectric.buildActivity(cls, pick[0]).setup().get();
	}

	/** Taps the right button of the app's confirm dialog. */
	public static void confirmDialog() {
		((MyDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.right_btn).performClick();
	}

	/** The basket's bet button, confirmed: the screen it opens. */
	public static Intent bet(NumBasketActivity basket) throws Exception {
		basket.findViewById(R.id.betting).performClick();
		confirmDialog();
		final Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = shadowOf(basket).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Runs the main looper until the condition holds (background tasks finish on their own threads). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// Gives up after ten seconds with an AssertionError so a stuck test fails instead of
		// hanging.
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
