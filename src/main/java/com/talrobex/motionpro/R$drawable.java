/*
 * Maps drawable resource names to integer IDs for ContextCompat.getDrawable,
 * Resources.getDrawable, ImageView.setImageResource or View.setBackgroundResource. Each field only
 * identifies a resource; the drawable object is built when one of those calls resolves it. Names
 * are declared in sorted order and their values ascend, but the numbers mean nothing beyond
 * identity. Several names here also appear in R$mipmap with different values, so the class a field
 * is read from decides which resource is loaded.
 */
package com.talrobex.motionpro;

/**
 * All members are static final int constants, so any class that reads one gets the value copied
 * in, and they can serve as switch case labels when code dispatches on a resource ID.
 */
public final class R$drawable {
    /**
     * Adjacent values often differ by one, as 2131230844 here and 2131230845 on the next line, yet
     * no drawable's ID should be computed from another's.
     */
    public static final int bg_add_tip_wx = 2131230844;
    public static final int bg_alipay_not_payment_3 = 2131230845;
    public static final int bg_alipay_not_payment_red = 2131230846;
    public static final int bg_alipay_payment = 2131230847;
    public static final int bg_alipay_payment_bottom = 2131230848;
    public static final int bg_alipay_payment_bottom_1 = 2131230849;
    public static final int bg_alipay_top_tips = 2131230850;
    public static final int bg_alipay_withdrawal = 2131230851;
    /**
     * bg_btn_back_black, the normal and pressed forms and their _black variants are five distinct
     * IDs; code picks among them by field.
     */
    public static final int bg_btn_back_black = 2131230854;
    public static final int bg_btn_back_normal = 2131230855;
    public static final int bg_btn_back_normal_black = 2131230856;
    public static final int bg_btn_back_pressed = 2131230857;
    public static final int bg_btn_back_pressed_black = 2131230858;
    public static final int bg_btn_not_available = 2131230859;
    public static final int bg_cancel = 2131230860;
    /**
     * bg_cj_1, bg_cj_2 and bg_cj_7 hold consecutive values 2131230861 to 2131230863, so the suffix
     * does not track the ID: bg_cj_1 plus 2 gives bg_cj_7.
     */
    public static final int bg_cj_1 = 2131230861;
    /**
     * R$mipmap also declares bg_cj_2, as 2131623936, and the two names resolve to different
     * resources.
     */
    public static final int bg_cj_2 = 2131230862;
    public static final int bg_cj_7 = 2131230863;
    public static final int bg_click_withdraw = 2131230864;
    public static final int bg_close_share_sw_bt = 2131230865;
    public static final int bg_commit = 2131230866;
    public static final int bg_count_time_ring = 2131230867;
    public static final int bg_dialog_not_available = 2131230868;
    public static final int bg_dividend_dialog = 2131230869;
    public static final int bg_dividend_received_bot = 2131230870;
    public static final int bg_dividend_warning_white_corner = 2131230871;
    public static final int bg_equal_money = 2131230872;
    public static final int bg_five_been_watch = 2131230873;
    public static final int bg_get_0011_cash = 2131230874;
    public static final int bg_get_five_cash = 2131230875;
    public static final int bg_has_watch_video = 2131230876;
    public static final int bg_home_activity_bot_overlay = 2131230877;
    public static final int bg_home_activity_bot_overlay_end = 2131230878;
    public static final int bg_home_activity_task_overlay = 2131230879;
    public static final int bg_home_activity_top_overlay = 2131230880;
    public static final int bg_home_activity_withdraw_overlay = 2131230881;
    public static final int bg_home_bottom = 2131230882;
    public static final int bg_home_lottery = 2131230883;
    public static final int bg_home_progress_bar = 2131230884;
    /**
     * The bg_log_off_ group has five entries with distinct IDs, including bg_log_off_will and
     * bg_log_off_will_1, which only the suffix separates.
     */
    public static final int bg_log_off_alread = 2131230885;
    public static final int bg_log_off_fail = 2131230886;
    public static final int bg_log_off_succ = 2131230887;
    public static final int bg_log_off_will = 2131230888;
    public static final int bg_log_off_will_1 = 2131230889;
    public static final int bg_main = 2131230890;
    public static final int bg_main_lottery = 2131230891;
    public static final int bg_money_book = 2131230892;
    public static final int bg_not_get_data = 2131230893;
    public static final int bg_not_watch_video = 2131230894;
    public static final int bg_open_share_sw_bt = 2131230895;
    public static final int bg_share_reward_tips = 2131230896;
    public static final int bg_share_rewards = 2131230897;
    public static final int bg_step_background = 2131230898;
    public static final int bg_watch_video = 2131230899;
    public static final int bonus_bg_white = 2131230900;
    public static final int bonus_btn_red_white = 2131230901;
    public static final int bonus_shape_o_s1_green = 2131230902;
    public static final int bonus_shape_o_s1_white = 2131230903;
    public static final int cash_custom_progress = 2131230917;
    public static final int general_pop_page_icon = 2131231004;
    public static final int general_post_page_icon = 2131231005;
    /**
     * hint_loading_m is also in R$mipmap as 2131623943; this drawable entry is 2131231010, and the
     * two are not interchangeable.
     */
    public static final int hint_empty_m = 2131231008;
    public static final int hint_error_m = 2131231009;
    public static final int hint_loading_m = 2131231010;
    /**
     * This ic_launcher (2131231013) differs from R$mipmap.ic_launcher (2131623944), so a drawable
     * lookup and a mipmap lookup by the same name return different resources.
     */
    public static final int ic_launcher = 2131231013;
    public static final int icon_20_rewards_tip = 2131231019;
    public static final int icon_ad_revenue = 2131231020;
    public static final int icon_alipay = 2131231021;
    public static final int icon_already_payment = 2131231022;
    public static final int icon_ask = 2131231023;
    public static final int icon_attention = 2131231024;
    public static final int icon_auto_payment_alipay = 2131231025;
    public static final int icon_auto_payment_wx = 2131231026;
    public static final int icon_avatar = 2131231027;
    public static final int icon_back_white = 2131231028;
    public static final int icon_bao_xiang = 2131231029;
    public static final int icon_begin_lottery_play = 2131231038;
    public static final int icon_close_lottery = 2131231040;
    public static final int icon_close_watch_video = 2131231041;
    public static final int icon_common_cancel = 2131231042;
    public static final int icon_contact_developer = 2131231043;
    public static final int icon_customer_service = 2131231044;
    public static final int icon_dividend_rules = 2131231046;
    public static final int icon_drink = 2131231047;
    public static final int icon_drink_double = 2131231048;
    public static final int icon_drink_lock = 2131231049;
    public static final int icon_drink_next = 2131231050;
    public static final int icon_drink_notification = 2131231051;
    public static final int icon_drink_section = 2131231052;
    public static final int icon_drink_splash = 2131231053;
    public static final int icon_drint_done_nike = 2131231054;
    /**
     * icon_green_wx also exists in R$mipmap as 2131623946, a separate resource from this
     * 2131231055.
     */
    public static final int icon_green_wx = 2131231055;
    public static final int icon_guide_finger = 2131231056;
    public static final int icon_home_activity_withdraw = 2131231057;
    public static final int icon_last_month = 2131231058;
    public static final int icon_load_reaward_video_top = 2131231060;
    public static final int icon_load_reward_video_play_tip = 2131231061;
    public static final int icon_message = 2131231062;
    public static final int icon_mine_next = 2131231064;
    public static final int icon_next_month = 2131231065;
    public static final int icon_no_net = 2131231066;
    public static final int icon_notification_switch = 2131231068;
    /**
     * The open and close switch icons are distinct from selector_setting_switch further down; a
     * view draws whichever of these IDs it is given.
     */
    public static final int icon_setting_switch_close = 2131231075;
    public static final int icon_setting_switch_open = 2131231076;
    public static final int icon_share = 2131231077;
    public static final int icon_share_barcode = 2131231078;
    public static final int icon_share_tiny = 2131231079;
    public static final int icon_signin_bg = 2131231080;
    public static final int icon_signin_disenable_btn = 2131231081;
    public static final int icon_signin_done = 2131231082;
    public static final int icon_signin_enable_btn = 2131231083;
    /**
     * The four icon_signin_hb_ entries, 2131231084 to 2131231087, are separate drawables, each
     * looked up through its own field.
     */
    public static final int icon_signin_hb_1 = 2131231084;
    public static final int icon_signin_hb_1_2 = 2131231085;
    public static final int icon_signin_hb_7 = 2131231086;
    public static final int icon_signin_hb_7_2 = 2131231087;
    public static final int icon_sound_switch_off = 2131231088;
    public static final int icon_sound_switch_on = 2131231089;
    public static final int icon_step_earning = 2131231091;
    public static final int icon_steps_received = 2131231092;
    public static final int icon_steps_wait_received = 2131231093;
    public static final int icon_store_add = 2131231094;
    public static final int icon_task_statistcis = 2131231095;
    public static final int icon_text_lottery = 2131231096;
    public static final int icon_valid_today = 2131231098;
    public static final int icon_wallet = 2131231099;
    public static final int icon_wechat = 2131231100;
    public static final int icon_why = 2131231101;
    public static final int icon_withdraw_text = 2131231102;
    public static final int icon_yi_yuan_video = 2131231103;
    /**
     * Each ID belongs to one resource type, so this drawable ID and similarly named layout IDs in
     * R$layout must each be passed to the lookup for their own type.
     */
    public static final int item_dividend_day_empty = 2131231105;
    /**
     * loading_animate and the progress entries are plain IDs here; whether a resource animates
     * depends on its definition, not on anything in this class.
     */
    public static final int loading_animate = 2131231564;
    public static final int lottery_avatar_circle = 2131231566;
    public static final int lottery_d_bg = 2131231567;
    public static final int lottery_d_bg_2 = 2131231568;
    public static final int lottery_d_diamond_bg = 2131231569;
    public static final int lottery_d_withdraw_bg = 2131231570;
    /**
     * The lottery_ drawables here and the lottery_ entries in R$mipmap share a prefix but are
     * separate resource types with separate number ranges, 2131231566 onward here and 2131623951
     * onward there.
     */
    public static final int lottery_gold_progress = 2131231571;
    public static final int lottery_newbie_progress_green = 2131231572;
    public static final int lottery_newbie_progress_white = 2131231573;
    public static final int lottery_r_cash_btn_green = 2131231574;
    public static final int lottery_r_cash_btn_red = 2131231575;
    public static final int lottery_shape_newbie_green = 2131231576;
    public static final int lottery_shape_newbie_white_corner = 2131231577;
    public static final int lottery_shape_newbie_yellow = 2131231578;
    public static final int privacy_law_btn = 2131231664;
    public static final int privacy_shape_btn = 2131231665;
    public static final int privacy_shape_white_bg = 2131231666;
    public static final int progress_bar = 2131231667;
    public static final int progress_reward_loading = 2131231670;
    /**
     * The selector_tab_store_ drawables share their naming with R$mipmap's store_icon_tab_store_
     * pairs, yet they are separate resources with unrelated IDs.
     */
    public static final int selector_common_checkbox_bg = 2131231677;
    public static final int selector_setting_switch = 2131231678;
    public static final int selector_tab_store_drink = 2131231679;
    public static final int selector_tab_store_home = 2131231680;
    public static final int selector_tab_store_learn = 2131231681;
    public static final int selector_tab_store_mine = 2131231682;
    /**
     * The shape_blue_ entries are ordered as text sorts, so shape_blue_10dp and shape_blue_20dp
     * come before shape_blue_2dp and shape_blue_8dp, and the values 2131231684 to 2131231687
     * ascend in that same order.
     */
    public static final int shape_blue_10dp = 2131231684;
    public static final int shape_blue_20dp = 2131231685;
    public static final int shape_blue_2dp = 2131231686;
    public static final int shape_blue_8dp = 2131231687;
    public static final int shape_dark_green_33dp = 2131231688;
    public static final int shape_dividend_dialog_green = 2131231689;
    public static final int shape_dividend_dialog_green_share = 2131231690;
    public static final int shape_dividend_dialog_green_small = 2131231691;
    public static final int shape_dividend_income_empty = 2131231692;
    public static final int shape_dividend_income_high = 2131231693;
    public static final int shape_dividend_income_low = 2131231694;
    public static final int shape_exit_config_bg = 2131231695;
    public static final int shape_exit_confirm_no = 2131231696;
    public static final int shape_exit_confirm_yes = 2131231697;
    public static final int shape_green_10dp = 2131231700;
    public static final int shape_green_20dp = 2131231701;
    public static final int shape_newuser_reward_bg = 2131231704;
    public static final int shape_payout_counter = 2131231705;
    /**
     * shape_payout_wx and shape_payout_zfb match R$layout.view_payout_wx and view_payout_zfb and
     * R$mipmap.payout_wx_icon and payout_zfb_icon by name only; each of the six has its own ID.
     */
    public static final int shape_payout_wx = 2131231706;
    public static final int shape_payout_zfb = 2131231707;
    public static final int shape_privacy_law = 2131231708;
    public static final int shape_qianbao_status_gray = 2131231709;
    public static final int shape_qianbao_status_red = 2131231710;
    public static final int shape_qianbao_yellow_bg = 2131231711;
    public static final int shape_red_2dp = 2131231712;
    public static final int shape_red_8dp = 2131231713;
    public static final int shape_reward_loading_bg_white = 2131231715;
    public static final int shape_signin_bottom = 2131231717;
    public static final int shape_signin_top = 2131231718;
    public static final int shape_step_video_watch = 2131231723;
    public static final int shape_steps_dialog_yellow = 2131231724;
    public static final int shape_steps_explain_tittle = 2131231725;
    public static final int shape_store_mine_white = 2131231726;
    public static final int shape_store_walk_setting_white = 2131231727;
    public static final int shape_task_drink_white = 2131231728;
    public static final int shape_task_punch_btn_drink = 2131231729;
    public static final int shape_today_step_white_radius = 2131231730;
    /**
     * The shape_user_center_ entries sit in the drawable range, while the user_center_ images in
     * R$mipmap use another range, so the names line up but the IDs do not.
     */
    public static final int shape_user_center_logout_cancel = 2131231731;
    public static final int shape_user_center_logout_confim = 2131231732;
    public static final int shape_user_center_red = 2131231733;
    public static final int shape_user_center_top_green = 2131231734;
    public static final int shape_user_center_white = 2131231735;
    public static final int shape_video_count_tips = 2131231736;
    /**
     * shape_white_13, shape_white_2dp and shape_white_5 sort as text, so 13 comes first; ID order
     * follows text order, not the number in the name.
     */
    public static final int shape_white_13 = 2131231737;
    public static final int shape_white_2dp = 2131231738;
    public static final int shape_white_5 = 2131231739;
    public static final int shape_yellow_30 = 2131231740;
    public static final int shape_yellow_50dp = 2131231741;
    public static final int shape_yellow_66 = 2131231742;
    public static final int shape_yellow_solid = 2131231743;
    public static final int splash_bg = 2131231745;
    public static final int splash_bottom = 2131231746;
    /**
     * The step_bonus_ entries form a received set and an unreceived set of three, with IDs
     * 2131231749 to 2131231754; matching members differ by three here, a spacing no code should
     * rely on.
     */
    public static final int step_bonus_received = 2131231749;
    public static final int step_bonus_received_below = 2131231750;
    public static final int step_bonus_received_icon_pack = 2131231751;
    public static final int step_bonus_unreceived = 2131231752;
    public static final int step_bonus_unreceived_below = 2131231753;
    public static final int step_bonus_unreceived_icon_pack = 2131231754;
    public static final int steps_dialog_accepted = 2131231755;
    public static final int steps_dialog_wait_accept = 2131231756;
    public static final int store_btn_save = 2131231757;
    public static final int store_close = 2131231758;
    public static final int store_progress_vertical_bg = 2131231759;
    public static final int store_progress_vertical_progress = 2131231760;
    public static final int store_shape_home_yellow_white = 2131231761;
    public static final int store_shape_learn_white = 2131231762;
    public static final int store_shape_permission_white = 2131231763;
    public static final int store_step_number_white = 2131231764;
    /**
     * The two umeng_push_notification_ entries are ordinary drawable IDs; a lookup by name through
     * Resources.getIdentifier must use the exact spelling shown.
     */
    public static final int umeng_push_notification_default_large_icon = 2131231801;
    public static final int umeng_push_notification_default_small_icon = 2131231802;
}
