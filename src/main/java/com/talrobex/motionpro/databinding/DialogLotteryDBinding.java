package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.talrobex.motionpro.business.lottery.view.LotteryPanView;

/**
 * View holder for the lottery dialog. It also keeps the binding of an included top bar, so that
 * bar's views are reached through it rather than found again.
 */
public final class DialogLotteryDBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageButton helpButton;

    @NonNull
    public final ImageView pointerImage;

    @NonNull
    public final Group group;

    @NonNull
    public final TextView countText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final LotteryPanView lotteryPanView;

    @NonNull
    public final ConstraintLayout bottomLayout;

    @NonNull
    public final ConstraintLayout resultLayout;

    @NonNull
    public final ViewLotteryDTopBinding topBarBinding;

    /**
     * Fourteen arguments are stored positionally. The two image buttons, the two text views and
     * the three constraint layouts share types, so order is the only guard against mixing them up.
     * The included top-bar binding should wrap views inside this root.
     */
    public DialogLotteryDBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageButton
            closeButton, @NonNull ImageView backgroundImage, @NonNull TextView titleText,
                                  @NonNull FrameLayout frameLayout, @NonNull ImageButton
                                          helpButton, @NonNull ImageView pointerImage, @NonNull
                                          Group group, @NonNull TextView countText, @NonNull
                                          ProgressBar progressBar, @NonNull LotteryPanView lotteryPanView, @NonNull
                                          ConstraintLayout bottomLayout, @NonNull ConstraintLayout resultLayout,
                                  @NonNull ViewLotteryDTopBinding topBarBinding) {
        this.rootLayout = rootLayout;
        this.closeButton = closeButton;
        this.backgroundImage = backgroundImage;
        this.titleText = titleText;
        this.frameLayout = frameLayout;
        this.helpButton = helpButton;
        this.pointerImage = pointerImage;
        this.group = group;
        this.countText = countText;
        this.progressBar = progressBar;
        this.lotteryPanView = lotteryPanView;
        this.bottomLayout = bottomLayout;
        this.resultLayout = resultLayout;
        this.topBarBinding = topBarBinding;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootLayout;
    }
}
