package com.zenbetra.utils.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import com.zenbetra.aapbdlib.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BusyDialogTest {

	static Dialog shown(BusyDialog busy) {
		busy.show();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		return dialog;
	}

	static TextView text(Dialog dialog) {
		return (TextView) dialog.findViewById(R.id.busytextview);
	}

	@Test
	public void eachVariantShowsItsTextColourAndSpinner() {
		Activity activity = Robolectric.setupActivity(Activity.class);

		Dialog spinning = shown(new BusyDialog(activity, true, "Loading"));
		assertEquals("Loading", text(spinning).getText().toString());
		assertNotNull(spinning.findViewById(R.id.refreshImg).getAnimation());

		Dialog gif = shown(new BusyDialog(activity, false, "Saving", Color.RED));
		assertEquals(Color.RED, text(gif).getCurrentTextColor());
		assertNull(gif.findViewById(R.id.refreshImg).getAnimation());
		assertTrue(gif.findViewById(R.id.gif1) instanceof GifMovieView);

		Dialog timed = shown(new BusyDialog(activity, true, "Wait", Color.BLUE, 2000));
		assertEquals(Color.BLUE, text(timed).getCurrentTextColor());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertTrue(timed.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertFalse(timed.isShowing());

		BusyDialog plain = new BusyDialog(activity, true);
		Dialog untitled = shown(plain);
		assertEquals("", text(untitled).getText().toString());
		assertNotNull(untitled.findViewById(R.id.refreshImg).getAnimation());
		plain.dismis();
		assertFalse(untitled.isShowing());
	}
}
