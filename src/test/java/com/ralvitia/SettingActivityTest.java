/*
 * Checks the settings screen under Robolectric: its wake lock across pause and resume, the two
 * toggles and the preferences they write, where each row leads, and how the font bar snaps and
 * maps to a font size. art reads which drawable resource a view's background was created from.
 */
package com.ralvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;

import com.ralvitia.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	static int art(View view) {
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void togglesBarAndNavigation() {
		ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
		SettingActivity settings = controller.get();
		// The screen holds a wake lock while resumed and lets it go on pause.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

		settings.keepscreentoggle.setChecked(true);
		assertTrue(SharedPreferencesHelper.getKeepScreenON(settings));
		settings.keepscreentoggle.setChecked(false);
		assertFalse(SharedPreferencesHelper.getKeepScreenON(settings));
		// Both toggles show the off drawable when unchecked and the on drawable when checked.
		assertEquals(R.drawable.off, art(settings.keepscreentoggle));
		assertEquals(R.drawable.off, art(settings.displaycountToogle));
		settings.displaycountToogle.setChecked(true);
		assertTrue(SharedPreferencesHelper.getDisplayCountShow(settings));
		assertEquals(R.drawable.on, art(settings.displaycountToogle));

		settings.doneBtn.performClick();
		assertEquals(BackupMainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		((View) settings.sortingText.getParent()).performClick();
		// The sorting row is the parent of sortingText, which is why the click above goes to the
		// parent.
		assertEquals(Sorting.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

		settings.send_feedback_rl.performClick();
		// Feedback and recommend start a chooser whose wrapped intent carries the mail fields.
		Intent mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("feedback@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Shopping List Simple Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		settings.recommend_friend_rl.performClick();
		mail = shadowOf(settings).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Shopping List Simple", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hi. You may like"));
	}

	@Test
	public void fontBarSnapsToFiveStepsAndReopensAtTheSavedOne() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		SeekBar bar = (SeekBar) settings.findViewById(R.id.volControl);
		// Each row holds the progress set, the progress after snapping, and the saved font size: 5
		// snaps to 1 and gives 12, and each later step of 25 adds 2, up to 100 giving 20.
		int[][] snaps = { { 5, 1, 12 }, { 20, 25, 14 }, { 40, 50, 16 }, { 60, 75, 18 }, { 90, 100, 20 } };
		for (int[] snap : snaps) {
			bar.setProgress(snap[0]);
			assertEquals(snap[1], bar.getProgress());
			assertEquals(snap[2], SharedPreferencesHelper.getFontSizeListView(settings));
		}

		SharedPreferencesHelper.setFontSizeListView(settings, 18);
		// A saved size of 18 reopens the bar at 75, the step that maps to it.
		assertEquals(75, ((SeekBar) Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.volControl)).getProgress());
	}
}
