/*
 * Inflates dialog_share_reward_tips and keeps its LinearLayout root, a message text and a confirm
 * text view used as the button. Both inflate overloads and bind create the instance through the
 * private constructor, which holds the cast and both lookups. inflate builds the tree detached and
 * attaches it by hand, so the constructor always receives the layout's root.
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
import com.health.ttazl1hd2f.R;

/**
 * Binding for dialog_share_reward_tips.xml: a message with one confirm button.
 */
public final class DialogShareRewardTipsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView confirmButton;

    /**
     * Casting first means a root of the wrong type fails with ClassCastException before either
     * lookup runs.
     */
    private DialogShareRewardTipsBinding(@NonNull View root) {
        this.root = (LinearLayout) root;
        this.messageText = root.findViewById(R.id.message_text);
        this.confirmButton = root.findViewById(R.id.confirm_button);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogShareRewardTipsBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach; the root is returned detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogShareRewardTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached and attached by hand, since inflate with attach true would return
        // parent and the constructor would cast that instead.
        View root = inflater.inflate(R.layout.dialog_share_reward_tips, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return new DialogShareRewardTipsBinding(root);
    }

    /**
     * Binds a tree inflated elsewhere, without inflating it again.
     */
    @NonNull
    public static DialogShareRewardTipsBinding bind(@NonNull View root) {
        return new DialogShareRewardTipsBinding(root);
    }
}
