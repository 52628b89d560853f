package dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;

import androidx.core.content.ContextCompat;

/**
 * Base of the app's dialogs: a plain Dialog, optionally with a theme.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateBackgroundColor();
    }

    /**
     * Colour resource of the window's background, which full-screen dialogs use as their backdrop;
     * 0 keeps the theme's background.
     */
    protected int backgroundColorRes() {
        return 0;
    }

    /**
     * Applies {@link #backgroundColorRes()} to the window, for a dialog whose colour changed.
     */
    public void updateBackgroundColor() {
        int colorRes = backgroundColorRes();
        Window window = getWindow();
        if (colorRes != 0 && window != null) {
            window.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getContext(), colorRes)));
        }
    }
}
