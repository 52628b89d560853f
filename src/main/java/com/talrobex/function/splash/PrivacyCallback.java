/*
 * Declares a query for whether dismissal is allowed and a dismissal notification.
 */
package com.talrobex.function.splash;

public interface PrivacyCallback {
    boolean canDismiss();

    void onDismiss();
}
