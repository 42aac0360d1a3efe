/*
 * Stores shopping lists in one SQLite table and their items in another, with every column but the
 * row id kept as text and items tied to a list through its list id. Callers insert lists and
 * items, rename or delete them by the ids a push message carries, count unbought items, and read
 * everything back through getAllShoppingNames. That method builds one ShoppingName per stored list
 * and fills in its items in the chosen order. Each method opens the database through
 * SQLiteOpenHelper on its own, so no call order is needed.
 */
package com.ralvitia.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralvitia.model.ShoppingItem;
import com.ralvitia.model.ShoppingName;

import java.util.Vector;

/**
 * The lists and their items, one table each. Items carry their list's id, name and sync id.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

	/**
	 * Raising this runs onUpgrade, which drops both tables with all their rows.
	 */
	private static final int DATABASE_VERSION = 1;
	private static final String DATABASE_NAME = "shoppingList";

	private static final String TABLE_NAME = "shopping_name";
	private static final String TABLE_ITEM = "shopping_item";

	private static final String KEY_ID = "id";
	private static final String KEY_LIST_ID = "list_id";
	private static final String KEY_LIST_NAME = "list_name";
	private static final String KEY_SYNC_ID = "syncid";
	private static final String KEY_MINE_OR_OTHER = "mine_or_other";
	private static final String KEY_SYNC_STATUS = "sync_status";

	private static final String KEY_ITEM_ID = "item_id";
	private static final String KEY_ITEM_NAME = "item_name";
	private static final String KEY_QUANTITY = "quantity";
	private static final String KEY_PURCHASE_STATUS = "purchase_status";
	private static final String KEY_IMAGE_STATUS = "image_status";
	private static final String KEY_PICTURE = "picture";
	private static final String KEY_LIST_STATUS = "list_status";
	private static final String KEY_SERVER_UPDATE = "server_update";
	private static final String KEY_DELETE_STATUS = "delete_status";
	private static final String KEY_MANUAL_ORDER = "manual_order";

	public DatabaseHandler(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// All values are TEXT, so numeric fields such as manual order compare as strings unless a
		// query casts them.
		db.execSQL("CREATE TABLE " + TABLE_NAME + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ KEY_LIST_ID + " TEXT," + KEY_LIST_NAME + " TEXT," + KEY_SYNC_ID + " TEXT,"
				+ KEY_MINE_OR_OTHER + " TEXT," + KEY_SYNC_STATUS + " TEXT)");
		db.execSQL("CREATE TABLE " + TABLE_ITEM + "(" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ KEY_LIST_ID + " TEXT," + KEY_LIST_NAME + " TEXT," + KEY_SYNC_ID + " TEXT,"
				+ KEY_ITEM_ID + " TEXT," + KEY_ITEM_NAME + " TEXT," + KEY_QUANTITY + " TEXT,"
				+ KEY_PURCHASE_STATUS + " TEXT," + KEY_IMAGE_STATUS + " TEXT," + KEY_PICTURE + " TEXT,"
				+ KEY_LIST_STATUS + " TEXT," + KEY_SERVER_UPDATE + " TEXT," + KEY_DELETE_STATUS + " TEXT,"
				+ KEY_MANUAL_ORDER + " TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_ITEM);
		onCreate(db);
	}

	public int getShoppingListsCount() {
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_NAME);
	}

	public void addShoppingName(String list_id, String name, String syncid, String mineOrOther, String syncStatus) {
		ContentValues values = new ContentValues();
		values.put(KEY_LIST_ID, list_id);
		values.put(KEY_LIST_NAME, name);
		values.put(KEY_SYNC_ID, syncid);
		values.put(KEY_MINE_OR_OTHER, mineOrOther);
		values.put(KEY_SYNC_STATUS, syncStatus);
		getWritableDatabase().insert(TABLE_NAME, null, values);
	}

	public void addShoppingItem(ShoppingItem item, String list_id, String list_name, String syncid) {
		// The item's url goes to the picture column and the list status is stored empty.
		addShoppingItemBYPOST(list_id, list_name, syncid, item.getItemid(), item.getItemname(),
				item.getItemquantity(), item.getItembuystatus(), item.getImageStatus(), item.getItemurl(), "",
				item.getServerUpdate(), item.getDeletestatus(), item.getManualorder());
	}

	public boolean addShoppingItemBYPOST(String list_id, String list_name, String syncid, String item_id,
			String item_name, String quantity, String purchase_status, String image_status, String picture,
			String list_status, String serverUpdate, String deletestatus, String manualorder) {
		ContentValues values = new ContentValues();
		values.put(KEY_LIST_ID, list_id);
		values.put(KEY_LIST_NAME, list_name);
		values.put(KEY_SYNC_ID, syncid);
		values.put(KEY_ITEM_ID, item_id);
		values.put(KEY_ITEM_NAME, item_name);
		values.put(KEY_QUANTITY, quantity);
		values.put(KEY_PURCHASE_STATUS, purchase_status);
		values.put(KEY_IMAGE_STATUS, image_status);
		values.put(KEY_PICTURE, picture);
		values.put(KEY_LIST_STATUS, list_status);
		values.put(KEY_SERVER_UPDATE, serverUpdate);
		values.put(KEY_DELETE_STATUS, deletestatus);
		values.put(KEY_MANUAL_ORDER, manualorder);
		// insert returns -1 on failure, so false means no row was written.
		return getWritableDatabase().insert(TABLE_ITEM, null, values) != -1;
	}

	public void updateShoppingNameByNotification(String syncid, String name) {
		ContentValues values = new ContentValues();
		values.put(KEY_LIST_NAME, name);
		// Matches on sync id, not list id, and renames only the list row; items keep the list name
		// they were stored with.
		getWritableDatabase().update(TABLE_NAME, values, KEY_SYNC_ID + "=?", new String[] { syncid });
	}

	public boolean deleteShoppingItemsByListId_byPushNotification(String list_id) {
		// True when at least one row went; a list with no items gives false though nothing failed.
		// The list row itself is removed separately by the method below.
		return getWritableDatabase().delete(TABLE_ITEM, KEY_LIST_ID + "=?", new String[] { list_id }) > 0;
	}

	public boolean deleteShoppingNameByID_byPushNotification(String list_id) {
		return getWritableDatabase().delete(TABLE_NAME, KEY_LIST_ID + "=?", new String[] { list_id }) > 0;
	}

	/**
	 * Counts the items of every list that are not bought yet (purchase status "0").
	 */
	public int getUnbuyCount(Context con) {
		// Compares with the text "0" exactly, so any other status, null included, is not counted.
		return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), TABLE_ITEM,
				KEY_PURCHASE_STATUS + "=?", new String[] { "0" });
	}

	/**
	 * Every stored list with its items, the items in the order Sorting saves: "Manual" by manual
	 * order, "Status" by purchase status, anything else by name.
	 */
	public Vector<ShoppingName> getAllShoppingNames(String sortingOrder) {
		// The default order ignores case, so "bread" sorts between "Apples" and "Milk".
		String orderBy = KEY_ITEM_NAME + " COLLATE NOCASE";
		if (sortingOrder.equals("Manual")) {
			// The cast sorts numerically: as text "10" would come before "2", while manual orders
			// 1, 2 and 10 give Apples, Milk, bread.
			orderBy = "CAST(" + KEY_MANUAL_ORDER + " AS INTEGER)";
		} else if (sortingOrder.equals("Status")) {
			// Text comparison puts status "0" (not bought) before "1", so unbought items come
			// first.
			orderBy = KEY_PURCHASE_STATUS;
		}
		SQLiteDatabase db = getReadableDatabase();
		Vector<ShoppingName> names = new Vector<ShoppingName>();
		// Lists come out in insertion order by row id.
		Cursor c = db.query(TABLE_NAME, null, null, null, null, null, KEY_ID);
		while (c.moveToNext()) {
			ShoppingName name = new ShoppingName();
			name.setShowppingList_id(c.getString(c.getColumnIndexOrThrow(KEY_LIST_ID)));
			name.setShowppingList_name(c.getString(c.getColumnIndexOrThrow(KEY_LIST_NAME)));
			// One query per list; the row id breaks ties, so two unbought items under "Status"
			// keep the order they were added in.
			Cursor i = db.query(TABLE_ITEM, null, KEY_LIST_ID + "=?", new String[] { name.getShowppingList_id() },
					null, null, orderBy + ", " + KEY_ID);
			while (i.moveToNext()) {
				// Only name, quantity and purchase status are read here; other item fields are
				// left unset.
				ShoppingItem item = new ShoppingItem();
				item.setItemname(i.getString(i.getColumnIndexOrThrow(KEY_ITEM_NAME)));
				item.setItemquantity(i.getString(i.getColumnIndexOrThrow(KEY_QUANTITY)));
				item.setItembuystatus(i.getString(i.getColumnIndexOrThrow(KEY_PURCHASE_STATUS)));
				name.getItemdata().addElement(item);
			}
			// Closing each item cursor inside the loop keeps at most two cursors open at a time.
			i.close();
			names.addElement(name);
		}
		c.close();
		return names;
	}
}
