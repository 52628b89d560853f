/*
 * Binds store_fragment_learn, a FrameLayout root holding a HintView and a RecyclerView list. The
 * inflate overloads create the layout and defer to bind. bind resolves the hint view, then the
 * list, and throws with the missing id's name if either is absent, so a binding it returns has
 * both fields set.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.health.ttazl1hd2f.R;
import com.talrobex.framework.view.HintView;

/**
 * Binding for store_fragment_learn.xml.
 */
public final class StoreFragmentLearnBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final HintView hintView;

    @NonNull
    public final RecyclerView listView;

    private StoreFragmentLearnBinding(@NonNull FrameLayout rootView, @NonNull HintView hintView, @NonNull RecyclerView listView) {
        this.rootView = rootView;
        this.hintView = hintView;
        this.listView = listView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreFragmentLearnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreFragmentLearnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag is handled by addView after inflating detached, so a null parent works
        // only with attachToParent false.
        View root = inflater.inflate(R.layout.store_fragment_learn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreFragmentLearnBinding bind(@NonNull View rootView) {
        int id;
        // With the hint view missing, id stays R.id.hint_view and the list is never looked up.
        // With only the list missing, id is R.id.list_view when the break runs.
        missingId: {
            id = R.id.hint_view;
            HintView hintView = ViewBindings.findChildViewById(rootView, id);
            if (hintView == null) {
                break missingId;
            }

            id = R.id.list_view;
            RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
            if (listView == null) {
                break missingId;
            }

            // The root must be a FrameLayout; the cast runs only after both lookups succeed.
            return new StoreFragmentLearnBinding((FrameLayout) rootView, hintView, listView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
