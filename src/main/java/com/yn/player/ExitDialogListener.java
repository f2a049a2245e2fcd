/*
 * Handles the two buttons of the exit dialog that ListActivity.onBackPressed builds: mode 0 sends
 * the task to the background, and any other mode closes the app.
 */
package com.yn.player;

import android.content.DialogInterface;

public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final ListActivity activity;

    public ExitDialogListener(ListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                this.activity.moveTaskToBack(true);
                return;
            default:
                // Finishes this activity and the ones below it that share its affinity, and then
                // the process is ended.
                this.activity.finishAffinity();
                System.exit(0);
                System.runFinalization();
                return;
        }
    }
}
