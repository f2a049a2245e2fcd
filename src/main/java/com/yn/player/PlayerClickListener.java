package com.yn.player;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;

/**
 * One listener class serves several controls: index picks the action, and any index other than 0
 * to 4 steps through the resize modes.
 */
public final class PlayerClickListener implements View.OnClickListener {
    public final int index;
    public final PlayerWebActivity activity;

    public PlayerClickListener(PlayerWebActivity activity, int index) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PlayerWebActivity act = this.activity;
        switch (index) {
            case 0:
                act.finish();
                break;
            case 1:
                act.finish();
                break;
            case 2:
                PlayerWebActivity.enterPictureInPicture(act);
                break;
            case 3:
                // Request code 0 is passed to startActivityForResult.
                act.startActivityForResult(new Intent("android.settings.CAST_SETTINGS"), 0);
                break;
            case 4:
                // isQualityDialogShown is set before the dialog is shown and cleared when it is
                // dismissed, so clicks in between skip it.
                if (!act.isQualityDialogShown && PlayerDialogs.canShow(act.player)) {
                    act.isQualityDialogShown = true;
                    DialogFragment qualityDialog = PlayerDialogs.create(act.player, new DismissDispatcher(this, 1));
                    // Shows the dialog through a new transaction on the activity's fragment manager.
                    qualityDialog.show(act.getSupportFragmentManager(), null);
                }
                break;
            default:
                // Steps through the resize modes on each click.
                act.resizeStep += 1.0d;
                // resizeStep counts up in steps of 1.0 from whole numbers, so exact
                // comparison holds. Clicks give 1, 2, 3 (zoom, fixed width, fit), then wrap to 0
                // with fill.
                if (act.resizeStep == 1.0d) {
                    act.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
                } else if (act.resizeStep == 2.0d) {
                    act.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
                } else if (act.resizeStep == 3.0d) {
                    act.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
                } else {
                    act.resizeStep = 0.0d;
                    act.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
                }
                break;
        }
    }
}
