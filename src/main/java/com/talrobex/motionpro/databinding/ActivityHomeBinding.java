package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.health.ttazl1hd2f.R;

/**
 * Binding for activity_home.xml: the home screen (steps, step earnings, wallet and lottery entries, task list).
 */
public final class ActivityHomeBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ConstraintLayout homeContent;

    @NonNull
    public final ImageView ivAvatar;

    @NonNull
    public final ImageView ivSoundToggle;

    @NonNull
    public final ImageView ivCustomerService;

    @NonNull
    public final ImageView ivMessage;

    @NonNull
    public final TextView tvSteps;

    @NonNull
    public final TextView tvStepEarnings;

    @NonNull
    public final TextView tvStepIncome;

    @NonNull
    public final TextView adDividend;

    @NonNull
    public final ConstraintLayout walletEntry;

    @NonNull
    public final ImageView ivWithdrawBackground;

    @NonNull
    public final ImageView ivWallet;

    @NonNull
    public final TextView tvStepMoney;

    @NonNull
    public final TextView tvFakeReceived;

    @NonNull
    public final TextView tvFinishCount;

    @NonNull
    public final TextView tvWithdraw;

    @NonNull
    public final ConstraintLayout lotteryEntrance;

    @NonNull
    public final ImageView ivLotteryBackground;

    @NonNull
    public final ImageView ivLotteryText;

    @NonNull
    public final TextView tvLottery;

    @NonNull
    public final TextView tvLotteryChance;

    @NonNull
    public final ImageView lotteryFinger;

    @NonNull
    public final Guideline middleHorizontalGuideline;

    @NonNull
    public final RecyclerView mainRecyclerview;

    private ActivityHomeBinding(@NonNull View root) {
        this.root = (ConstraintLayout) root;
        this.homeContent = root.findViewById(R.id.home_content);
        this.ivAvatar = root.findViewById(R.id.iv_avatar);
        this.ivSoundToggle = root.findViewById(R.id.iv_sound_toggle);
        this.ivCustomerService = root.findViewById(R.id.iv_customer_service);
        this.ivMessage = root.findViewById(R.id.iv_message);
        this.tvSteps = root.findViewById(R.id.tv_steps);
        this.tvStepEarnings = root.findViewById(R.id.tv_step_earnings);
        this.tvStepIncome = root.findViewById(R.id.tv_step_income);
        this.adDividend = root.findViewById(R.id.ad_dividend);
        this.walletEntry = root.findViewById(R.id.wallet_entry);
        this.ivWithdrawBackground = root.findViewById(R.id.iv_withdraw_background);
        this.ivWallet = root.findViewById(R.id.iv_wallet);
        this.tvStepMoney = root.findViewById(R.id.tv_step_money);
        this.tvFakeReceived = root.findViewById(R.id.tv_fake_received);
        this.tvFinishCount = root.findViewById(R.id.tv_finish_count);
        this.tvWithdraw = root.findViewById(R.id.tv_withdraw);
        this.lotteryEntrance = root.findViewById(R.id.lottery_entrance);
        this.ivLotteryBackground = root.findViewById(R.id.iv_lottery_background);
        this.ivLotteryText = root.findViewById(R.id.iv_lottery_text);
        this.tvLottery = root.findViewById(R.id.tv_lottery);
        this.tvLotteryChance = root.findViewById(R.id.tv_lottery_chance);
        this.lotteryFinger = root.findViewById(R.id.lottery_finger);
        this.middleHorizontalGuideline = root.findViewById(R.id.middle_horizontal_guideline);
        this.mainRecyclerview = root.findViewById(R.id.main_recyclerview);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new ActivityHomeBinding(root);
    }
}
