package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The dividend calendar dialog: amounts, withdraw/rules/gold buttons, the earnings and withdraw tabs, month switch, the calendar grid and the invite banner with its finger.
 */
public final class DialogDividendBinding implements ViewBinding {
    @NonNull
    public ConstraintLayout rootLayout;

    @NonNull
    public ImageView close;

    @NonNull
    public TextView tvTotalAmount;

    @NonNull
    public TextView tvPendingAmount;

    @NonNull
    public TextView tvReceivedAmount;

    @NonNull
    public TextView pendingWithdrawalTag;

    @NonNull
    public TextView pendingUnfreezeText;

    @NonNull
    public TextView tvWithdraw;

    @NonNull
    public TextView TvContactOrRefresh;

    @NonNull
    public ImageView ivRules;

    @NonNull
    public ImageView ivRules2;

    @NonNull
    public TextView TvReward;

    @NonNull
    public TextView TvWithdrawSwitch;

    @NonNull
    public TextView lastMonthButton;

    @NonNull
    public TextView monthTextView;

    @NonNull
    public TextView nextMonthButton;

    @NonNull
    public RecyclerView RvCalendar;

    @NonNull
    public ImageView ImInviteBackground;

    @NonNull
    public ImageView lotteryFinger;

    @NonNull
    public static DialogDividendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /** Inflates dialog_dividend and looks up the views the code uses by id. */
    @NonNull
    public static DialogDividendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(com.health.ttazl1hd2f.R.layout.dialog_dividend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDividendBinding bind(@NonNull View root) {
        DialogDividendBinding binding = new DialogDividendBinding();
        binding.rootLayout = (ConstraintLayout) root;
        binding.close = root.findViewById(com.health.ttazl1hd2f.R.id.close);
        binding.tvTotalAmount = root.findViewById(com.health.ttazl1hd2f.R.id.tvTotalAmount);
        binding.tvPendingAmount = root.findViewById(com.health.ttazl1hd2f.R.id.tvPendingAmount);
        binding.pendingWithdrawalTag = root.findViewById(com.health.ttazl1hd2f.R.id.pending_withdrawal_tag);
        binding.pendingUnfreezeText = root.findViewById(com.health.ttazl1hd2f.R.id.pending_unfreeze_text);
        binding.tvReceivedAmount = root.findViewById(com.health.ttazl1hd2f.R.id.tvReceivedAmount);
        binding.tvWithdraw = root.findViewById(com.health.ttazl1hd2f.R.id.tvWithdraw);
        binding.TvContactOrRefresh = root.findViewById(com.health.ttazl1hd2f.R.id.TvContactOrRefresh);
        binding.ivRules = root.findViewById(com.health.ttazl1hd2f.R.id.ivRules);
        binding.ivRules2 = root.findViewById(com.health.ttazl1hd2f.R.id.ivRules2);
        binding.TvReward = root.findViewById(com.health.ttazl1hd2f.R.id.TvReward);
        binding.TvWithdrawSwitch = root.findViewById(com.health.ttazl1hd2f.R.id.TvWithdrawSwitch);
        binding.lastMonthButton = root.findViewById(com.health.ttazl1hd2f.R.id.lastMonthButton);
        binding.monthTextView = root.findViewById(com.health.ttazl1hd2f.R.id.monthTextView);
        binding.nextMonthButton = root.findViewById(com.health.ttazl1hd2f.R.id.nextMonthButton);
        binding.RvCalendar = root.findViewById(com.health.ttazl1hd2f.R.id.RvCalendar);
        binding.ImInviteBackground = root.findViewById(com.health.ttazl1hd2f.R.id.ImInviteBackground);
        binding.lotteryFinger = root.findViewById(com.health.ttazl1hd2f.R.id.lottery_finger);
        return binding;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}
