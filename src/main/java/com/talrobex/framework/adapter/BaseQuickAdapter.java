package com.talrobex.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter with one row layout: each row is inflated from layoutResId and filled by a(holder,
 * item). The members keep the short names that the callers use: b is the context (known once the
 * first row is made), c the items, h the RecyclerView it is bound to, d() the rows before the items.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public final int layoutResId;
    public Context b;
    public List<T> c = new ArrayList<>();
    public RecyclerView h;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /** Fills one row (convert). */
    public abstract void a(K holder, T item);

    /** Rows shown before the items: this adapter has no header rows. */
    public int d() {
        return 0;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        b = parent.getContext();
        View view = LayoutInflater.from(b).inflate(layoutResId, parent, false);
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        a(holder, c.get(position - d()));
    }

    @Override
    public int getItemCount() {
        return d() + c.size();
    }
}
