/*
 * Maps color resource names to integer IDs that Resources or ContextCompat.getColor resolve to
 * ARGB values. The IDs are not colors: passing color_999999's value straight to a setter that
 * expects a color would paint 2131099708 as an ARGB int instead of the resource's color. Every
 * field is a static final int, so it can serve as a switch case label and is copied into any class
 * that reads it.
 */
package com.talrobex.motionpro;

public final class R$color {
    public static final int black = 2131099683;
    /**
     * The hex-like suffix is only part of the name; the resolved color comes from the resource
     * definition, so editing that definition can leave the name out of step with its value.
     */
    public static final int color_999999 = 2131099708;
    public static final int color_background = 2131099709;
    public static final int color_f8f8f8 = 2131099714;
    public static final int color_punch_card_drink = 2131099722;
    public static final int color_punch_card_drink_lock = 2131099723;
    public static final int color_punch_card_standup = 2131099724;
    public static final int color_punch_card_standup_lock = 2131099725;
    public static final int common_dialog_background_b3000000 = 2131099732;
    public static final int current_payment_color = 2131099733;
    public static final int dialog_background = 2131099773;
    public static final int dialog_has_watch_video = 2131099774;
    public static final int login_privacy = 2131099868;
    public static final int lottery_cash_black = 2131099869;
    public static final int lottery_cash_des = 2131099870;
    public static final int lottery_cash_red = 2131099871;
    public static final int lottery_cash_withdraw_step = 2131099872;
    /**
     * The _e and _s entries are separate resources, and here each _e ID is one less than its _s
     * partner (2131099873 against 2131099874), so code must pick each by its field name, not by
     * adding or subtracting one.
     */
    public static final int lottery_d_gradient_e = 2131099873;
    public static final int lottery_d_gradient_s = 2131099874;
    public static final int lottery_d_gradient_yellow_e = 2131099875;
    public static final int lottery_d_gradient_yellow_s = 2131099876;
    public static final int lottery_dialog = 2131099877;
    public static final int lottery_rate_gradient_e = 2131099878;
    public static final int lottery_rate_gradient_s = 2131099879;
    public static final int lottery_title_red = 2131099880;
    public static final int lottery_title_red_shadow = 2131099881;
    public static final int lottery_title_yellow = 2131099882;
    public static final int lottery_title_yellow_shadow = 2131099883;
    public static final int navi_bar_text_black = 2131099974;
    public static final int not_payment = 2131099981;
    public static final int privacy_1BC532 = 2131099995;
    public static final int privacy_green = 2131099996;
    public static final int purple_200 = 2131099997;
    public static final int purple_500 = 2131099998;
    public static final int purple_700 = 2131099999;
    public static final int store_home_tab = 2131100008;
    public static final int teal_200 = 2131100015;
    public static final int teal_700 = 2131100016;
    public static final int white = 2131100034;
}
