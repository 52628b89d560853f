/*
 * Holds one array resource ID, read through the array getters on Resources.
 */
package com.talrobex.motionpro;

public final class R$array {
    public static final int task_drink_des = 2130903040;
}
