package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.health.ttazl1hd2f.R;

/**
 * Binding for store_fragment_home.xml.
 */
public final class StoreFragmentHomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnRequestPermission;

    @NonNull
    public final TextView btnRequestPermissionDes;

    @NonNull
    public final TextView des;

    @NonNull
    public final TextView homeLearnWalk;

    @NonNull
    public final TextView homeStepSettings;

    @NonNull
    public final TextView homeStepWalkNum;

    @NonNull
    public final RecyclerView stepList;

    private StoreFragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView btnRequestPermission, @NonNull TextView btnRequestPermissionDes, @NonNull TextView des, @NonNull TextView homeLearnWalk, @NonNull TextView homeStepSettings, @NonNull TextView homeStepWalkNum, @NonNull RecyclerView stepList) {
        this.rootView = rootView;
        this.btnRequestPermission = btnRequestPermission;
        this.btnRequestPermissionDes = btnRequestPermissionDes;
        this.des = des;
        this.homeLearnWalk = homeLearnWalk;
        this.homeStepSettings = homeStepSettings;
        this.homeStepWalkNum = homeStepWalkNum;
        this.stepList = stepList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoreFragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.store_fragment_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreFragmentHomeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_request_permission;
            TextView btnRequestPermission = ViewBindings.findChildViewById(rootView, id);
            if (btnRequestPermission == null) {
                break missingId;
            }

            id = R.id.btn_request_permission_des;
            TextView btnRequestPermissionDes = ViewBindings.findChildViewById(rootView, id);
            if (btnRequestPermissionDes == null) {
                break missingId;
            }

            id = R.id.des;
            TextView des = ViewBindings.findChildViewById(rootView, id);
            if (des == null) {
                break missingId;
            }

            id = R.id.home_learn_walk;
            TextView homeLearnWalk = ViewBindings.findChildViewById(rootView, id);
            if (homeLearnWalk == null) {
                break missingId;
            }

            id = R.id.home_step_settings;
            TextView homeStepSettings = ViewBindings.findChildViewById(rootView, id);
            if (homeStepSettings == null) {
                break missingId;
            }

            id = R.id.home_step_walk_num;
            TextView homeStepWalkNum = ViewBindings.findChildViewById(rootView, id);
            if (homeStepWalkNum == null) {
                break missingId;
            }

            id = R.id.step_list;
            RecyclerView stepList = ViewBindings.findChildViewById(rootView, id);
            if (stepList == null) {
                break missingId;
            }

            return new StoreFragmentHomeBinding((LinearLayout) rootView, btnRequestPermission, btnRequestPermissionDes, des, homeLearnWalk, homeStepSettings, homeStepWalkNum, stepList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
