package com.talrobex.watchdog.permission.ui;

/**
 * The app's one-key permission screen, with the standard settings screens of the chain.
 */
public class OneKeyPermissionActivity extends AbsOneKeyPermissionActivity {
}
