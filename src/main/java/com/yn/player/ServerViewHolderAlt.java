/*
 * Holds one inflated server row for every adapter view type except 0.
 */
package com.yn.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ServerViewHolderAlt extends RecyclerView.ViewHolder {
    public ServerViewHolderAlt(View v) {
        super(v);
    }
}
