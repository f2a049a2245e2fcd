package com.yn.player;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.o0000oo_2;

public final class PlayControlClickListener implements View.OnClickListener {
    public final int mode;
    public final PlayActivity activity;
    public PlayControlClickListener(PlayActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        PlayActivity activity = this.activity;
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                // isFullscreen acts as a guard here. It is set before the cast dialog is shown, so
                // further clicks cannot open a second dialog while it stays true.
                if (activity.isFullscreen || !CastHelper.isCastAvailable(activity.player)) {
                    return;
                }
                activity.isFullscreen = true;
                androidx.fragment.app.Oooo0_2 newCastDialog = CastHelper.newCastDialog(activity.player, new DismissDispatcher(this, 0));
                o0000oo_2 supportFragmentManager = ((androidx.fragment.app.o00oO0o_2) activity.OooOOoo.OooO0oO).Oooo000;
                newCastDialog.o00O0O = false;
                newCastDialog.o00Oo0 = true;
                androidx.fragment.app.OooO00o_2 fragmentTransaction = new androidx.fragment.app.OooO00o_2(supportFragmentManager);
                fragmentTransaction.OooO0o0(0, newCastDialog, null, 1);
                fragmentTransaction.OooO0Oo(false);
                return;
            case 2:
                activity.startActivityForResult(new Intent("android.settings.CAST_SETTINGS"), 0);
                return;
            case 3:
                PlayActivity.enterPip(activity);
                return;
            default:
                // Cycles through the resize modes on each click
                double d = activity.position + 1.0d;
                activity.position = d;
                if (d == 1.0d) {
                    activity.styledPlayerView.setResizeMode(4);
                } else if (d == 2.0d) {
                    activity.styledPlayerView.setResizeMode(0);
                } else {
                    activity.position = 0.0d;
                    activity.styledPlayerView.setResizeMode(3);
                }
        }
    }
}
