// Stand-in (part of the app server's stand-in, see StandInServer): the task modules taskIndex,
// taskQuery, taskDone, newbieGuide and the task and step payouts of cashTiXian. Each user's task
// state is kept in the user's record under "tasks" and starts over every day; a finished task adds a
// chance to the user's lottery wheel (LotteryModules); balances stay in the
// user's record ("withdrawn": all paid out; "coffers": bonus waiting to be claimed).
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;

final class TaskModules {
    /** action, name, type, limit a day (0: none), priority, videos per round, reward in yuan. */
    static final Object[][] TASKS = {
            {"signin_reward", "每日签到", "daliy_time", 1, 1, 1, 0.3},
            {"withdraw_reward_001", "看视频提现0.01元", "daliy_time", 3, 2, 1, 0.01},
            {"withdraw_interval_001", "看5个视频提现0.01元", "daliy_time", 3, 3, 5, 0.01},
            {"withdraw_reward_01", "看视频提现0.1元", "daliy_time", 1, 4, 1, 0.1},
            {"step_video_reward", "走路赚钱", "always_time", 0, 5, 1, 0.0},
            {"withdraw_reward_1", "看10个视频提现1元", "daliy_time", 1, 6, 10, 1.0},
            {"withdraw_reward_5", "连续7天看视频提现5元", "once_time", 7, 7, 1, 5.0},
            {"withdraw_reward_20", "看20个视频抽20元", "once_time", 1, 8, 20, 20.0},
            {"bonous_reward_notice", "开启分红提醒", "once_time", 1, 9, 1, 0.3},
            {"bonous_reward_share", "分享分红", "daliy_time", 1, 10, 0, 0.0},
            {"get_wechat", "添加客服微信", "once_time", 1, 11, 0, 0.0},
    };
    /** Steps per exchange unit; the percentages below and above SPLIT videos a day. */
    static final int STEP_RATE = 1000, SPLIT = 10, LESS = 1, GREATER = 2;
    /** Steps a watched step video adds; step payouts a day. */
    static final int VIDEO_STEPS = 200, STEP_PAYOUTS = 3;
    /** Newbie lottery draws. */
    static final int NEWBIE_CHANCES = 3;

    private TaskModules() {
    }

    static void register() {
        StandInServer.MODULES.put("taskIndex", (server, request, post) -> {
            JSONObject user = user(server, post);
            if (user == null) return StandInServer.error(1, "no user");
            synchronized (user) {
                JSONArray list = new JSONArray();
                for (int i = 0; i < TASKS.length; i++) {
                    Object[] t = TASKS[i];
                    JSONObject s = state(user, (String) t[0]);
                    if ("once_time".equals(t[2]) && s.optBoolean("closed")) {
                        s.put("status", 50);
                    }
                    list.put(new JSONObject().put("id", i + 1).put("name", t[1]).put("action", t[0])
                            .put("priority", t[4]).put("status", s.optInt("status"))
                            .put("done_count", s.optInt("done_count")).put("limit_count", t[3]).put("type", t[2]));
                }
                return StandInServer.ok(list);
            }
        });
        StandInServer.MODULES.put("taskQuery", (server, request, post) -> {
            JSONObject user = user(server, post);
            Object[] t = task(post.optString("action"));
            if (user == null || t == null) return StandInServer.error(1, "no such task");
            synchronized (user) {
                return StandInServer.ok("step_video_reward".equals(t[0]) ? stepInfo(user) : bean(server, post, user, t));
            }
        });
        StandInServer.MODULES.put("taskDone", (server, request, post) -> {
            JSONObject user = user(server, post);
            Object[] t = task(post.optString("action"));
            if (user == null || t == null) return StandInServer.error(1, "no such task");
            synchronized (user) {
                return done(server, post, user, t);
            }
        });
        StandInServer.MODULES.put("newbieGuide", (server, request, post) -> {
            JSONObject user = user(server, post);
            if (user == null) return StandInServer.error(1, "no user");
            synchronized (user) {
                // Draws done so far: the wheel's first chances plus those the tasks gave, less those left.
                JSONObject wheel = LotteryModules.wheel(server, post);
                int draws = 5 + user.optInt("task_chances") - wheel.getInt("chance");
                return StandInServer.ok(new JSONObject().put("chance_done", Math.min(NEWBIE_CHANCES, Math.max(0, draws)))
                        .put("chance_config", NEWBIE_CHANCES));
            }
        });
        StandInServer.ModuleHandler previous = StandInServer.MODULES.get("cashTiXian");
        StandInServer.MODULES.put("cashTiXian", (server, request, post) -> {
            JSONObject user = user(server, post);
            String action = post.optString("action");
            Object[] t = task(action);
            if (user != null && (t != null || "withdraw_coffers".equals(action))) {
                synchronized (user) {
                    return pay(user, t, action);
                }
            }
            return previous != null ? previous.answer(server, request, post) : StandInServer.error(1, "nothing to pay");
        });
    }

    static JSONObject user(StandInServer server, JSONObject post) {
        return server.users.get(post.optInt("user_id"));
    }

    static Object[] task(String action) {
        for (Object[] t : TASKS) {
            if (t[0].equals(action)) return t;
        }
        return null;
    }

    static String today() {
        return LocalDate.now().toString();
    }

    /** The task's state for today: daily counts start over on a new day, the rest is kept. */
    static JSONObject state(JSONObject user, String action) throws Exception {
        JSONObject tasks = user.optJSONObject("tasks");
        if (tasks == null) {
            tasks = new JSONObject();
            user.put("tasks", tasks);
        }
        JSONObject s = tasks.optJSONObject(action);
        if (s == null) {
            s = new JSONObject();
            tasks.put(action, s);
        }
        if (!today().equals(s.optString("date"))) {
            s.put("date", today()).put("done_count", 0).put("video_num", 0).put("today_signed", false)
                    .put("watched_today", false).put("videos_today", 0).put("bonus_steps", 0)
                    .put("reported_steps", 0).put("withdrawn_steps", 0).put("step_payouts", 0);
            // An unpaid finished task stays payable; anything else starts over.
            if (s.optInt("status") != 30) s.put("status", s.optBoolean("closed") ? 50 : 0);
        }
        return s;
    }

    static JSONObject bean(StandInServer server, JSONObject post, JSONObject user, Object[] t) throws Exception {
        JSONObject s = state(user, (String) t[0]);
        JSONArray days = new JSONArray();
        for (int i = 0; i < 7; i++) days.put(i < s.optInt("day"));
        return new JSONObject().put("action", t[0]).put("status", s.optInt("status"))
                .put("video_total", t[5]).put("video_num", s.optInt("video_num")).put("need_bind", 0)
                .put("share_money", s.optDouble("share_money", 0)).put("withdraw", "withdraw_reward_20".equals(t[0]) ? "20.0" : String.valueOf(t[6]))
                .put("qd_date", s.optInt("qd_date")).put("today_signed", s.optBoolean("today_signed"))
                .put("lottery_chance", LotteryModules.wheel(server, post).getInt("chance")).put("day", s.optInt("day"))
                .put("withdrawal_day", days);
    }

    static JSONObject stepInfo(JSONObject user) throws Exception {
        JSONObject s = state(user, "step_video_reward");
        return new JSONObject().put("daily_step_count", s.optInt("bonus_steps"))
                .put("withdraw_step_count", payableSteps(s))
                .put("remain_step_bonus_today", STEP_PAYOUTS - s.optInt("step_payouts"))
                .put("watch_ad_video_today", s.optInt("videos_today")).put("step_exchange_rate", STEP_RATE)
                .put("bind_type", 0)
                .put("step_withdraw_config", new JSONObject().put("split", SPLIT).put("less_split", LESS).put("greater_split", GREATER));
    }

    /** The steps a step payout would pay: the video bonus and the day's reported steps, less those paid. */
    static int payableSteps(JSONObject s) {
        return Math.max(0, s.optInt("bonus_steps") + s.optInt("reported_steps") - s.optInt("withdrawn_steps"));
    }

    /**
     * A finished round (or day, or sign-in) makes the task payable (30), or closes it (50) when it
     * pays no cash, and gives a lottery chance.
     */
    static JSONObject done(StandInServer server, JSONObject post, JSONObject user, Object[] t) throws Exception {
        String action = (String) t[0];
        JSONObject s = state(user, action);
        boolean video = post.optBoolean("is_watch_video");
        // Every report carries the day's walked steps; the highest is kept for the step payout.
        JSONObject steps = state(user, "step_video_reward");
        steps.put("reported_steps", Math.max(steps.optInt("reported_steps"), post.optInt("step")));
        if ("step_video_reward".equals(action)) {
            if (video) {
                s.put("videos_today", s.optInt("videos_today") + 1).put("bonus_steps", s.optInt("bonus_steps") + VIDEO_STEPS);
            }
            return StandInServer.ok(bean(server, post, user, t));
        }
        int limit = (Integer) t[3];
        if (s.optInt("status") == 30 || s.optInt("status") == 50 || ("daliy_time".equals(t[2]) && limit > 0 && s.optInt("done_count") >= limit)) {
            return StandInServer.error(1, "今日已完成");
        }
        if ("signin_reward".equals(action)) {
            if (s.optBoolean("today_signed")) return StandInServer.error(1, "今日已签到");
            s.put("today_signed", true).put("qd_date", s.optInt("qd_date") + 1);
            finish(server, post, user, s, t);
        } else if ("withdraw_reward_5".equals(action)) {
            if (s.optBoolean("watched_today")) return StandInServer.error(1, "今日已完成");
            s.put("watched_today", true).put("day", s.optInt("day") + 1);
            if (s.optInt("day") >= limit) finish(server, post, user, s, t);
        } else {
            if (video) s.put("video_num", s.optInt("video_num") + 1);
            if (s.optInt("video_num") >= (Integer) t[5]) finish(server, post, user, s, t);
        }
        return StandInServer.ok(bean(server, post, user, t));
    }

    static void finish(StandInServer server, JSONObject post, JSONObject user, JSONObject s, Object[] t) throws Exception {
        boolean paid = (Double) t[6] > 0;
        s.put("status", paid ? 30 : 50).put("video_num", 0).put("done_count", s.optInt("done_count") + 1);
        if (!paid && !"daliy_time".equals(t[2])) s.put("closed", true);
        JSONObject wheel = LotteryModules.wheel(server, post);
        wheel.put("chance", wheel.getInt("chance") + 1);
        user.put("task_chances", user.optInt("task_chances") + 1);
    }

    /** Pays a payable task, the steps waiting or the coffers into the user's wallet. */
    static JSONObject pay(JSONObject user, Object[] t, String action) throws Exception {
        double cash;
        if ("withdraw_coffers".equals(action)) {
            cash = user.optDouble("coffers", 0);
            user.put("coffers", 0);
        } else if ("step_video_reward".equals(action)) {
            JSONObject s = state(user, action);
            if (s.optInt("step_payouts") >= STEP_PAYOUTS) return StandInServer.error(1, "今日已提现");
            int units = payableSteps(s) / STEP_RATE;
            cash = units * (s.optInt("videos_today") >= SPLIT ? GREATER : LESS) / 100.0;
            if (cash > 0) {
                s.put("withdrawn_steps", s.optInt("withdrawn_steps") + units * STEP_RATE)
                        .put("step_payouts", s.optInt("step_payouts") + 1);
            }
        } else {
            JSONObject s = state(user, action);
            if (s.optInt("status") != 30) return StandInServer.error(1, "任务未完成");
            cash = (Double) t[6];
            boolean last = !"daliy_time".equals(t[2]) || s.optInt("done_count") >= (Integer) t[3];
            s.put("status", last ? 50 : 0);
            if (!"daliy_time".equals(t[2])) s.put("closed", true);
        }
        return payout(user, cash);
    }

    /** Pays cash into the user's wallet (the answer of cashTiXian). */
    static JSONObject payout(JSONObject user, double cash) throws Exception {
        if (cash <= 0) return StandInServer.error(1, "没有可提现的金额");
        cash = Math.round(cash * 100) / 100.0;
        user.put("withdrawn", Math.round((user.optDouble("withdrawn", 0) + cash) * 100) / 100.0);
        JSONObject qianbao = new JSONObject().put("withdrawn", user.optDouble("withdrawn", 0))
                .put("bonus", user.optDouble("coffers", 0)).put("bonus_today", 0).put("bonus_freeze", 0)
                .put("bind_type", 0);
        return StandInServer.ok(new JSONObject()
                .put("payouts", new JSONArray().put(new JSONObject().put("pay", "weixin").put("cash", cash)))
                .put("qianbao", qianbao));
    }
}
