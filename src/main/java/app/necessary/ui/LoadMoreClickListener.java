/*
 * Click listener that asks the held activity to load data again. A click is ignored while the
 * activity's hint view shows the NO_DATA state.
 */
package app.necessary.ui;

import android.view.View;

import com.talrobex.framework.view.HintView;
import com.talrobex.function.necessary.BaseAppNecessaryActivity;

public final class LoadMoreClickListener implements View.OnClickListener {

    public final BaseAppNecessaryActivity activity;

    public LoadMoreClickListener(BaseAppNecessaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        HintView.HintType hintTypeCurrent = activity.hintView.getCurModel();
        // A tap while the no-data hint is showing therefore sends no request; every other hint
        // state reaches loadData.
        if (hintTypeCurrent == HintView.HintType.NO_DATA) {
            return;
        }
        activity.loadData();
    }
}
