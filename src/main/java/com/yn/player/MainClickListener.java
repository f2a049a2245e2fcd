/*
 * Button handler for MainActivity. Mode 1 checks the form, stores the entry in the saved list and
 * returns to ListActivity; any other mode returns without saving. The list is written as Gson JSON
 * under the title key of the shared preferences file that ListActivity reads.
 */
package com.yn.player;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.HashMap;

public final class MainClickListener implements View.OnClickListener {
    public final int mode;
    public final MainActivity activity;

    public MainClickListener(MainActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int currentMode = this.mode;
        MainActivity target = this.activity;
        switch (currentMode) {
            case 0:
                target.onBackPressed();
                return;
            case 1:
                // Title and link are checked as they are stored, trimmed, so a whitespace-only
                // value counts as empty.
                if (!target.titleEdit.getText().toString().trim().equals("")) {
                    if (!target.linkEdit.getText().toString().trim().equals("")) {
                        HashMap hashMap = target.entry;
                        hashMap.put("title", target.titleEdit.getText().toString().trim());
                        hashMap.put("link", target.linkEdit.getText().toString().trim());
                        hashMap.put("userAgent", target.userAgentEdit.getText().toString().trim());
                        // In edit mode the entry at position1 is replaced in place; otherwise it
                        // is appended, so a list of 3 grows to 4.
                        if (target.getIntent().getStringExtra("edit").equals("true")) {
                            target.items.set((int) Double.parseDouble(target.getIntent().getStringExtra("position1")), hashMap);
                        } else {
                            target.items.add(hashMap);
                        }
                        // commit writes synchronously, so the data is stored before ListActivity
                        // starts and reloads it.
                        target.preferences.edit().putString("title", new Gson().toJson(target.items)).commit();
                        // The shared map is cleared only after serialization, so the stored JSON
                        // keeps the values even though the map inside items is emptied.
                        hashMap.clear();
                        Intent launch = target.intent;
                        launch.setClass(target.getApplicationContext(), ListActivity.class);
                        target.startActivity(launch);
                        target.finishAffinity();
                    } else {
                        // A missing link and a missing title each show their own short toast and
                        // leave the form open without saving.
                        Toast.makeText(target, "لا يوجد رابط", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(target, "لا يوجد إسم", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                target.intent.setClass(target.getApplicationContext(), ListActivity.class);
                target.startActivity(target.intent);
                target.finishAffinity();
                return;
        }
    }
}
