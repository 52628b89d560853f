/*
 * Maps layout resource names to integer IDs passed to Activity.setContentView,
 * LayoutInflater.inflate or Dialog.setContentView to build a view tree. The ID only selects the
 * layout; the views inside it and their types come from the layout resource, so findViewById
 * results depend on that resource rather than on this class. Names are declared in sorted order
 * with ascending values, and every field is a static final int that readers hold a copied value
 * of.
 */
package com.talrobex.motionpro;

/**
 * Layouts with the activity_, dialog_, item_, view_ and store_ prefixes are all the same kind of
 * resource; the prefix is naming only and changes nothing about how inflation treats them.
 */
public final class R$layout {
    public static final int activity_about_us = 2131558428;
    public static final int activity_browser = 2131558435;
    public static final int activity_home = 2131558442;
    public static final int activity_punch_card = 2131558459;
    public static final int activity_punch_card_setting = 2131558460;
    public static final int activity_splash = 2131558463;
    public static final int activity_test = 2131558464;
    public static final int dialog_add_server_wx = 2131558500;
    public static final int dialog_alipay_payment = 2131558501;
    public static final int dialog_dividend = 2131558503;
    public static final int dialog_dividend_received_share = 2131558504;
    public static final int dialog_dividend_share = 2131558505;
    public static final int dialog_exit_confirm = 2131558506;
    public static final int dialog_high_twenty_rewards = 2131558508;
    public static final int dialog_load_err = 2131558510;
    public static final int dialog_log_off_account = 2131558512;
    public static final int dialog_lottery_d = 2131558513;
    public static final int dialog_lottery_newbie = 2131558514;
    public static final int dialog_lottery_r_cash = 2131558515;
    /**
     * dialog_lottery_r_cash_exch_by_diamond and its _suc form have adjacent values, 2131558516 and
     * 2131558517, yet each is its own layout, inflated through its own field.
     */
    public static final int dialog_lottery_r_cash_exch_by_diamond = 2131558516;
    public static final int dialog_lottery_r_cash_exch_by_diamond_suc = 2131558517;
    public static final int dialog_lottery_r_diamond = 2131558518;
    public static final int dialog_lottery_r_diamond_exch_by_point = 2131558519;
    public static final int dialog_lottery_r_diamond_exch_by_point_suc = 2131558520;
    /**
     * dialog_lottery_r_point_get_bag and get_bag_opened are two layouts; views from one are not
     * reachable through the other's ID.
     */
    public static final int dialog_lottery_r_point_get_bag = 2131558521;
    public static final int dialog_lottery_r_point_get_bag_opened = 2131558522;
    public static final int dialog_lottery_r_point_get_gold = 2131558523;
    public static final int dialog_normal = 2131558524;
    public static final int dialog_normal_app_download = 2131558525;
    public static final int dialog_o_bonus_stay = 2131558527;
    public static final int dialog_o_bonus_style1 = 2131558528;
    public static final int dialog_o_bonus_style2 = 2131558529;
    public static final int dialog_permission_course = 2131558530;
    public static final int dialog_qianbao = 2131558531;
    public static final int dialog_share_reward = 2131558534;
    public static final int dialog_share_reward_tips = 2131558535;
    public static final int dialog_signin_new = 2131558536;
    public static final int dialog_steps = 2131558538;
    public static final int dialog_tips_open_share_rewards = 2131558539;
    public static final int dialog_today_step_permission_tips = 2131558540;
    public static final int dialog_user_center = 2131558541;
    public static final int dialog_user_center_logout = 2131558542;
    public static final int dialog_voice_control = 2131558543;
    public static final int dialog_watch_video_withdrawal = 2131558544;
    public static final int dialog_yi_yuan_video_task = 2131558546;
    public static final int item_alipay_not_payment = 2131558550;
    public static final int item_dialog_signitem = 2131558551;
    /**
     * The item_dividend_ entries cover empty, high, low, zero and weekday layouts, IDs 2131558552
     * to 2131558556; an adapter with several view types would inflate each through its own field.
     */
    public static final int item_dividend_empty = 2131558552;
    public static final int item_dividend_income_high = 2131558553;
    public static final int item_dividend_income_low = 2131558554;
    public static final int item_dividend_income_zero = 2131558555;
    public static final int item_dividend_weekday = 2131558556;
    public static final int item_high_twenty_view = 2131558558;
    public static final int item_home_lottery_guide = 2131558559;
    public static final int item_home_task = 2131558560;
    public static final int item_home_task_guide = 2131558561;
    public static final int item_qianbao_records = 2131558567;
    public static final int item_view_lottery_diamond = 2131558568;
    /**
     * items_step_bonus_received and items_step_bonus_unreceived use an items_ prefix unlike the
     * item_ group above, so they sort after it at 2131558569 and 2131558570.
     */
    public static final int items_step_bonus_received = 2131558569;
    public static final int items_step_bonus_unreceived = 2131558570;
    /**
     * layout_auto_payment_view jumps to 2131558861 after 2131558570; the size of a jump between
     * values means nothing to code that uses these IDs.
     */
    public static final int layout_auto_payment_view = 2131558861;
    public static final int layout_high_five_item = 2131558865;
    public static final int loading_alert = 2131558878;
    public static final int lottery_guide_a_1 = 2131558880;
    /**
     * The store_ layouts run from 2131558953 to 2131558960 and include activity, dialog, fragment,
     * item and view layouts under one prefix.
     */
    public static final int store_activity_main = 2131558953;
    public static final int store_activity_walk_setting = 2131558954;
    public static final int store_dialog_permission = 2131558955;
    public static final int store_fragment_home = 2131558956;
    public static final int store_fragment_learn = 2131558957;
    public static final int store_fragment_mine = 2131558958;
    public static final int store_item_walk_learn = 2131558959;
    public static final int store_view_home_step = 2131558960;
    public static final int view_interstitial_ad_header = 2131558991;
    public static final int view_lottery_d_center_diamond = 2131558992;
    public static final int view_lottery_d_center_withdraw = 2131558993;
    public static final int view_lottery_d_top = 2131558994;
    public static final int view_lottery_d_top_cash = 2131558995;
    public static final int view_lottery_d_top_diamond = 2131558996;
    public static final int view_lottery_d_top_diamond2 = 2131558997;
    public static final int view_lottery_d_top_point = 2131558998;
    public static final int view_lottery_pan = 2131558999;
    /**
     * view_payout_wx and view_payout_zfb share suffixes with R$drawable.shape_payout_wx and
     * shape_payout_zfb, but a layout ID passed where a drawable ID is expected names a different
     * resource type.
     */
    public static final int view_payout_wx = 2131559000;
    public static final int view_payout_zfb = 2131559001;
    /**
     * view_punch_card_item and view_punch_card_view are two layouts with consecutive IDs, each
     * inflated through its own field.
     */
    public static final int view_punch_card_item = 2131559002;
    public static final int view_punch_card_view = 2131559003;
    public static final int view_reward_loading = 2131559004;
    public static final int view_splash_privacy_motion = 2131559006;
    public static final int view_video_count_tips = 2131559008;
    public static final int view_walk_setting_item = 2131559009;
}
