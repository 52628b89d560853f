/*
 * Holds the FrameLayout root of the dialog_user_center layout and fourteen child views: seven
 * plain buttons, a close image button, an action button, two dividers, an avatar image, and
 * nickname and user-id texts. There is no inflate or bind factory. Whoever builds it must find
 * every view and pass them to the public constructor in declared order. Several parameters share a
 * type, so swapped arguments would still compile.
 */
package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for dialog_user_center.xml.
 */
public final class DialogUserCenterBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootFrame;
    @NonNull
    public final Button buttonOne;
    @NonNull
    public final Button buttonTwo;
    @NonNull
    public final Button buttonThree;
    @NonNull
    public final Button buttonFour;
    @NonNull
    public final Button buttonFive;
    @NonNull
    public final Button buttonSix;
    @NonNull
    public final Button buttonSeven;
    @NonNull
    public final ImageButton closeButton;
    @NonNull
    public final View dividerView;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final TextView nicknameText;
    @NonNull
    public final TextView userIdText;
    @NonNull
    public final View bottomDivider;

    /**
     * Stores each argument unchanged. Nothing checks that the views sit inside rootFrame, so the
     * fields and getRoot describe one layout only when the caller passes children of that frame.
     */
    public DialogUserCenterBinding(
            @NonNull FrameLayout rootFrame,
            @NonNull Button buttonOne,
            @NonNull Button buttonTwo,
            @NonNull Button buttonThree,
            @NonNull Button buttonFour,
            @NonNull Button buttonFive,
            @NonNull Button buttonSix,
            @NonNull Button buttonSeven,
            @NonNull ImageButton closeButton,
            @NonNull View dividerView,
            @NonNull Button actionButton,
            @NonNull ImageView avatarImage,
            @NonNull TextView nicknameText,
            @NonNull TextView userIdText,
            @NonNull View bottomDivider) {
        this.rootFrame = rootFrame;
        this.buttonOne = buttonOne;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.buttonFour = buttonFour;
        this.buttonFive = buttonFive;
        this.buttonSix = buttonSix;
        this.buttonSeven = buttonSeven;
        this.closeButton = closeButton;
        this.dividerView = dividerView;
        this.actionButton = actionButton;
        this.avatarImage = avatarImage;
        this.nicknameText = nicknameText;
        this.userIdText = userIdText;
        this.bottomDivider = bottomDivider;
    }

    /**
     * Returns the frame given to the constructor, typed as a plain View.
     */
    @NonNull
    @Override
    public View getRoot() {
        return rootFrame;
    }
}
