/*
 * Opens the charge pop settings page inside the activity's panel. It builds a SettingItem for the
 * warm-protect preference, inflates the settings layout into the panel container, binds title,
 * name and description, and shows the stored switch state. Switch taps then go to
 * SwitchClickListener and the back button to NaviBarListener, both working on the same panel
 * object. Each opening reports a "charge"/"set" stat.
 */
package chargepop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrobex.framework.view.NaviBar;
import com.talrobex.function.R;
import com.talrobex.function.chargepop.BaseChargePopActivity;

import analytics.StatManager;
import app.core.AppGlobals;
import app.battery3.AdExtra;

public final class ChargeSettingClickListener implements View.OnClickListener {
    public final BaseChargePopActivity activity;

    public ChargeSettingClickListener(BaseChargePopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AdExtra.isFastClick()) {
            return;
        }
        ChargePopSettingView panel = activity.settingPanel;
        ChargePopSettingView.SettingItem settingItem = new ChargePopSettingView.SettingItem();
        settingItem.titleRes = R.string.charge_pop_setting;
        settingItem.switchNameRes = R.string.charge_pop_setting_switch_name;
        settingItem.switchDescRes = R.string.charge_pop_setting_switch_des;
        settingItem.stateGetter = new WarmProtectLoader();
        settingItem.stateSetter = new WarmProtectSaver();
        // Clearing first stops repeated openings from stacking a second copy of the layout in the
        // container.
        panel.clearViews();
        LayoutInflater.from(panel.container.getContext()).inflate(R.layout.activity_charge_pop_setting, panel.container, true);
        // Assigned after inflating because SwitchClickListener swaps this view's image.
        panel.switcher = (ImageView) panel.container.findViewById(R.id.ib_switcher);
        // 顶部导航条
        NaviBar naviBar = (NaviBar) panel.container.findViewById(R.id.naviBar);
        naviBar.setListener(new NaviBarListener(panel));
        // 设置名称
        TextView actionName = (TextView) panel.container.findViewById(R.id.action_name);
        // 设置描述
        TextView actionDes = (TextView) panel.container.findViewById(R.id.action_des);

        actionName.setText(settingItem.switchNameRes);
        // A zero description resource means no description, so that text view is hidden.
        if (settingItem.switchDescRes == 0) {
            actionDes.setVisibility(View.GONE);
        } else {
            actionDes.setText(settingItem.switchDescRes);
        }
        naviBar.setTitle(AppGlobals.context.getString(settingItem.titleRes));
        // Loads the saved value, true when unset, so later toggles start from it.
        panel.enabled = settingItem.stateGetter.apply(null);
        panel.switcher.setImageResource(panel.enabled ? R.drawable.on : R.drawable.off);
        panel.switcher.setOnClickListener(new SwitchClickListener(panel, settingItem));
        StatManager.getInstance().report("charge", "set");
    }
}
