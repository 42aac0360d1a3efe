/*
 * Wraps an Android Dialog in a full-screen, translucent, titleless window that shows the busy
 * layout with an optional message and a spinning or GIF loading indicator. Each constructor builds
 * and configures the dialog but does not display it. Callers call show(), then later dismis(). The
 * timed constructor also schedules its own dismissal and cancels that schedule whenever the dialog
 * closes.
 */
package com.zenbetra.utils.notification;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenbetra.aapbdlib.R;

public class BusyDialog {
    private TextView busyText;
    /**
     * Assigned once in each constructor; show and dismis both act on this instance.
     */
    private final Dialog dialog;
    private ImageView refreshImg;

    public BusyDialog(Context mcon, boolean oncancel, String str) {
        this.dialog = new Dialog(mcon, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        // The feature must be requested before setContentView, or Android throws.
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.busylayout);
        this.dialog.setCancelable(oncancel);
        this.busyText = (TextView) this.dialog.findViewById(R.id.busytextview);
        // The message goes through string concatenation, so a null str appears as the word null.
        this.busyText.setText("" + str);
        this.refreshImg = (ImageView) this.dialog.findViewById(R.id.refreshImg);
        this.refreshImg.startAnimation(AnimationUtils.loadAnimation(mcon, R.anim.rotate));
    }

    /**
     * Shows the loading_shop GIF through the layout's GifMovieView instead of starting the rotate
     * animation; bcolor is an ARGB colour int for the message text.
     */
    public BusyDialog(Context mcon, boolean oncancel, String str, int bcolor) {
        this.dialog = new Dialog(mcon, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.busylayout);
        this.dialog.setCancelable(oncancel);
        this.busyText = (TextView) this.dialog.findViewById(R.id.busytextview);
        this.busyText.setText("" + str);
        this.busyText.setTextColor(bcolor);
        GifMovieView gif1 = (GifMovieView) this.dialog.findViewById(R.id.gif1);
        gif1.setMovieResource(R.drawable.loading_shop);
    }

    public BusyDialog(Context mcon, boolean oncancel, String str, int bcolor, int time) {
        this.dialog = new Dialog(mcon, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.busylayout);
        this.dialog.setCancelable(oncancel);
        this.busyText = (TextView) this.dialog.findViewById(R.id.busytextview);
        this.busyText.setText("" + str);
        this.busyText.setTextColor(bcolor);
        this.refreshImg = (ImageView) this.dialog.findViewById(R.id.refreshImg);
        this.refreshImg.startAnimation(AnimationUtils.loadAnimation(mcon, R.anim.rotate));
        // A Handler created this way binds to the calling thread's Looper, so this constructor
        // must run on a thread that has one, normally the main thread.
        final Handler handler = new Handler();
        // Dismisses the dialog automatically after the given delay
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (BusyDialog.this.dialog.isShowing()) {
                    BusyDialog.this.dialog.dismiss();
                }
            }
        };
        // The listener runs on every dismissal, whether manual, by cancel or by the timer, so the
        // runnable can no longer fire after the dialog is gone.
        this.dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                handler.removeCallbacks(runnable);
            }
        });
        // time is in milliseconds and counts from construction, not from show(); with 3000, a
        // dialog shown one second later stays visible for about two seconds.
        handler.postDelayed(runnable, time);
    }

    /**
     * No message or colour is set, so the text view keeps whatever the layout defines.
     */
    public BusyDialog(Context mcon, boolean oncancel) {
        this.dialog = new Dialog(mcon, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.setContentView(R.layout.busylayout);
        this.dialog.setCancelable(oncancel);
        this.refreshImg = (ImageView) this.dialog.findViewById(R.id.refreshImg);
        this.refreshImg.startAnimation(AnimationUtils.loadAnimation(mcon, R.anim.rotate));
    }

    public void show() {
        this.dialog.show();
    }

    /**
     * Dismissing a dialog from the timed constructor also fires its dismiss listener, which
     * cancels the pending auto-dismiss.
     */
    public void dismis() {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
    }
}
