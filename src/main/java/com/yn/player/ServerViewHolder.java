package com.yn.player;

import android.view.View;

import androidx.recyclerview.widget.o00O0000_2;

/**
 * Holder for adapters whose viewType is 0; it adds nothing.
 */
public final class ServerViewHolder extends o00O0000_2 {
    public ServerViewHolder(View v) {
        super(v);
    }
}
