package com.yn.player;

import android.view.View;

import androidx.recyclerview.widget.o00O0000_2;

/**
 * Holder for adapters whose viewType is not 0; it adds nothing.
 */
public final class ServerViewHolderAlt extends o00O0000_2 {
    public ServerViewHolderAlt(View v) {
        super(v);
    }
}
