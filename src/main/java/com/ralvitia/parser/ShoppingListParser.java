/*
 * Turns a JSON server reply into shopping lists held in AllShoppingName. connect clears the
 * holder, copies the reply's status into AppConstant.status, and only when that status is "1"
 * walks the result array. For each list it builds a ShoppingName and a Vector of ShoppingItem from
 * its item_list. Lists are added to the holder one at a time, so a JSONException thrown midway
 * leaves the lists parsed so far in place.
 */
package com.ralvitia.parser;

import android.content.Context;

import com.ralvitia.holder.AllShoppingName;
import com.ralvitia.model.ShoppingItem;
import com.ralvitia.model.ShoppingName;
import com.ralvitia.utils.AppConstant;

import java.io.IOException;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingListParser {
	

	
	public static boolean connect(Context con, String response) throws JSONException, IOException 
	{

		boolean result = true;

		// An empty reply returns false without touching the holder or the status; a null reply
		// throws from length().
		if (response.length() < 1)
		{
			result = false;	
		} 
		else
		{
			AllShoppingName.removeAll();
			JSONObject json_ob = new JSONObject(response);
			AppConstant.status = json_ob.getString("status");

			
			// Any other status still returns true, with the holder left empty.
			if(AppConstant.status.equalsIgnoreCase("1"))
			{				
				JSONArray jsonarray = json_ob.getJSONArray("result");
				for(int i = 0; i < jsonarray.length(); i++) 
				{
					ShoppingName shopInfo = new ShoppingName();    
					JSONObject jsonHolder = jsonarray.getJSONObject(i);  


					
					shopInfo.setShowppingList_id(jsonHolder.getString("id"));
					shopInfo.setShowppingList_name(jsonHolder.getString("name"));
			
					shopInfo.setShowppingListSyncID(jsonHolder.getString("syncid"));
					
				
					
					// list_status may be absent; that failure is printed and the list is kept
					// without the field.
					try{
						shopInfo.setshowppingListMineOrOther(jsonHolder.getString("list_status"));
					}catch (Exception e) {
						e.printStackTrace();
					}
					
					Vector<ShoppingItem> sdata = new Vector<ShoppingItem>();
					sdata.removeAllElements();
						
					// Get the Array at the particular level				
					JSONArray jsonarray_option = jsonHolder.getJSONArray("item_list");

					// Read from 0 to the length of the Array
					for(int j = 0; j < jsonarray_option.length(); j++) 
					{
						JSONObject jsonHolder_option = jsonarray_option.getJSONObject(j);
						ShoppingItem s = new ShoppingItem();						
						s.setItemid(jsonHolder_option.getString("id"));
						s.setItemname(jsonHolder_option.getString("name"));
						s.setItemurl(jsonHolder_option.getString("picture"));
					
						
						// setImageStatus is only called when picture is non-empty.
						if(jsonHolder_option.getString("picture").length() != 0){
							s.setImageStatus("1");
						}
						s.setDeletestatus("0");
						s.setItembuystatus(jsonHolder_option.getString("purchase_status"));
						s.setItemquantity(jsonHolder_option.getString("total_quantity"));
						sdata.addElement(s);
					}					
					shopInfo.setItemdata(sdata);
					
					
						AllShoppingName.setShoppingInfo(shopInfo);
					
					

				}

			}
		}
		return result;
	}

	
}
