package com.ralvitia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ralvitia.utils.AllURL;
import com.ralvitia.utils.BaseURL;
import com.ralvitia.utils.SharedPreferencesHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app on Robolectric, its host here, and prints what each screen shows. Left out of the
 * test run; start it with `mvn test -Dtest=AppLauncher` (README). Settings:
 * -Dserver=http://127.0.0.1:PORT/ points BaseURL at a list server, and the device's lists are then
 * downloaded from it; -Ddevice=ID is the registration ID the push service hands the app;
 * -Dpush=SYNC_ID,LIST_ID delivers one push message for that list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

	@Test
	public void launch() throws Exception {
		// The app leaves its databases open, as Android apps do; keep Robolectric from reporting each.
		dalvik.system.CloseGuard.setEnabled(false);
		GCMIntentService push = Robolectric.setupService(GCMIntentService.class);
		push.onHandleIntent(new Intent("com.google.android.c2dm.intent.REGISTRATION")
				.putExtra("registration_id", System.getProperty("device", "launcher-device")));

		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		print("Splash", splash);
		Intent next = SplashActivityTest.waitForStart(splash);

		if (System.getProperty("server") != null) {
			BaseURL.setHTTP(System.getProperty("server"));
			splash.loadAllShoppingListAndItemOfMine(
					AllURL.getShoppingList(SharedPreferencesHelper.getDeviceId(splash), "Android"));
			next = SplashActivityTest.waitForStart(splash);
		}
		if (System.getProperty("push") != null) {
			String[] ids = System.getProperty("push").split(",");
			System.out.println("Push for " + ids[0] + ": key \"" + GCMIntentServiceTest.push(push, push, ids[0], ids[1]) + "\", notification: "
					+ GCMIntentServiceTest.lastNotificationText(push));
		}

		BackupMainActivity main = Robolectric.buildActivity(BackupMainActivity.class, next).setup().get();
		print("Main", main);
		main.settingBtn.performClick();
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		print("Settings", settings);
		((View) settings.sortingText.getParent()).performClick();
		print("Sorting", Robolectric.buildActivity(Sorting.class, shadowOf(settings).getNextStartedActivity()).setup().get());
	}

	static void print(String screen, Activity activity) {
		StringBuilder out = new StringBuilder("== " + screen + " ==\n");
		describe(activity.getWindow().getDecorView(), out);
		System.out.print(out);
	}

	private static String art(View view, Drawable drawable) {
		return view.getResources().getResourceEntryName(shadowOf(drawable).getCreatedFromResId());
	}

	private static void describe(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof CompoundButton) {
			out.append("[").append(art(view, view.getBackground())).append("]\n");
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			out.append("[").append(art(view, ((ImageView) view).getDrawable())).append("]\n");
		} else if (view instanceof TextView) {
			out.append(((TextView) view).getText()).append("\n");
		} else if (view instanceof SeekBar) {
			out.append("[bar ").append(((SeekBar) view).getProgress()).append("/100]\n");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				describe(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
