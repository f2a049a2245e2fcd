/*
 * When a dialog is dismissed, clears the isQualityDialogShown flag on the owning activity. mKind
 * chooses which listener class mListener is cast to: 0 means PlayControlClickListener and any
 * other value means PlayerClickListener.
 */
package com.yn.player;

import android.content.DialogInterface;
import android.view.View;

public final class DismissDispatcher implements DialogInterface.OnDismissListener {

    public final int mKind;
    public final View.OnClickListener mListener;

    public DismissDispatcher(View.OnClickListener listener, int kind) {
        this.mKind = kind;
        this.mListener = listener;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (mKind) {
            case 0:
                ((PlayControlClickListener) mListener).activity.isQualityDialogShown = false;
                break;
            default:
                ((PlayerClickListener) mListener).activity.isQualityDialogShown = false;
                break;
        }
    }
}
