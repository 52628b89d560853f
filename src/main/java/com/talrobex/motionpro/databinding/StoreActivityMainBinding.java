/*
 * Binds store_activity_main: a ConstraintLayout root holding a ViewPager2 for the tab pages and a
 * radio group with four bottom-menu buttons. Both inflate overloads create the layout and pass it
 * to bind. bind resolves all six children in a fixed order and constructs the binding only when
 * every one is present. A failed lookup ends in one shared error that names the missing id, so a
 * binding bind returns has all six fields set.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.health.ttazl1hd2f.R;

/**
 * Binding for store_activity_main.xml: the tab pager and the four bottom tabs.
 */
public final class StoreActivityMainBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RadioButton rbDrinkBottomMenu;

    @NonNull
    public final RadioButton rbHomeBottomMenu;

    @NonNull
    public final RadioButton rbLearnBottomMenu;

    @NonNull
    public final RadioButton rbSettingsBottomMenu;

    @NonNull
    public final RadioGroup rgHomeBottomMenu;

    @NonNull
    public final ViewPager2 tabViewPager;

    private StoreActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton rbDrinkBottomMenu, @NonNull RadioButton rbHomeBottomMenu, @NonNull RadioButton rbLearnBottomMenu, @NonNull RadioButton rbSettingsBottomMenu, @NonNull RadioGroup rgHomeBottomMenu, @NonNull ViewPager2 tabViewPager) {
        this.rootView = rootView;
        this.rbDrinkBottomMenu = rbDrinkBottomMenu;
        this.rbHomeBottomMenu = rbHomeBottomMenu;
        this.rbLearnBottomMenu = rbLearnBottomMenu;
        this.rbSettingsBottomMenu = rbSettingsBottomMenu;
        this.rgHomeBottomMenu = rgHomeBottomMenu;
        this.tabViewPager = tabViewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached even when a parent is given, so the parent's layout params
        // are used without attaching. addView then attaches it if requested, which needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.store_activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreActivityMainBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, then breaks out of the labeled block on null, and
        // lookups run in field order, so when several views are missing the error names the
        // earliest. For example, with rb_learn_bottom_menu and tab_view_pager both absent, id is
        // R.id.rb_learn_bottom_menu at the break.
        missingId: {
            id = R.id.rb_drink_bottom_menu;
            RadioButton rbDrinkBottomMenu = ViewBindings.findChildViewById(rootView, id);
            if (rbDrinkBottomMenu == null) {
                break missingId;
            }

            id = R.id.rb_home_bottom_menu;
            RadioButton rbHomeBottomMenu = ViewBindings.findChildViewById(rootView, id);
            if (rbHomeBottomMenu == null) {
                break missingId;
            }

            id = R.id.rb_learn_bottom_menu;
            RadioButton rbLearnBottomMenu = ViewBindings.findChildViewById(rootView, id);
            if (rbLearnBottomMenu == null) {
                break missingId;
            }

            id = R.id.rb_settings_bottom_menu;
            RadioButton rbSettingsBottomMenu = ViewBindings.findChildViewById(rootView, id);
            if (rbSettingsBottomMenu == null) {
                break missingId;
            }

            id = R.id.rg_home_bottom_menu;
            RadioGroup rgHomeBottomMenu = ViewBindings.findChildViewById(rootView, id);
            if (rgHomeBottomMenu == null) {
                break missingId;
            }

            id = R.id.tab_view_pager;
            ViewPager2 tabViewPager = ViewBindings.findChildViewById(rootView, id);
            if (tabViewPager == null) {
                break missingId;
            }

            // Reached only after all six checks pass; the root cast can still throw
            // ClassCastException if the top element is not a ConstraintLayout.
            return new StoreActivityMainBinding((ConstraintLayout) rootView, rbDrinkBottomMenu, rbHomeBottomMenu, rbLearnBottomMenu, rbSettingsBottomMenu, rgHomeBottomMenu, tabViewPager);
        }
        // getResourceName turns the numeric id into its full resource name for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
