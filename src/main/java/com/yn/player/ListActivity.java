package com.yn.player;

import app.BaseActivity;
import app.DrawerToggle;
import app.ToolbarDelegate;
import listeners.Callback;
import json.JsonBuilder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Shows the links saved as JSON under preference key "title" and opens MainActivity to add or edit
 * them.
 */
public class ListActivity extends BaseActivity {
	
	public Toolbar toolbar;
	public FloatingActionButton fab;
	public DrawerLayout drawerLayout;
	public RecyclerView recyclerView;
	
	public SharedPreferences preferences;
	public AlertDialog.Builder dialogBuilder;
	public String currentLink = "";
	public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
	
	/**
	 * Shared with the click and popup listeners, which set its class and extras before each
	 * launch, so extras from an earlier launch stay on it.
	 */
	public final Intent intent = new Intent();
	
	@Override
	public final void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.list);
		
		AppBarLayout app_bar = findViewById(R.id._app_bar);
		CoordinatorLayout coordinator = findViewById(R.id._coordinator);
		toolbar = findViewById(R.id._toolbar);
		setActionBarToolbar(toolbar);
		actionBar().showHomeAsUp(true);
		actionBar().enableHomeButton();
		toolbar.setNavigationOnClickListener(new ListClickListener(this, 0));
		fab = findViewById(R.id._fab);
		drawerLayout = findViewById(R.id._drawer);
		DrawerToggle _toggle = new DrawerToggle(this, drawerLayout, toolbar);
		// Register the toggle as a drawer listener
		if (drawerLayout.mListeners == null) {
			// The listener list is created lazily, so it may still be null here.
			drawerLayout.mListeners = new ArrayList<>();
		}
		drawerLayout.mListeners.add(_toggle);
		// Sync the toggle with the start drawer (gravity 8388611)
		DrawerLayout toggleDrawer = _toggle.drawerLayout;
		View startDrawer = toggleDrawer.findDrawerWithGravity(8388611);
		// Position 1 draws the indicator in its open state and 0 in its closed state.
		_toggle.setPosition((startDrawer != null ? DrawerLayout.isDrawerOpen(startDrawer) : false) ? 1.0F : 0.0F);
		View currentDrawer = toggleDrawer.findDrawerWithGravity(8388611);
		// The description names the action a tap will take: close while the drawer is open, open
		// while it is closed.
		int description = (currentDrawer != null ? DrawerLayout.isDrawerOpen(currentDrawer) : false) ? _toggle.closeDescription : _toggle.openDescription;
		boolean warned = _toggle.warnedNoNavigationIcon;
		ToolbarDelegate delegate = _toggle.delegate;
		// The warning is logged at most once per toggle.
		if (!warned && !delegate.isNavigationVisible()) {
			Log.w("ActionBarDrawerToggle",
					"DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
			_toggle.warnedNoNavigationIcon = true;
		}
		delegate.setUpIndicator(_toggle.indicator, description);
		
		NavigationView nav_view = findViewById(R.id._nav_view);
		LinearLayout linear8 = findViewById(R.id.linear8);
		recyclerView = findViewById(R.id.recyclerview1);
		LinearLayout linear1 = nav_view.findViewById(R.id.linear1);
		ImageView imageview1 = nav_view.findViewById(R.id.imageview1);
		TextView textview1 = nav_view.findViewById(R.id.textview1);
		TextView textview2 = nav_view.findViewById(R.id.textview2);
		preferences = getSharedPreferences("shared", Activity.MODE_PRIVATE);
		dialogBuilder = new AlertDialog.Builder(this);
		
		fab.setOnClickListener(new ListClickListener(this, 1));
		
		nav_view.setNavigationItemSelectedListener(new Callback(25, this));
		
		loadItems();
		//تغيير ألوان الأشرطة
		getWindow().setNavigationBarColor(0xFF1148AC);
		getWindow().setStatusBarColor(0xFF1148AC);
		// Only reads the external files path; no action follows from the check
		if (!getApplicationContext().getExternalFilesDir(null).getAbsolutePath().contains("com.yn.player")) {
		}
		
		
	}
	
	/**
	 * Replaces both the list and the adapter from the stored JSON. With no "title" key, the
	 * recycler view is left as it was.
	 */
	public final void loadItems(){
		if (preferences.contains("title")) {
			items = (ArrayList) new JsonBuilder().fromJson(preferences.getString("title", ""), new ListTypeToken().type);
			recyclerView.setAdapter(new LinkAdapter(this, items, 0));
			recyclerView.setLayoutManager(new LinearLayoutManager(1));
		}
	}
	/**
	 * Back never leaves directly. The dialog chooses between sending the task to the background
	 * and exiting.
	 */
	@Override
	public final void onBackPressed() {
		dialogBuilder.setTitle("Confirmation");
		dialogBuilder.setMessage("Do you want exit? ");
		dialogBuilder.setPositiveButton("MINIMIZE", new ExitDialogListener(this, 0));
		dialogBuilder.setNegativeButton("EXIT", new ExitDialogListener(this, 1));
		dialogBuilder.create().show();
	}
	
}
