/*
 * Shows every stored list as a header followed by one text row per item, rebuilt from
 * DatabaseHandler each time the screen resumes or a local broadcast arrives. The receiver is live
 * only between onResume and onPause, so onResume also redraws to pick up changes made while the
 * screen was paused. Font size, sort order and whether the unbought count appears all come from
 * SharedPreferencesHelper and are read afresh on each redraw.
 */
package com.ralvitia;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvitia.db.DatabaseHandler;
import com.ralvitia.model.ShoppingItem;
import com.ralvitia.model.ShoppingName;
import com.ralvitia.utils.SharedPreferencesHelper;

/**
 * Main screen: every stored list with its items. GCMIntentService tells it through a local
 * broadcast when a push changed a list ("key" "") or removed one ("key" "restart").
 */
public class BackupMainActivity extends Activity {

	LinearLayout lists_ll;
	TextView countText, settingBtn;
	Context con;
	DatabaseHandler db;

	/**
	 * A "restart" key rebuilds the whole activity through recreate; any other key, a missing one
	 * included, only redraws the lists in place.
	 */
	final BroadcastReceiver syncReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("restart".equals(intent.getStringExtra("key"))) {
				recreate();
			} else {
				showLists();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.main);
		con = this;
		db = new DatabaseHandler(con);

		lists_ll = (LinearLayout) findViewById(R.id.main_lists_ll);
		countText = (TextView) findViewById(R.id.main_countText);
		settingBtn = (TextView) findViewById(R.id.main_settingBtn);
		settingBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(con, SettingActivity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so broadcasts sent while another screen is in
		// front are dropped and the showLists call below covers them.
		LocalBroadcastManager.getInstance(con).registerReceiver(syncReceiver,
				new IntentFilter("com.ralvitia.BackupMainActivity"));
		showLists();
	}

	@Override
	protected void onPause() {
		LocalBroadcastManager.getInstance(con).unregisterReceiver(syncReceiver);
		super.onPause();
	}

	void showLists() {
		int fontSize = SharedPreferencesHelper.getFontSizeListView(con);
		// Clears the old rows first; without it every resume or broadcast would append a second
		// copy of all lists.
		lists_ll.removeAllViews();
		for (ShoppingName sName : db.getAllShoppingNames(SharedPreferencesHelper.getSortingOrder(con))) {
			TextView name = new TextView(con);
			name.setText(sName.getShowppingList_name());
			// Headers are two sizes larger than rows, so a saved size of 20 gives headers of 22
			// and rows of 20.
			name.setTextSize(fontSize + 2);
			lists_ll.addView(name);
			for (ShoppingItem item : sName.getItemdata()) {
				TextView row = new TextView(con);
				row.setText("  " + item.getItemname() + " (" + item.getItemquantity() + ")");
				row.setTextSize(fontSize);
				// A bought item is struck through.
				if (!item.getItembuystatus().equals("0")) {
					row.setPaintFlags(row.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				}
				lists_ll.addView(row);
			}
		}
		if (SharedPreferencesHelper.getDisplayCountShow(con)) {
			countText.setText("Item to buy : " + db.getUnbuyCount(con));
			countText.setVisibility(View.VISIBLE);
		} else {
			// GONE rather than INVISIBLE, so the hidden count takes no space in the layout.
			countText.setVisibility(View.GONE);
		}
	}
}
