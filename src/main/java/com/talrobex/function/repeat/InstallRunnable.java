/*
 * Asks the QuariDorManager singleton to install its next APK while holding the manager's monitor,
 * so the call does not interleave with other code synchronized on that instance.
 */
package com.talrobex.function.repeat;

import app.quaridor.QuariDorManager;

public final class InstallRunnable implements Runnable {
    @Override
    public final void run() {
        QuariDorManager quariDorManager = QuariDorManager.SingletonHolder.instance;
        synchronized (quariDorManager) {
            quariDorManager.installNext(false);
        }
    }
}
