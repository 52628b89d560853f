package com.talrobex.function.messagebox.server;

/**
 * The app's notification listener (registered in the manifest). Each posted notification asks for
 * a new scan, the same as the message box's local broadcast.
 */
public class MonitorNotificationService extends BaseMonitorNotificationService {

    @Override
    public void initialize() {
    }

    @Override
    public void refreshMessages() {
        cancelStaleNotifications(true);
    }

    @Override
    public void releaseResources() {
    }
}
