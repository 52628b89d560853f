/*
 * View holder that wraps a view binding, passing its root up as the row view and keeping the
 * binding for bind code.
 */
package com.talrobex.motionpro.utils;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public class SimpleViewHolder<T extends ViewBinding>extends RecyclerView.ViewHolder {

     public T binding;

    public SimpleViewHolder(@NonNull T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }


}
