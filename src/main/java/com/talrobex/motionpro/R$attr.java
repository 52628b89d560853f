/*
 * Lists the IDs of custom view attributes; R$styleable groups these IDs into the arrays that views
 * pass to obtainStyledAttributes, so each value here must match its entry there.
 */
package com.talrobex.motionpro;

public final class R$attr {
    public static final int minTextSize = 2130969406;
    public static final int precision = 2130969494;
    public static final int punchBg = 2130969503;
    public static final int punchDoneIcon = 2130969504;
    public static final int punchDoneNoShowTopText = 2130969505;
    public static final int punchIcon = 2130969506;
    public static final int punchIcon2 = 2130969507;
    public static final int punchLockBg = 2130969508;
    public static final int punchLockIcon = 2130969509;
    public static final int punchNextIcon = 2130969510;
    public static final int sizeToFit = 2130969573;
    /**
     * textColor is element 0 of R$styleable.LotteryNumberView, and its value is below textSize's,
     * keeping that array ascending.
     */
    public static final int textColor = 2130969733;
    public static final int textSize = 2130969740;
}
