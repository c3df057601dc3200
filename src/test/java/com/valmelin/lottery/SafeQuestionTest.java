/*
 * Tests the security-question flows reached from settings, using the SettingTest helpers to open
 * screens, type into fields and submit. A user with no questions picks three from a popup list per
 * slot and answers them. A user who already has questions must first verify two of them before
 * setting three new ones. The last test follows the prompt that appears after a fund password is
 * set, where the user either leaves with a warning or goes straight to the questions. The server's
 * stored question keys are checked after each save.
 */
package com.valmelin.lottery;

import static com.valmelin.lottery.SettingTest.open;
import static com.valmelin.lottery.SettingTest.openSetting;
import static com.valmelin.lottery.SettingTest.submit;
import static com.valmelin.lottery.SettingTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valmelin.lottery.view.MyDialog;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import lotteryserver.LotteryServer;

@RunWith(RobolectricTestRunner.class)
public class SafeQuestionTest {

	/**
	 * SLOTS and ANSWERS are index-matched: slot i's question pairs with answer field i.
	 */
	private static final int[] SLOTS = { R.id.ll_safe_question1, R.id.ll_safe_question2, R.id.ll_safe_question3 };
	private static final int[] ANSWERS = { R.id.safe_answer1, R.id.safe_answer2, R.id.safe_answer3 };

	private LotteryServer server;

	@Before
	public void server() throws Exception {
		server = TestServer.get();
	}

	/** Picks the question in the slot's popup list. */
	static void pick(SafeQuestionActivity a, int slot, String question) {
		a.findViewById(SLOTS[slot]).performClick();
		// Each slot opens its own popup. The row whose text equals the question is clicked, and a
		// missing question fails the test.
		ListView list = (ListView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_safequestion);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(R.id.savequestion_listitem_tv)).getText().toString().equals(question)) {
				list.performItemClick(row, i, i);
				return;
			}
		}
		throw new AssertionError("no " + question);
	}

	static void answer(SafeQuestionActivity a, String... answers) {
		for (int i = 0; i < answers.length; i++) {
			type(a, ANSWERS[i], answers[i]);
		}
	}

	static boolean done(SafeQuestionActivity a) {
		// The submit button is shown only once every visible question is chosen and answered
		// acceptably, so its visibility is the readiness check.
		return a.findViewById(R.id.txt_right).getVisibility() == View.VISIBLE;
	}

	static SafeQuestionActivity openQuestions(SettingActivity setting) throws Exception {
		setting.findViewById(R.id.safequestion).performClick();
		SafeQuestionActivity a = open(setting, SafeQuestionActivity.class);
		// The title is set only after the server says whether questions exist, so an empty title
		// means the screen is still loading.
		TestServer.waitFor(() -> ((TextView) a.findViewById(R.id.text_title)).getText().length() > 0);
		return a;
	}

	@Test
	public void noneSetPicksThreeFromSetting() throws Exception {
		SafeQuestionActivity a = openQuestions(openSetting("olduser"));
		assertEquals("安全问题", ((TextView) a.findViewById(R.id.text_title)).getText().toString());
		pick(a, 0, "您的出生地是？");
		pick(a, 1, "您母亲的姓名是？");
		pick(a, 2, "您最喜欢的电影是？");
		// a row reused for another question drops the chosen one's mark
		a.findViewById(SLOTS[0]).performClick();
		ListView list = (ListView) shadowOf(a.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_safequestion);
		View row = null;
		for (int i = 0; row == null; i++) {
			View r = list.getAdapter().getView(i, null, list);
			row = ((TextView) r.findViewById(R.id.savequestion_listitem_tv)).getText().toString().equals("您的出生地是？") ? r : null;
		}
		assertEquals(View.VISIBLE, row.findViewById(R.id.savequestion_listitem_iv).getVisibility());
		// Reusing the chosen question's row for the last question must hide the check mark, so a
		// recycled row carries no stale mark.
		row = list.getAdapter().getView(list.getAdapter().getCount() - 1, row, list);
		assertEquals(View.GONE, row.findViewById(R.id.savequestion_listitem_iv).getVisibility());
		shadowOf(a.getApplication()).getLatestPopupWindow().dismiss();
		answer(a, "上海浦东", "李秀兰女士", "大话");
		// The shorter third answer keeps the submit button hidden. The longer one shows it.
		assertFalse(done(a));
		answer(a, "上海浦东", "李秀兰女士", "大话西游");
		assertTrue(done(a));
		// submit returns null on success and the error text otherwise.
		assertNull(submit(a, R.id.txt_right));
		SafeQuestionSuccessActivity success = open(a, SafeQuestionSuccessActivity.class);
		// Coming from settings, the success screen hides its continue-to-withdraw button.
		assertEquals(View.GONE, success.findViewById(R.id.jixutixian).getVisibility());
		assertFalse(((LTApplication) a.getApplication()).needSetSafeQuest);
		// The server stores the answers under the three chosen questions' keys.
		assertEquals(new HashSet<String>(Arrays.asList("1", "2", "4")), server.store.users.get("olduser").getJSONObject("quests").keySet());
	}

	@Test
	public void setOnesAreVerifiedBeforeNewOnes() throws Exception {
		SafeQuestionActivity a = openQuestions(openSetting("demo"));
		assertEquals("验证安全问题", ((TextView) a.findViewById(R.id.text_title)).getText().toString());
		// In verify mode the third slot is hidden, so only two questions are asked.
		assertEquals(View.GONE, a.findViewById(R.id.ll_part3).getVisibility());
		pick(a, 0, "您的出生地是？");
		pick(a, 1, "您就读的小学是？");
		answer(a, "北京海淀", "育才小学");
		assertEquals("验证失败", submit(a, R.id.txt_right));
		answer(a, "北京海淀", "育才实验小学");
		a.findViewById(R.id.txt_right).performClick();
		// After verification the third part appears and the title changes from verify to set.
		TestServer.waitFor(() -> a.findViewById(R.id.ll_part3).getVisibility() == View.VISIBLE);
		assertEquals("安全问题", ((TextView) a.findViewById(R.id.text_title)).getText().toString());

		// The verified questions are cleared with their texts: all three must be picked again.
		pick(a, 2, "您母亲的姓名是？");
		answer(a, "北京朝阳", "育才中学", "王秀英女士");
		// Slots 0 and 1 lost their questions on verification, so filling the answers alone leaves
		// the form incomplete.
		assertFalse(done(a));
		pick(a, 0, "您最喜欢的电影是？");
		pick(a, 1, "您的第一个宠物叫什么？");
		answer(a, "大话西游", "小白小白", "王秀英女士");
		assertNull(submit(a, R.id.txt_right));
		open(a, SafeQuestionSuccessActivity.class);
		assertEquals(new HashSet<String>(Arrays.asList("2", "4", "5")), server.store.users.get("demo").getJSONObject("quests").keySet());
	}

	@Test
	public void notSetAfterFundPasswordLeadsToQuestionsOrWarnsLater() throws Exception {
		// With this flag the server makes the app go to the not-set prompt after the fund password
		// is saved.
		server.store.users.get("olduser").put("needSetSecurityPass", true);
		SettingActivity setting = openSetting("olduser");
		setting.findViewById(R.id.modify_fund_pwd).performClick();
		SetFundPwdActivity set = open(setting, SetFundPwdActivity.class);
		type(set, R.id.fund_pwd_edit, "fund88");
		type(set, R.id.confire_pwd_edit, "fund88");
		assertNull(submit(set, R.id.setting));
		Intent notSet = shadowOf(set).getNextStartedActivity();
		assertEquals(SafeQuestionNotSetActivity.class.getName(), notSet.getComponent().getClassName());

		SafeQuestionNotSetActivity later = Robolectric.buildActivity(SafeQuestionNotSetActivity.class, notSet).setup().get();
		later.findViewById(R.id.aftersay).performClick();
		MyDialog warning = (MyDialog) ShadowDialog.getLatestDialog();
		assertEquals("放弃设置安全问题意味着放弃提现，确定放弃？", warning.message.getText().toString());
		// Confirming the warning gives up setting the questions and finishes the prompt.
		warning.right_btn.performClick();
		assertTrue(later.isFinishing());

		SafeQuestionNotSetActivity now = Robolectric.buildActivity(SafeQuestionNotSetActivity.class, notSet).setup().get();
		now.findViewById(R.id.shezhisafequest).performClick();
		assertTrue(now.isFinishing());
		// Opened from the prompt rather than from settings, SafeQuestionActivity gets no
		// ComeFromSetting extra.
		assertNull(open(now, SafeQuestionActivity.class).getIntent().getStringExtra("ComeFromSetting"));
	}
}
