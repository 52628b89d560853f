/*
 * Flips the panel's state, saves the new value through the item's setter, then swaps the on/off
 * image to match; flipping first gives the setter the new value.
 */
package chargepop;

import android.view.View;

import com.talrobex.function.R;

public final class SwitchClickListener implements View.OnClickListener {
    public final ChargePopSettingView panel;
    public final ChargePopSettingView.SettingItem item;

    public SwitchClickListener(ChargePopSettingView panel, ChargePopSettingView.SettingItem item) {
        this.panel = panel;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        panel.enabled = !panel.enabled;
        item.stateSetter.apply(panel.enabled);
        panel.switcher.setImageResource(panel.enabled ? R.drawable.on : R.drawable.off);
    }
}
