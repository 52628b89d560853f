/*
 * Holds two animation resource IDs, each loadable through AnimationUtils.loadAnimation.
 */
package com.talrobex.motionpro;

public final class R$anim {
    public static final int text_hide = 2130772044;
    public static final int text_show = 2130772045;
}
