/*
 * Builds request URLs for the shopping list server. Each public builder puts its arguments into a
 * Vector of KeyValue pairs in a fixed order and hands them, with a PHP action name, to
 * getcommonURLWithParamAndAction, which prefixes BaseURL.HTTP and appends the encoded query
 * string. getUpdateItemURL and getAddItemURL instead return a bare prefix ending in "?" for the
 * caller to complete. Every URL reads BaseURL.HTTP at call time, so a later BaseURL.setHTTP
 * affects all URLs built after it.
 */
package com.ralvitia.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.util.Iterator;
import java.util.Vector;

@SuppressLint({"DefaultLocale"})
public class AllURL {

	private static final String TAG = "AllURL";

	// With a null or empty vector the result is base plus action with no "?". Otherwise each pair
	// is trimmed and joined as key=value& in vector order, the last "&" is dropped, and the whole
	// joined string, separators included, goes through UrlUtils.encode. Example: pairs (device_id,
	// " abc ") and (device_type, Android) give "device_id=abc&device_type=Android" before
	// encoding. A null key or value throws from trim().
	private static String getcommonURLWithParamAndAction(String url_action, Vector<KeyValue> paramVec) 
	{
		L.d("@@@@@@@@@@@@@@@@@@ AllURL getcommonURLWithParamAndAction url",  "getcommonURLWithParamAndAction url is : "+BaseURL.HTTP+url_action);		
		
		L.d("@@@@@@@@@@@@@@@@@@ AllURL action url",  "action url is : "+url_action);
		
		if (paramVec == null || paramVec.size() == 0) 
		{			
			return BaseURL.HTTP+url_action;
		} 
		else 
		{
			String pString = ""; 
			KeyValue obj;
			for(Iterator<KeyValue> itr = paramVec.iterator(); itr.hasNext();) 
			{
				obj = itr.next();
				pString = pString + obj.getKey().trim() + "=" + obj.getValue().trim() + "&";
			}
			// Strips the separator appended after the final pair, so the query never ends in "&".
			if (pString.endsWith("&")) 
			{
				pString = pString.subSequence(0, pString.length() - 1).toString();
			}
			L.d("@@@@@@@@@@@@@@@@@@ AllURL action url",  "getcommonURLWithParamAndAction url is : "+BaseURL.HTTP+url_action+"?"+UrlUtils.encode(pString));
			return BaseURL.HTTP + url_action + "?" + UrlUtils.encode(pString);
		}
	}

	// Builds the create_shopping_list.php URL; all four arguments are written to the debug log
	// before the URL is built.
	public static String addShoppingList(String name, String device_id, String device_type, String pushid)
	{
		Vector<KeyValue> temp = new Vector<KeyValue>();
		temp.addElement(new KeyValue("name", name));
		temp.addElement(new KeyValue("device_id", device_id));
		temp.addElement(new KeyValue("device_type", device_type));
		temp.addElement(new KeyValue("pushid", pushid));
	
		L.d("@@@@@@@@@@@@@@@@@@ AllURL addShoppingList name",  "addShoppingList name is : "+name);
		L.d("@@@@@@@@@@@@@@@@@@ AllURL addShoppingList device_id",  "addShoppingList device_id is : "+device_id);
		L.d("@@@@@@@@@@@@@@@@@@ AllURL addShoppingList device_type",  "addShoppingList device_type is : "+device_type);
		L.d("@@@@@@@@@@@@@@@@@@ AllURL addShoppingList pushid",  "addShoppingList pushid is : "+pushid);
		return getcommonURLWithParamAndAction("create_shopping_list.php", temp);
	}

	// Builds the list_tem_delete.php URL for one item of one list; status is passed through
	// unchanged, so its meaning is set by the caller and the server.
	public static String deleteItemByID(String list_id, String item_id, String status, String device_id, String device_type)
	{
		Vector<KeyValue> temp = new Vector<KeyValue>();
		temp.addElement(new KeyValue("list_id", list_id));
		temp.addElement(new KeyValue("item_id", item_id));
		temp.addElement(new KeyValue("status", status));
		temp.addElement(new KeyValue("device_id", device_id));
		temp.addElement(new KeyValue("device_type", device_type));
	
		L.d("AllURL deleteItemByID",  "list_id is: "+list_id);
		L.d("AllURL deleteItemByID",  "item_id is: "+item_id);
		L.d("AllURL deleteItemByID",  "status is: "+status);
		L.d("AllURL deleteItemByID",  "device_id is: "+device_id);
		L.d("AllURL deleteItemByID",  "device_type is: "+device_type);	
		
		return getcommonURLWithParamAndAction("list_tem_delete.php", temp);
	}

	public static String shoppingListSyncProcess(String device_id, String device_type, String sync_id)
	{
		L.d("((((((((((shoppingListSyncProcess", "shoppingListSyncProcess)))))))))))");
		Vector<KeyValue> temp = new Vector<KeyValue>();
		temp.addElement(new KeyValue("device_id", device_id));
		temp.addElement(new KeyValue("device_type", device_type));
		temp.addElement(new KeyValue("sync_id", sync_id));
	
		L.d("shoppingListSyncProcess",  "device_id is: "+device_id);
		L.d("shoppingListSyncProcess",  "device_type is: "+device_type);
		L.d("shoppingListSyncProcess",  "sync_id is: "+sync_id);		
		
		return getcommonURLWithParamAndAction("sync_process.php", temp);
	}
		

	// Unlike the other builders this logs through android.util.Log directly, so its output is not
	// routed through L.
	public static String deleteShoppingListURL(String list_id, String status, String device_id, String device_type)
	{
		Log.d(TAG, "deleteShoppingListURL() called with: " + "list_id = [" + list_id + "], status = [" + status + "], device_id = [" + device_id + "], device_type = [" + device_type + "]");
		Vector<KeyValue> temp = new Vector<KeyValue>();
		temp.addElement(new KeyValue("list_id", list_id));
		temp.addElement(new KeyValue("status", status));
		temp.addElement(new KeyValue("device_id", device_id));
		temp.addElement(new KeyValue("device_type",  device_type));			
		
		return getcommonURLWithParamAndAction("clear_shopping_list.php", temp);
	}

	public static String getShoppingList(String device_id, String device_type)
	{
		Vector<KeyValue> temp = new Vector<KeyValue>();
		temp.addElement(new KeyValue("device_id", device_id));
		temp.addElement(new KeyValue("device_type", device_type));
		
		return getcommonURLWithParamAndAction("shopping_list_by_device_id.php",temp);
	}

	// The returned prefix bypasses UrlUtils.encode, so any query the caller appends is sent
	// exactly as given.
	public static String getUpdateItemURL()
	{		
		return BaseURL.HTTP + "update_item.php?";	
	}
	
	public static String getAddItemURL()
	{
		return BaseURL.HTTP + "add_new_item.php?";
	}
	
	public static String addItem(String name, String list_id, String total_quantity, String device_id)
	{
		Vector<KeyValue> temp = new Vector<KeyValue>();
		temp.addElement(new KeyValue("name", name));
		temp.addElement(new KeyValue("list_id", list_id));
		temp.addElement(new KeyValue("total_quantity", total_quantity));
		temp.addElement(new KeyValue("device_id", device_id));
		// device_type is always sent as "Android" here rather than taken from an argument or
		// AppConstant.deviceType.
		temp.addElement(new KeyValue("device_type", "Android"));
		return getcommonURLWithParamAndAction("add_new_item.php", temp);
	}

	// Every argument is passed to trim() in the builder, so a null for picture or any other field
	// throws rather than omitting the parameter.
	public static String updateShoppingItem1(String item_id, String picture, String total_quantity, String purchase_status)
	{
		Vector<KeyValue> temp = new Vector<KeyValue>();
		temp.addElement(new KeyValue("item_id", item_id));
		temp.addElement(new KeyValue("picture", picture));
		temp.addElement(new KeyValue("total_quantity", total_quantity));
		temp.addElement(new KeyValue("purchase_status", purchase_status));
		return getcommonURLWithParamAndAction("update_item.php", temp);
	}
	
	public static String renameShoppingName(String device_id, String device_type, String list_id, String name)
    {
		Vector<KeyValue> temp = new Vector<KeyValue>();
		temp.addElement(new KeyValue("device_id", device_id));
		temp.addElement(new KeyValue("device_type", device_type));
		temp.addElement(new KeyValue("list_id", list_id));
		temp.addElement(new KeyValue("name", name));
		return getcommonURLWithParamAndAction("update_list_name.php", temp);
    }
}
