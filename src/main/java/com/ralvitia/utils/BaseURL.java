/*
 * Holds the server base URL. setHTTP replaces it and recomputes imageBaseURL, but subscribe and
 * subscribed_or_not keep the value computed at class load.
 */
package com.ralvitia.utils;

public class BaseURL {
	public static String HTTP = "http://www.grocerynotes.example/mobapp/";
	public static String imageBaseURL = HTTP+"/image/";

	//for!!!!! Inapp URL
	public static String subscribe = HTTP+"insertpurchase.php?";
	public static String subscribed_or_not = HTTP+"getinappstatus.php?";
	
	
	
	public static String makeHTTPURL(String url)
	{		
		return HTTP + UrlUtils.encode(url);
	}

	public static void setHTTP(String HTTP) {
		BaseURL.HTTP = HTTP;
		imageBaseURL = HTTP+"/image/";
	}
}
