/*
 * Collects a battery capacity typed by the user and saves it to the "batteryMonitor" preferences.
 * The tip text comes from tipResId, which falls back to a default string when it is 0. Confirm
 * accepts only whole numbers from 1 to 99999 and stores them, then notifies confirmListener and
 * closes the dialog. Any other input shows an error toast and leaves the dialog open, so the user
 * can correct it.
 */
package app.battery;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talrobex.function.R;

import dialog.BaseDialog;
import app.prefs2.Prefs;
import app.toast.ToastUtils;

public final class BatteryCapacityDialog extends BaseDialog {
    public EditText capacityInput;
    /**
     * Read once in onCreate, so it must be set before the dialog is first shown; 0 means no tip
     * was chosen.
     */
    public int tipResId;
    /**
     * Called with a null View after the capacity is saved, so listeners must not use the argument.
     */
    public View.OnClickListener confirmListener;

    public BatteryCapacityDialog(Context context) {
        super(context, R.style.dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_input_battery_capacity);
        // Touches outside the dialog don't dismiss it, so a stray tap can't lose the typed value.
        setCanceledOnTouchOutside(false);
        TextView txtTip = (TextView) findViewById(R.id.dialogInputBatteryCap_txtTip);


        capacityInput = (EditText) findViewById(R.id.dialogInputBatteryCap_et_input);

        // 0 is never a valid resource id, so it serves as the "not set" marker.
        if (0 == tipResId) {
            tipResId = R.string.battery_no_capacity_tip;
        }
        txtTip.setText(tipResId);


        findViewById(R.id.dialogInputBatteryCap_txtCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });


        findViewById(R.id.dialogInputBatteryCap_txtConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int capacity;
                if (null != capacityInput.getEditableText()) {
                    try {
                        // Integer.valueOf throws on empty text, non-digits or values beyond int
                        // range; the catch below maps those to -1, e.g. "" or "4k" both become -1.
                        capacity = Integer.valueOf(capacityInput.getEditableText().toString());

                        // -1 is the single rejection sentinel: "0", "-5" and "100000" all become
                        // -1, while "4000" passes unchanged.
                        if (capacity <= 0 || capacity > 99999) capacity = -1;
                    } catch (Exception e) {
                        e.printStackTrace();
                        capacity = -1;
                    }
                } else {
                    capacity = -1;
                }
                if (-1 == capacity) {
                    ToastUtils.showResId(R.string.battery_capacity_inputError);
                } else {
                    SharedPreferences.Editor editor = Prefs.getPreferences("batteryMonitor").edit();
                    String key = "sp_user_self_record_capacity";
                    // Stored as a double string, e.g. 4000 becomes "4000.0", so readers of this
                    // key must parse it as a double, not an int.
                    String value = String.valueOf((double) capacity);
                    editor.putString(key, value);
                    editor.apply();
                    // The listener runs after apply(), so it sees the new value when it reads back
                    // through the same preferences object.
                    if (null != confirmListener) {
                        confirmListener.onClick(null);
                    }
                    // The dialog only closes on a valid entry; the error branch keeps it open.
                    cancel();
                }
            }
        });
    }
}
