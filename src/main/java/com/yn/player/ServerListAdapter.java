/*
 * Feeds a RecyclerView with server rows built from a list of maps, showing each entry's "name" and
 * outlining the row at the activity's selectedIndex in blue and every other row in grey. The
 * viewType passed to the constructor, not the one RecyclerView supplies, picks both the holder
 * class and the listener index. onCreateViewHolder and onBindViewHolder branch on the same field,
 * so the holder cast in onBindViewHolder always matches the class created for it. Each row's card
 * gets a RowClickListener that carries its position.
 */
package com.yn.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;

public final class ServerListAdapter extends RecyclerView.Adapter {
    public final int viewType;
    public final PlayerWebActivity activity;
    /**
     * Each element is cast to HashMap when bound.
     */
    public final ArrayList items;

    public ServerListAdapter(PlayerWebActivity activity, ArrayList servers, int viewType) {
        this.viewType = viewType;
        this.activity = activity;
        this.items = servers;
    }

    // Inflates one server row.
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType parameter is ignored, so all rows of one adapter share a holder class.
        switch (this.viewType) {
            case 0: {
                // Inflating with a null parent leaves the view without layout params, so they are
                // set on the next line; bind time replaces them again.
                View inflate = activity.getLayoutInflater().inflate(R.layout.custom_server, null);
                inflate.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return new ServerViewHolder(inflate);
            }
            default: {
                View inflate = activity.getLayoutInflater().inflate(R.layout.custom_server, null);
                inflate.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                return new ServerViewHolderAlt(inflate);
            }
        }
    }

    // Binds a server row; the selected one gets the highlight colour.
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                View view = ((ServerViewHolder) holder).itemView;
                CardView cardView = view.findViewById(R.id.cardview1);
                LinearLayout linearLayout = view.findViewById(R.id.linear1);
                TextView textView = view.findViewById(R.id.textview1);
                // Each item needs a non-null "name" entry; a missing key makes toString throw
                // NullPointerException.
                textView.setText(((HashMap) items.get(position)).get("name").toString());

                // selectedIndex is read at bind time, so the highlight moves only when the rows
                // are bound again.
                if (position == activity.selectedIndex) {
                    cardView.setBackground(new RoundedStrokeDrawable(0).withStrokeAndFill(0xFF1148AC));
                    // Binding the selected row always leaves the activity's progress bar visible;
                    // if it is already visible it is hidden first and then shown again.
                    if (activity.progressBar.getVisibility() == View.VISIBLE) {
                        activity.progressBar.setVisibility(View.GONE);
                    }
                    activity.progressBar.setVisibility(View.VISIBLE);
                } else {
                    cardView.setBackground(new RoundedStrokeDrawable(1).withStrokeAndFill(0xFF666666));
                }

                // Replaces the MATCH_PARENT width set at creation, so bound rows wrap their
                // content in both directions.
                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                // Passes the row position and 3 to RowClickListener; the other view type passes 4.
                cardView.setOnClickListener(new RowClickListener(this, position, 3));
                break;
            }
            default: {
                View view = ((ServerViewHolderAlt) holder).itemView;
                CardView cardView = view.findViewById(R.id.cardview1);
                LinearLayout linearLayout = view.findViewById(R.id.linear1);
                TextView textView = view.findViewById(R.id.textview1);
                textView.setText(((HashMap) items.get(position)).get("name").toString());

                RoundedStrokeDrawable background;
                int strokeColor;
                // Same two colours as view type 0, applied through withStrokeColor, and the
                // progress bar is left untouched.
                if (position == activity.selectedIndex) {
                    background = new RoundedStrokeDrawable(0);
                    strokeColor = 0xFF1148AC;
                } else {
                    background = new RoundedStrokeDrawable(1);
                    strokeColor = 0xFF666666;
                }
                cardView.setBackground(background.withStrokeColor(strokeColor));

                view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                cardView.setOnClickListener(new RowClickListener(this, position, 4));
                break;
            }
        }
    }

    // Number of servers in the list.
    @Override
    public final int getItemCount() {
        // Both branches return the full list size.
        switch (viewType) {
            case 0:
            default:
                return items.size();
        }
    }
}
