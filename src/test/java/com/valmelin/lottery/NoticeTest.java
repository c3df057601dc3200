/*
 * Covers the notice list and the pager detail screen it opens. Each test logs in as demo first, so
 * the app's unread count is set by that login before any notice screen exists. open() builds a
 * fresh NoticeActivity each time and waits until it shows rows or its empty tip. The detail tests
 * find pager pages by their title, since the attached children need not follow notice order.
 */
package com.valmelin.lottery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import lotteryserver.LotteryServer;

@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	private LotteryServer server;
	private LTApplication app;

	@Before
	public void login() throws Exception {
		server = TestServer.get();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		LoginTest.login(login, "demo", "123456");
		// This is the same application object that the later activities use, so app.unread
		// reflects what they change.
		app = (LTApplication) login.getApplication();
	}

	private NoticeActivity activity;

	private ListView open() throws Exception {
		// Stored in the field so tests can read the intent the list starts.
		activity = Robolectric.buildActivity(NoticeActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.notice_listview);
		TestServer.waitFor(() -> list.getCount() > 0 || activity.findViewById(R.id.tip).getVisibility() == View.VISIBLE);
		return list;
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The text shown on the pager's page of the notice with this subject. */
	private static String page(ViewPager pager, String subject) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (text(pager.getChildAt(i), R.id.mytitle).equals(subject)) {
				return text(pager.getChildAt(i), R.id.content);
			}
		}
		// An empty result while the subject's page is not attached keeps the waits polling.
		return "";
	}

	@Test
	public void listShowsNoticesAndUnreadCount() throws Exception {
		assertEquals(3, app.unread);
		ListView list = open();
		assertEquals(3, list.getCount());
		View first = list.getAdapter().getView(0, null, list);
		assertEquals("系统维护通知", text(first, R.id.subject));
		assertEquals("未读", text(first, R.id.status));
		// Opening the list alone marks nothing read, so the count is still three.
		assertEquals(3, app.unread);
	}

	@Test
	public void detailPagesThroughNoticesAndMarksThemRead() throws Exception {
		ListView list = open();
		list.performItemClick(list.getChildAt(0), 0, 0);
		// Tapping a row marks that notice read at once, before the detail screen is even built.
		assertEquals(2, app.unread);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		NoticDetail detail = Robolectric.buildActivity(NoticDetail.class, intent).setup().get();
		ViewPager pager = (ViewPager) detail.findViewById(R.id.viewPager);
		TestServer.waitFor(() -> page(pager, "系统维护通知").contains("凌晨2点"));
		assertEquals("1/3", ((TextView) detail.findViewById(R.id.pageinfo)).getText().toString());

		detail.findViewById(R.id.next_page).performClick();
		TestServer.waitFor(() -> page(pager, "充值渠道调整").contains("建设银行"));
		assertEquals("2/3", ((TextView) detail.findViewById(R.id.pageinfo)).getText().toString());

		ListView again = open();
		// Reopening the list shows the two pages visited as read and the third, not yet reached,
		// as unread.
		assertEquals("已读", text(again.getAdapter().getView(0, null, again), R.id.status));
		assertEquals("已读", text(again.getAdapter().getView(1, null, again), R.id.status));
		assertEquals("未读", text(again.getAdapter().getView(2, null, again), R.id.status));

		detail.findViewById(R.id.next_page).performClick();
		TestServer.waitFor(() -> page(pager, "欢迎使用").contains("祝您好运"));
		// back to a page already read: each page keeps its own notice
		detail.findViewById(R.id.pre_page).performClick();
		Set<String> titles = new HashSet<String>();
		for (int i = 0; i < pager.getChildCount(); i++) {
			titles.add(text(pager.getChildAt(i), R.id.mytitle));
		}
		// Duplicate titles would shrink the set, so equal sizes mean no attached page shows
		// another page's notice.
		assertEquals(pager.getChildCount(), titles.size());
	}

	@Test
	public void emptyNoticeIsFetchedOnce() throws Exception {
		// The first notice is given an empty body before the list is opened.
		server.store.data.getJSONArray("notices").getJSONObject(0).put("content", "");
		ListView list = open();
		list.performItemClick(list.getChildAt(0), 0, 0);
		Robolectric.buildActivity(NoticDetail.class, shadowOf(activity).getNextStartedActivity()).setup();
		ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		TestServer.settle();
		// The task count of AsyncTask's pool is read after things settle; a second settle must add
		// no task, so the empty notice does not keep being requested.
		long tasks = pool.getTaskCount();
		TestServer.settle();
		assertEquals(tasks, pool.getTaskCount());
	}

	@Test
	public void emptyListShowsEmptyScreen() throws Exception {
		// An empty array makes open() end on the empty tip rather than on rows.
		server.store.data.put("notices", new JSONArray());
		ListView list = open();
		assertEquals(0, list.getCount());
	}
}
