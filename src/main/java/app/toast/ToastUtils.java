/*
 * Shows one toast at a time, cancelling the previous one first and keeping the newest in
 * currentToast. Before it is shown, a toast may have its internal handler swapped through
 * reflection for ToastHandlerWrapper. The wrapper forwards each message to the original handler
 * and logs a BadTokenException instead of letting it escape. The int and String shortcuts use the
 * application context and a duration of 0, which is Toast.LENGTH_SHORT.
 */
package app.toast;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;

import app.core.AppGlobals;
import logging.Logger;

public final class ToastUtils {
    public static Toast currentToast;

    public static final class ToastHandlerWrapper extends Handler {
        public Object target;

        public ToastHandlerWrapper(Object obj) {
            this.target = obj;
        }

        @Override
        public final void dispatchMessage(Message message) {
            // Messages reach the original only when it is a Handler; other exceptions still
            // propagate.
            if (this.target != null && (this.target instanceof Handler)) {
                try {
                    ((Handler) this.target).dispatchMessage(message);
                } catch (WindowManager.BadTokenException e) {
                    Logger.e("WrapToastHandler", "BadTokenException", e);
                }
            }
        }
    }

    public static void show(@NonNull Context context, @NonNull String str, int i) {
        // The old toast is cancelled even when str is empty; then nothing new is shown and
        // currentToast still points at the cancelled toast.
        if (currentToast != null) {
            currentToast.cancel();
        }
        if (!TextUtils.isEmpty(str)) {
            currentToast = Toast.makeText(context, str, i);
            hookToastHandler(currentToast);
            currentToast.show();
        }
    }

    // Before Android 8.0 a toast shown after its window token died crashes; wrap its handler to swallow that.
    public static void hookToastHandler(Toast toast) {
        if (toast != null && Build.VERSION.SDK_INT < 26) {
            // mTN and mHandler are private framework fields; if either is absent or inaccessible,
            // the Throwable is logged and the toast is shown unwrapped.
            try {
                Field declaredField = Toast.class.getDeclaredField("mTN");
                declaredField.setAccessible(true);
                Object tn = declaredField.get(toast);
                if (tn != null) {
                    Field declaredField2 = tn.getClass().getDeclaredField("mHandler");
                    declaredField2.setAccessible(true);
                    Object handler = declaredField2.get(tn);
                    if (handler != null) {
                        declaredField2.set(tn, new ToastHandlerWrapper(handler));
                    }
                }
            } catch (Throwable th) {
                Logger.e("WrapToastHandler", "hook exception, ", th);
            }
        }
    }

    public static void show(@NonNull String str) {
        show(AppGlobals.appContext, str, 0);
    }

    public static void show(int i) {
        Context context = AppGlobals.appContext;
        show(context, context.getString(i), 0);
    }

    public static void showResId(int resId) {
        show(resId);
    }

    public static void showText(String str) {
        show(str);
    }

    public static void showToast(String str) {
        show(str);
    }
}
