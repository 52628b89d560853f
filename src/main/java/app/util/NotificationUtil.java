/*
 * Adapts app notifications to the system's notification style. getNotificationTextColor builds a
 * throwaway notification with marker text, inflates its content RemoteViews, and walks the view
 * tree with traverseViews to find the TextView showing that marker. applyPaddingFix zeroes the
 * root padding of a RemoteViews layout on device models whose name contains one of the listed
 * substrings.
 */
package app.util;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import java.util.Arrays;
import java.util.Collection;

import app.sdk.SdkHelper;

import callback.ResultCallback;

public final class NotificationUtil {
    /**
     * Matched as substrings of the lowercased Build.MODEL, so entries must be written in lower
     * case.
     */
    public static final String[] paddingModels = {"pro 7-h", "oppo r9tm", "mi 6", "os105", "16th"};


    /*===============================
     * 获取系统通知区域中文字的颜色
     *===============================*/

    public static int getNotificationTextColor(Context ctx) {
        // A one-element array lets the anonymous callback write the result; it stays 0 when no
        // TextView matches.
        final int[] colors = new int[]{0};

        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx);
        builder.setContentText("fuck");
        Notification n = builder.build();

        RemoteViews contentView = n.contentView;
        // Returns 0 when the built notification carries no contentView to inspect.
        if (contentView == null) {
            return colors[0];
        }
        ViewGroup dummy = new FrameLayout(ctx);
        // The dummy FrameLayout only supplies layout parameters for inflation; the inflated tree
        // is not attached to any window.
        ViewGroup root = (ViewGroup) contentView.apply(ctx, dummy);
        traverseViews(root, new ResultCallback<View, Void>() {
            @Override
            public Void apply(View input) {
                if (input instanceof TextView) {
                    TextView view = (TextView) input;
                    // Only the TextView showing the marker text counts; if several match, the last
                    // one visited sets the color.
                    if (TextUtils.equals("fuck", view.getText())) {
                        colors[0] = view.getCurrentTextColor();
                    }
                }
                return null;
            }
        });
        return colors[0];
    }


    /*===============================
     * 解决特定机型通知栏内边距过大
     *===============================*/

    public static void applyPaddingFix(RemoteViews contentView, int rootId) {
        String model = Build.MODEL;
        boolean matched = false;
        if (model != null) {
            // For example, "OPPO R9tm" lowercases to "oppo r9tm" and matches; the check is a
            // substring test, not an exact model comparison.
            String lowerModel = model.toLowerCase();
            Collection<String> models = Arrays.asList(paddingModels);
            if (!SdkHelper.isEmptyCollection(models)) {
                for (String name : models) {
                    if (lowerModel.contains(name)) {
                        matched = true;
                        break;
                    }
                }
            }
        }
        if (!matched)
            return;
        // Clears all four paddings of the view with rootId; models that do not match are left
        // untouched.
        contentView.setViewPadding(rootId, 0, 0, 0, 0);
    }


    /*==============================
     * helper
     *===============================*/

    public static void traverseViews(View rootView, ResultCallback<View, Void> callback) {
        // Pre-order, depth-first walk: the callback sees each view before its children, and a null
        // root does nothing.
        if (rootView == null)
            return;
        callback.apply(rootView);
        if (rootView instanceof ViewGroup) {
            ViewGroup root = (ViewGroup) rootView;
            for (int i = 0; i < root.getChildCount(); i++) {
                traverseViews(root.getChildAt(i), callback);
            }
        }
    }
}
