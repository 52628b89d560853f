package messagebox.ui;

import android.view.View;

import com.talrobex.function.messagebox.activity.MessageSettingActivity;

import app.core.AppGlobals;
import app.notify.MessageBoxManager;

/**
 * Toggles whether an app's notifications are collected and saves the change immediately.
 */
public final class SwitcherClickListener implements View.OnClickListener {
    public final SettingItemView item;

    public SwitcherClickListener(SettingItemView item) {
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens until a listener is set; the listener is always cast to the settings
        // adapter, so any other type throws.
        if (item.switcherListener != null) {
            MessageSettingActivity.AppInfo setting = item.setting;
            MessageSettingActivity.AppListAdapter adapter = (MessageSettingActivity.AppListAdapter) item.switcherListener;
            if (setting.enabled) {
                setting.enabled = false;
                // 从列表中移除该应用
                MessageBoxManager manager = MessageBoxManager.getInstance();
                String packageName = setting.packageName;
                manager.whitelist.remove(packageName);
                // On devices that report the MMS service package, "com.android.mms" and
                // "com.android.mms.service" are added and removed together.
                if (AppGlobals.device.hasMmsServicePackage() && "com.android.mms".equals(packageName)) {
                    manager.whitelist.remove("com.android.mms.service");
                }
                manager.saveWhitelist();
            } else {
                setting.enabled = true;
                // 将该应用加入列表
                MessageBoxManager manager = MessageBoxManager.getInstance();
                String packageName = setting.packageName;
                manager.whitelist.put(packageName, packageName);
                if (AppGlobals.device.hasMmsServicePackage() && "com.android.mms".equals(packageName)) {
                    manager.whitelist.put("com.android.mms.service", "com.android.mms.service");
                }
                manager.saveWhitelist();
            }
            // Refreshes the list so the switch icon is redrawn from the new enabled value.
            adapter.notifyDataSetChanged();
        }
    }

}
