/*
 * Drives GCMIntentService with registration and receive intents and checks what it stores,
 * notifies and broadcasts. A ShoppingListServer is started once for the class and stopped after
 * it. call fetches a server answer directly, while push delivers list pushes and waits for the
 * service's local broadcasts and notification. The remaining helpers read back the last
 * notification or the last display message.
 */
package com.ralvitia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.google.android.gcm.GCMRegistrar;
import com.ralvitia.db.DatabaseHandler;
import com.ralvitia.utils.AllURL;
import com.ralvitia.utils.BaseURL;
import com.ralvitia.utils.HttpRequest;
import com.ralvitia.utils.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ShoppingListServer;

@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	static ShoppingListServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ShoppingListServer(0);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	/** Calls the list server and returns the first list of its answer. */
	static JSONObject call(String url) throws Exception {
		String answer = HttpRequest.GetText(HttpRequest.getInputStreamForGetRequest(url));
		// Keeps only the first element of the answer's "result" array; an answer without that
		// array throws.
		return new JSONObject(answer).getJSONArray("result").getJSONObject(0);
	}

	/** Delivers pushes (sync id, list id pairs) while holding lock, and waits for the keys GCMIntentService broadcasts to the main screen. */
	static String push(GCMIntentService service, Object lock, String... ids) throws Exception {
		// A receiver on the main screen's action collects the key the service broadcasts after
		// each sync.
		final List<String> keys = new ArrayList<String>();
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				keys.add(intent.getStringExtra("key"));
			}
		};
		LocalBroadcastManager.getInstance(service).registerReceiver(receiver, new IntentFilter("com.ralvitia.BackupMainActivity"));
		NotificationManager notifications = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		// Clearing notifications first lets the wait below tell a new one from one left by an
		// earlier push.
		notifications.cancelAll();
		// The caller picks the lock; passing the server holds its answers back until every push
		// has been handed over, as the main test does.
		synchronized (lock) {
			// ids holds pairs, so four values send two pushes, each with a JSON extra of sync id
			// and list id.
			for (int i = 0; i < ids.length; i += 2) {
				service.onHandleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE")
						.putExtra("extra", "{\"sync_id\":\"" + ids[i] + "\",\"list_id\":\"" + ids[i + 1] + "\"}")
						.putExtra("message", "List updated"));
			}
		}
		// Polls up to 200 times at 50 ms, about ten seconds, idling the main looper each round,
		// until there is one key per pair and a notification. On timeout it returns whatever
		// arrived.
		for (int i = 0; i < 200 && (keys.size() < ids.length / 2 || shadowOf(notifications).size() == 0); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		LocalBroadcastManager.getInstance(service).unregisterReceiver(receiver);
		// Keys are joined with spaces, so a single refresh returns "".
		return String.join(" ", keys);
	}

	static Notification lastNotification(Context con) {
		List<Notification> all = shadowOf((NotificationManager) con.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// The most recently posted notification; throws when none was posted.
		return all.get(all.size() - 1);
	}

	static String lastNotificationText(Context con) {
		return shadowOf(lastNotification(con)).getContentText().toString();
	}

	static String lastDisplayMessage() {
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent last = sent.get(sent.size() - 1);
		// Fails unless the latest application broadcast is a display message.
		assertEquals(CommonUtilities.DISPLAY_MESSAGE_ACTION, last.getAction());
		return last.getStringExtra(CommonUtilities.EXTRA_MESSAGE);
	}

	@Test
	public void pushSyncsTheListThenRemovesItOnceTheServerHasNone() throws Exception {
		BaseURL.setHTTP(server.url());
		// Server state: list Weekly holding Milk, then Bread.
		JSONObject list = call(AllURL.addShoppingList("Weekly", "d1", "Android", "d1"));
		String id = list.getString("id"), syncId = list.getString("syncid");
		call(AllURL.addItem("Milk", id, "2", "d1"));
		JSONObject bread = call(AllURL.addItem("Bread", id, "1", "d1")).getJSONArray("item_list").getJSONObject(1);
		// After this update Bread is read back with image status 1, as the row check below shows.
		call(AllURL.updateShoppingItem1(bread.getString("id"), "bread.png", "1", "0"));

		GCMIntentService service = Robolectric.setupService(GCMIntentService.class);
		DatabaseHandler db = new DatabaseHandler(service);
		// The device holds an out-of-date copy: another name and a stale item the server doesn't
		// have.
		db.addShoppingName(id, "Old name", syncId, "mine", "2");
		db.addShoppingItemBYPOST(id, "Old name", syncId, "99", "Stale", "1", "0", "0", "", "mine", "", "0", "1");

		// An empty key means the list was refreshed rather than removed.
		assertEquals("", push(service, service, syncId, id));
		assertEquals("Weekly", db.getAllShoppingNames("Manual").get(0).getShowppingList_name());
		Cursor items = db.getReadableDatabase().rawQuery(
				"SELECT item_name, manual_order, image_status FROM shopping_item WHERE list_id=? ORDER BY manual_order", new String[] { id });
		StringBuilder rows = new StringBuilder();
		while (items.moveToNext()) {
			rows.append(items.getString(0)).append(items.getString(1)).append(items.getString(2)).append(" ");
		}
		items.close();
		// Each row is name, manual order and image status run together: Milk with 1 and 0, Bread
		// with 2 and 1. The stale item is gone.
		assertEquals("Milk10 Bread21 ", rows.toString());
		Notification shown = lastNotification(service);
		assertEquals("List updated", shadowOf(shown).getContentText().toString());
		// Tapping the notification opens the main screen.
		assertEquals(BackupMainActivity.class.getName(),
				shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

		// An error answer (the server has no down.php) keeps the stored list.
		BaseURL.setHTTP(server.url() + "down.php?");
		push(service, service, syncId, id);
		assertEquals(1, db.getShoppingListsCount());
		BaseURL.setHTTP(server.url());

		// Two pushes before the server answers (its lock holds the answers back): each sync removes
		// or updates its own list.
		JSONObject corner = call(AllURL.addShoppingList("Corner", "d1", "Android", "d1"));
		// Corner exists locally but is deleted on the server before the pushes, so its sync must
		// remove it while Weekly's sync keeps Weekly.
		db.addShoppingName(corner.getString("id"), "Corner", corner.getString("syncid"), "mine", "2");
		HttpRequest.GetText(HttpRequest.getInputStreamForGetRequest(AllURL.deleteShoppingListURL(corner.getString("id"), "1", "d1", "Android")));
		push(service, server, corner.getString("syncid"), corner.getString("id"), syncId, id);
		assertEquals(1, db.getShoppingListsCount());
		assertEquals("Weekly", db.getAllShoppingNames("Manual").get(0).getShowppingList_name());

		HttpRequest.GetText(HttpRequest.getInputStreamForGetRequest(AllURL.deleteShoppingListURL(id, "1", "d1", "Android")));
		// Once the server has no Weekly, the push removes it and asks the screen to restart.
		assertEquals("restart", push(service, service, syncId, id));
		assertEquals(0, db.getShoppingListsCount());
		// Its items are removed with it, so nothing is left unbought.
		assertEquals(0, db.getUnbuyCount(service));
	}

	@Test
	public void registrationStoresTheIdAndTellsTheScreen() {
		GCMIntentService service = Robolectric.setupService(GCMIntentService.class);
		service.onHandleIntent(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg-1"));

		// The registration id is kept both in the app's preferences and by GCMRegistrar.
		assertEquals("reg-1", SharedPreferencesHelper.getDeviceId(service));
		assertEquals("reg-1", GCMRegistrar.getRegistrationId(service));
		assertEquals("Your device registred with GCM", lastDisplayMessage());

		service.onHandleIntent(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("unregistered", "com.ralvitia"));
		// An unregistered intent clears GCMRegistrar's id to an empty string; the server call
		// fails here, so the failure message is shown.
		assertEquals("", GCMRegistrar.getRegistrationId(service));
		assertTrue(lastDisplayMessage().startsWith("Could not unregister device on server"));
	}

	@Test
	public void deletedMessagesAndErrorsAreShown() {
		GCMIntentService service = Robolectric.setupService(GCMIntentService.class);
		service.onHandleIntent(new Intent("com.google.android.c2dm.intent.RECEIVE")
				.putExtra("message_type", "deleted_messages").putExtra("total_deleted", "3"));
		// The count of deleted messages appears both in a notification and in a display message.
		assertEquals("Server deleted 3 pending messages!", lastNotificationText(service));
		assertEquals("Server deleted 3 pending messages!", lastDisplayMessage());

		service.onHandleIntent(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "ACCOUNT_MISSING"));
		// ACCOUNT_MISSING is shown as a plain error, SERVICE_NOT_AVAILABLE as a recoverable one.
		assertEquals("Error: ACCOUNT_MISSING", lastDisplayMessage());
		service.onHandleIntent(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("error", "SERVICE_NOT_AVAILABLE"));
		assertEquals("Recoverable error: SERVICE_NOT_AVAILABLE", lastDisplayMessage());
	}
}
