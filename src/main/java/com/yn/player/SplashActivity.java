/*
 * Waits for a connectivity broadcast before routing. onCreate only inflates the layout, finds the
 * logo and registers the kind 7 receiver, which works from the fields here, including the intent,
 * timer and animators created once per activity. onDestroy unregisters that receiver and cancels
 * the timer, so nothing scheduled on it runs afterwards.
 */
package com.yn.player;

import app.player.ActionReceiver;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;

/**
 * The launcher. On the connectivity broadcast its ActionReceiver opens a deep link, shared text or
 * a "link"/"server" extra in AdsActivity, or else animates the logo and opens ListActivity 1.2 s
 * later. The parsed parts start empty, so a part that a link leaves out is passed on as "".
 */
public class SplashActivity extends AppCompatActivity {

	public final Intent launchIntent = new Intent();
	public final Timer timer = new Timer();
	public final ObjectAnimator logoAnimator = new ObjectAnimator();
	public final ObjectAnimator titleAnimator = new ObjectAnimator();
	public ImageView logoImage;
	public ActionReceiver connectivityReceiver;
	public String sharedText = "";
	public String userAgent = "";
	public String referer = "";
	public String drmLicense = "";
	public String origin = "";
	public String token = "";
	public String cookie = "";

	@Override
	public final void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.splash);
		logoImage = findViewById(R.id.imageview1);
		// The receiver gets the activity itself, so it can read and fill the fields above.
		connectivityReceiver = new ActionReceiver(7, this);
		// CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state at
		// once and routing starts without waiting for a real change.
		registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// A later connectivity change must not route again once the splash is gone.
		unregisterReceiver(connectivityReceiver);
		// Cancelling discards any task still scheduled on the timer and ends its background
		// thread.
		timer.cancel();
	}
}
