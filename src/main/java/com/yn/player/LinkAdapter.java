/*
 * Binds a list of HashMap entries to RecyclerView rows for two hosts, chosen by mode. Mode 0
 * serves ListActivity with custom_list rows that show the title, the link and a badge with the
 * link's extension, plus tap and long-press handling. Any other mode serves PlayActivity with
 * custom_server cards that show each entry's name, and the card at the host's serverIndex gets a
 * different outline. Every callback casts the host to the matching activity, so the mode must
 * match the host passed to the constructor.
 */
package com.yn.player;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class LinkAdapter extends RecyclerView.Adapter {
    /**
     * 0 means the link list and any other value means the server list; it is fixed for the
     * adapter's life.
     */
    public final int mode;
    public final AppCompatActivity host;
    /**
     * Entries are read by key: title and link in mode 0, name otherwise. The list reference is
     * held, not copied, so changes the host makes show up on the next bind.
     */
    public final ArrayList items;

    public LinkAdapter(AppCompatActivity host, ArrayList items, int mode) {
        super();
        this.mode = mode;
        this.host = host;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        // Both branches return the same count, the size of the held list.
        switch (this.mode) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (this.mode) {
            case 0:
                {
                    View view = ((ItemViewHolder) holder).itemView;
                    LinearLayout linear1 = view.findViewById(R.id.linear1);
                    LinearLayout linear2 = view.findViewById(R.id.linear2);
                    LinearLayout linear4 = view.findViewById(R.id.linear4);
                    TextView textview1 = view.findViewById(R.id.textview1);
                    TextView textview2 = view.findViewById(R.id.textview2);
                    TextView textview3 = view.findViewById(R.id.textview3);
                    textview1.setText(((HashMap)items.get(position)).get("title").toString());
                    textview2.setText(((HashMap)items.get(position)).get("link").toString());
                    // Each bind makes its own drawable, so rows never share one background
                    // instance.
                    android.graphics.drawable.GradientDrawable rowBackground = new RoundedDrawable();
                    rowBackground.setCornerRadius(15);
                    rowBackground.setColor(0xFF1148AC);
                    linear1.setBackground(rowBackground);
                    
                    // The listeners are rebuilt on every bind because a recycled view can now
                    // stand for a different position.
                    linear1.setOnClickListener(new RowClickListener(this, position, 1));
                    
                    linear1.setOnLongClickListener(new ItemLongClickListener(this, linear1, position));
                    
                    ListActivity listActivity = (ListActivity) host;
                    // Stores this row's link on the host, read from the host's items list at the
                    // same position. After a bind pass it holds the link of the last row bound.
                    listActivity.currentLink = ((HashMap)listActivity.items.get(position)).get("link").toString();
                    
                    // Only links that contain a dot get an extension badge; for any other link
                    // textview3 is not touched.
                    if (listActivity.currentLink != null && listActivity.currentLink.contains(".")) {
                        // Text after the last dot, cut at the first query separator
                        String extension = listActivity.currentLink.substring(listActivity.currentLink.lastIndexOf(".") + 1);
                        if (extension.contains("?")) {
                            extension = extension.substring(0, extension.indexOf("?"));
                        } else if (extension.contains("&")) {
                            extension = extension.substring(0, extension.indexOf("&"));
                        }
                        textview3.setText(extension.toUpperCase());
                        
                        android.graphics.drawable.GradientDrawable badgeBackground = new RoundedDrawable();
                        badgeBackground.setCornerRadius(15);
                        badgeBackground.setStroke(3, 0xFF1148AC);
                        badgeBackground.setColor(0xFFFFFFFF);
                        textview3.setBackground(badgeBackground);
                    }
                    break;
                }
            default:
                {
                    // PlayerViewHolder is created only by the non-zero branch of
                    // onCreateViewHolder, so this cast matches.
                    View view = ((PlayerViewHolder) holder).itemView;
                    CardView cardview1 = view.findViewById(R.id.cardview1);
                    LinearLayout linear1 = view.findViewById(R.id.linear1);
                    TextView textview1 = view.findViewById(R.id.textview1);
                    textview1.setText(((HashMap)items.get(position)).get("name").toString());
                    PlayActivity playActivity = (PlayActivity) host;
                    // The row whose index equals the host's serverIndex field is drawn highlighted,
                    // and all others plain.
                    if (position == playActivity.serverIndex) {
                        RoundedStrokeDrawable background = new RoundedStrokeDrawable(0);
                        background.withStrokeColor(0xFF1148AC);
                        cardview1.setBackground(background);
                        // The bar is hidden if it is visible and then shown again, so it is
                        // visible after every bind of the highlighted row.
                        if (playActivity.progressBar.getVisibility() == View.VISIBLE) {
                            playActivity.progressBar.setVisibility(View.GONE);
                        }
                        playActivity.progressBar.setVisibility(View.VISIBLE);
                    } else {
                        RoundedStrokeDrawable background = new RoundedStrokeDrawable(1);
                        background.withStrokeColor(0xFF666666);
                        cardview1.setBackground(background);
                    }
                    // Wrap content for both sides. It replaces the full-width params set
                    // when the holder was created.
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    
                    // Card taps pass the position with code 2, which differs from the list rows'
                    // code 1.
                    cardview1.setOnClickListener(new RowClickListener(this, position, 2));
                    break;
                }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (this.mode) {
            case 0:
                {
                    // Inflating with a null parent gives the view no layout params, so they are
                    // set right after. Server cards later get wrap-content params in
                    // onBindViewHolder.
                    View view = ((ListActivity) host).getLayoutInflater().inflate(R.layout.custom_list, null);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    return new ItemViewHolder(view);
                }
            default:
                {
                    View view = ((PlayActivity) host).getLayoutInflater().inflate(R.layout.custom_server, null);
                    view.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    return new PlayerViewHolder(view);
                }
        }
    }
}
