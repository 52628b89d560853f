package listener;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrobex.watchdog.R;

/**
 * Two-button confirm dialog of the one-key permission screen: a title, a message and a left and a
 * right button, each reported to the listener (the dialog closes first).
 */
public final class BatteryStateHolder extends Dialog {

    public interface Listener {
        void onLeftClick();

        void onRightClick();
    }

    public final Listener listener;
    public int titleRes = R.string.okp_dialog_permission_confirm;
    public int messageRes = R.string.okp_dialog_exit_message;
    public int leftRes = R.string.okp_dialog_exit;
    public int rightRes = R.string.okp_dialog_continue;

    public BatteryStateHolder(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    public void setTexts(int titleRes, int messageRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
    }

    public void setButtonTexts(int leftRes, int rightRes) {
        this.leftRes = leftRes;
        this.rightRes = rightRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_one_key_permission);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(titleRes);
        ((TextView) findViewById(R.id.tv_dialog_message)).setText(messageRes);
        TextView left = findViewById(R.id.btn_dialog_left);
        TextView right = findViewById(R.id.btn_dialog_right);
        left.setText(leftRes);
        right.setText(rightRes);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onLeftClick();
            }
        });
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.onRightClick();
            }
        });
    }
}
