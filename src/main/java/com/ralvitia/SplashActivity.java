/*
 * On launch, registers the device with GCM, stores the registration ID and a default font size in
 * shared preferences, and picks one of two splash layouts by whether the local database already
 * holds shopping lists. Either way, a background thread sleeps and then opens BackupMainActivity
 * and finishes the splash. A broadcast receiver is registered in onCreate and unregistered in
 * onDestroy, so the two calls stay paired over the activity's life.
 * loadAllShoppingListAndItemOfMine downloads lists from a URL, parses them into the static
 * AllShoppingName holder, and copies every list and item into the database before opening the main
 * screen on the UI thread.
 */
package com.ralvitia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gcm.GCMRegistrar;
import com.ralvitia.db.DatabaseHandler;
import com.ralvitia.holder.AllShoppingName;
import com.ralvitia.model.ShoppingItem;
import com.ralvitia.model.ShoppingName;
import com.ralvitia.parser.ShoppingListParser;
import com.ralvitia.utils.AlertMessage;
import com.ralvitia.utils.HttpRequest;
import com.ralvitia.utils.L;
import com.ralvitia.utils.SharedPreferencesHelper;

import java.io.IOException;
import java.net.URISyntaxException;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONException;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class SplashActivity extends Activity {

	private ImageView refreshImg;

	Handler handler = new Handler();
	Intent intent;

	/**
	 * Holds the GCM registration ID; it starts as an empty string and is overwritten in onCreate
	 * and by RegisterBackground, which writes it from a worker thread.
	 */
	String device_id = "";

	SharedPreferencesHelper session;
	LinearLayout splash_ll, splash_animation_ll;

	private static final String TAG = "GCMDemo";
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
	private Context con;
	Thread t;
	DatabaseHandler db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.first);

		con = this;
		db = new DatabaseHandler(con);
		session = new SharedPreferencesHelper();
		// Registered here and unregistered in onDestroy; unregistering a receiver that was never
		// registered throws, so both calls must be kept together.
		registerReceiver(mHandleMessageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));

		// Both checks run before the first register call, so registration is only attempted once
		// the device and manifest have been checked.
		GCMRegistrar.checkDevice(this);
		GCMRegistrar.checkManifest(this);
		GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
		// GCMRegistrar returns an empty string while no ID is stored, and registration completes
		// asynchronously, so the value can still be empty straight after register.
		device_id = GCMRegistrar.getRegistrationId(this);
		if (device_id.equals("")) {
			GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			device_id = GCMRegistrar.getRegistrationId(this);
			Log.i("myreg", "reg :" + device_id);
			SharedPreferencesHelper.setGCMID(con, device_id);
		}else {
			GCMRegistrar.register(con, "YOUR_GCM_SENDER_ID");
			// This local variable shadows the field, so the ID stored after initUI is the field's
			// value read before this branch, not this one.
			String device_id = GCMRegistrar.getRegistrationId(con);
			SharedPreferencesHelper.setDeviceId(con, device_id);
		}

		// Must run after setContentView and before the views are used below, or findViewById
		// returns nothing to work with.
		initUI();

		SharedPreferencesHelper.setDeviceId(con, device_id);
		SharedPreferencesHelper.setGCMID(con, device_id);
		SharedPreferencesHelper.setFontSizeListView(con, 16);

		Log.d("device_id", "device_id is : " + device_id);
		// The list count chooses the path: 0 shows the welcome layout, sets the first-entry flag
		// to "yes" and waits 3 seconds; any other count shows a rotating refresh icon and waits 4
		// seconds.
		int cnt = db.getShoppingListsCount();
		Log.e(TAG, "onCreate: getShoppingListsCount is : " + cnt);
		if (cnt == 0) {
			splash_ll.setVisibility(View.VISIBLE);
			splash_animation_ll.setVisibility(View.GONE);
			SharedPreferencesHelper.setEnterFirst(con, "yes");
			refreshImg.setImageResource(R.drawable.icon_welcome_smile_bg);
			
			// The wait runs on a separate thread so the UI thread stays free. Navigation sits in
			// finally, so it still happens if the sleep is interrupted, unless the splash was left
			// (Back) or rebuilt (rotation) meanwhile. The splash then finishes, so Back on the main
			// screen leaves the app.
			t = new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						Thread.sleep(3000);
						
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (!isFinishing() && !isDestroyed()) {
							// Only the first-run path resets the current view to 0 before opening
							// the main screen.
							SharedPreferencesHelper.setCurrentView(con, 0);
							Intent in = new Intent(con,
									BackupMainActivity.class);
							startActivity(in);
							finish();
						}
					}

				}
			});
			t.start();
		} else {
			splash_ll.setVisibility(View.GONE);
			splash_animation_ll.setVisibility(View.VISIBLE);
			refreshImg.setImageResource(R.drawable.icon_refresh);
			refreshImg.startAnimation(AnimationUtils.loadAnimation(con, R.anim.rotate));
			// Returning users wait 4 seconds with the spinner instead of 3; the timer works as above.
			t = new Thread(new Runnable() {

				@Override
				public void run() {

					try {
						Thread.sleep(4000);
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (!isFinishing() && !isDestroyed()) {
							intent = new Intent(SplashActivity.this,
									BackupMainActivity.class);
							SplashActivity.this
									.startActivity(intent);
							finish();
						}
					}

				}
			});
			t.start();
		}
		Log.e("device_id", ":" + device_id);

	}

	private void initUI() {
		splash_ll = (LinearLayout) findViewById(R.id.splash_ll);
		splash_animation_ll = (LinearLayout) findViewById(R.id.splash_animation_ll);
		refreshImg = (ImageView) findViewById(R.id.refreshImg);
	}

	/**
	 * Registers on a worker thread and saves the ID; doInBackground returns a message on success
	 * or failure, and onPostExecute ignores it and opens the main screen either way.
	 */
	class RegisterBackground extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			String msg = "";
			try {

				GCMRegistrar.register(SplashActivity.this, "YOUR_GCM_SENDER_ID");
				device_id = GCMRegistrar.getRegistrationId(SplashActivity.this);
				L.d("################### device id is : ", ""
						+ device_id);
				msg = "Dvice registered, registration ID=" + device_id;
				Log.e("Google Registration ID", "---------" + msg);

				// Persist the registration ID
				SharedPreferencesHelper.setGCMID(con, device_id);
			} catch (Exception ex) {
				msg = "Error :" + ex.getMessage();

			}
			return msg;
		}

		@Override
		protected void onPostExecute(String msg) {

			intent = new Intent(SplashActivity.this, BackupMainActivity.class);
			SplashActivity.this.startActivity(intent);
		}
	}

	/**
	 * When offline, an alert is shown and nothing else happens, so the splash stays up; when
	 * online, the refresh icon spins while a worker thread fetches and stores the data.
	 */
	protected void loadAllShoppingListAndItemOfMine(final String url) {
		if (!SharedPreferencesHelper.isOnline(con)) {
			AlertMessage.showMessage(con, getString(R.string.Status),
					getString(R.string.checkInternet));

		} else {
			refreshImg.startAnimation(AnimationUtils.loadAnimation(con,
					R.anim.rotate));
			Thread d = new Thread(new Runnable() {

				String response;

				@Override
				public void run() {
					try {
						response = HttpRequest
								.GetText(HttpRequest
										.getInputStreamForGetRequest(url));
						L.e("Splash all my data ", response);
						// Rows are written only when the parser reports success; a false result or
						// any caught exception still falls through to the UI step, so the main
						// screen opens after every attempt.
						if (ShoppingListParser.connect(con, response)) {
							Log.e("parse Complete", ">>");
							// For each parsed list, its items are saved first, each tagged with
							// the list's id, name and sync ID, and then the list row itself is
							// saved with the status "2".
							for (ShoppingName sName : AllShoppingName
									.getAllShoppingInfo()) {

								for (ShoppingItem shoppingInfo : sName
										.getItemdata()) {

									db.addShoppingItem(shoppingInfo,
											sName.getShowppingList_id(),
											sName.getShowppingList_name(),
											sName.getShowppingListSyncID());

								}
								db.addShoppingName(sName.getShowppingList_id(),
										sName.getShowppingList_name(),
										sName.getShowppingListSyncID(),
										sName.getshowppingListMineOrOther(),
										"2");
							}
						}

					} catch (ClientProtocolException e) {

						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					} catch (URISyntaxException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Views can only be touched on the main thread, so stopping the animation and
					// starting the activity are posted back to it.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							String quantityToBuy = "Item to buy : "
									+ db.getUnbuyCount(con);
							refreshImg.clearAnimation();

							Intent i = new Intent(con, BackupMainActivity.class);
							startActivity(i);

						}
					});

				}
			});
			d.start();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mHandleMessageReceiver);
		super.onDestroy();
	}

	final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reads the "message" extra, then acquires and at once releases a wake lock, which
			// wakes the device without holding it awake.
			String newMessage = intent.getExtras().getString("message");
			// Waking up mobile if it is sleeping
			WakeLocker.acquire(getApplicationContext());

			// Releasing wake lock
			WakeLocker.release();
		}
	};
	
	@Override
	protected void attachBaseContext(Context newBase) {
		// Wrapping the base context lets the Calligraphy library apply its custom fonts to the
		// views this activity inflates.
		super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
	}

}
