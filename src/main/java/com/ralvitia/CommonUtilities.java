package com.ralvitia;

import android.content.Context;
import android.content.Intent;

/**
 * Helper class providing methods and constants common to other classes in the app.
 */
public final class CommonUtilities {
	/**
	 * change to your server url.
	 */

	static final String SERVER_URL = "";

	/**
	 * Should match with the sender ID registered in the server.
	 */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/**
	 * Tag used on logs for GCM-related events.
	 */
	public static final String TAG = "ShoppingList GCM";

	/**
	 * Intent's action for broadcasting messages to be displayed.
	 */
	public static final String DISPLAY_MESSAGE_ACTION = "com.shoppinglist.DISPLAY_MESSAGE";

	/**
	 * Intent's extra that contains the message to be displayed.
	 */
	public static final String EXTRA_MESSAGE = "message";

	/**
	 * Notifies UI to display a message.
	 * 
	 * @param context
	 *            application's context.
	 * @param message
	 *            message to be displayed.
	 */
	static void displayMessage(Context context, String message) {
		// Any receiver registered for DISPLAY_MESSAGE_ACTION reads the text from EXTRA_MESSAGE.
		// This goes out through context.sendBroadcast, a global broadcast, not through
		// LocalBroadcastManager.
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}


}
