package com.talrobex.function.chargepop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Brings up the charge pop-up when a charger is plugged in (manifest receiver for
 * ACTION_POWER_CONNECTED).
 */
public final class PowerConnectedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_POWER_CONNECTED.equals(intent.getAction())) {
            ChargePopActivity.show(context);
        }
    }
}
