/*
 * Main screen that lists the saved links. It restores the list from Gson JSON stored under the key
 * title in the shared preferences file and shows it through LinkAdapter in mode 0. It also offers
 * a drawer, a toolbar button that opens the exit dialog and a floating button that opens
 * MainActivity to add a link. LinkAdapter, PopupItemClickListener and ListClickListener read and
 * write the public fields items, preferences, intent and currentLink directly.
 */
package com.yn.player;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.ActionBarDrawerToggle;
import app.requests.Callback;
import com.google.gson.Gson;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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

public class ListActivity extends AppCompatActivity {
	
	public Toolbar toolbar;
	public FloatingActionButton fab;
	public DrawerLayout drawerLayout;
	public RecyclerView recyclerView;
	
	public SharedPreferences preferences;
	public AlertDialog.Builder dialogBuilder;
	public String currentLink = "";
	/**
	 * loadItems replaces this list as a whole; it stays empty while nothing has been saved.
	 */
	public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
	
	/**
	 * One Intent is reused for every launch from this screen, so extras from an earlier launch
	 * stay on it until they are overwritten.
	 */
	public final Intent intent = new Intent();
	
	@Override
	public final void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.list);
		
		AppBarLayout app_bar = findViewById(R.id._app_bar);
		CoordinatorLayout coordinator = findViewById(R.id._coordinator);
		toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		// Mode 0 makes the navigation button act like the back key, which opens the exit dialog.
		toolbar.setNavigationOnClickListener(new ListClickListener(this, 0));
		fab = findViewById(R.id._fab);
		drawerLayout = findViewById(R.id._drawer);
		ActionBarDrawerToggle _toggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
		// Register the toggle as a drawer listener
		drawerLayout.addDrawerListener(_toggle);
		// Sync the toggle with the start drawer
		_toggle.syncState();
		
		NavigationView nav_view = findViewById(R.id._nav_view);
		LinearLayout linear8 = findViewById(R.id.linear8);
		recyclerView = findViewById(R.id.recyclerview1);
		LinearLayout linear1 = nav_view.findViewById(R.id.linear1);
		ImageView imageview1 = nav_view.findViewById(R.id.imageview1);
		TextView textview1 = nav_view.findViewById(R.id.textview1);
		TextView textview2 = nav_view.findViewById(R.id.textview2);
		// MainActivity uses the same file name, which is how entries saved there appear here.
		preferences = getSharedPreferences("shared", Activity.MODE_PRIVATE);
		dialogBuilder = new AlertDialog.Builder(this);
		
		fab.setOnClickListener(new ListClickListener(this, 1));
		
		nav_view.setNavigationItemSelectedListener(new Callback(25, this));
		
		// loadItems uses both preferences and recyclerView, so it must run after they are assigned
		// above.
		loadItems();
		//تغيير ألوان الأشرطة
		getWindow().setNavigationBarColor(0xFF1148AC);
		getWindow().setStatusBarColor(0xFF1148AC);
		// Only reads the external files path; no action follows from the check
		if (!getApplicationContext().getExternalFilesDir(null).getAbsolutePath().contains("com.yn.player")) {
		}
		
		
	}
	
	/**
	 * Rebuilds the list from the stored JSON. When the title key is absent nothing is set and the
	 * RecyclerView shows no rows. Each call makes a new adapter and layout manager, which is how a
	 * delete refreshes the list.
	 */
	public final void loadItems(){
		if (preferences.contains("title")) {
			items = new Gson().fromJson(preferences.getString("title", ""), new ListTypeToken().getType());
			recyclerView.setAdapter(new LinkAdapter(this, items, 0));
			recyclerView.setLayoutManager(new LinearLayoutManager(this));
		}
	}
	@Override
	public final void onBackPressed() {
		// The builder is shared, so each back press sets the title, the message and both buttons
		// again before it shows a new dialog.
		dialogBuilder.setTitle("Confirmation");
		dialogBuilder.setMessage("Do you want exit? ");
		dialogBuilder.setPositiveButton("MINIMIZE", new ExitDialogListener(this, 0));
		dialogBuilder.setNegativeButton("EXIT", new ExitDialogListener(this, 1));
		dialogBuilder.create().show();
	}
	
}
