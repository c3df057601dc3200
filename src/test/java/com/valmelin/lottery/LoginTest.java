/*
 * Checks the login screen against the test server. A right password opens the main screen, and the
 * account is offered again from the account popup after logout. With the remember box unticked the
 * name is kept but the password is not, and a wrong password shows the server's message in a
 * dialog. login() is shared with the other test classes: it fills both fields, taps login, and
 * waits for either a main-screen intent or a one-button dialog.
 */
package com.valmelin.lottery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void server() throws Exception {
		TestServer.get();
	}

	static Intent login(LoginActivity activity, String name, String password) throws Exception {
		((EditText) activity.findViewById(R.id.username)).setText(name);
		((EditText) activity.findViewById(R.id.password)).setText(password);
		activity.findViewById(R.id.login).performClick();
		final Intent[] next = new Intent[1];
		// the screen a login opens is Main; a screen left over from before doesn't count
		TestServer.waitFor(() -> {
			// Drains the queue of started intents, keeping the first one aimed at MainActivity and
			// dropping any other; the loop stops once one is kept or the queue is empty.
			for (Intent i; next[0] == null && (i = shadowOf(activity).getNextStartedActivity()) != null;) {
				next[0] = i.getComponent().getClassName().equals(MainActivity.class.getName()) ? i : null;
			}
			return next[0] != null || ShadowDialog.getLatestDialog() instanceof com.valmelin.lottery.view.MyDialogOneBtn;
		});
		// Null when the login failed and the dialog ended the wait.
		return next[0];
	}

	@Test
	public void rightPasswordOpensMainAndRemembersAccount() throws Exception {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Intent main = login(activity, "demo", "123456");
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The main screen is set up before logout, as it would be after a real login.
		Robolectric.buildActivity(MainActivity.class, main).setup();

		((LTApplication) activity.getApplication()).logout();
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) again.findViewById(R.id.username)).setText("");
		again.findViewById(R.id.account_tip).performClick();
		// The application's shadow records the latest PopupWindow shown, which here is the account
		// list opened by account_tip.
		LinearLayout accounts = (LinearLayout) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.account_ly);
		accounts.getChildAt(0).performClick();
		assertEquals("demo", ((EditText) again.findViewById(R.id.username)).getText().toString());
	}

	@Test
	public void untickedRememberBoxKeepsNoPassword() throws Exception {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.auto_rem_box).performClick();
		// One tap unticks the box, so it starts ticked, and no dialog appears on unticking.
		assertFalse(activity.findViewById(R.id.auto_rem_box).isSelected());
		assertNull(ShadowDialog.getLatestDialog());
		Robolectric.buildActivity(MainActivity.class, login(activity, "demo", "123456")).setup();

		((LTApplication) activity.getApplication()).logout();
		LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// After logout the name is filled in again but the password field stays empty.
		assertEquals("demo", ((EditText) again.findViewById(R.id.username)).getText().toString());
		assertEquals("", ((EditText) again.findViewById(R.id.password)).getText().toString());
	}

	@Test
	public void wrongPasswordShowsServerMessage() throws Exception {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login(activity, "demo", "bad");
		TextView message = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message);
		// Only part of the server's message is checked, not the whole text.
		assertTrue(message.getText().toString().contains("密码错误"));
	}
}
