/*
 * Toggles full screen through the activity's shared isFullscreen flag. The flag, the window flag,
 * the orientation and the button state stay in step as long as this listener is the only thing
 * that changes the flag.
 */
package com.yn.player;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;

/**
 * The full-screen button of a PlayActivity: each click enters or leaves full screen, landscape,
 * and marks the button selected while full screen.
 */
public final class FullscreenClickListener implements View.OnClickListener {
    public final PlayActivity activity;
    public final View button;

    public FullscreenClickListener(PlayActivity activity, View button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final void onClick(View v) {
        activity.isFullscreen = !activity.isFullscreen;
        if (activity.isFullscreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Unspecified lets the system choose the orientation again, rather than locking
            // portrait.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        // Set from the flag after the toggle, so the selected state always matches full screen.
        button.setSelected(activity.isFullscreen);
    }
}
