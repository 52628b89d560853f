/*
 * Toggles the selection of one app row on click: it flips the item's flag, swaps the check icon to
 * match, then hands the item to the adapter's selection listener, if one is set.
 */
package app.uninstall;

import android.view.View;
import android.widget.ImageView;

import com.talrobex.framework.adapter.BaseViewHolder;
import com.talrobex.function.R;
import com.talrobex.function.appmanage.uninstall.AppUninstallListAdapter;

import callback.ResultCallback;

public final class CheckClickListener implements View.OnClickListener {
    public final AppUninstallListAdapter adapter;
    public final AppItem item;
    public final BaseViewHolder holder;

    @Override
    public final void onClick(View view) {
        // 修改 item 选中状态
        AppItem item = this.item;
        // The flag changes before the icon and the listener, so both see the new state.
        item.selected = !item.selected;
        BaseViewHolder holder = this.holder;
        int check_view = R.id.check_view;
        if (this.item.selected) {
            int app_uninstall_icon_checked = R.drawable.app_uninstall_icon_checked;
            ((ImageView) holder.a(check_view)).setImageResource(app_uninstall_icon_checked);
        } else {
            int app_uninstall_icon_unchecked = R.drawable.app_uninstall_icon_unchecked;
            ((ImageView) holder.a(check_view)).setImageResource(app_uninstall_icon_unchecked);
        }
        // Read at click time, so a listener set on the adapter after binding still gets the item.
        ResultCallback callback = this.adapter.selectionListener;
        if (callback != null) {
            callback.apply(this.item);
        }
    }

    public CheckClickListener(AppUninstallListAdapter adapter, AppItem item, BaseViewHolder holder) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
    }
}
