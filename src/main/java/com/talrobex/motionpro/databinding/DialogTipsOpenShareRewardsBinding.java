/*
 * Holds direct references to the title, message and two button views of the
 * dialog_tips_open_share_rewards layout, so callers can set text and listeners without searching
 * the tree again. The inflate overloads create the layout and pass its root to the private
 * constructor, and bind wraps a root inflated elsewhere. Every path ends in that one constructor,
 * which casts the root and looks up the four children by id.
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
 * Binding for dialog_tips_open_share_rewards.xml: the bonus-notice task.
 */
public final class DialogTipsOpenShareRewardsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final TextView firstButton;

    @NonNull
    public final TextView secondButton;

    /**
     * The root must be a LinearLayout or the cast throws ClassCastException; the four children
     * come from findViewById and are stored as returned.
     */
    private DialogTipsOpenShareRewardsBinding(@NonNull View root) {
        this.root = (LinearLayout) root;
        this.titleView = root.findViewById(R.id.title_view);
        this.messageView = root.findViewById(R.id.message_view);
        this.firstButton = root.findViewById(R.id.first_button);
        this.secondButton = root.findViewById(R.id.second_button);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogTipsOpenShareRewardsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTipsOpenShareRewardsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false lets a given parent supply layout params without
        // attaching; attachToParent true then adds the root, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_tips_open_share_rewards, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new DialogTipsOpenShareRewardsBinding(root);
    }

    @NonNull
    public static DialogTipsOpenShareRewardsBinding bind(@NonNull View root) {
        return new DialogTipsOpenShareRewardsBinding(root);
    }
}
