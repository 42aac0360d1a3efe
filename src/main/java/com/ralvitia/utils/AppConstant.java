/*
 * Shared mutable state and constants for the whole app, held in static fields with no
 * synchronisation. ShoppingListParser.connect overwrites status on every non-empty reply it
 * parses.
 */
package com.ralvitia.utils;

import android.net.Uri;

public class AppConstant 
{
	public static final String CLASSIFIED = "classifieds";
	
	public static final int CAPTURE_IMAGE = 1;
	public static final int SELECT_IMAGE = 2;
	
	public static String password = null; 
	public static String Radio_Type = "";
	public static Uri outputFileUri = null;
	
	public static String list_id = "";
	public static String status = "";
	public static String deviceType = "Android";
	
	public static int shoppingListItemDeleteOption = 0;	
	public static String parsermessage="";
	public static int statusCode;
	public static String Radio_url = "";
	
}
