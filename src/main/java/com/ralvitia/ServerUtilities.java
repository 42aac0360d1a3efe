package com.ralvitia;

import android.content.Context;

import com.ralvitia.utils.HttpRequest;
import com.ralvitia.utils.UrlUtils;

/**
 * Talks to the push server named by CommonUtilities.SERVER_URL.
 */
public final class ServerUtilities {

	/**
	 * Tells the server that this device's registration ID is gone, and shows how that went.
	 */
	static void unregister(Context context, String regId) {
		String serverUrl = CommonUtilities.SERVER_URL + "/unregister?regId=" + UrlUtils.encode(regId);
		try {
			HttpRequest.GetText(HttpRequest.getInputStreamForGetRequest(serverUrl));
			CommonUtilities.displayMessage(context, "Device unregistered from the server");
		} catch (Exception e) {
			CommonUtilities.displayMessage(context, "Could not unregister device on server: " + e);
		}
	}
}
