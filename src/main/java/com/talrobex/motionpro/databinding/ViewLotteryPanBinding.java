package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.health.ttazl1hd2f.R;

/**
 * Views of the wheel: the turning pin, the spin button and the button's chance labels.
 */
public final class ViewLotteryPanBinding implements ViewBinding {
    @NonNull
    public final ViewGroup rootView;

    @NonNull
    public final ImageView lotteryPin;

    @NonNull
    public final ImageView lotteryBtn;

    @NonNull
    public final ImageView lotteryBtnStatusImg;

    @NonNull
    public final TextView lotteryBtnStatusChanceTxt;

    @NonNull
    public final TextView lotteryBtnStatusChanceTxt2;

    public ViewLotteryPanBinding(@NonNull ViewGroup rootView, @NonNull ImageView lotteryPin, @NonNull ImageView lotteryBtn, @NonNull ImageView lotteryBtnStatusImg, @NonNull TextView lotteryBtnStatusChanceTxt, @NonNull TextView lotteryBtnStatusChanceTxt2) {
        this.rootView = rootView;
        this.lotteryPin = lotteryPin;
        this.lotteryBtn = lotteryBtn;
        this.lotteryBtnStatusImg = lotteryBtnStatusImg;
        this.lotteryBtnStatusChanceTxt = lotteryBtnStatusChanceTxt;
        this.lotteryBtnStatusChanceTxt2 = lotteryBtnStatusChanceTxt2;
    }

    @Override
    @NonNull
    public final ViewGroup getRoot() {
        return rootView;
    }

    /** The layout is a merge: its views go straight into parent, which becomes the root. */
    @NonNull
    public static ViewLotteryPanBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        inflater.inflate(R.layout.view_lottery_pan, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewLotteryPanBinding bind(@NonNull View rootView) {
        return new ViewLotteryPanBinding((ViewGroup) rootView,
                find(rootView, R.id.lottery_pin),
                find(rootView, R.id.lottery_btn),
                find(rootView, R.id.lottery_btn_status_img),
                find(rootView, R.id.lottery_btn_status_chance_txt),
                find(rootView, R.id.lottery_btn_status_chance_txt2));
    }

    /** Like generated bindings, a view missing from the layout fails here, naming its id. */
    private static <T extends View> T find(View rootView, int id) {
        T view = rootView.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
