/*
 * Holds one item view for a RecyclerView list, with no extra state.
 */
package com.yn.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class PlayerViewHolder extends RecyclerView.ViewHolder {

    public PlayerViewHolder(View itemView){
        super(itemView);
    }
}
