/*
 * Binds dialog_lottery_d, a screen built around a LotteryPanView with a gold counter, progress bar
 * and group, a diamond tip and a nested ViewLotteryDTopBinding for the top bar. inflate builds the
 * tree detached, optionally adds it to a parent, then hands it to bind. bind casts the root, looks
 * up the other views through find and passes them to the public constructor. find throws at the
 * first id it cannot resolve, so an instance exists only when all twelve lookups succeed.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.health.ttazl1hd2f.R;
import com.talrobex.motionpro.business.lottery.view.LotteryPanView;

/**
 * View holder for the lottery dialog. It also keeps the binding of the included top bar, so that
 * bar's views are reached through it rather than found again.
 */
public final class DialogLotteryDBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView lotteryBg;

    @NonNull
    public final ImageView close;

    /**
     * The top bar's own binding, made in bind from the view with id lottery_top;
     * lotteryTopContainer is a separate FrameLayout found by its own id.
     */
    @NonNull
    public final ViewLotteryDTopBinding lotteryTop;

    @NonNull
    public final FrameLayout lotteryTopContainer;

    @NonNull
    public final LotteryPanView lotteryPan;

    @NonNull
    public final ImageView lotteryFinger;

    @NonNull
    public final FrameLayout lotteryDiamondTip;

    @NonNull
    public final ImageView lotteryGoldContainer;

    @NonNull
    public final TextView lotteryGoldNum;

    @NonNull
    public final ProgressBar lotteryGoldProgress;

    /**
     * A ConstraintLayout Group, so setting its visibility changes the visibility of every view it
     * references together.
     */
    @NonNull
    public final Group lotteryGoldGroup;

    @NonNull
    public final TextView lotteryBottomRadio;

    /**
     * Assigns each argument to its field unchanged; several parameters share ImageView,
     * FrameLayout or TextView types, so a swapped argument still compiles, and this order must
     * stay in line with the call in bind.
     */
    public DialogLotteryDBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView lotteryBg, @NonNull ImageView close, @NonNull ViewLotteryDTopBinding lotteryTop, @NonNull FrameLayout lotteryTopContainer, @NonNull LotteryPanView lotteryPan, @NonNull ImageView lotteryFinger, @NonNull FrameLayout lotteryDiamondTip, @NonNull ImageView lotteryGoldContainer, @NonNull TextView lotteryGoldNum, @NonNull ProgressBar lotteryGoldProgress, @NonNull Group lotteryGoldGroup, @NonNull TextView lotteryBottomRadio) {
        this.rootLayout = rootLayout;
        this.lotteryBg = lotteryBg;
        this.close = close;
        this.lotteryTop = lotteryTop;
        this.lotteryTopContainer = lotteryTopContainer;
        this.lotteryPan = lotteryPan;
        this.lotteryFinger = lotteryFinger;
        this.lotteryDiamondTip = lotteryDiamondTip;
        this.lotteryGoldContainer = lotteryGoldContainer;
        this.lotteryGoldNum = lotteryGoldNum;
        this.lotteryGoldProgress = lotteryGoldProgress;
        this.lotteryGoldGroup = lotteryGoldGroup;
        this.lotteryBottomRadio = lotteryBottomRadio;
    }

    @Override
    @NonNull
    public final ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogLotteryDBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLotteryDBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false and done by hand below; inflate with attach true would return parent,
        // which bind would then cast and search instead of the dialog root.
        View root = inflater.inflate(R.layout.dialog_lottery_d, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLotteryDBinding bind(@NonNull View rootView) {
        // The root cast runs first, so a wrong root type throws ClassCastException before any
        // find; the arguments are then evaluated left to right, so the first missing id in this
        // list is the one reported. The lottery_top view is not stored as a view but passed to
        // ViewLotteryDTopBinding.bind.
        return new DialogLotteryDBinding((ConstraintLayout) rootView,
                find(rootView, R.id.lottery_bg),
                find(rootView, R.id.close),
                ViewLotteryDTopBinding.bind(find(rootView, R.id.lottery_top)),
                find(rootView, R.id.lottery_top_container),
                find(rootView, R.id.lottery_pan),
                find(rootView, R.id.lottery_finger),
                find(rootView, R.id.lottery_diamond_tip),
                find(rootView, R.id.lottery_gold_container),
                find(rootView, R.id.lottery_gold_num),
                find(rootView, R.id.lottery_gold_progress),
                find(rootView, R.id.lottery_gold_group),
                find(rootView, R.id.lottery_bottom_radio));
    }

    /** Like generated bindings, a view missing from the layout fails here, naming its id. */
    private static <T extends View> T find(View rootView, int id) {
        // T is inferred from the constructor parameter each call fills, so a view of the wrong
        // class fails with ClassCastException at the call in bind, not inside this method.
        T view = rootView.findViewById(id);
        if (view == null) {
            // getResourceName turns the numeric id into package:type/name form, so a layout
            // without lottery_bg fails with a message ending in id/lottery_bg; for an id unknown
            // to the resources, getResourceName itself throws Resources.NotFoundException.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
