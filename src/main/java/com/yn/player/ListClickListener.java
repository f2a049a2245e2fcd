/*
 * Click handler for ListActivity: mode 0 opens the exit dialog through onBackPressed, and any
 * other mode opens MainActivity to add a link and finishes the list screens.
 */
package com.yn.player;

import android.content.Intent;
import android.view.View;

public final class ListClickListener implements View.OnClickListener {
    public final int mode;
    public final ListActivity activity;

    public ListClickListener(ListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int currentMode = this.mode;
        ListActivity target = this.activity;
        switch (currentMode) {
            case 0:
                target.onBackPressed();
                return;
            default:
                target.intent.setClass(target.getApplicationContext(), MainActivity.class);
                Intent launch = target.intent;
                // Set to false explicitly because the shared intent may still hold edit=true from
                // an earlier popup Edit.
                launch.putExtra("edit", "false");
                target.startActivity(launch);
                target.finishAffinity();
                return;
        }
    }
}
