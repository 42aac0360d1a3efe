/*
 * Reads and writes app settings and session values, such as device id, current list id, sync id,
 * sort order and display options, in one private SharedPreferences file named AppPreferences. Each
 * getter opens the file and returns the stored value or a fixed per-key default. Each setter
 * writes one key and calls commit(), which writes synchronously on the calling thread. Getter and
 * setter pairs meet only through the shared key constants, so a value saved by one method is read
 * back by its partner under the same string. isOnline is a separate connectivity check that does
 * not touch preferences.
 */
package com.ralvitia.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class SharedPreferencesHelper
{
	private static final String LOG_TAG = "SharedPreferencesHelper";
	
	
	/**
	 * Every method opens this file name; renaming it leaves earlier saved values in the old file,
	 * where no method reads them.
	 */
	private static final String PREFS_FILE_NAME = "AppPreferences";
	
	private static final String USER_NAME = "username";
	public static final String REMEMBER = "remember";
	public static final String TIME = "time";
	public static final String NULL = "";
	/**
	 * The string values of the key constants are what is stored on disk; changing one makes any
	 * value saved under the old string invisible to its getter.
	 */
	private static final String Device_id = "deviceId";
	private static final String sortingOrder = "sortingoder";
	private static final String currentView = "currentview";
	private static final String fontSizeListView = "fonsizeListView";
	private static final String keepScreenON = "keepscreenon";
	
	// dialog_id
	public static final int DIALOG_ABOUT = 0;
	public static final int DIALOG_NO_CONNECTION = 1;	
	public static final int DIALOG_UPDATE_PROGRESS = 2;	
	
	/**
	 * Public key constants such as EnterFirst, LISTID and SyncId are used by the paired getters
	 * and setters below.
	 */
	public static final String EnterFirst = "EnterFirst";
	
	public static final String ShoppingListName = "shoppinglistname";
	public static final String ShoppingListShareStatus = "shoppinglistsharestatus";
	
	public static final String LISTID = "listId";
	public static final String ShoppingListStatus = "shoppingliststatus";
	public static final String SyncId = "sync_id";
	public static final String ShoppingListSyncStatus = "syncstatus";
	public static final String ItemId = "item_id";
	public static final String GCMID = "gcmid";
	
	private static final String diplayCountShow = "diplaycountshow";
	
	private static final String updateFlag = "updateflag";
	
	public static final String itemIdForTest = "testitemid";
	
	private static final String NOTIFICATION_COUNT = "notification_count";

	private static final String SUBSCRIBED_OR_NOT = "subscribed_or_not";
	
	public static final String FIRSTHEAT = "firstHeat";

	/**
	 * Returns 12 until setFontSizeListView has stored a value.
	 */
	public static int getFontSizeListView(Context ctx)
	{
		int fontSize;		
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);		
		
		fontSize = prefs.getInt( fontSizeListView, 12 );		
	
	   return fontSize;
	}
	
	//default : true
	public static boolean getKeepScreenON(Context ctx)
	{
		// The initial true is overwritten by getBoolean, whose default is also true, so an unset
		// key reads as on.
		boolean keepScreenOn = true;		
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);		
		keepScreenOn = prefs.getBoolean( keepScreenON, true );
	     
	   return keepScreenOn;
	}

	//default : false
	public static boolean getDisplayCountShow(Context ctx)
	{
		boolean diplayCount = false;		
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);		
		diplayCount = prefs.getBoolean( diplayCountShow, false );
		
	   return diplayCount;
	}
	
	
	/**
	 * Reads the currentView key that setCurrentView writes; returns 0 when it was never set.
	 */
	public static int getCurrentPage(Context ctx)
	{
		int current;		
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);		
		
		current = prefs.getInt( currentView, 0 );
		
	   return current;
	}

	/**
	 * Returns an empty string when no device id has been stored, so callers cannot tell an unset
	 * id from a stored empty one.
	 */
	public static String getDeviceId(Context ctx)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		String deviceid = prefs.getString(Device_id, "");
		return deviceid;
	}
	
	
	/**
	 * Defaults to "Alphabetically" when setSortingOrder was never called.
	 */
	public static String getSortingOrder(Context ctx)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		String order = prefs.getString(sortingOrder, "Alphabetically");
		return order;
	}

	
	public static  String getEnterFirst(Context ctx)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		String order = prefs.getString(EnterFirst, "");
		return order;
	}
	
	
	public static String getSyncId(Context ctx)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		String order = prefs.getString(SyncId, "");
		return order;
	}
	
	
	
	public static String getGCMID(Context ctx)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		String gcmID = prefs.getString(GCMID, "");
		return gcmID;
	}
	
	
	/**
	 * Defaults to an empty string when no name was stored.
	 */
	public static String getShoppingListName(Context ctx)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		String swappingName = prefs.getString(ShoppingListName, "");
		return swappingName;
	}
	
	/**
	 * Unlike the other string getters, this defaults to "1" rather than an empty string.
	 */
	public static String getShoppingListShareStatus(Context ctx)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		String swappingName = prefs.getString(ShoppingListShareStatus, "1");
		return swappingName;
	}

	
	/**
	 * Returns an empty string until setListId stores a list id.
	 */
	public static String getListId(Context ctx)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		String listid = prefs.getString(LISTID, "");
		return listid;
	}
	
	
	/**
	 * Returns the status string saved by setShoppingListStatus, or an empty string when none was
	 * saved.
	 */
	public static String getShoppingListStatus(Context ctx)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		String status = prefs.getString(ShoppingListStatus, "");
		return status;
	}
	
	
	/**
	 * Reads false until setShoppingListSyncStatus stores true.
	 */
	public static boolean getShoppingListSyncStatus(Context ctx)
	{
		boolean status = false;
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		status = prefs.getBoolean(ShoppingListSyncStatus, false);
		return status;
	}
	
	
	public static  String getItemId(Context ctx)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		String itemid = prefs.getString(ItemId, "");
		return itemid;
	}
	
	
	/**
	 * getActiveNetworkInfo returns null when no network is active, which yields false; a network
	 * still connecting counts as online.
	 */
	public static boolean isOnline(Context ctx) 
	{
	    ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo ni = cm.getActiveNetworkInfo();
	    if (ni != null)
	    	return ni.isConnectedOrConnecting();
	    else
	    	return false;
	}
			
	
	
	/**
	 * commit() blocks until the write finishes and its boolean result is ignored, so a failed
	 * write goes unreported; the other setters behave the same way.
	 */
	public static void setFontSizeListView(Context ctx, int fontSize)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
	
		editor.putInt(fontSizeListView, fontSize);

			editor.commit();
	}
	
	/**
	 * Writes the keepScreenON key that getKeepScreenON reads.
	 */
	public static void setKeppScreenON(Context ctx, boolean keepOn)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
	
		editor.putBoolean(keepScreenON, keepOn);

			editor.commit();
	}
	
	
	
	public static void setDiplayCountShow(Context ctx, boolean diplayShow)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
	
		editor.putBoolean(diplayCountShow, diplayShow);

			editor.commit();
	}

	
	/**
	 * Pairs with getCurrentPage, which reads the same currentView key.
	 */
	public static void setCurrentView(Context ctx,int view)
	{
		L.d("---------------- Shared Preferences", "setCurrentView ----------------------");
		
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
	
		editor.putInt(currentView, view);

			editor.commit();
	}


	public static void setDeviceId(Context ctx, String deviceid)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
	
		editor.putString(Device_id, deviceid);

			editor.commit();
			
			L.d("%%%%%%%%%%%%%%%%%%%%%%%% setDeviceId", "setDeviceId is : "+Device_id);
	}
	

	
	public static void setSortingOrder(Context ctx, String sortingoder)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
	
		editor.putString(sortingOrder, sortingoder);

			editor.commit();
	}
	
	
	/**
	 * Despite the parameter name, the value is stored under the EnterFirst key read by
	 * getEnterFirst.
	 */
	public static void setEnterFirst(Context ctx, String remember)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
	
		editor.putString(EnterFirst, remember);
		editor.commit();
	}
	
	
	public static void setListId(Context ctx, String listid)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
	
		editor.putString(LISTID, listid);
		editor.commit();
	}
	
	
	public static void setShoppingListSyncStatus(Context ctx, boolean status)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
	
		editor.putBoolean(ShoppingListSyncStatus, status);
		editor.commit();
	}
	
	
	public static void setShoppingListStatus(Context ctx, String status)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
	
		editor.putString(ShoppingListStatus, status);
		editor.commit();
	}
	
	
	public static void setItemId(Context ctx, String itemid)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
	
		editor.putString(ItemId, itemid);
		editor.commit();
	}
	
	
	/**
	 * Stores the sync id that getSyncId returns; a stored empty string reads back the same as
	 * never set.
	 */
	public static void setSyncId(Context ctx, String syncid)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
	
		editor.putString(SyncId, syncid);
		editor.commit();
	}
	
	
	
	
	/**
	 * Stores the id read back by getGCMID; before the first call that getter returns an empty
	 * string.
	 */
	public static void setGCMID(Context ctx, String gcmid)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
	
		editor.putString(GCMID, gcmid);
		editor.commit();
	}
	
	
	
	
	
	public static void setShoppingListName(Context ctx, String shoppinglistname)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		
		SharedPreferences.Editor editor = prefs.edit();
	
		editor.putString(ShoppingListName, shoppinglistname);
		editor.commit();
	}
	
	/**
	 * Writes the key whose getter defaults to "1", so storing an empty string differs from leaving
	 * it unset.
	 */
	public static void setShoppingListShareStatus(Context ctx, String shoppinglistshareStatus)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();	
		editor.putString(ShoppingListShareStatus, shoppinglistshareStatus);
		editor.commit();
	}
	
	/**
	 * Overwrites the stored count rather than adding to it; callers must read, change and write
	 * back to increment.
	 */
	public static void setNotificationCount(Context ctx, int notificationCount)
	{
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();	
		editor.putInt(NOTIFICATION_COUNT, notificationCount);
		editor.commit();
	}		
	
	
	public static int getNotificationCount(Context ctx)
	{
		int notificationCount;		
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		//default notification count is 0
		notificationCount = prefs.getInt( NOTIFICATION_COUNT, 0 );
		
	     return notificationCount;
	}

	/*
	 * for inapp
	 * SUBSCRIBED_OR_NOT
	 * */
	public static void setSubscribed(Context ctx, String subscribedOrNot)
	{
		// Stores any string the caller passes; getSubscriptionDetails returns "no" until this has
		// been called.
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();	
		editor.putString(SUBSCRIBED_OR_NOT, subscribedOrNot);
		editor.commit();
	}

	public static String getSubscriptionDetails(Context ctx)
	{
		String subscribedOrNot;
		SharedPreferences prefs = ctx.getSharedPreferences(PREFS_FILE_NAME, Context.MODE_PRIVATE);
		subscribedOrNot = prefs.getString(SUBSCRIBED_OR_NOT, "no");	
		return subscribedOrNot;
	}

}
