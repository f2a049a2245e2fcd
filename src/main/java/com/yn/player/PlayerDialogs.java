/*
 * create puts the player and the dismiss listener into a new fragment. canShow lets callers skip
 * the dialog when no video group exists. onCreateDialog builds the track dialog from the player
 * when it is shown, and onDismiss forwards to the stored listener.
 */
package com.yn.player;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;

/**
 * The quality dialog: a DialogFragment showing ExoPlayer UI's track selection dialog for the
 * player's video tracks, which tells its dismiss listener when it closes.
 */
public final class PlayerDialogs extends DialogFragment {
    public Player player;
    public DialogInterface.OnDismissListener onDismissListener;

    /**
     * True once the player's current tracks hold a video group to choose from.
     */
    public static boolean canShow(Player player) {
        // Any group of video type counts, whatever number of tracks it holds.
        for (Tracks.Group group : player.getCurrentTracks().getGroups()) {
            if (group.getType() == C.TRACK_TYPE_VIDEO) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both fields must be set before the dialog is shown, because onCreateDialog and onDismiss
     * read them without null checks.
     */
    public static PlayerDialogs create(Player player, DialogInterface.OnDismissListener onDismissListener) {
        PlayerDialogs dialogs = new PlayerDialogs();
        dialogs.player = player;
        dialogs.onDismissListener = onDismissListener;
        return dialogs;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new TrackSelectionDialogBuilder(requireContext(), getString(R.string.quality), player, C.TRACK_TYPE_VIDEO).build();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The superclass runs first, so the fragment finishes its own dismiss handling before the
        // listener is told.
        super.onDismiss(dialog);
        onDismissListener.onDismiss(dialog);
    }
}
