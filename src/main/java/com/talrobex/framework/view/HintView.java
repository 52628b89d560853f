package com.talrobex.framework.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrobex.framework.R;

/**
 * Covers a page while its data loads, and shows the error or empty state with an image, a
 * message and a hint line. A tap on the error or empty state calls the error listener (retry).
 */
public class HintView extends FrameLayout {
    public enum HintType {
        HINDDEN, LOADING, NETWORK_ERROR, NO_DATA
    }

    public final ImageView imageView;
    public final TextView messageView;
    public final TextView tipView;
    public HintType curModel = HintType.HINDDEN;
    public int loadingImageRes;
    public int errorImageRes;
    public View.OnClickListener errorListener;

    public HintView(Context context) {
        this(context, null);
    }

    public HintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER_HORIZONTAL);
        imageView = new ImageView(context);
        box.addView(imageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setTextColor(Color.parseColor("#666666"));
        box.addView(messageView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        tipView = new TextView(context);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tipView.setTextColor(Color.parseColor("#1E88E5"));
        box.addView(tipView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(box, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(v -> {
            if ((curModel == HintType.NETWORK_ERROR || curModel == HintType.NO_DATA) && errorListener != null) {
                errorListener.onClick(v);
            }
        });
    }

    public void setLoadingImage(int resId) {
        loadingImageRes = resId;
    }

    public void setErrorImageResourceId(int resId) {
        errorImageRes = resId;
    }

    public void setErrorListener(View.OnClickListener listener) {
        errorListener = listener;
    }

    public HintType getCurModel() {
        return curModel;
    }

    public void showHint(HintType type) {
        showHint(type, null, null);
    }

    /**
     * Shows {@code type}; a null message or tip on the network error state takes the default
     * "network error" and "reload" texts.
     */
    public void showHint(HintType type, String message, String tip) {
        curModel = type;
        if (type == HintType.HINDDEN) {
            runHide(this);
            return;
        }
        runShow(this);
        if (type == HintType.NETWORK_ERROR) {
            if (message == null) {
                message = getContext().getString(R.string.net_error);
            }
            if (tip == null) {
                tip = getContext().getString(R.string.reload);
            }
        }
        int image = type == HintType.LOADING ? loadingImageRes : errorImageRes;
        if (image != 0) {
            imageView.setImageResource(image);
        } else {
            imageView.setImageDrawable(null);
        }
        messageView.setText(message);
        messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        tipView.setText(tip);
        tipView.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
    }

    /** Shows the view (also posted as ui.view.actions.HintViewShowTask). */
    public static void runShow(HintView view) {
        view.setVisibility(View.VISIBLE);
    }

    /** Hides the view (HintViewHideTask). */
    public static void runHide(HintView view) {
        view.setVisibility(View.GONE);
    }

    /** Back to the hidden state (HintViewResetTask). */
    public static void runReset(HintView view) {
        view.showHint(HintType.HINDDEN);
    }
}
