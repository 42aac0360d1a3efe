package com.ralvitia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;

import com.ralvitia.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SortingTest {

	static String marks(Sorting sorting) {
		return mark(sorting.manual) + mark(sorting.alphabet) + mark(sorting.status);
	}

	static String mark(ImageView image) {
		int art = shadowOf(image.getDrawable()).getCreatedFromResId();
		return art == R.drawable.a_03 ? "x" : art == R.drawable.a_13 ? "-" : "?";
	}

	@Test
	public void choiceIsSavedMarkedAndShownInSettings() {
		Sorting sorting = Robolectric.buildActivity(Sorting.class).setup().get();
		assertEquals("-x-", marks(sorting));

		sorting.manual_ll.performClick();
		assertEquals("x--", marks(sorting));
		assertEquals("Manual", SharedPreferencesHelper.getSortingOrder(sorting));
		sorting.status_ll.performClick();
		assertEquals("--x", marks(sorting));
		assertEquals("Status", SharedPreferencesHelper.getSortingOrder(sorting));

		sorting.done.performClick();
		Intent next = shadowOf(sorting).getNextStartedActivity();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next).setup().get();
		assertEquals("Status", settings.sortingText.getText().toString());
		assertEquals("--x", marks(Robolectric.buildActivity(Sorting.class).setup().get()));
	}

	@Test
	public void unknownStoredOrderIsRewrittenAsAlphabetically() {
		SharedPreferencesHelper.setSortingOrder(RuntimeEnvironment.getApplication(), "Price");
		Sorting sorting = Robolectric.buildActivity(Sorting.class).setup().get();
		assertEquals("-x-", marks(sorting));
		assertEquals("Alphabetically", SharedPreferencesHelper.getSortingOrder(sorting));
	}
}
