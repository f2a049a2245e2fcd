/*
 * Handles a row click by kind, casting the adapter to the type that kind needs and reading the row
 * at the position fixed when the listener was made. Kinds 1 and 2 reach their activity through
 * LinkAdapter's host; every other kind goes through ServerListAdapter's activity.
 */
package com.yn.player;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * A row click. Kind 1: a saved link of a ListActivity opens AdsActivity with its link and user
 * agent. Kind 2: a server of a PlayActivity becomes the current one and plays. Kinds 3 and 4: a
 * server of a PlayerWebActivity plays.
 */
public final class RowClickListener implements View.OnClickListener {
    public final RecyclerView.Adapter adapter;
    public final int position;
    public final int kind;

    public RowClickListener(RecyclerView.Adapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 1: {
                ListActivity activity = (ListActivity) ((LinkAdapter) adapter).host;
                // The row must have link and userAgent entries, or toString throws.
                HashMap row = (HashMap) activity.items.get(position);
                // The activity's one shared intent is reused, so extras set by earlier clicks stay
                // on it unless they are overwritten here.
                activity.intent.setClass(activity.getApplicationContext(), AdsActivity.class);
                activity.intent.putExtra("link", row.get("link").toString());
                activity.intent.putExtra("userAgent", row.get("userAgent").toString());
                activity.startActivity(activity.intent);
                return;
            }
            case 2: {
                PlayActivity activity = (PlayActivity) ((LinkAdapter) adapter).host;
                // Set before the redraw, so anything the adapter reads from it already sees the
                // new choice.
                activity.serverIndex = position;
                adapter.notifyDataSetChanged();
                // The server that played so far stops before the chosen one starts.
                if (activity.player != null) {
                    activity.player.release();
                }
                HashMap entry = activity.server.get(position);
                if (entry.get("videoURL").toString().contains("youtube")) {
                    // The next player starts only when the fetch answers; until then nothing
                    // plays, because the old player is already released.
                    activity.net.fetch(entry.get("videoURL").toString(), activity._net_request_listener);
                    return;
                }
                activity.playVideo(entry.get("videoURL").toString(), entry.get("userAgent").toString(), entry.get("Referer").toString(), entry.get("ClearKey").toString(), entry.get("Origin").toString(), entry.get("Token").toString(), entry.get("Cookie").toString());
                return;
            }
            default:
                ((ServerListAdapter) adapter).activity.playEntry(position);
        }
    }
}
