/*
 * Keeps every parsed shopping list in one static Vector that the whole process shares: the parser
 * fills it and the splash screen reads it back. Index methods use elementAt, which throws when pos
 * or itemPos is out of range.
 */
package com.ralvitia.holder;

import com.ralvitia.model.ShoppingItem;
import com.ralvitia.model.ShoppingName;

import java.util.Vector;

public class AllShoppingName
{

	public static Vector<ShoppingName> allShoppingInfo = new Vector<ShoppingName>();

	public static Vector<ShoppingName> getAllShoppingInfo() 
	{
		return allShoppingInfo;
	}

	public static void setAllShoppingInfo(Vector<ShoppingName> allShoppingInfo) 
	{
		AllShoppingName.allShoppingInfo = allShoppingInfo;
	}

	public static ShoppingName getShoppingInfo(int pos) 
	{
		return allShoppingInfo.elementAt(pos);
	}

	public static void setShoppingInfo(ShoppingName _allShoppingInfo)
	{
		allShoppingInfo.addElement(_allShoppingInfo);
	}

	public static void removeAll() 
	{
		allShoppingInfo.removeAllElements();
	}

	public static void changePicture(int pos, ShoppingItem shoppingInfo, int itemPos) 
	{
		ShoppingItem product = getShoppingInfo(pos).getItemdata().elementAt(itemPos);
		product.setItemurl(shoppingInfo.getItemurl());
		product.setImageStatus(shoppingInfo.getImageStatus());
	}

}
