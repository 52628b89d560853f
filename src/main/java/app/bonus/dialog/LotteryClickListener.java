package app.bonus.dialog;

import android.view.View;

import lottery.dialog.BaseResultDialog;

/**
 * Click handler of the lottery result dialogs; {@code kind} selects the action on {@code target}.
 */
public final class LotteryClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public LotteryClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * Kind 1, the only one in use, is the collect button: the waiting result flow goes on and the
     * dialog closes.
     */
    @Override
    public final void onClick(View view) {
        BaseResultDialog dialog = (BaseResultDialog) target;
        dialog.resumeWaiting();
        dialog.dismiss();
    }
}
