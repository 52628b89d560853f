/*
 * Binds store_item_walk_learn, a LinearLayout row with a description text, an image and a title.
 * Both inflate overloads create the row and pass it to bind. bind finds des, image and title in
 * that order and throws with the missing id's resource name if any is absent. Only a fully
 * resolved row reaches the private constructor.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.health.ttazl1hd2f.R;

/**
 * Binding for store_item_walk_learn.xml: one walking tip.
 */
public final class StoreItemWalkLearnBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView des;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView title;

    private StoreItemWalkLearnBinding(@NonNull LinearLayout rootView, @NonNull TextView des, @NonNull ImageView image, @NonNull TextView title) {
        this.rootView = rootView;
        this.des = des;
        this.image = image;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreItemWalkLearnBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreItemWalkLearnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; attachToParent true then adds it and needs a non-null parent.
        View root = inflater.inflate(R.layout.store_item_walk_learn, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreItemWalkLearnBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before each lookup, so on a break it names the failing view. With
        // image missing, for example, the message names R.id.image and title is never looked up.
        missingId: {
            id = R.id.des;
            TextView des = ViewBindings.findChildViewById(rootView, id);
            if (des == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The LinearLayout cast runs only after the three lookups succeed, and throws
            // ClassCastException for any other root type.
            return new StoreItemWalkLearnBinding((LinearLayout) rootView, des, image, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
