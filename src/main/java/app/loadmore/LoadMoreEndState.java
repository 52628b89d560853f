/*
 * Holds a load-more state value, which defaults to 1, and switches the load-end view in a list
 * item holder on or off.
 */
package app.loadmore;

import com.talrobex.framework.R;
import com.talrobex.framework.adapter.BaseViewHolder;

import provider.PowerDataProvider;

public final class LoadMoreEndState implements PowerDataProvider {
    public int state = 1;

    public LoadMoreEndState() {
    }

    public LoadMoreEndState(int state) {
        this.state = state;
    }

    @Override
    public void reset() {

    }

    public void setLoadEndVisible(BaseViewHolder holder, boolean visible) {
        int id = R.id.load_more_load_end_view;
        // The call is skipped when the resource id resolves to 0, since Android never uses 0 as a
        // valid resource id.
        if (id != 0) {
            holder.setVisible(id, visible);
        }
    }

    @Override
    public int getState() {
        return state;
    }
}
