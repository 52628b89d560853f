/*
 * Binds store_activity_walk_setting: a LinearLayout root with a NaviBar, three setting rows for
 * calories, melter and step, and a submit text. Each setting row is wrapped in a nested
 * ViewWalkSettingItemBinding, built from the row's view during bind. The inflate overloads funnel
 * into bind. bind checks the children in order and throws with the missing id's name when any is
 * absent, so a binding it returns has all five fields set.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.health.ttazl1hd2f.R;
import com.talrobex.framework.view.NaviBar;

/**
 * Binding for store_activity_walk_setting.xml: the three walk targets and the save button.
 */
public final class StoreActivityWalkSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final NaviBar naviBar;

    @NonNull
    public final ViewWalkSettingItemBinding settingCalories;

    @NonNull
    public final ViewWalkSettingItemBinding settingMelter;

    @NonNull
    public final ViewWalkSettingItemBinding settingStep;

    @NonNull
    public final TextView submitBtn;

    /**
     * Private, so instances come only from bind, which has already checked every view.
     */
    private StoreActivityWalkSettingBinding(@NonNull LinearLayout rootView, @NonNull NaviBar naviBar, @NonNull ViewWalkSettingItemBinding settingCalories, @NonNull ViewWalkSettingItemBinding settingMelter, @NonNull ViewWalkSettingItemBinding settingStep, @NonNull TextView submitBtn) {
        this.rootView = rootView;
        this.naviBar = naviBar;
        this.settingCalories = settingCalories;
        this.settingMelter = settingMelter;
        this.settingStep = settingStep;
        this.submitBtn = submitBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreActivityWalkSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreActivityWalkSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Created detached, then added only on request; attachToParent true with a null parent
        // throws.
        View root = inflater.inflate(R.layout.store_activity_walk_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreActivityWalkSettingBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup so the shared error path can name whichever view was
        // missing. For instance, if setting_melter is absent the break leaves id at
        // R.id.setting_melter, and the message gives its resource name.
        missingId: {
            id = R.id.navi_bar;
            NaviBar naviBar = ViewBindings.findChildViewById(rootView, id);
            if (naviBar == null) {
                break missingId;
            }

            id = R.id.setting_calories;
            View settingCaloriesView = ViewBindings.findChildViewById(rootView, id);
            if (settingCaloriesView == null) {
                break missingId;
            }
            // The nested binding is built only after the null check, so
            // ViewWalkSettingItemBinding.bind never receives null here; the same pattern repeats
            // for the melter and step rows.
            ViewWalkSettingItemBinding settingCalories = ViewWalkSettingItemBinding.bind(settingCaloriesView);

            id = R.id.setting_melter;
            View settingMelterView = ViewBindings.findChildViewById(rootView, id);
            if (settingMelterView == null) {
                break missingId;
            }
            ViewWalkSettingItemBinding settingMelter = ViewWalkSettingItemBinding.bind(settingMelterView);

            id = R.id.setting_step;
            View settingStepView = ViewBindings.findChildViewById(rootView, id);
            if (settingStepView == null) {
                break missingId;
            }
            ViewWalkSettingItemBinding settingStep = ViewWalkSettingItemBinding.bind(settingStepView);

            id = R.id.submit_btn;
            TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
            if (submitBtn == null) {
                break missingId;
            }

            // The root cast happens last, after all lookups succeed; a root that is not a
            // LinearLayout throws ClassCastException.
            return new StoreActivityWalkSettingBinding((LinearLayout) rootView, naviBar, settingCalories, settingMelter, settingStep, submitBtn);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
