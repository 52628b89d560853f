/*
 * Base RecyclerView adapter that keeps its rows in a public list and answers every change with a
 * full refresh; subclasses create the view holders and override the empty bind.
 */
package com.talrobex.motionpro.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract  class SimpleAdapter<T,VB extends  RecyclerView.ViewHolder> extends RecyclerView.Adapter<VB> {

    public List<T> items;

    public final SimpleAdapter<T,VB> setItems(List<T> items){
        this.items = items;
        notifyDataSetChanged();
        return this;
    }

    public final void addItems(List<T> more) {
        if (items == null) {
            items = new ArrayList<>();
        }
        items.addAll(more);
        notifyDataSetChanged();
    }

    public final T getItem(int position) {
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull VB holder, int position) {
    }

    @Override
    public final int getItemCount() {
        // A null list, as before any setItems or addItems call, counts as zero rows.
        return items == null ? 0 : items.size();
    }

}
