/*
 * On a long press of a list row, opens a popup with Edit and Delete anchored on that row.
 * PopupItemClickListener handles the chosen item and reads the adapter and position stored here.
 */
package com.yn.player;

import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final LinkAdapter adapter;
    public final LinearLayout anchor;
    public final int position;

    public ItemLongClickListener(LinkAdapter adapter, LinearLayout anchor, int position) {
        this.adapter = adapter;
        this.anchor = anchor;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View v) {
        PopupMenu popup = new PopupMenu((ListActivity) adapter.host, anchor);
        Menu menu = popup.getMenu();
        menu.add("Edit");
        menu.add("Delete");
        popup.setOnMenuItemClickListener(new PopupItemClickListener(this));
        popup.show();
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }
}
