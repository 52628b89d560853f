// Stand-in (part of the app server's stand-in, see StandInServer): the wallet modules qianbaoIndex,
// bonusCalendar, tixianFlow (10 records a page, newest first), the dividend withdrawal
// "withdraw_bonous" of cashTiXian (other actions go to the handler registered before), and the
// sign-in binds bindZfb (Alipay) and getUserInfo (WeChat). Kept in the user's record: "coffers" (the
// dividend balance, as TaskModules answers it), "withdrawn", "bonus_today", "bonus_freeze",
// "bind_type" (1 WeChat, 2 Alipay; 2 until a bind says otherwise), "bonus_days" and "withdraw_days"
// (yyyy-MM-dd -> amount) and "records" (every payout of cashTiXian, oldest first).
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.Iterator;

final class WalletModules {
    static final int PAGE_SIZE = 10;

    private WalletModules() {
    }

    /** Registered after TaskModules, so that task and step payouts are kept as records too. */
    static void register() {
        StandInServer.MODULES.put("qianbaoIndex", (server, request, post) -> {
            JSONObject user = TaskModules.user(server, post);
            if (user == null) return StandInServer.error(1, "no such user");
            synchronized (user) {
                return StandInServer.ok(index(user));
            }
        });
        StandInServer.MODULES.put("bonusCalendar", (server, request, post) -> {
            JSONObject user = TaskModules.user(server, post);
            String month = post.optString("date");
            if (user == null) return StandInServer.error(1, "no such user");
            if (month.length() != 7) return StandInServer.error(1, "date must be yyyy-MM");
            synchronized (user) {
                return StandInServer.ok(new JSONObject().put("is_first", !user.has("records"))
                        .put("bonus_list", month(user.optJSONObject("bonus_days"), month))
                        .put("withdraw_list", month(user.optJSONObject("withdraw_days"), month)));
            }
        });
        StandInServer.MODULES.put("tixianFlow", (server, request, post) -> {
            JSONObject user = TaskModules.user(server, post);
            if (user == null) return StandInServer.error(1, "no such user");
            int page = Math.max(1, post.optInt("page", 1));
            synchronized (user) {
                JSONArray records = user.optJSONArray("records");
                JSONArray list = new JSONArray();
                int count = records == null ? 0 : records.length();
                for (int i = count - 1 - (page - 1) * PAGE_SIZE; i >= 0 && list.length() < PAGE_SIZE; i--) {
                    list.put(records.get(i));
                }
                return StandInServer.ok(list);
            }
        });
        StandInServer.ModuleHandler previous = StandInServer.MODULES.get("cashTiXian");
        StandInServer.MODULES.put("cashTiXian", (server, request, post) -> {
            JSONObject user = TaskModules.user(server, post);
            if (user == null) return StandInServer.error(1, "no such user");
            synchronized (user) {
                Object answer;
                if ("withdraw_bonous".equals(post.optString("action"))) {
                    answer = withdrawBonus(user);
                } else if (previous != null) {
                    answer = previous.answer(server, request, post);
                } else {
                    answer = StandInServer.error(1, "nothing to pay");
                }
                JSONObject data = answer instanceof JSONObject ? ((JSONObject) answer).optJSONObject("data") : null;
                if (data != null && ((JSONObject) answer).optInt("errno", -1) == 0) {
                    record(user, post.optString("action"), data.optJSONArray("payouts"));
                    data.put("qianbao", index(user));
                }
                return answer;
            }
        });
        StandInServer.MODULES.put("bindZfb", (server, request, post) -> {
            JSONObject user = TaskModules.user(server, post);
            if (user == null) return StandInServer.error(1, "no such user");
            if (post.optString("zfb_auth_token").isEmpty()) return StandInServer.error(2, "支付宝授权失败");
            synchronized (user) {
                user.put("bind_type", 2).put("zfb_user_id", post.optString("zfb_user_id"));
            }
            return StandInServer.ok(true);
        });
        StandInServer.MODULES.put("getUserInfo", (server, request, post) -> {
            JSONObject user = TaskModules.user(server, post);
            if (user == null) return StandInServer.error(1, "no such user");
            if (post.optString("code").isEmpty()) return StandInServer.error(2, "微信授权失败");
            synchronized (user) {
                user.put("bind_type", 1).put("from", 2).put("nickname", "微信用户" + user.getInt("id"));
                return StandInServer.ok(new JSONObject().put("id", user.getInt("id"))
                        .put("logo", user.optString("logo")).put("nickname", user.getString("nickname")));
            }
        });
    }

    static JSONObject index(JSONObject user) throws Exception {
        return new JSONObject().put("withdrawn", user.optDouble("withdrawn", 0))
                .put("bonus", user.optDouble("coffers", 0)).put("bonus_today", user.optDouble("bonus_today", 0))
                .put("bonus_freeze", user.optDouble("bonus_freeze", 0)).put("bind_type", user.optInt("bind_type", 2));
    }

    /** The whole dividend balance is paid to the bound account. */
    static JSONObject withdrawBonus(JSONObject user) throws Exception {
        double cash = Math.round(user.optDouble("coffers", 0) * 100) / 100.0;
        if (cash <= 0) return StandInServer.error(1, "没有可提现的金额");
        user.put("coffers", 0);
        user.put("withdrawn", Math.round((user.optDouble("withdrawn", 0) + cash) * 100) / 100.0);
        String pay = user.optInt("bind_type", 2) == 1 ? "weixin" : "alipay";
        return StandInServer.ok(new JSONObject()
                .put("payouts", new JSONArray().put(new JSONObject().put("pay", pay).put("cash", cash))));
    }

    /** Keeps each payout as a record and adds it to today's withdraw amount. */
    static void record(JSONObject user, String action, JSONArray payouts) throws Exception {
        if (payouts == null) return;
        JSONArray records = user.optJSONArray("records");
        if (records == null) {
            records = new JSONArray();
            user.put("records", records);
        }
        JSONObject days = user.optJSONObject("withdraw_days");
        if (days == null) {
            days = new JSONObject();
            user.put("withdraw_days", days);
        }
        String today = LocalDate.now().toString();
        for (int i = 0; i < payouts.length(); i++) {
            double cash = payouts.getJSONObject(i).optDouble("cash");
            records.put(new JSONObject().put("date", today).put("des", "withdraw_bonous".equals(action) ? "分红提现" : "任务提现")
                    .put("cash", cash).put("state", 200));
            days.put(today, Math.round((days.optDouble(today, 0) + cash) * 100) / 100.0);
        }
    }

    /** The days of one month ("yyyy-MM") out of a day map. */
    static JSONObject month(JSONObject days, String month) throws Exception {
        JSONObject out = new JSONObject();
        if (days == null) return out;
        for (Iterator<String> it = days.keys(); it.hasNext(); ) {
            String day = it.next();
            if (day.startsWith(month + "-")) out.put(day, days.optDouble(day));
        }
        return out;
    }
}
