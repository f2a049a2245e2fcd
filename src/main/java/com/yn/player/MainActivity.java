/*
 * Form for adding or editing one link, with fields for title, link and user agent. It loads the
 * whole saved list from preferences. When the launching intent carries edit=true, it fills the
 * fields from the entry at position1. MainClickListener handles saving and navigation: it reads
 * the fields, the list and the launching intent from here, writes the list back and returns to
 * ListActivity.
 */
package com.yn.player;

import androidx.appcompat.app.AppCompatActivity;
import com.google.gson.Gson;
import com.google.android.material.shape.MaterialShapeDrawable;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class MainActivity extends AppCompatActivity {
	
	public Toolbar toolbar;
	public TextInputLayout titleLayout;
	public TextInputLayout linkLayout;
	public TextInputLayout userAgentLayout;
	public Button saveButton;
	public EditText titleEdit;
	public EditText linkEdit;
	public EditText userAgentEdit;
	
	public SharedPreferences preferences;
	/**
	 * A single map reused for each save. MainClickListener fills it, puts it into items and clears
	 * it once the list is written.
	 */
	public final HashMap<String, Object> entry = new HashMap<>();
	/**
	 * Holds the full saved list, so each save rewrites every entry, not only the one edited.
	 */
	public ArrayList<HashMap<String, Object>> items = new ArrayList<>();
	
	public final Intent intent = new Intent();
	
	@Override
	public final void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.main);
		
		AppBarLayout app_bar = findViewById(R.id._app_bar);
		CoordinatorLayout coordinator = findViewById(R.id._coordinator);
		toolbar = findViewById(R.id._toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		toolbar.setNavigationOnClickListener(new MainClickListener(this, 0));
		
		ScrollView vscroll1 = findViewById(R.id.vscroll1);
		LinearLayout linear7 = findViewById(R.id.linear7);
		LinearLayout linear1 = findViewById(R.id.linear1);
		LinearLayout linear4 = findViewById(R.id.linear4);
		titleLayout = findViewById(R.id.textinputlayout1);
		linkLayout = findViewById(R.id.textinputlayout2);
		userAgentLayout = findViewById(R.id.textinputlayout3);
		saveButton = findViewById(R.id.button1);
		titleEdit = findViewById(R.id.edittext1);
		linkEdit = findViewById(R.id.edittext2);
		userAgentEdit = findViewById(R.id.edittext3);
		preferences = getSharedPreferences("shared", Activity.MODE_PRIVATE);
		
		saveButton.setOnClickListener(new MainClickListener(this, 1));
		
		MaterialShapeDrawable drawable = new MaterialShapeDrawable();
		drawable.setShapeAppearanceModel(
				drawable.getShapeAppearanceModel().withCornerSize(15));
		drawable.setFillColor(ColorStateList.valueOf(0xFF1148AC));
		saveButton.setBackground(drawable);
		titleLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
		linkLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
		userAgentLayout.setEndIconMode(TextInputLayout.END_ICON_CLEAR_TEXT);
		
		if (preferences.contains("title")) {
			items = new Gson().fromJson(preferences.getString("title", ""), new MainListTypeToken().getType());
		}
		// The edit extra is read without a fallback: ListClickListener sends false and
		// PopupItemClickListener sends true.
		if (getIntent().getStringExtra("edit").equals("true")) {
			// position1 arrives as a string such as 2; it is parsed as a double and truncated, so
			// 2 becomes index 2 in the list loaded above.
			titleEdit.setText(items.get((int) Double.parseDouble(getIntent().getStringExtra("position1"))).get("title").toString());
			linkEdit.setText(items.get((int) Double.parseDouble(getIntent().getStringExtra("position1"))).get("link").toString());
			userAgentEdit.setText(items.get((int) Double.parseDouble(getIntent().getStringExtra("position1"))).get("userAgent").toString());
		}	
		//تغيير ألوان الأشرطة
		getWindow().setNavigationBarColor(0xFF1148AC);
		getWindow().setStatusBarColor(0xFF1148AC);
		toolbar.setTitle("Add LINK");
		setSupportActionBar(toolbar);
		// This mode 2 listener replaces the mode 0 listener set earlier; both lead back to
		// ListActivity.
		toolbar.setNavigationOnClickListener(new MainClickListener(this, 2));
		// Only reads the external files path; no action follows from the check
		if (!getApplicationContext().getExternalFilesDir(null).getAbsolutePath().contains("com.yn.player")) {
		}
		
		
	}
	/**
	 * Back always starts a fresh ListActivity and finishes this screen and the ones below it with
	 * the same affinity, so unsaved input is dropped.
	 */
	@Override
	public final void onBackPressed() {
		intent.setClass(getApplicationContext(), ListActivity.class);
		startActivity(intent);
		finishAffinity();
	}
	
}
