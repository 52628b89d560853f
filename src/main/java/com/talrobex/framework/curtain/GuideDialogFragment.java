/*
 * Dialog fragment that wraps its lifecycle and show steps in try/catch, so failures are dropped or
 * rerouted instead of thrown. show falls back to a state-loss commit, and the layout inflater
 * falls back to the system service from AppGlobals.context. It holds one GuideHelper created along
 * with the fragment.
 */
package com.talrobex.framework.curtain;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import io.reactivex.annotations.NonNull;

import guide.GuideHelper;

import app.core.AppGlobals;

public class GuideDialogFragment extends DialogFragment {
    public final GuideHelper helper = new GuideHelper();

    @Override
    public final void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // 捕获异常
        try {
            super.onActivityCreated(savedInstanceState);
        } catch (Exception e) {
            // An exception from the parent step simply ends the method.
            return;
        }
    }

    @Override
    public final void show(@androidx.annotation.NonNull FragmentManager manager, String tag) {
        try {
            // After the host's state is saved, a normal show throws IllegalStateException; the
            // fallback adds the fragment anyway, and that change may be lost if the state is
            // restored.
            super.show(manager, tag);
        } catch (Exception e) {
            try {
                // The same tag is used, so lookup by tag still finds the fragment.
                manager.beginTransaction().add(this, tag).commitAllowingStateLoss();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    @androidx.annotation.NonNull
    @Override
    public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public final void onStart() {
        // Activity 已销毁或正在结束时只调用父类方法
        if (getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            try {
                super.onStart();
            } catch (Exception e) {

            }
            return;
        }
        try {
            super.onStart();
        } catch (Exception e) {

        }
    }

    @androidx.annotation.NonNull
    @Override
    public final LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        try {
            return super.onGetLayoutInflater(savedInstanceState);
        } catch (Exception e) {
            // Used only when the parent method throws.
            return (LayoutInflater) AppGlobals.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
    }

    @Override
    public final void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
