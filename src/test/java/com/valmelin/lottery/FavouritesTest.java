/*
 * Robolectric test for the home screen's chosen-lottery slots and the CustomLtActivity screen that
 * edits them. The hall comes from HomeTest.main(), and each slot's logo is identified by the
 * drawable resource its background was created from. The test adds 3D, removes jlff, drags 3D to
 * the front and saves, then resumes the hall to show the new order and opens 3D from the first
 * slot.
 */
package com.valmelin.lottery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

	@Before
	public void server() throws Exception {
		TestServer.get().store.setNow("2026-12-15 12:00:00");
	}

	/**
	 * Relies on Robolectric's shadow drawable, which records the resource id the background was
	 * inflated from.
	 */
	private static int logo(MainActivity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Lets the grids lay out again (a frame). */
	private static void settle() {
		// 100 ms of looper time lets the grids lay out their children again, so getChildAt sees
		// the updated order.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private static void touch(View view, int action, View at) {
		// The event is placed at the centre of the target child, in the grid's own coordinates.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.getX() + at.getWidth() / 2, at.getY() + at.getHeight() / 2, 0));
	}

	@Test
	public void chosenLotteriesFillTheSlots() throws Exception {
		ActivityController<MainActivity> controller = HomeTest.main();
		MainActivity activity = controller.get();
		assertEquals(R.drawable.main_jlff, logo(activity, R.id.lt_one));
		// Slot six shows the plus image both before and after the edit.
		assertEquals(R.drawable.main_plus, logo(activity, R.id.lt_six));
		activity.findViewById(R.id.select_six).performClick();
		Intent custom = shadowOf(activity).getNextStartedActivity();
		assertEquals(CustomLtActivity.class.getName(), custom.getComponent().getClassName());

		CustomLtActivity screen = Robolectric.buildActivity(CustomLtActivity.class, custom).setup().get();
		GridView chosen = (GridView) screen.findViewById(R.id.gridview);
		GridView more = (GridView) screen.findViewById(R.id.mygridView);
		settle();
		more.getChildAt(0).findViewById(R.id.lt_btn).performClick(); // 3D in
		settle();
		chosen.getChildAt(0).findViewById(R.id.lt_btn).performClick(); // jlff out
		settle();
		// A down held for one second of looper time becomes a long press that starts the drag.
		// Moving to child 0 and releasing there puts 3D first.
		touch(chosen, MotionEvent.ACTION_DOWN, chosen.getChildAt(4));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		touch(chosen, MotionEvent.ACTION_MOVE, chosen.getChildAt(0));
		touch(chosen, MotionEvent.ACTION_UP, chosen.getChildAt(0)); // 3D to the front
		// The right title button saves the choice.
		screen.findViewById(R.id.btnright).performClick();

		// Pausing and resuming the hall makes it rebuild the slots from the saved choice.
		controller.pause().resume();
		assertEquals(R.drawable.main_3d, logo(activity, R.id.lt_one));
		// With jlff removed, the next lottery moves up into slot two.
		assertEquals(R.drawable.main_ll, logo(activity, R.id.lt_two));
		assertEquals(R.drawable.main_plus, logo(activity, R.id.lt_six));
		activity.findViewById(R.id.select_one).performClick();
		// The click may start the pick screen after async work, so the test polls with peek before
		// taking the intent.
		TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(_3DPickNumActivity.class.getName(), pick.getComponent().getClassName());
	}
}
