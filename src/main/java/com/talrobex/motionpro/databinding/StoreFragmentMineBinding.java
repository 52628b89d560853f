/*
 * Binds store_fragment_mine: a LinearLayout root with six text views whose ids are aboutus,
 * app_version, check_update, check_yinsi, check_yonghu and fan_kui. Inflating passes the layout to
 * bind. bind checks the six views in that order and throws with the first missing id's name, so a
 * binding it returns has every field set. The root is private and reached only through getRoot.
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

/**
 * Binding for store_fragment_mine.xml.
 */
public final class StoreFragmentMineBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView aboutus;

    @NonNull
    public final TextView appVersion;

    @NonNull
    public final TextView checkUpdate;

    @NonNull
    public final TextView checkYinsi;

    @NonNull
    public final TextView checkYonghu;

    @NonNull
    public final TextView fanKui;

    /**
     * Private, so only bind, after its checks, can build an instance.
     */
    private StoreFragmentMineBinding(@NonNull LinearLayout rootView, @NonNull TextView aboutus, @NonNull TextView appVersion, @NonNull TextView checkUpdate, @NonNull TextView checkYinsi, @NonNull TextView checkYonghu, @NonNull TextView fanKui) {
        this.rootView = rootView;
        this.aboutus = aboutus;
        this.appVersion = appVersion;
        this.checkUpdate = checkUpdate;
        this.checkYinsi = checkYinsi;
        this.checkYonghu = checkYonghu;
        this.fanKui = fanKui;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreFragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreFragmentMineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so a given parent still supplies layout params; addView attaches it
        // only when asked, and then needs parent to be non-null.
        View root = inflater.inflate(R.layout.store_fragment_mine, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreFragmentMineBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before the lookup, so the break leaves id at the view that failed.
        // For example, if check_update and fan_kui are both absent, the message names
        // check_update, the earlier of the two in this order.
        missingId: {
            id = R.id.aboutus;
            TextView aboutus = ViewBindings.findChildViewById(rootView, id);
            if (aboutus == null) {
                break missingId;
            }

            id = R.id.app_version;
            TextView appVersion = ViewBindings.findChildViewById(rootView, id);
            if (appVersion == null) {
                break missingId;
            }

            id = R.id.check_update;
            TextView checkUpdate = ViewBindings.findChildViewById(rootView, id);
            if (checkUpdate == null) {
                break missingId;
            }

            id = R.id.check_yinsi;
            TextView checkYinsi = ViewBindings.findChildViewById(rootView, id);
            if (checkYinsi == null) {
                break missingId;
            }

            id = R.id.check_yonghu;
            TextView checkYonghu = ViewBindings.findChildViewById(rootView, id);
            if (checkYonghu == null) {
                break missingId;
            }

            id = R.id.fan_kui;
            TextView fanKui = ViewBindings.findChildViewById(rootView, id);
            if (fanKui == null) {
                break missingId;
            }

            // Reached only when all six lookups found a view; the LinearLayout cast can still
            // throw if the root is another type.
            return new StoreFragmentMineBinding((LinearLayout) rootView, aboutus, appVersion, checkUpdate, checkYinsi, checkYonghu, fanKui);
        }
        // getResourceName gives the full resource name of the failing id for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
