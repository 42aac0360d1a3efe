/*
 * Receives push messages from the cloud messaging service, keeps the device registration id in
 * preferences, and syncs one shopping list into the local database when a push names it. onMessage
 * reads the message text and a JSON extra with sync_id and list_id, UpdateSync builds a sync URL
 * from the stored device id and sync_id, and a background thread fetches it. A non-empty reply
 * rewrites the list's name and items, and an empty one deletes the list. Once a reply body has
 * been read, every path broadcasts a result to BackupMainActivity, sends the display-message
 * broadcast and posts a notification.
 */
package com.ralvitia;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.ralvitia.db.DatabaseHandler;
import com.ralvitia.utils.AllURL;
import com.ralvitia.utils.HttpRequest;
import com.ralvitia.utils.L;
import com.ralvitia.utils.SharedPreferencesHelper;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONObject;

/**
 * IntentService responsible for handling GCM messages.
 */
public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "GCMIntentService";
	/**
	 * Assigned in the sync thread right before each SendResult call, which dereferences it.
	 */
	LocalBroadcastManager broadcaster;
	SharedPreferencesHelper sm;
	/**
	 * Message text and raw JSON payload of the latest push, overwritten by each onMessage call.
	 */
	String notification_message="";
	String extra;
	/**
	 * Parsed from the latest push; only sync_id reaches the URL, while list_id is used when the
	 * server's result array is empty.
	 */
	String sync_id,list_id;

	public GCMIntentService() {
		// The sender id from CommonUtilities is handed to the base service, which uses it for
		// registration.
		super(CommonUtilities.SENDER_ID);
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		L.i("deviceid","Device registered: regId = " + registrationId);
		// UpdateSync reads this stored id back to build the sync URL.
		SharedPreferencesHelper.setDeviceId(context, registrationId);
		CommonUtilities.displayMessage(context, "Your device registred with GCM");
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		L.i(TAG, "Device unregistered");
		ServerUtilities.unregister(context, registrationId);
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		try {
			L.i(TAG, "Received message");
			// getExtras() is null for an intent without extras; the NullPointerException then
			// lands in the outer catch and the message is ignored.
			extra = intent.getExtras().getString("extra");
			notification_message = intent.getExtras().getString("message");

			L.i("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%    extra", extra);
			L.i("%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%    notification_message", notification_message);

			L.d("notification_message", notification_message);
			L.d("extra", extra);

			// A payload that fails to parse is logged and the message is dropped, so no sync runs
			// with the ids of an earlier message.
			try {
				JSONObject job = new JSONObject(extra);
				// getString throws when either key is missing, which takes the same drop path as a
				// parse failure.
				sync_id=job.getString("sync_id");
				list_id=job.getString("list_id");
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			UpdateSync(sync_id,context);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		L.i(TAG, "Received deleted messages notification");
		// The number of messages the server discarded is formatted into the gcm_deleted string
		// resource.
		String message = getString(R.string.gcm_deleted, total);
		CommonUtilities.displayMessage(context, message);
		// notifies user
		generateNotification(context, message, extra);
	}

	@Override
	public void onError(Context context, String errorId) {
		L.i(TAG, "Received error: " + errorId);
		CommonUtilities.displayMessage(context, getString(R.string.gcm_error, errorId));
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		L.i(TAG, "Received recoverable error: " + errorId);
		CommonUtilities.displayMessage(context, getString(R.string.gcm_recoverable_error, errorId));
		// The base implementation's return value decides whether the operation is retried.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Issues a notification to inform the user that server has sent a message.
	 */

	private static void generateNotification(Context context, String message, String extra) {
		Log.d(TAG, "generateNotification() called with: context = [" + context + "], message = [" + message + "], extra = [" + extra + "]");
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		int notificationCount = SharedPreferencesHelper.getNotificationCount(context) + 1;
		SharedPreferencesHelper.setNotificationCount(context, notificationCount);

		Notification notify;

		notify = setNormalNotification(context, message);
		// The fixed id 0 makes each notification replace the one already shown instead of
		// stacking.
		notificationManager.notify(0, notify);
	}

	/**
	 * Broadcasts the sync result to BackupMainActivity.
	 */

	public void SendResult(String result){
		// "key" carries an empty string after a list was rewritten and "restart" after a deletion
		// or a failed parse.
		Intent ii  = new Intent("com.ralvitia.BackupMainActivity");
		ii.putExtra("key", result);
		broadcaster.sendBroadcast(ii);
	}



	public void UpdateSync(String syncID,Context con){

		// The URL is built by AllURL from the stored registration id, the fixed platform name
		// "Android" and the push's sync id.
		String url = AllURL.shoppingListSyncProcess(SharedPreferencesHelper.getDeviceId(con),"Android",syncID);

		synceProcess2(url,con);
	}

	public void synceProcess2(final String url, final Context con){

		// A new database handler is made for each sync and captured by the thread.
		final DatabaseHandler db = new DatabaseHandler(con);
		L.d("@@@@@@@@@@@@@@@@@@ synceProcess2 url","synceProcess2 url is : "+url);

		// The blocking HTTP request runs off the service thread. The message's list_id, extra and
		// notification_message are copied when the thread is made, so a later push can't change them.
		Thread d = new Thread(new Runnable() {
			String response = "",uid = "";
			final String list_id = GCMIntentService.this.list_id, extra = GCMIntentService.this.extra,
					notification_message = GCMIntentService.this.notification_message;

			@Override
			public void run() {
				try {

					// Blocks until the whole body is read; a network or protocol error skips every
					// branch below, so no broadcast or notification follows.
					response = HttpRequest.GetText(HttpRequest.getInputStreamForGetRequest(url));
					L.e("response", "are" + response);
					L.e("parse Complete", "are");

					try{

						JSONObject job = new JSONObject(response);
						// A non-empty result array updates the list from its first element only;
						// an empty one deletes the list locally.
						if(job.getJSONArray("result").length() >0){
							String syncid=job.getJSONArray("result").getJSONObject(0).getString("syncid");	
							// This local list_id, the server's id, shadows the copied field for
							// the rest of this branch.
							String list_id=job.getJSONArray("result").getJSONObject(0).getString("id");
							String list_name=job.getJSONArray("result").getJSONObject(0).getString("name");
							String list_status=job.getJSONArray("result").getJSONObject(0).getString("list_status");


							// The list is renamed by matching its sync id, its items are deleted
							// by list id, and then every item in the reply is inserted again.
							db.updateShoppingNameByNotification(syncid,list_name);

							db.deleteShoppingItemsByListId_byPushNotification(list_id);


							L.i("result","result---------------------------------------");

							// Items are inserted in reply order; manual_order_status is the
							// 1-based position, so the third item gets "3".
							for (int i = 0; i < job.getJSONArray("result").getJSONObject(0).getJSONArray("item_list").length(); i++) {

								String KEY_item_image_status="0";
								String item_id=job.getJSONArray("result").getJSONObject(0).getJSONArray("item_list").getJSONObject(i).getString("id");
								String item_name=job.getJSONArray("result").getJSONObject(0).getJSONArray("item_list").getJSONObject(i).getString("name");
								String item_purchase_status=job.getJSONArray("result").getJSONObject(0).getJSONArray("item_list").getJSONObject(i).getString("purchase_status");
								String item_total_quantity=job.getJSONArray("result").getJSONObject(0).getJSONArray("item_list").getJSONObject(i).getString("total_quantity");
								String item_picture=job.getJSONArray("result").getJSONObject(0).getJSONArray("item_list").getJSONObject(i).getString("picture");
								String manual_order_status=String.valueOf(i+1);


								// A non-empty picture value marks the item as having an image
								// ("1"); an empty one leaves "0".
								if(item_picture.length() > 0 ){

									KEY_item_image_status = "1";

								}

								Boolean status = db.addShoppingItemBYPOST(list_id,list_name,syncid,item_id,item_name,item_total_quantity,item_purchase_status,KEY_item_image_status,item_picture,list_status,"","0",manual_order_status);
								L.i("status","status +++++++++++++++++++++++++++++++++"+status);
								L.i("item_picture","item_picture +++++++++++++++++++++++++++++++++"+item_picture);

							}	

							broadcaster = LocalBroadcastManager.getInstance(con);
							SendResult("");
							CommonUtilities.displayMessage(con, extra);
							generateNotification(con, notification_message,extra);



						}else{

							// Here list_id is the push payload's, copied when the thread was made,
							// because the local list_id exists only in the branch above.
							Boolean items_delete = db.deleteShoppingItemsByListId_byPushNotification(list_id);
							Boolean list_delete = db.deleteShoppingNameByID_byPushNotification(list_id);

							L.i("GCM items_delete","GCM items_delete"+items_delete);
							L.i("GCM list_delete","GCM list_delete"+list_delete);
							L.i("result", "result--@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@@");
							broadcaster = LocalBroadcastManager.getInstance(con);
							SendResult("restart");
							CommonUtilities.displayMessage(con, extra);
							generateNotification(con, notification_message,extra);

						}

					}catch (Exception e) {
						// A failure while parsing or writing keeps the stored list; the activity
						// gets "restart" and reloads what is stored.

						L.i("result", "result ############ EEEEEEEEEEEEEEEEEEEEEEEeeeeee");


						broadcaster = LocalBroadcastManager.getInstance(con);
						SendResult("restart");
						CommonUtilities.displayMessage(con, extra);
						generateNotification(con, notification_message,extra);

						e.printStackTrace();
					}

					L.e("parse Complete", "are");

				}
				catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		d.start();
	}

	private static int PhoneVersion(){
		return Build.VERSION.SDK_INT;
	}

	private static Notification setNormalNotification (Context context, String extra){

		Log.d(TAG, "setNormalNotification() called with: context = [" + context + "], extra = [" + extra + "]");
		// Tapping opens BackupMainActivity with its parent activities rebuilt as the back stack;
		// FLAG_UPDATE_CURRENT reuses and updates any pending intent already made with request code
		// 0.
		Intent resultIntent = new Intent(context, BackupMainActivity.class);
		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		stackBuilder.addParentStack(BackupMainActivity.class);
		stackBuilder.addNextIntent(resultIntent);
		PendingIntent resultPendingIntent =
				stackBuilder.getPendingIntent(
						0,
						PendingIntent.FLAG_UPDATE_CURRENT
						);
		Notification notification= null;
		Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.ic_launcher);

		// Below Lollipop the launcher icon is the small icon; from Lollipop on a separate
		// notification drawable is used and a ticker is set. The shown text is the message
		// argument, named extra here.
		if(PhoneVersion() < Build.VERSION_CODES.LOLLIPOP){

			notification = new NotificationCompat.Builder(context)
			.setSmallIcon(R.drawable.ic_launcher)
			.setAutoCancel(true)
			.setLargeIcon(largeIcon)
			.setContentIntent(resultPendingIntent)
			.setContentTitle(context.getString(R.string.app_name))
			.setContentText(extra).build();} 
			else {
				notification = new NotificationCompat.Builder(context)
				.setSmallIcon(R.drawable.notification)
				.setAutoCancel(true)
				.setLargeIcon(largeIcon)
				.setContentIntent(resultPendingIntent)
				.setTicker(context.getString(R.string.app_name))
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(extra).build();}
			return notification;
	}

}
