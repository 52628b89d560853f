/*
 * Forwards each click on a view to the battery history table's handleClick, always passing true as
 * the second argument.
 */
package app.battery2;

import android.view.View;

import com.talrobex.function.battery.view.BatteryHistoryTableView;

public final class BatteryTableClickListener implements View.OnClickListener {
    public final BatteryHistoryTableView table;

    public BatteryTableClickListener(BatteryHistoryTableView table) {
        this.table = table;
    }

    @Override
    public final void onClick(View view) {
        table.handleClick(view, true);
    }
}
