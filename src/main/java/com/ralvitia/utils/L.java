/*
 * Logging shim: only d reaches the Android debug log, with "Shopping list " prepended to the tag;
 * e, i, w and v drop their messages.
 */
package com.ralvitia.utils;

import android.util.Log;

public class L {
	public static void e(String Tag, String msg)
	{
	}
	
	public static void i(String Tag, String msg)
	{
	}
	
	public static void w(String Tag, String msg)
	{
	}
	
	public static void d(String Tag, String msg)
	{
		Log.d("Shopping list  "+Tag, " : "+msg);
	}
	
	public static void v(String Tag, String msg)
	{
	}
	
	
}
