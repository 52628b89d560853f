/*
 * Maps mipmap resource names to integer IDs, resolved like drawables through
 * ContextCompat.getDrawable or setImageResource. Mipmap and drawable are separate resource types,
 * so names repeated from R$drawable, such as ic_launcher, bg_cj_2, hint_loading_m and
 * icon_green_wx, carry different values here and load different images. Names are sorted and their
 * values ascend.
 */
package com.talrobex.motionpro;

/**
 * Every member is a static final int, so it can be a switch case label and is copied into any
 * class that reads it.
 */
public final class R$mipmap {
    /**
     * bg_cj_2 here (2131623936) and R$drawable.bg_cj_2 (2131230862) are different resources, while
     * bg_cj_3 and bg_cj_tips_1 have no R$drawable counterpart.
     */
    public static final int bg_cj_2 = 2131623936;
    public static final int bg_cj_3 = 2131623937;
    public static final int bg_cj_tips_1 = 2131623938;
    public static final int bonus_o_beg_stay_title = 2131623939;
    public static final int bonus_o_st1_wx = 2131623940;
    public static final int bonus_o_st2_hb = 2131623941;
    public static final int exit_confirm = 2131623942;
    public static final int hint_loading_m = 2131623943;
    /**
     * ic_launcher here is 2131623944 while R$drawable.ic_launcher is 2131231013, so code choosing
     * the launcher image must read the field from the class of the intended type.
     */
    public static final int ic_launcher = 2131623944;
    public static final int icon_green_wx = 2131623946;
    public static final int icon_home_gold = 2131623947;
    public static final int icon_wx = 2131623948;
    public static final int lottery_btn_bg = 2131623951;
    public static final int lottery_btn_done_bg = 2131623952;
    public static final int lottery_btn_status_lottery = 2131623953;
    public static final int lottery_d_diamond_cash = 2131623954;
    public static final int lottery_d_top_line = 2131623955;
    public static final int lottery_d_top_wx = 2131623956;
    public static final int lottery_d_withdraw_details = 2131623957;
    public static final int lottery_d_withdraw_step = 2131623958;
    public static final int lottery_d_withdraw_step_soon = 2131623959;
    public static final int lottery_diamond = 2131623960;
    public static final int lottery_finger = 2131623961;
    public static final int lottery_gold_container = 2131623962;
    public static final int lottery_guide_one_bg = 2131623963;
    public static final int lottery_marqee = 2131623964;
    public static final int lottery_newbie_bottom_cash = 2131623965;
    public static final int lottery_newbie_bottom_withdraw = 2131623966;
    public static final int lottery_newbie_bottom_wx = 2131623967;
    /**
     * lottery_number_0 through lottery_number_9 hold consecutive values 2131623968 to 2131623977,
     * so here lottery_number_0 + 7 equals lottery_number_7 (2131623975). That equality is a
     * property of the values shown, not something the class enforces; mapping digits to images
     * through the ten named fields keeps working even if the values change.
     */
    public static final int lottery_number_0 = 2131623968;
    public static final int lottery_number_1 = 2131623969;
    public static final int lottery_number_2 = 2131623970;
    public static final int lottery_number_3 = 2131623971;
    public static final int lottery_number_4 = 2131623972;
    public static final int lottery_number_5 = 2131623973;
    public static final int lottery_number_6 = 2131623974;
    public static final int lottery_number_7 = 2131623975;
    public static final int lottery_number_8 = 2131623976;
    public static final int lottery_number_9 = 2131623977;
    /**
     * lottery_number_dot sorts right after the digits, so digit arithmetic from lottery_number_0
     * that reached 10 would give 2131623978, this entry, rather than failing.
     */
    public static final int lottery_number_dot = 2131623978;
    public static final int lottery_number_x = 2131623979;
    public static final int lottery_pan = 2131623980;
    /**
     * lottery_pan_chance_number and lottery_pan_chance_number0 are two resources, 2131623981 and
     * 2131623982; the trailing 0 is part of the name, not an index.
     */
    public static final int lottery_pan_chance_number = 2131623981;
    public static final int lottery_pan_chance_number0 = 2131623982;
    public static final int lottery_pan_pin = 2131623983;
    /**
     * The lottery_r_ entries share one prefix but each names its own image;
     * lottery_r_cash_exch_by_diamond_rate and its _img form, for instance, are 2131623987 and
     * 2131623988.
     */
    public static final int lottery_r_cash_bg = 2131623984;
    public static final int lottery_r_cash_exch_by_diamond_icon = 2131623985;
    public static final int lottery_r_cash_exch_by_diamond_next = 2131623986;
    public static final int lottery_r_cash_exch_by_diamond_rate = 2131623987;
    public static final int lottery_r_cash_exch_by_diamond_rate_img = 2131623988;
    public static final int lottery_r_cash_exch_diamond_suc_icon = 2131623989;
    public static final int lottery_r_diamond_exch_by_point_icon = 2131623990;
    public static final int lottery_r_diamond_exch_suc_icon = 2131623991;
    public static final int lottery_r_diamond_icon = 2131623992;
    public static final int lottery_r_point_get_bag_bg = 2131623993;
    public static final int lottery_r_point_get_bag_open_bg = 2131623994;
    public static final int lottery_r_point_get_bag_open_icon = 2131623995;
    public static final int lottery_r_point_get_gold_icon = 2131623996;
    public static final int lottery_r_shining = 2131623997;
    public static final int payout_wx_icon = 2131623998;
    public static final int payout_zfb_icon = 2131623999;
    /**
     * qianbao_bg matches the qianbao wording in R$drawable and R$layout by name only; its ID is
     * separate.
     */
    public static final int qianbao_bg = 2131624000;
    public static final int store_home_bg = 2131624001;
    public static final int store_home_check_box = 2131624002;
    public static final int store_home_learn_walk = 2131624003;
    public static final int store_home_more = 2131624004;
    public static final int store_home_top_girl = 2131624005;
    public static final int store_icon_mine_aboutus = 2131624006;
    public static final int store_icon_mine_chanping = 2131624007;
    public static final int store_icon_mine_update = 2131624008;
    public static final int store_icon_mine_yonghu = 2131624009;
    public static final int store_icon_minus = 2131624010;
    /**
     * The store_icon_tab_store_ entries come in 0 and 1 pairs with adjacent values, such as drink0
     * at 2131624011 and drink1 at 2131624012; code choosing within a pair should use the two
     * fields rather than adding one to the 0 form.
     */
    public static final int store_icon_tab_store_drink0 = 2131624011;
    public static final int store_icon_tab_store_drink1 = 2131624012;
    public static final int store_icon_tab_store_home0 = 2131624013;
    public static final int store_icon_tab_store_home1 = 2131624014;
    public static final int store_icon_tab_store_learn0 = 2131624015;
    public static final int store_icon_tab_store_learn1 = 2131624016;
    public static final int store_icon_tab_store_mine0 = 2131624017;
    public static final int store_icon_tab_store_mine1 = 2131624018;
    public static final int store_mine_girl = 2131624019;
    /**
     * user_avata_visitor_default is spelled as shown, and any lookup by name through
     * Resources.getIdentifier must match it exactly.
     */
    public static final int user_avata_visitor_default = 2131624020;
    /**
     * The user_center_ images here are mipmaps, separate from R$drawable's shape_user_center_
     * entries and R$layout's dialog_user_center layouts.
     */
    public static final int user_center_cancel_user = 2131624021;
    public static final int user_center_feedback = 2131624022;
    public static final int user_center_logout = 2131624023;
    public static final int user_center_logout_close = 2131624024;
    public static final int user_center_logout_tips = 2131624025;
    public static final int user_center_logout_warn = 2131624026;
    public static final int user_center_next = 2131624027;
    public static final int user_center_privace_policy = 2131624028;
    public static final int user_center_update = 2131624029;
    public static final int user_center_user_policy = 2131624030;
}
