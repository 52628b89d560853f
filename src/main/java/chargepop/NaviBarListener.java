/*
 * Back on the settings bar empties the panel container, closing the page; the right button does
 * nothing.
 */
package chargepop;

import com.talrobex.framework.view.NaviBar;

public final class NaviBarListener implements NaviBar.OnNaviClickListener {
    public final ChargePopSettingView panel;

    public NaviBarListener(ChargePopSettingView panel) {
        this.panel = panel;
    }

    @Override
    public void onBackClick() {
        panel.clearViews();
    }

    @Override
    public void onRightClick() {

    }
}
