/*
 * Lets the user pick one of three sort orders and saves the choice to preferences as one of the
 * exact names "Manual", "Status" or "Alphabetically". onCreate marks the stored choice with the
 * a_03 image and the other two with a_13, and each row's click repeats that marking for itself and
 * saves its name at once, with no cancel step. Done returns to SettingActivity.
 */
package com.ralvitia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralvitia.utils.SharedPreferencesHelper;

public class Sorting extends Activity{

	Intent intent;

	String default_ordering;
	LinearLayout manual_ll,alphabet_ll,status_ll;
	ImageView manual,alphabet,status;
	TextView done;
	Context con;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sorting);
		con = this;

		manual_ll = (LinearLayout) findViewById(R.id.sorting_manual_ll);
		alphabet_ll = (LinearLayout) findViewById(R.id.sorting_alphabet_ll);
		status_ll = (LinearLayout) findViewById(R.id.sorting_status_ll);
		
		manual = (ImageView) findViewById(R.id.sorting_manual_image_iv);
		alphabet = (ImageView) findViewById(R.id.sorting_alphabet_image_iv);
		status = (ImageView) findViewById(R.id.sorting_status_image_iv);
		done = (TextView) findViewById(R.id.sorting_doneBtn);
	
		default_ordering = SharedPreferencesHelper.getSortingOrder(con);

		if(default_ordering.equals("Manual")){
			manual.setImageResource(R.drawable.a_03);
			alphabet.setImageResource(R.drawable.a_13);
			status.setImageResource(R.drawable.a_13);
		}
		else if(default_ordering.equals("Status")){
			manual.setImageResource(R.drawable.a_13);
			alphabet.setImageResource(R.drawable.a_13);
			status.setImageResource(R.drawable.a_03);
		}
		else{
			manual.setImageResource(R.drawable.a_13);
			alphabet.setImageResource(R.drawable.a_03);
			status.setImageResource(R.drawable.a_13);
			
			SharedPreferencesHelper.setSortingOrder(con, "Alphabetically");
		}
		
		manual_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// a_03 marks the selected row and a_13 the others; the three clicks differ only in
				// which image gets a_03 and which name is stored.
				manual.setImageResource(R.drawable.a_03);
				alphabet.setImageResource(R.drawable.a_13);
				status.setImageResource(R.drawable.a_13);
				
				SharedPreferencesHelper.setSortingOrder(con, "Manual");
			}
		});
		
		alphabet_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				manual.setImageResource(R.drawable.a_13);
				alphabet.setImageResource(R.drawable.a_03);
				status.setImageResource(R.drawable.a_13);
				
				SharedPreferencesHelper.setSortingOrder(con, "Alphabetically");
			}
		});
	
		status_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				manual.setImageResource(R.drawable.a_13);
				alphabet.setImageResource(R.drawable.a_13);
				status.setImageResource(R.drawable.a_03);
				
				SharedPreferencesHelper.setSortingOrder(con, "Status");
			}
		});

		done.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// This goes back to the SettingActivity below, which is opened anew, closing this
				// screen; its initUI reloads the saved sort name from preferences.
				intent = new Intent(Sorting.this, SettingActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				
			}
		});
	}

}
