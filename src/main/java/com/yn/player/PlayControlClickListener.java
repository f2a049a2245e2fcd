package com.yn.player;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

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
                if (activity.isFullscreen || !PlayerDialogs.canShow(activity.player)) {
                    return;
                }
                activity.isFullscreen = true;
                DialogFragment newCastDialog = PlayerDialogs.create(activity.player, new DismissDispatcher(this, 0));
                newCastDialog.show(activity.getSupportFragmentManager(), null);
                return;
            case 2:
                activity.startActivityForResult(new Intent("android.settings.CAST_SETTINGS"), 0);
                return;
            case 3:
                PlayActivity.onEnterPip(activity);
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
