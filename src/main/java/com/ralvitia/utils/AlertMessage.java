package com.ralvitia.utils;

import android.app.AlertDialog;
import android.content.Context;

public class AlertMessage {

	/**
	 * Shows a dialog with the title, the message and an OK button that closes it.
	 */
	public static void showMessage(Context con, String title, String message) {
		new AlertDialog.Builder(con).setTitle(title).setMessage(message)
				.setPositiveButton("OK", null).show();
	}
}
