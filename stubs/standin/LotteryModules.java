// Stand-in for the app server's lottery modules, which can't be had: "lotteryIndex" (the wheel's
// state) and "lottery" (one draw). Each user's wheel is kept in the user's record under "lottery":
// chances, the stage ("cash", then "diamond", then "point") and the cash, diamond, point and gold
// progress. A draw takes a chance, picks a prize at random among the kinds of the stage, books it
// and answers it in the shape of LotteryResultBean; the last answer is kept in state as
// "lottery.last.<user id>". A full gold bar is changed into cash that "cashTiXian" (action
// lottery_gold_tixian) pays.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

final class LotteryModules {
    static final String[] REWARDS = {"cash", "diamond", "point", "gold"};
    static final Random random = new Random();

    private LotteryModules() {
    }

    static void register() {
        StandInServer.MODULES.put("lotteryIndex", (server, request, post) -> {
            JSONObject wheel = wheel(server, post);
            return wheel == null ? StandInServer.error(1, "no such user") : StandInServer.ok(index(wheel));
        });
        StandInServer.MODULES.put("lottery", LotteryModules::draw);
        // Pays the full gold bars changed into cash (the draw's tixian_action), kept in the wheel as "gold_cash".
        StandInServer.MODULES.put("cashTiXian", (server, request, post) -> {
            JSONObject wheel = "lottery_gold_tixian".equals(post.optString("action")) ? wheel(server, post) : null;
            if (wheel == null) return StandInServer.error(1, "nothing to pay");
            JSONObject user = server.users.get(post.optInt("user_id"));
            synchronized (user) {
                double cash = wheel.optDouble("gold_cash", 0);
                wheel.put("gold_cash", 0);
                return TaskModules.payout(user, cash);
            }
        });
    }

    /** The user's wheel, made with 5 chances on first use; null for an unknown user. */
    static JSONObject wheel(StandInServer server, JSONObject post) throws Exception {
        JSONObject user = server.users.get(post.optInt("user_id"));
        if (user == null) {
            return null;
        }
        synchronized (user) {
            JSONObject wheel = user.optJSONObject("lottery");
            if (wheel == null) {
                wheel = new JSONObject().put("chance", 5).put("progress", "cash")
                        .put("cash", progress(0.3)).put("diamond", progress(10))
                        .put("point", progress(1000)).put("gold", progress(1000));
                user.put("lottery", wheel);
            }
            return wheel;
        }
    }

    private static JSONObject progress(double finish) throws Exception {
        return new JSONObject().put("current", 0.0).put("finish", finish);
    }

    static JSONObject index(JSONObject wheel) throws Exception {
        JSONArray reward = new JSONArray();
        for (String type : REWARDS) {
            JSONObject p = wheel.getJSONObject(type);
            reward.put(new JSONObject().put("type", type).put("current", p.getDouble("current")).put("finish", p.getDouble("finish")));
        }
        return new JSONObject().put("chance", wheel.getInt("chance")).put("progress", wheel.getString("progress")).put("reward", reward);
    }

    static JSONObject draw(StandInServer server, JSONObject request, JSONObject post) throws Exception {
        JSONObject wheel = wheel(server, post);
        if (wheel == null) {
            return StandInServer.error(1, "no such user");
        }
        JSONObject user = server.users.get(post.optInt("user_id"));
        JSONObject answer;
        synchronized (user) {
            if (wheel.getInt("chance") <= 0) {
                return StandInServer.error(2, "今日抽奖次数已用完");
            }
            String stage = wheel.getString("progress");
            JSONObject cash = wheel.getJSONObject("cash");
            JSONObject diamond = wheel.getJSONObject("diamond");
            JSONObject point = wheel.getJSONObject("point");
            JSONObject gold = wheel.getJSONObject("gold");
            List<String> kinds = new ArrayList<>();
            if (stage.equals("cash")) {
                kinds.add("cash");
                kinds.add("diamond");
            } else if (stage.equals("diamond")) {
                kinds.add("diamond");
                kinds.add("point");
                kinds.add("bag");
            } else {
                kinds.add("point");
                kinds.add("bag");
                if (left(point) <= 0.1) {
                    kinds.add("gold");
                }
            }
            String type = kinds.get(random.nextInt(kinds.size()));
            answer = new JSONObject().put("progress", stage).put("type", type).put("exchange_rate", 0).put("exchange_to", "")
                    .put("exchange_base", 0).put("exchange_value", 0).put("tixian_action", "").put("bind_type", user.optInt("bind_type"));
            JSONObject shown = wheel.getJSONObject(stage);
            if (stage.equals("cash") && type.equals("cash")) {
                answer.put("earn", add(cash, Math.min(left(cash), round(0.01 + random.nextDouble() * 0.04))));
            } else if (stage.equals("cash")) {
                // Diamonds won in the cash stage are changed into cash at once: 10 diamonds = 0.01 yuan.
                int diamonds = 10 + random.nextInt(21);
                double value = add(cash, Math.min(left(cash), round(diamonds / 10.0 * 0.01)));
                answer.put("earn", diamonds).put("exchange_rate", 10).put("exchange_base", 0.01)
                        .put("exchange_to", "cash").put("exchange_value", value);
            } else if (type.equals("diamond")) {
                double earn = add(diamond, Math.min(left(diamond), round(0.5 + random.nextDouble() * 0.5)));
                answer.put("earn", earn).put("exchange_rate", 1).put("exchange_to", "cash")
                        .put("exchange_base", round(cash.getDouble("finish") / diamond.getDouble("finish")));
            } else if (type.equals("point") && stage.equals("diamond")) {
                // Points won in the diamond stage are changed into diamonds: 100 points = 1 diamond.
                int points = 20 + random.nextInt(31);
                double value = add(diamond, Math.min(left(diamond), round(points / 100.0)));
                answer.put("earn", points).put("exchange_rate", 100).put("exchange_base", 1)
                        .put("exchange_to", "diamond").put("exchange_value", value);
            } else if (type.equals("point")) {
                answer.put("earn", add(point, round(Math.max(0.01, left(point) * 0.5))))
                        .put("exchange_rate", 100).put("exchange_base", 1).put("exchange_to", "diamond");
            } else if (type.equals("bag")) {
                // A bag of 100 points, changed into diamonds.
                double value = add(diamond, Math.min(left(diamond), 1.0));
                answer.put("earn", 100).put("exchange_rate", 100).put("exchange_base", 1)
                        .put("exchange_to", "diamond").put("exchange_value", value);
            } else {
                // Gold fills toward 1000; a full gold bar is changed into 0.3 yuan, paid through cashTiXian.
                int earn = 100 + random.nextInt(201);
                add(gold, Math.min(left(gold), earn));
                answer.put("earn", earn).put("exchange_rate", 1000).put("exchange_base", 0.3).put("exchange_to", "cash");
                if (left(gold) <= 0) {
                    answer.put("exchange_value", 0.3).put("tixian_action", "lottery_gold_tixian");
                    gold.put("current", 0.0);
                    wheel.put("gold_cash", round(wheel.optDouble("gold_cash", 0) + 0.3));
                }
                shown = gold;
            }
            wheel.put("chance", wheel.getInt("chance") - 1);
            answer.put("chance", wheel.getInt("chance")).put("current", shown.getDouble("current")).put("finish", shown.getDouble("finish"));
            if (stage.equals("cash") && left(cash) <= 0) {
                wheel.put("progress", "diamond");
            } else if (stage.equals("diamond") && left(diamond) <= 0) {
                wheel.put("progress", "point");
            }
        }
        server.state.put("lottery.last." + post.optInt("user_id"), answer);
        return StandInServer.ok(answer);
    }

    private static double left(JSONObject progress) throws Exception {
        return round(progress.getDouble("finish") - progress.getDouble("current"));
    }

    /** Books amount on the progress and answers it. */
    private static double add(JSONObject progress, double amount) throws Exception {
        progress.put("current", round(progress.getDouble("current") + amount));
        return amount;
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }
}
