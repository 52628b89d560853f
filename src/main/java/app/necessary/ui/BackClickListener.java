/*
 * Click listener that sends every click on its view to the held activity's onBackPressed, so the
 * view acts like the back key.
 */
package app.necessary.ui;

import android.view.View;

import com.talrobex.function.necessary.BaseAppNecessaryActivity;

public final class BackClickListener implements View.OnClickListener {

    public final BaseAppNecessaryActivity activity;

    public BackClickListener(BaseAppNecessaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
