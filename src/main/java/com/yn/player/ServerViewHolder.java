/*
 * Holds one inflated server row for the adapter's view type 0.
 */
package com.yn.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ServerViewHolder extends RecyclerView.ViewHolder {
    public ServerViewHolder(View v) {
        super(v);
    }
}
