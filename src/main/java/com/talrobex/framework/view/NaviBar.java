package com.talrobex.framework.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import ui.view.actions.NaviBarFirstClickListener;

/**
 * Top navigation bar: a back button on the left, the title, and an action button on the right.
 */
public class NaviBar extends LinearLayout {

    /** Clicks on the left (back) and right buttons. */
    public interface Listener {
        void onLeftClick();

        void onRightClick();
    }

    /** The same two clicks, under the names the other screens use. */
    public interface OnNaviClickListener {
        void onBackClick();

        void onRightClick();
    }

    public TextView leftButton;
    public TextView titleView;
    public TextView rightButton;

    public NaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        leftButton = new TextView(context);
        leftButton.setText("\u2039");
        leftButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        leftButton.setPadding(padding, 0, padding, 0);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(Color.BLACK);
        rightButton = new TextView(context);
        rightButton.setPadding(padding, 0, padding, 0);
        addView(leftButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(rightButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Until a listener is set, the back button acts as the back key.
        leftButton.setOnClickListener(new NaviBarFirstClickListener(this));
    }

    /** The back button's action without a listener: the activity's back key. */
    public static void onNaviClick(NaviBar naviBar) {
        Context context = naviBar.getContext();
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    /** Shows the image {@code resId} as the back button; 0 hides it. */
    public void setLeftBtnResource(int resId) {
        setButtonResource(leftButton, resId);
    }

    /** Shows the image {@code resId} as the right button; 0 hides it. */
    public void setRightBtnResource(int resId) {
        setButtonResource(rightButton, resId);
    }

    private static void setButtonResource(TextView button, int resId) {
        if (resId == 0) {
            button.setVisibility(GONE);
            return;
        }
        button.setText(null);
        button.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        button.setVisibility(VISIBLE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setListener(final Listener listener) {
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onLeftClick();
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightClick();
            }
        });
    }

    public void setListener(final OnNaviClickListener listener) {
        setListener(new Listener() {
            @Override
            public void onLeftClick() {
                listener.onBackClick();
            }

            @Override
            public void onRightClick() {
                listener.onRightClick();
            }
        });
    }
}
