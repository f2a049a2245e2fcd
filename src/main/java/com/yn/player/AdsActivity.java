/*
 * Shows the ads layout in full screen and listens for connectivity-change broadcasts for as long
 * as the screen exists. The receiver is registered in onCreate and unregistered in onDestroy, so
 * those two steps must stay paired.
 */
package com.yn.player;

import app.player.ActionReceiver;
import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdsActivity extends AppCompatActivity {
	

	public final Intent intent = new Intent();
	
	public ActionReceiver connectivityReceiver;
	
	@Override
	public final void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.ads);
		
		LinearLayout linear1 = findViewById(R.id.linear1);
		TextView textview1 = findViewById(R.id.textview1);
		// Kept in a field so that onDestroy can unregister the same instance that is registered
		// here.
		connectivityReceiver = new ActionReceiver(4, this);
		IntentFilter connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(connectivityReceiver, connectivityFilter);
		
		View decorView = getWindow().getDecorView();
		// Sticky immersive mode hides the navigation bar; a swipe shows it briefly, and then it
		// hides again.
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		
		// Only reads the external files path; no action follows from the check
		if (!getApplicationContext().getExternalFilesDir(null).getAbsolutePath().contains("com.yn.player")) {
		}
		
		
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		unregisterReceiver(connectivityReceiver);
	}
			
}
