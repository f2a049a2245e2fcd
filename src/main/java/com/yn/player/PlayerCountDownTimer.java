/*
 * Hides the player's controls bar when a countdown of the given length ends. The 1000 ms ticks do
 * nothing, and a bar that is already hidden is left alone.
 */
package com.yn.player;

import android.os.CountDownTimer;
import android.view.View;

public final class PlayerCountDownTimer extends CountDownTimer {

    public final PlayerWebActivity mActivity;

    public PlayerCountDownTimer(PlayerWebActivity activity, long millisInFuture) {
        super(millisInFuture, 1000);
        mActivity = activity;
    }

    @Override
    public final void onFinish() {
        if (mActivity.controlsBar.getVisibility() == View.VISIBLE) {
            mActivity.controlsBar.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
