package com.ralvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.PowerManager;
import android.view.View;

import com.ralvitia.db.DatabaseHandler;
import com.ralvitia.utils.AllURL;
import com.ralvitia.utils.BaseURL;
import com.ralvitia.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;

import server.ShoppingListServer;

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
	public void downloadStoresTheDevicesListsOrAlertsWhenOffline() throws Exception {
		ShoppingListServer server = new ShoppingListServer(0);
		try {
			BaseURL.setHTTP(server.url());
			String id = GCMIntentServiceTest.call(AllURL.addShoppingList("Corner shop", "d1", "Android", "d1")).getString("id");
			GCMIntentServiceTest.call(AllURL.addItem("Green tea", id, "3", "d1"));
			GCMIntentServiceTest.call(AllURL.addShoppingList("Not mine", "d2", "Android", "d2"));
			SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
			waitForStart(splash);

			splash.loadAllShoppingListAndItemOfMine(AllURL.getShoppingList("d1", "Android"));
			assertEquals(BackupMainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
			DatabaseHandler db = new DatabaseHandler(splash);
			assertEquals(1, db.getShoppingListsCount());
			assertEquals("[Green tea]", BackupMainActivityTest.names(db, "Manual"));
			assertEquals(1, db.getUnbuyCount(splash));

			shadowOf((ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
			splash.loadAllShoppingListAndItemOfMine(AllURL.getShoppingList("d1", "Android"));
			ShadowAlertDialog alert = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
			assertEquals("Status", alert.getTitle().toString());
			assertEquals("Please check your internet connection.", alert.getMessage().toString());
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
			assertNull(shadowOf(splash).getNextStartedActivity());
		} finally {
			server.stop();
		}
	}

	@Test
	public void backgroundRegistrationStoresTheIdThenOpensMainScreen() throws Exception {
		Robolectric.setupService(GCMIntentService.class).onHandleIntent(
				new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-9"));
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		waitForStart(splash);
		SharedPreferencesHelper.setGCMID(splash, "");

		splash.new RegisterBackground().execute();
		assertEquals(BackupMainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
		assertEquals("reg-9", SharedPreferencesHelper.getGCMID(splash));
	}

	@Test
	public void displayMessageWakesTheScreenUntilReleased() {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		controller.get().sendBroadcast(new Intent(CommonUtilities.DISPLAY_MESSAGE_ACTION).putExtra("message", "hi"));
		shadowOf(Looper.getMainLooper()).idle();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertNotNull(lock);
		assertFalse(lock.isHeld());

		controller.pause().stop().destroy();
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(
				new Intent(CommonUtilities.DISPLAY_MESSAGE_ACTION)).isEmpty());
	}

	@Test
	public void returningUserSeesSpinnerThenMainScreen() throws Exception {
		new DatabaseHandler(Robolectric.setupActivity(Activity.class)).addShoppingName("1", "Weekly", "s1", "1", "2");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

		assertEquals(View.GONE, splash.splash_ll.getVisibility());
		assertEquals(View.VISIBLE, splash.splash_animation_ll.getVisibility());
		assertEquals("", SharedPreferencesHelper.getEnterFirst(splash));
		assertEquals(BackupMainActivity.class.getName(), waitForStart(splash).getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
