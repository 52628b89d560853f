/*
 * Holds the ConstraintLayout root of dialog_voice_control together with its action button,
 * microphone and wave images and a divider. There is no inflate or bind factory. A caller finds
 * the views and passes them to the public constructor, which stores them as given, and getRoot
 * hands back the root layout.
 */
package com.talrobex.motionpro.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for dialog_voice_control.xml.
 */
public final class DialogVoiceControlBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final Button actionButton;
    @NonNull
    public final ImageView micImage;
    @NonNull
    public final ImageView waveImage;
    @NonNull
    public final View dividerView;

    public DialogVoiceControlBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull Button actionButton,
            @NonNull ImageView micImage,
            @NonNull ImageView waveImage,
            @NonNull View dividerView) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.micImage = micImage;
        this.waveImage = waveImage;
        this.dividerView = dividerView;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
