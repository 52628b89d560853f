/*
 * Inflates activity_test and keeps its LinearLayout root plus thirteen buttons found by id, so the
 * screen can set listeners without doing its own lookups. Both inflate overloads and bind end in
 * the private constructor, which does the cast and every lookup. inflate first builds the view
 * tree detached and adds it to the parent only when asked, so the root handed to the constructor
 * is always the layout's own root.
 */
package com.talrobex.motionpro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.health.ttazl1hd2f.R;

/**
 * Binding for activity_test.xml: the debug page of the task center, one button per task.
 */
public final class ActivityTestBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final Button btTask;

    @NonNull
    public final Button watchVideo;

    @NonNull
    public final Button five;

    @NonNull
    public final Button one;

    @NonNull
    public final Button addWx;

    @NonNull
    public final Button openShare;

    @NonNull
    public final Button wxLogin;

    @NonNull
    public final Button twenty;

    @NonNull
    public final Button task001;

    @NonNull
    public final Button task01;

    @NonNull
    public final Button share;

    @NonNull
    public final Button taskStep;

    @NonNull
    public final Button alipay;

    /**
     * The root is cast to LinearLayout before any lookup, so a layout whose top element is another
     * type fails here with ClassCastException; each button is then found anywhere under root by
     * its test_ id.
     */
    private ActivityTestBinding(@NonNull View root) {
        this.root = (LinearLayout) root;
        this.btTask = root.findViewById(R.id.test_bt_task);
        this.watchVideo = root.findViewById(R.id.test_watch_video);
        this.five = root.findViewById(R.id.test_five);
        this.one = root.findViewById(R.id.test_one);
        this.addWx = root.findViewById(R.id.test_add_wx);
        this.openShare = root.findViewById(R.id.test_open_share);
        this.wxLogin = root.findViewById(R.id.test_wx_login);
        this.twenty = root.findViewById(R.id.test_twenty);
        this.task001 = root.findViewById(R.id.test_task_001);
        this.task01 = root.findViewById(R.id.test_task_01);
        this.share = root.findViewById(R.id.test_share);
        this.taskStep = root.findViewById(R.id.test_task_step);
        this.alipay = root.findViewById(R.id.test_alipay);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and false, so no parent layout params are applied and the inflated tree
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attach false and attaches by hand below; with attach true, inflate would
        // return parent, and the constructor would then cast and search parent instead of the
        // layout root.
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return new ActivityTestBinding(root);
    }

    /**
     * Wraps a view tree inflated elsewhere; no inflation happens here, only the cast and the
     * lookups in the constructor.
     */
    @NonNull
    public static ActivityTestBinding bind(@NonNull View root) {
        return new ActivityTestBinding(root);
    }
}
