/*
 * Binds item_view_lottery_diamond, a FrameLayout root with one right-hand icon image. Inflating
 * goes through bind, which uses the private find helper, so a missing icon fails at once with its
 * resource name instead of leaving a null field. The public constructor also accepts the two views
 * directly.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.health.ttazl1hd2f.R;

/**
 * Binding for item_view_lottery_diamond.xml: one diamond of the grid.
 */
public final class ItemViewLotteryDiamondBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootLayout;

    @NonNull
    public final ImageView rightIcon;

    public ItemViewLotteryDiamondBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView rightIcon) {
        this.rootLayout = rootLayout;
        this.rightIcon = rightIcon;
    }

    @Override
    @NonNull
    public final FrameLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ItemViewLotteryDiamondBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemViewLotteryDiamondBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Created unattached so a parent's layout params apply; attachToParent true adds it
        // afterwards and requires parent to be non-null.
        View root = inflater.inflate(R.layout.item_view_lottery_diamond, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemViewLotteryDiamondBinding bind(@NonNull View rootView) {
        return new ItemViewLotteryDiamondBinding((FrameLayout) rootView,
                find(rootView, R.id.right_icon));
    }

    /** Like generated bindings, a view missing from the layout fails here, naming its id. */
    private static <T extends View> T find(View rootView, int id) {
        // findViewById is generic, so T is inferred from the caller's target type and nothing is
        // cast here. A view of the wrong type surfaces as ClassCastException where the result is
        // used, such as the ImageView constructor argument.
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
