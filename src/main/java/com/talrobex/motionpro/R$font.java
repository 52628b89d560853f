/*
 * Holds two font resource IDs, resolved to Typeface objects through ResourcesCompat.getFont.
 */
package com.talrobex.motionpro;

public final class R$font {
    public static final int cash = 2131296256;
    public static final int cash_number = 2131296257;
}
