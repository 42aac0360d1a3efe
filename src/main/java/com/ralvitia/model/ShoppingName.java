/*
 * Holds one shopping list, with its identifying strings and a Vector of the ShoppingItem objects
 * it contains. The string fields default to empty strings and itemdata starts as an empty Vector,
 * so the splash screen can loop over getItemdata without a null check. setItemdata stores the
 * caller's Vector itself, so later changes to that Vector show up in this list.
 */
package com.ralvitia.model;

import java.util.Vector;

public class ShoppingName {

	/**
	 * id and showppingList_id are kept as separate fields; the splash screen saves
	 * showppingList_id, the name, the sync ID and the mine-or-other value to the database.
	 */
	public String		id							= "",
						showppingList_id			= "",
						showppingList_name			= "",
						showppingListSyncID			= "",
						showppingListSyncStatus		= "",
						showppingListMineOrOther	= "";
	public Vector<ShoppingItem> itemdata = new Vector<ShoppingItem>();
	
	
	public String getShowppingListSyncStatus() {
		return showppingListSyncStatus;
	}

	public void setShowppingListSyncStatus(String showppingListSyncStatus) {
		this.showppingListSyncStatus = showppingListSyncStatus;
	}

	public String getshowppingListMineOrOther() {
		return showppingListMineOrOther;
	}

	public void setshowppingListMineOrOther(String showppingListStatus) {
		this.showppingListMineOrOther = showppingListStatus;
	}

	public Vector<ShoppingItem> getItemdata() {
		return itemdata;
	}

	public void setItemdata(Vector<ShoppingItem> itemdata) {
		this.itemdata = itemdata;
	}

	public String getShowppingListSyncID() {
		return showppingListSyncID;
	}

	public void setShowppingListSyncID(String showppingListSyncID) {
		this.showppingListSyncID = showppingListSyncID;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getShowppingList_id() {
		return showppingList_id;
	}

	public void setShowppingList_id(String showppingList_id) {
		this.showppingList_id = showppingList_id;
	}

	public String getShowppingList_name() {
		return showppingList_name;
	}

	public void setShowppingList_name(String showppingList_name) {
		this.showppingList_name = showppingList_name;
	}

	@Override
	public String toString() {
		// Printing itemdata calls toString on each ShoppingItem in it, so the output grows with
		// the number of items.
		return "ShoppingName [id=" + id + ", showppingList_id="
				+ showppingList_id + ", showppingList_name="
				+ showppingList_name + ", showppingListSyncID="
				+ showppingListSyncID + ", itemdata=" + itemdata
				+ ", showppingListStatus=" + showppingListMineOrOther + "]";
	}

}
