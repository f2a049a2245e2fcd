package com.yn.player;

import android.view.View;

import androidx.recyclerview.widget.o00O0000_2;

/**
 * Holds a list item view and adds no state of its own.
 */
public final class PlayerViewHolder extends o00O0000_2 {

    public PlayerViewHolder(View itemView){
        super(itemView);
    }
}
