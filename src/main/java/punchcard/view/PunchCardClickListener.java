package punchcard.view;

import android.view.View;

import androidx.activity.result.b_2;

import com.talrobex.motionpro.business.healthy.card.fr.BaseRecord1Fragment;
import com.talrobex.motionpro.business.healthy.view.PunchCardTaskViews;

/**
 * Forwards a task click with its position to the fragment behind the task views' listener.
 */
public final class PunchCardClickListener implements View.OnClickListener {
    public final PunchCardTaskViews taskViews;

    public final int position;

    public PunchCardClickListener(PunchCardTaskViews taskViews, int position) {
        this.taskViews = taskViews;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        PunchCardTaskViews.ItemClickListener listener = taskViews.itemClickListener;
        // The listener is cast through b_2 to BaseRecord1Fragment; any other listener type throws
        // ClassCastException.
        if (listener != null) {
            ((BaseRecord1Fragment) ((b_2) listener).a).onTaskClick(position);
        }
    }
}
