package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.health.ttazl1hd2f.R;

/**
 * Binding for dialog_share_reward.xml: the amount the share task pays out.
 */
public final class DialogShareRewardBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView tvWithdraw;

    private DialogShareRewardBinding(@NonNull View root) {
        this.root = (LinearLayout) root;
        this.tvWithdraw = root.findViewById(R.id.tv_withdraw);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogShareRewardBinding inflate(@NonNull LayoutInflater inflater) {
        return new DialogShareRewardBinding(inflater.inflate(R.layout.dialog_share_reward, null, false));
    }
}
