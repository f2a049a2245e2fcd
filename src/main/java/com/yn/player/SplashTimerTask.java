/*
 * On the timer thread it posts work to the UI thread, which points the splash's stored launch
 * intent at ListActivity, starts it and finishes the splash, so whatever extras that intent holds
 * travel along.
 */
package com.yn.player;

import java.util.TimerTask;

/**
 * Fires once the splash has shown: on the UI thread it opens ListActivity and closes the splash.
 */
public final class SplashTimerTask extends TimerTask {
    public final SplashActivity activity;

    public SplashTimerTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // TimerTask runs on the timer's own thread, so the activity calls are handed to the UI
        // thread.
        activity.runOnUiThread(() -> {
            activity.launchIntent.setClass(activity.getApplicationContext(), ListActivity.class);
            activity.startActivity(activity.launchIntent);
            activity.finish();
        });
    }
}
