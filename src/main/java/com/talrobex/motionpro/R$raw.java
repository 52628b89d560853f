/*
 * Maps raw resource names to integer IDs. Resources.openRawResource(id) returns an InputStream
 * over the resource's bytes as stored, and the ID says nothing about the format inside.
 */
package com.talrobex.motionpro;

public final class R$raw {
    public static final int bg = 2131755008;
    public static final int dividend_income_guide = 2131755009;
    public static final int load_reward = 2131755026;
    public static final int lottery = 2131755027;
    public static final int lottery_exch2 = 2131755028;
    public static final int lottery_result = 2131755029;
    /**
     * The lottery_tip_ entries are nine separate raw resources, from lottery_tip_100_percent to
     * lottery_tip_withdraw_today; digits in names like lottery_tip_326 are part of the name only.
     */
    public static final int lottery_tip_100_percent = 2131755030;
    public static final int lottery_tip_326 = 2131755031;
    public static final int lottery_tip_boss = 2131755032;
    public static final int lottery_tip_withdraw_congraulate = 2131755033;
    public static final int lottery_tip_withdraw_must = 2131755034;
    public static final int lottery_tip_withdraw_now = 2131755035;
    public static final int lottery_tip_withdraw_one_more_step = 2131755036;
    public static final int lottery_tip_withdraw_soon = 2131755037;
    public static final int lottery_tip_withdraw_today = 2131755038;
    public static final int newbie_lottery_guide = 2131755039;
    public static final int newbie_task_withdrawal = 2131755040;
    public static final int open_share_rewards = 2131755041;
    public static final int share_rewards = 2131755042;
    public static final int sign_rewards = 2131755043;
    public static final int step_rewards = 2131755044;
    public static final int wx_rewards = 2131755045;
}
