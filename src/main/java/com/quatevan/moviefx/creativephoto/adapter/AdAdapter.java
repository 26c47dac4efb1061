/*
 * Binds a list of string maps, each holding "name" and "link", to white, side-padded TextViews
 * created in code. The adapter keeps a reference to the caller's list rather than a copy, so later
 * changes to that list reach the rows only after the caller notifies the adapter.
 */
package com.quatevan.moviefx.creativephoto.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The apps list: a row shows an entry's "name", and tapping it opens the entry's "link".
 */
public class AdAdapter extends RecyclerView.Adapter<AdAdapter.Holder> {

    private final Context context;
    private final ArrayList<HashMap<String, String>> data;

    public AdAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(context);
        row.setPadding(24, 0, 24, 0);
        row.setTextColor(Color.WHITE);
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Final, so the click listener below reads this row's entry; rebinding a recycled holder
        // replaces the listener with one for the new entry.
        final HashMap<String, String> app = data.get(position);
        holder.name.setText(app.get("name"));
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.get("link"))));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Keeps the row's TextView so that binding does not have to look it up.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(TextView name) {
            super(name);
            this.name = name;
        }
    }
}
