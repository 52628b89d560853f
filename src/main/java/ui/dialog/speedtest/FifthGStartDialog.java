/*
 * Cancelable prompt dialog for the speed test. It reports a show event when created, reports a
 * close or click event from its two buttons, and calls the confirmation callback only on confirm.
 * Each time it starts it resizes its window to 80% of the screen width with content-wrapped
 * height.
 */
package ui.dialog.speedtest;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import analytics.StatManager;
import dialog.BaseDialog;
import callback.ResultCallback;
import com.talrobex.function.R;

public final class FifthGStartDialog extends BaseDialog 
{
    /**
     * Must be non-null by the time confirm is pressed; it is applied with null and its Boolean
     * result is ignored.
     */
    public ResultCallback<Void, Boolean> confirmCallback;

    public FifthGStartDialog(@NonNull Context context, ResultCallback<Void, Boolean> callback) {
        super(context, R.style.common_dialog);
        this.confirmCallback = callback;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_fifth_g_bench_start);
        // Back presses and outside touches dismiss without going through the cancel button's
        // listener, so no tankuang_close event is reported for them.
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        TextView textViewTips = findViewById(R.id.content_tip);
        textViewTips.setText(R.string.fifth_g_start_m);

        findViewById(R.id.content_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatManager.getInstance().report("speedtest", "tankuang_close");
                dismiss();
            }
        });
        findViewById(R.id.content_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatManager.getInstance().report("speedtest", "tankuang_click");
                // The callback runs before dismiss(), while the dialog is still showing.
                confirmCallback.apply(null);
                dismiss();
            }
        });

        // Reported from onCreate, which a dialog instance runs only on its first show, so
        // reshowing the same instance does not report again.
        StatManager.getInstance().report("speedtest", "tankuang_show");
    }

    @Override
    public final void onStart() {
        super.onStart();
        Window window = getWindow();
        // getWindow() can return null, in which case the dialog keeps its default size.
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(dm);
            // E.g. a 1080-pixel-wide display gives an 864-pixel-wide dialog.
            lp.width = (int) (dm.widthPixels * 0.8f);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

}
