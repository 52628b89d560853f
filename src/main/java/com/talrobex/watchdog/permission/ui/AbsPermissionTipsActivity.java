/*
 * Shows a help page of steps for turning on a setting, chosen by a tips type passed in the launch
 * intent. launchTipsActivity builds that intent through buildTipsIntent, which looks up a
 * brand-named subclass by reflection and falls back to NormalPermissionTipsActivity. Types 1001
 * and 1000 use built-in texts; any other type asks the subclass through getTipTexts. Tapping the
 * close icon or the page background finishes it.
 */
package com.talrobex.watchdog.permission.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.watchdog.R;

import rom.RomInfo;
import app.core.AppGlobals;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 权限帮助
 */
public abstract class AbsPermissionTipsActivity extends BaseFrameActivity {

    /**
     * Extra carrying the tips type; a missing extra reads as 0, which goes to getTipTexts.
     */
    private static final String EXTRA_PERMISSION_TYPE = "permission_type";


    /*提示列表容器*/
    public LinearLayout tipsGroup;
    /** This page, set first in onPrivacyAccepted (the framework base has no such field). */
    public BaseFrameActivity currentActivity;

    /**
     * Tips type for notification listener access, answered here without the subclass.
     */
    public static final int PERMISSION_NOTIFICATION_LISTENER = 1001;

    @Override
    public final void onPrivacyAccepted(@Nullable Bundle savedInstanceState) {
        currentActivity = this;
        setContentView(R.layout.activity_permission_tips);

        tipsGroup = findViewById(R.id.tips_group);

        TextView appName = findViewById(R.id.tv_app_name);
        appName.setText(AppGlobals.appInfo.appName);
        ImageView appIcon = findViewById(R.id.app_icon);
        appIcon.setImageResource(AppGlobals.appInfo.appIcon);

        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        findViewById(R.id.root_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Built-in types are handled first; every other type, including 0, is passed to
        // getTipTexts.
        int position = getIntent().getIntExtra(EXTRA_PERMISSION_TYPE, 0);
        ArrayList<String> tips = new ArrayList<>();
        if (position == PERMISSION_NOTIFICATION_LISTENER) {
            tips.add(getString(R.string.notification_listener_access_tips, AppGlobals.appInfo.appName));
        } else if (position == 1000) { // 存储权限
            tips.add(getString(R.string.permission_tips_find_permission));
            tips.add(getString(R.string.permission_tips_open_storage));
        } else {
            tips = getTipTexts(position);
        }
        // 权限开启定制引导
        if (tips != null) {
            // Earlier rows are removed so running setup again does not duplicate them.
            if (tipsGroup.getChildCount() != 0) {
                tipsGroup.removeAllViews();
            }
            // One tip is bound with -1 and shows no number; several are numbered from 1, so the
            // two storage tips read 1 and 2.
            if (tips.size() == 1) { // 接通知权限是一条Tip
                TipItemView tipItemView = new TipItemView(this);
                tipItemView.bind(-1, tips.get(0));
                tipsGroup.addView(tipItemView, FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);

            } else {
                for (int i = 0; i < tips.size(); i++) {
                    // 创建Item控件
                    TipItemView tipItemView = new TipItemView(this);
                    tipItemView.bind(i + 1, tips.get(i));
                    tipsGroup.addView(tipItemView, FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
                }
            }
        }
    }


    /**
     * 自定义权限说明
     */
    public abstract ArrayList<String> getTipTexts(int position);


    public final class TipItemView extends FrameLayout {

        public TextView numberText;
        public TextView descText;

        /**
         * 单步文本模板
         */
        public TipItemView(Context context) {
            super(context);
            LayoutInflater.from(getContext()).inflate(R.layout.layout_permission_tips_item, this);
            numberText = findViewById(R.id.tv_num);
            descText = findViewById(R.id.tv_desc);
        }

        /**
         * A number of -1 hides the number view, and any other value is shown as text.
         */
        public final void bind(int number, String text) {
            if (number == -1) { // 接通知权限是一条Tip
                numberText.setVisibility(View.GONE);
            } else {
                numberText.setText(String.valueOf(number));
            }
            // The tip text is parsed as HTML, so tip strings can carry markup.
            descText.setText(Html.fromHtml(text));
        }
    }

    /**
     * Failures in starting the page are caught and printed, so a missing tips page never breaks
     * the calling step.
     */
    public static void launchTipsActivity(final Context context, final int type) {
        try {
            if (AppGlobals.romChecker.isStrictRom() || AppGlobals.romChecker.isRestrictedRom()) {
                context.startActivity(buildTipsIntent(type));
            } else {
                // On other ROMs the page starts 10 ms later on the main thread. Callers start a
                // settings screen just before this call, so the tips page follows it.
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            context.startActivity(buildTipsIntent(type));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 10);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps a brand name to a class named after it, for example brand abc to
     * AbcPermissionTipsActivity, and puts the type in the intent.
     */
    public static Intent buildTipsIntent(final int type) {
        String brand = AppGlobals.romChecker.isHuawei() ? "huawei" : Build.BRAND;
        Class<?> tipsClass = null;
        try {
            // 品牌名首字母大写
            char[] chars = brand.toLowerCase().toCharArray();
            // Subtracting 32 turns a lowercase ASCII letter into its capital.
            chars[0] -= 32;
            tipsClass = Class.forName(String.format(Locale.CHINA, "com.talrobex.watchdog.permission.ui.%sPermissionTipsActivity", String.valueOf(chars)));

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Falls back to the generic page when no brand class exists or RomInfo reports no custom
        // ROM name.
        if (tipsClass == null || TextUtils.isEmpty(RomInfo.getCustomRomName())) {
            tipsClass = NormalPermissionTipsActivity.class;
        }

        Intent tipIntent = new Intent(AppGlobals.appContext, tipsClass);
        tipIntent.putExtra(EXTRA_PERMISSION_TYPE, type);
        return tipIntent;
    }
}
