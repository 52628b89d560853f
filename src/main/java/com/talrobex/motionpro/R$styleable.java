/*
 * Gives custom views the attribute arrays to pass to obtainStyledAttributes and the index of each
 * attribute within them. Each index constant is a position in its array:
 * PunchCardTaskViews_punchIcon is 3 because R$attr.punchIcon is element 3 of PunchCardTaskViews.
 * The arrays list IDs in ascending order, which obtainStyledAttributes expects, for example
 * 2130969406, 2130969494 and 2130969573 for AutoFitTextView.
 */
package com.talrobex.motionpro;

public final class R$styleable {
    public static final int AutoFitTextView_minTextSize = 0;
    public static final int AutoFitTextView_precision = 1;
    public static final int AutoFitTextView_sizeToFit = 2;
    public static final int LotteryNumberView_textColor = 0;
    public static final int LotteryNumberView_textSize = 1;
    public static final int PunchCardTaskViews_punchBg = 0;
    public static final int PunchCardTaskViews_punchDoneIcon = 1;
    public static final int PunchCardTaskViews_punchDoneNoShowTopText = 2;
    public static final int PunchCardTaskViews_punchIcon = 3;
    public static final int PunchCardTaskViews_punchIcon2 = 4;
    public static final int PunchCardTaskViews_punchLockBg = 5;
    public static final int PunchCardTaskViews_punchLockIcon = 6;
    public static final int PunchCardTaskViews_punchNextIcon = 7;
    /**
     * The arrays are final references, but their elements can still be written; changing an
     * element or its order would make the matching index constants read the wrong attribute.
     */
    public static final int[] AutoFitTextView = {R$attr.minTextSize, R$attr.precision, R$attr.sizeToFit};
    public static final int[] LotteryNumberView = {R$attr.textColor, R$attr.textSize};
    public static final int[] PunchCardTaskViews = {R$attr.punchBg, R$attr.punchDoneIcon, R$attr.punchDoneNoShowTopText, R$attr.punchIcon, R$attr.punchIcon2, R$attr.punchLockBg, R$attr.punchLockIcon, R$attr.punchNextIcon};
}
