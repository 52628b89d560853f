package com.talrobex.watchdog.permission.ui;

import com.talrobex.watchdog.R;

import java.util.ArrayList;

/**
 * The tips page on ROMs without a brand page of their own: where to find the permission.
 */
public class NormalPermissionTipsActivity extends AbsPermissionTipsActivity {

    @Override
    public ArrayList<String> getTipTexts(int position) {
        ArrayList<String> tips = new ArrayList<>();
        tips.add(getString(R.string.permission_tips_find_permission));
        tips.add(getString(R.string.permission_tips_open_permission));
        return tips;
    }
}
