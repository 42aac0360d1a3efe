package com.ralvitia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ralvitia.db.DatabaseHandler;
import com.ralvitia.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	static Intent waitForStart(Activity activity) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Intent started = shadowOf(activity).getNextStartedActivity();
			if (started != null) {
				return started;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no activity started");
	}

	@Test
	public void firstLaunchWelcomesThenOpensMainScreen() throws Exception {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		assertEquals(View.VISIBLE, splash.splash_ll.getVisibility());
		assertEquals(View.GONE, splash.splash_animation_ll.getVisibility());
		assertEquals("yes", SharedPreferencesHelper.getEnterFirst(splash));
		assertEquals(16, SharedPreferencesHelper.getFontSizeListView(splash));
		assertEquals(BackupMainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
	}

	@Test
	public void returningUserSeesSpinnerThenMainScreen() throws Exception {
		new DatabaseHandler(Robolectric.setupActivity(Activity.class)).addShoppingName("1", "Weekly", "s1", "1", "2");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		assertEquals(View.GONE, splash.splash_ll.getVisibility());
		assertEquals(View.VISIBLE, splash.splash_animation_ll.getVisibility());
		assertEquals("", SharedPreferencesHelper.getEnterFirst(splash));
		assertEquals(BackupMainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
	}
}
