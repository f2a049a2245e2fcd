/*
 * Plain holder for the list rows that LinkAdapter creates and binds in mode 0.
 */
package com.yn.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemViewHolder extends RecyclerView.ViewHolder {
    public ItemViewHolder(View view) {
        super(view);
    }
}
