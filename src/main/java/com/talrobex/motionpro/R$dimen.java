/*
 * Maps dimension resource names to IDs that Resources.getDimension, getDimensionPixelSize or
 * getDimensionPixelOffset resolve to pixels for the current display. The field value is an
 * identifier, not a size: dimen_10 holds 2131165335, not 10.
 */
package com.talrobex.motionpro;

public final class R$dimen {
    /**
     * The number in each dimen_ name is only a name; the size returned comes from the resource
     * definition and can differ from it.
     */
    public static final int dimen_10 = 2131165335;
    public static final int dimen_12 = 2131165336;
    public static final int dimen_22 = 2131165337;
    public static final int dimen_30 = 2131165338;
    /**
     * left_margin and left_margin_0_5 are separate resources with their own IDs, as are the
     * right_margin pair below, so changing one does not change the other.
     */
    public static final int left_margin = 2131165593;
    public static final int left_margin_0_5 = 2131165594;
    public static final int lottery_bag_suc_num = 2131165595;
    public static final int lottery_bag_suc_num_unit = 2131165596;
    public static final int lottery_center_cash_number_unit = 2131165597;
    public static final int lottery_exch_diamond_num = 2131165598;
    public static final int lottery_exch_diamond_num_unit = 2131165599;
    public static final int lottery_guide_des_num_unit = 2131165600;
    public static final int lottery_guide_title_num_unit = 2131165601;
    public static final int lottery_top_cash_earn_number = 2131165602;
    public static final int lottery_top_cash_earn_number_unit = 2131165603;
    public static final int lottery_top_cash_result_title_number = 2131165604;
    public static final int lottery_top_cash_result_title_txt = 2131165605;
    public static final int lottery_top_cash_title_left_big = 2131165606;
    public static final int lottery_top_cash_title_right_small = 2131165607;
    public static final int lottery_top_cash_title_txt = 2131165608;
    public static final int lottery_top_cash_title_txt2_big = 2131165609;
    public static final int lottery_top_cash_title_unit_txt = 2131165610;
    public static final int lottery_top_cash_title_unit_txt2_big = 2131165611;
    public static final int lottery_top_cash_title_withdraw = 2131165612;
    public static final int lottery_top_earn_title = 2131165613;
    public static final int right_margin = 2131165843;
    public static final int right_margin_0_5 = 2131165844;
    public static final int store_home_list_height = 2131165847;
}
