/*
 * Acts on the Edit or Delete item chosen from a row's popup, using the row position that
 * ItemLongClickListener holds.
 */
package com.yn.player;

import android.view.MenuItem;
import android.widget.PopupMenu;

import com.google.gson.Gson;

public final class PopupItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final ItemLongClickListener owner;

    public PopupItemClickListener(ItemLongClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        ListActivity activity = (ListActivity) owner.adapter.host;
        // Items are matched by their title text, so these strings must match the ones added in
        // ItemLongClickListener.
        switch (item.getTitle().toString()) {
            case "Edit":
                activity.intent.putExtra("edit", "true");
                // The position is passed as a string. ListActivity is not finished here, unlike
                // the other launches from it.
                activity.intent.putExtra("position1", String.valueOf(owner.position));
                activity.intent.setClass(activity.getApplicationContext(), MainActivity.class);
                activity.startActivity(activity.intent);
                return true;
            case "Delete":
                // Removes, saves and then reloads: with 3 items, deleting position 1 stores 2, and
                // loadItems builds a new adapter from them.
                activity.items.remove(owner.position);
                activity.preferences.edit().putString("title", new Gson().toJson(activity.items)).commit();
                activity.items.clear();
                activity.loadItems();
                return true;
            default:
                return false;
        }
    }
}
