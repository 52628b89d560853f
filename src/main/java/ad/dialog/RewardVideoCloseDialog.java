/*
 * Shows a message dialog with OK and Cancel buttons and reports which one was pressed through the
 * optional ClickCallback. The constructor inflates the layout and wires both buttons to onClick,
 * which calls the listener and then dismisses; onStart sizes the window.
 */
package ad.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.talrobex.ad.R;

import dialog.BaseDialog;
import app.core.AppGlobals;

public final class RewardVideoCloseDialog extends BaseDialog implements View.OnClickListener {

    /**
     * finish is true for OK and false for Cancel.
     */
    public interface ClickCallback {
        void onResult(boolean finish);
    }

    /**
     * Receives the OK/Cancel result; left null, clicks only
     * dismiss.
     */
    public ClickCallback listener;

    public RewardVideoCloseDialog(Context context, String message) {
        super(context, R.style.ad_common_dialog);
        setContentView(R.layout.dialog_reward_video_close);
        TextView content = findViewById(R.id.tv_content);
        content.setText(message);

        findViewById(R.id.button_ok).setOnClickListener(this);
        findViewById(R.id.button_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_cancel) {
            if (listener != null) {
                listener.onResult(false);
            }
        } else if (v.getId() == R.id.button_ok) {
            if (listener != null) {
                listener.onResult(true);
            }
        }
        // Runs for every click, after the callback, so the dialog closes whether or not a listener
        // is set.
        dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is three quarters of the screen width, e.g. 1080 px gives 810, and height
            // follows the content; it is set in onStart after super, so it is applied again on
            // every show.
            lp.width = (int) (AppGlobals.getScreenWidth(getContext()) * 0.75F);
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }
}
