package app.bonus.dialog;

import android.view.View;

import rules.RulesDialog;
import steps.StepsDialog;

/**
 * Click handler that opens a rules page; {@code type} selects the screen that {@code target} is.
 */
public final class RulesClickListener implements View.OnClickListener {
    public final Object target;
    public final int type;

    public RulesClickListener(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 9:
                {
                    // The step red-packet dialog's rules icon.
                    StepsDialog dialog = (StepsDialog) target;
                    new RulesDialog(dialog.activity).show();
                    return;
                }
            default:
                return;
        }
    }
}
