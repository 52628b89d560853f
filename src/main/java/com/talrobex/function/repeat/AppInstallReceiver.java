/*
 * Listens for package-added broadcasts and records an install-success event only when the new
 * package matches the package name held by the QuariDorManager singleton. The package name comes
 * from the intent's data URI. Broadcasts with no data or an empty name are dropped before the
 * action is even checked.
 */
package com.talrobex.function.repeat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import analytics.StatManager;

import app.quaridor.QuariDorManager;

import java.util.Locale;

import logging.Logger;

/**
 * app是否安装成功的检测，监听系统安装广播并打点
 */
public class AppInstallReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        // For a package: URI the scheme-specific part is the bare package name.
        String packageName = data.getSchemeSpecificPart();
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        if (TextUtils.equals(action, Intent.ACTION_PACKAGE_ADDED)) {
            //安装
            QuariDorManager quariDorManager = QuariDorManager.SingletonHolder.instance;
            // The match ignores case, so a name differing only in letter case still counts as the
            // tracked app.
            if (!TextUtils.isEmpty(packageName) && packageName.equalsIgnoreCase(quariDorManager.packageName)) {
                // The event label is the package name prefixed with suc_inst_, formatted with the
                // default locale; the same text goes to the debug log.
                StatManager.getInstance().onEvent("app_inst", String.format(Locale.getDefault(), "suc_inst_%s", packageName));
                Logger.debug("app_repeat_install",
                        "打点 安装成功 " + String.format(Locale.getDefault(), "suc_inst_%s", packageName));
            }
        }
    }
}
