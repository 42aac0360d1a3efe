/*
 * Settings screen that loads and saves display preferences (keep screen on, show counts, list font
 * size) and shows the current sort name, with links to the Sorting screen and two mail actions.
 * initUI puts each stored value into its control before attaching that control's listener, and
 * each listener writes straight to preferences. The keep-screen-on preference only reaches the
 * window in onResume, so a toggle change takes effect the next time this screen resumes.
 * BackupMainActivity and Sorting are reached through intents with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.ralvitia;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ralvitia.utils.L;
import com.ralvitia.utils.SharedPreferencesHelper;

public class SettingActivity extends Activity implements OnClickListener {

	TextView doneBtn,sortingText;

	Intent intent;
	ToggleButton keepscreentoggle,displaycountToogle;

	private SeekBar fontSizeSet;
	Context con;

	RelativeLayout send_feedback_rl,recommend_friend_rl;

	PowerManager pm;
	protected PowerManager.WakeLock mWakeLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.setting);
		con = SettingActivity.this;
		pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
		// A dim wake lock is held while this screen is in front: taken here, released in onPause
		// and taken again in onResume. The keep-screen-on preference is applied separately, in
		// onResume.
		this.mWakeLock = this.pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
		this.mWakeLock.acquire();
		initUI();
	}

	// ################ Initialization View ###################
	private void initUI() {
		keepscreentoggle = (ToggleButton) findViewById(R.id.keepscreentoggle);
		displaycountToogle = (ToggleButton) findViewById(R.id.displaycountToogle);

		fontSizeSet = (SeekBar) findViewById(R.id.volControl);

		send_feedback_rl = (RelativeLayout) findViewById(R.id.settings_sendfeedback_rl);
		recommend_friend_rl = (RelativeLayout) findViewById(R.id.settings_recommend_friend_rl);

		// Only the stored sizes 12, 14, 16, 18 and 20 map to a position (1, 25, 50, 75, 100); any
		// other value leaves the bar where the layout put it. Positions are set before the
		// listener is attached, so loading writes nothing back.
		if(SharedPreferencesHelper.getFontSizeListView(con) == 12){
			fontSizeSet.setProgress(1);
		}
		else if(SharedPreferencesHelper.getFontSizeListView(con) == 14){
			fontSizeSet.setProgress(25);
		}
		else if(SharedPreferencesHelper.getFontSizeListView(con) == 16){
			fontSizeSet.setProgress(50);
		}
		else if(SharedPreferencesHelper.getFontSizeListView(con) == 18){
			fontSizeSet.setProgress(75);
		}
		else if(SharedPreferencesHelper.getFontSizeListView(con) == 20){
			fontSizeSet.setProgress(100);
		}

		doneBtn = (TextView) findViewById(R.id.doneBtn);
		sortingText = (TextView) findViewById(R.id.sortingText);

		doneBtn.setOnClickListener(this);

		// Shows the stored sort name; Sorting changes it, and this screen reloads it when it is
		// opened again.
		sortingText.setText(""+ SharedPreferencesHelper.getSortingOrder(con));

		// The background and the checked state reflect the stored flag. The checked state is set
		// before the listener below, so the listener does not fire during setup.
		if(SharedPreferencesHelper.getKeepScreenON(con)){
			keepscreentoggle.setChecked(true);
			keepscreentoggle.setBackgroundResource(R.drawable.on);
		}
		else{
			keepscreentoggle.setBackgroundResource(R.drawable.off);
		}

		keepscreentoggle
		.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// Only the stored flag and the background change here; the window flag follows on
				// the next onResume.
				if (isChecked) {
					keepscreentoggle
					.setBackgroundResource(R.drawable.on);
					SharedPreferencesHelper.setKeppScreenON(con, true);

				} else {
					SharedPreferencesHelper.setKeppScreenON(con, false);
					keepscreentoggle
					.setBackgroundResource(R.drawable.off);

				}

			}
		});

		if(SharedPreferencesHelper.getDisplayCountShow(con)){
			displaycountToogle.setChecked(true);
			displaycountToogle.setBackgroundResource(R.drawable.on);
		}
		else{
			displaycountToogle.setBackgroundResource(R.drawable.off);
		}

		displaycountToogle
		.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// Same pattern as the keep-screen toggle: the background image and the stored flag
				// follow the checked state.
				if (isChecked) {
					displaycountToogle
					.setBackgroundResource(R.drawable.on);
					SharedPreferencesHelper.setDiplayCountShow(con, true);

				} else {
					SharedPreferencesHelper.setDiplayCountShow(con, false);
					displaycountToogle
					.setBackgroundResource(R.drawable.off);

				}

			}
		});

		fontSizeSet
		.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Progress snaps to five stops and each stop stores a font size: a drag to 40
				// falls in the up-to-50 band, snaps to 50 and stores 16, while anything below 10
				// snaps to 1 and stores 12. Each stop value falls back into its own band, so the
				// nested call made by setProgress stores the same size and the snapping ends
				// there.
				if(progress < 10){
					fontSizeSet.setProgress(1);
					SharedPreferencesHelper.setFontSizeListView(con,12);
				}
				else if(progress <= 25){
					fontSizeSet.setProgress(25);
					SharedPreferencesHelper.setFontSizeListView(con,14);
				}
				else if(progress <= 50){
					fontSizeSet.setProgress(50);
					SharedPreferencesHelper.setFontSizeListView(con,16);
				}
				else if(progress <= 75){
					fontSizeSet.setProgress(75);
					SharedPreferencesHelper.setFontSizeListView(con,18);
				}
				else {
					fontSizeSet.setProgress(100);
					SharedPreferencesHelper.setFontSizeListView(con,20);
				}
			}
		});

		send_feedback_rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				sendEmail();

			}
		});

		recommend_friend_rl.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				recommendFirend();

			}
		});

	}

	// #######End########## Initialization View #################

	@Override
	protected void onResume() {
		super.onResume();
		// onCreate has already acquired the lock before the first resume, so the check stops a
		// second acquire there; after each onPause release the lock is taken again.
		if (!mWakeLock.isHeld()) {
			mWakeLock.acquire();
		}
		// Both branches are needed: the window keeps the flag until it is cleared, so turning the
		// preference off must clear it here.
		if(SharedPreferencesHelper.getKeepScreenON(con)){
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			L.d("^^^^^^^^^^^^^^^^^^^FLAG_KEEP_SCREEN_ON is Active","Activated");
		}
		else{	
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			L.d("-------------------FLAG_KEEP_SCREEN_ON is DeActive","DeActivated");

		}
	}



	@Override
	protected void onPause() {
		// Released before the superclass call, matching the acquire in onCreate or onResume, so
		// the lock is not held while the screen is hidden.
		mWakeLock.release();
		super.onPause();
	}

	// ########## Click Event #############
	public void sortItem(View v) {

		intent = new Intent(SettingActivity.this, Sorting.class);
		startActivity(intent);
	}
	// ######### Done Button ##########

	@Override
	public void onClick(View v) {
		// Only the done button is routed through this listener.
		if (v.getId() == R.id.doneBtn) {
			// Done goes back to the BackupMainActivity below, closing this screen and any above it.
			intent = new Intent(SettingActivity.this, BackupMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} 

	}

	// #################### All Method for Email Sending ###########
	protected void sendEmail() {
		L.i("Send email", "");

		String[] TO = {"feedback@app.example"};
		String[] CC = {""};
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		// setType after setData clears the mailto data, so the chooser lists apps that accept a
		// plain-text send.
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
		emailIntent.putExtra(Intent.EXTRA_CC, CC);

		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Shopping List Simple Feedback");
		emailIntent.putExtra(Intent.EXTRA_TEXT, "");

		try {
			// An ActivityNotFoundException is caught and ignored, so the tap then does nothing
			// visible.
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			L.i("Finished sending email...", "");
		} 
		catch (ActivityNotFoundException ex) {
		}
	}

	protected void recommendFirend() {
		L.i("recommendFirend", "");

		// Recipient and CC hold only empty strings; the body carries this recommendation text.
		String message = "Hi. You may like to try out this very intuitive shopping list app that I liked.\n"+
				"It is very simple to use, it even has synchronization feature between Android and iPhone!\n \n"+
				"For Android:\n" +
				"https://play.google.com/store/\n \n" +
				"For iOS:\n" +
				"https://itunes.apple.com/us/ \n \n Thanks.";

		String[] TO = {""};
		String[] CC = {""};
		Intent emailIntent = new Intent(Intent.ACTION_SEND);
		emailIntent.setData(Uri.parse("mailto:"));
		emailIntent.setType("text/plain");
		emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
		emailIntent.putExtra(Intent.EXTRA_CC, CC);

		emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Shopping List Simple");
		emailIntent.putExtra(Intent.EXTRA_TEXT, message);
		try {
			startActivity(Intent.createChooser(emailIntent, "Send mail..."));
			L.i("Finished sending email...", "");
		} 
		catch (ActivityNotFoundException ex) {
		}
	}
	// ######## End All Method for Email Sending
}
