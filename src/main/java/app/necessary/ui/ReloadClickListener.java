/*
 * Click listener that calls the held activity's onRefresh on every click, so one instance serves
 * the one activity given to its constructor.
 */
package app.necessary.ui;

import android.view.View;

import com.talrobex.function.necessary.BaseAppNecessaryActivity;

public final class ReloadClickListener implements View.OnClickListener {

    public final BaseAppNecessaryActivity activity;

    public ReloadClickListener(BaseAppNecessaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        boolean fromNotify = activity.fromNotify;
        activity.onRefresh();
    }
}
