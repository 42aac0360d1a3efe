/*
 * Checks the main screen against one stored list of three items: the rows it draws, their order
 * under each sort setting, the unbought count, and how it reacts to the two broadcast keys. shown
 * reads back each row's text, and names reads the item order straight from DatabaseHandler.
 */
package com.ralvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.ralvitia.db.DatabaseHandler;
import com.ralvitia.model.ShoppingItem;
import com.ralvitia.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BackupMainActivityTest {

	DatabaseHandler db;

	@Before
	public void storeList() {
		db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		db.addShoppingName("1", "Weekly", "s1", "mine", "2");
		// bread is the only bought item (status "1") and has manual order 10, which sorts after 2
		// and 1 only when compared as a number.
		db.addShoppingItemBYPOST("1", "Weekly", "s1", "11", "bread", "1", "1", "0", "", "mine", "", "0", "10");
		db.addShoppingItemBYPOST("1", "Weekly", "s1", "12", "Milk", "2", "0", "0", "", "mine", "", "0", "2");
		db.addShoppingItemBYPOST("1", "Weekly", "s1", "13", "Apples", "6", "0", "0", "", "mine", "", "0", "1");
	}

	/**
	 * Texts of every child of the lists layout in order, header first.
	 */
	static List<String> shown(BackupMainActivity main) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < main.lists_ll.getChildCount(); i++) {
			texts.add(((TextView) main.lists_ll.getChildAt(i)).getText().toString());
		}
		return texts;
	}

	@Test
	public void showsStoredListsInSavedOrderAndReloadsOnBroadcast() {
		SharedPreferencesHelper.setSortingOrder(RuntimeEnvironment.getApplication(), "Manual");
		SharedPreferencesHelper.setFontSizeListView(RuntimeEnvironment.getApplication(), 20);
		SharedPreferencesHelper.setDiplayCountShow(RuntimeEnvironment.getApplication(), true);
		ActivityController<BackupMainActivity> controller = Robolectric.buildActivity(BackupMainActivity.class).setup();
		BackupMainActivity main = controller.get();

		// Manual orders 1, 2 and 10 put Apples, Milk, bread under the Weekly header, each row
		// indented by two spaces.
		assertEquals("[Weekly,   Apples (6),   Milk (2),   bread (1)]", shown(main).toString());
		// Child 1 is an item row, so it has the saved size itself; only headers get two more.
		assertEquals(20f, ((TextView) main.lists_ll.getChildAt(1)).getTextSize(), 0.01);
		// Milk and Apples are unbought; bread is not counted.
		assertEquals("Item to buy : 2", main.countText.getText().toString());

		// Tea has manual order 3, so after the redraw it sits between Milk and bread, at index 3
		// behind the header, Apples and Milk.
		db.addShoppingItemBYPOST("1", "Weekly", "s1", "14", "Tea", "1", "0", "0", "", "mine", "", "0", "3");
		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.ralvitia.BackupMainActivity").putExtra("key", ""));
		// LocalBroadcastManager delivers on the main looper, so the receiver runs only once the
		// looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("  Tea (1)", shown(main).get(3));
		assertEquals("Item to buy : 3", main.countText.getText().toString());

		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("com.ralvitia.BackupMainActivity").putExtra("key", "restart"));
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(main, controller.get());

		main.settingBtn.performClick();
		assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void itemsFollowEachSortOrderAndCountHidesWhenOff() {
		assertEquals("[Apples, bread, Milk]", names(db, "Alphabetically"));
		// Any order name other than Manual or Status falls back to case-insensitive name order.
		assertEquals("[Apples, bread, Milk]", names(db, "anything else"));
		assertEquals("[Apples, Milk, bread]", names(db, "Manual"));
		// Milk and Apples share status "0" and keep their insertion order; bought bread comes
		// last.
		assertEquals("[Milk, Apples, bread]", names(db, "Status"));

		BackupMainActivity main = Robolectric.buildActivity(BackupMainActivity.class).setup().get();
		// The count setting is never turned on in this test, so the count is hidden.
		assertEquals(View.GONE, main.countText.getVisibility());
	}

	static String names(DatabaseHandler db, String order) {
		List<String> names = new ArrayList<String>();
		for (ShoppingItem item : db.getAllShoppingNames(order).get(0).getItemdata()) {
			names.add(item.getItemname());
		}
		return names.toString();
	}
}
