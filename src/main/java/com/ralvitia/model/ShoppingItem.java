/*
 * Holds one shopping-list item as ten string fields, filled either through the ten-argument
 * constructor or field by field through the setters. Every field starts as an empty string, so an
 * object made with the no-argument constructor never returns null from a getter unless null is
 * passed in later. The fields are public, so code can also read and write them directly without
 * the accessors.
 */
package com.ralvitia.model;

public class ShoppingItem 
{
	public String itemid 		= "",
		   itemname 	= "",
		   itemquantity = "",
		   itembuystatus= "",
		   imageStatus = "",
		   itemurl		= "",
		   serverUpdate = "",
		   action 	 	= "",
		   deletestatus = "",
		   manualorder  = "";

	public ShoppingItem() {}
	/**
	 * All ten parameters are strings, so swapping two arguments still compiles; the order must
	 * match the field order shown above.
	 */
	public ShoppingItem(String itemid, String itemname, String itemquantity,
			String itembuystatus, String imageStatus, String itemurl,
			String serverUpdate, String action, String deletestatus, String manualorder) {
		super();
		this.itemid = itemid;
		this.itemname = itemname;
		this.itemquantity = itemquantity;
		this.itembuystatus = itembuystatus;
		this.imageStatus = imageStatus;
		this.itemurl = itemurl;
		this.serverUpdate = serverUpdate;
		this.action = action;
		this.deletestatus= deletestatus;
		this.manualorder = manualorder;
	}
	public String getManualorder() {
		return manualorder;
	}
	public void setManualorder(String manualorder) {
		this.manualorder = manualorder;
	}
	public String getDeletestatus() {
		return deletestatus;
	}
	public void setDeletestatus(String deletestatus) {
		this.deletestatus = deletestatus;
	}
	public String getItemid() {
		return itemid;
	}
	public void setItemid(String itemid) {
		this.itemid = itemid;
	}
	public String getItemname() {
		return itemname;
	}
	public void setItemname(String itemname) {
		this.itemname = itemname;
	}
	public String getItemquantity() {
		return itemquantity;
	}
	public void setItemquantity(String itemquantity) {
		this.itemquantity = itemquantity;
	}
	public String getItembuystatus() {
		return itembuystatus;
	}
	public void setItembuystatus(String itembuystatus) {
		this.itembuystatus = itembuystatus;
	}
	public String getImageStatus() {
		return imageStatus;
	}
	/**
	 * AllShoppingName.changePicture calls this together with setItemurl, so the image status and
	 * URL of a stored item change as a pair.
	 */
	public void setImageStatus(String status) {
		this.imageStatus = status;
	}
	public String getItemurl() {
		return itemurl;
	}
	public void setItemurl(String itemurl) {
		this.itemurl = itemurl;
	}
	public String getServerUpdate() {
		return serverUpdate;
	}
	public void setServerUpdate(String serverUpdate) {
		this.serverUpdate = serverUpdate;
	}
	public String getAction() {
		return action;
	}
	public void setAction(String action) {
		this.action = action;
	}
	@Override
	public String toString() {
		return "ShoppingItem [itemid=" + itemid + ", itemname=" + itemname
				+ ", itemquantity=" + itemquantity + ", itembuystatus="
				+ itembuystatus + ", imageStatus=" + imageStatus
				+ ", itemurl=" + itemurl + ", serverUpdate=" + serverUpdate
				+ ", action=" + action + ", deletestatus=" + deletestatus + "]";
	}
	
}
