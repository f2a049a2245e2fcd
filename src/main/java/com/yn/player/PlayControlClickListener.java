/*
 * Routes clicks from the player's control buttons to actions on a PlayActivity, with the integer
 * mode chosen at construction deciding which action runs: closing the activity, opening a quality
 * dialog, opening cast settings, entering picture-in-picture, or stepping the video resize mode.
 */
package com.yn.player;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

/**
 * One instance is made per button; modes 0 to 3 pick fixed actions and any other value falls
 * through to the resize branch.
 */
public final class PlayControlClickListener implements View.OnClickListener {
    public final int mode;
    public final PlayActivity activity;
    public PlayControlClickListener(PlayActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                activity.finish();
                return;
            case 1:
                // isQualityDialogShown is set before the quality dialog is shown, so
                // further clicks cannot open a second dialog while it stays true.
                if (activity.isQualityDialogShown || !PlayerDialogs.canShow(activity.player)) {
                    return;
                }
                activity.isQualityDialogShown = true;
                DialogFragment qualityDialog = PlayerDialogs.create(activity.player, new DismissDispatcher(this, 0));
                qualityDialog.show(activity.getSupportFragmentManager(), null);
                return;
            case 2:
                activity.startActivityForResult(new Intent("android.settings.CAST_SETTINGS"), 0);
                return;
            case 3:
                PlayActivity.onEnterPip(activity);
                return;
            default:
                // Cycles through the resize modes on each click
                activity.resizeStep += 1.0d;
                // Starting from 0, successive clicks give 1 for zoom, then 2 for fit, then 3,
                // which resets the step to 0 and applies fill; any other starting value also lands
                // in fill after one click.
                if (activity.resizeStep == 1.0d) {
                    activity.styledPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                } else if (activity.resizeStep == 2.0d) {
                    activity.styledPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                } else {
                    activity.resizeStep = 0.0d;
                    activity.styledPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                }
        }
    }
}
