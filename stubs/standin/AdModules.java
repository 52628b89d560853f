// Stand-in (part of the app server's stand-in, see StandInServer): the ad config modules
// adExtraConfig (with "sdk_config", the ids the ad SDKs start with), adPosConfig, adTypeConfig,
// goldAdTypeConfig, newUserAdTypeConfig, frontAdTypeConfig, biddingAdConfig and
// adCountLimitConfig. Each answer is the module's config as the server keeps it in
// server.state under "ad.<module>", made from POSITIONS (every position the app loads) and SLOTS
// on first use; tests may replace an entry.
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

final class AdModules {
    /** Position, the ad types it tries (the first being its main one). */
    static final String[][] POSITIONS = {
            {"app_start_splash", "splash"},
            {"back_interstitial", "interstitial", "full_screen_interstitial"},
            {"reward_video", "reward_video"},
            // Shown over the reward video page as its video shows, and after it closes.
            {"reward_video_ad_up", "interstitial", "full_screen_interstitial"},
            {"reward_video_ad_post", "interstitial", "full_screen_interstitial"},
            // The reward videos of the tasks, the step red packet, the sign-in, the dividend reminder and calendar.
            {"task_0.01_video", "reward_video"},
            {"task_0.1_video", "reward_video"},
            {"task_001_video", "reward_video"},
            {"task_5_video", "reward_video"},
            {"task_1_video", "reward_video"},
            {"task_20_video", "reward_video"},
            {"task_step_video", "reward_video"},
            {"task_login_video", "reward_video"},
            {"signin_reward", "reward_video"},
            {"task_bonous_video", "reward_video"},
            {"bonous_reward_notice", "reward_video"},
            {"bouns_100gold", "reward_video"},
            {"home_feed", "feed"},
            {"lock_screen_banner", "feed"},
    };
    /** Ad type and its waterfall groups: each slot is {sdk, slot id, cpm} (Kuaishou slot ids are numbers). */
    static final Object[][] SLOTS = {
            {"splash", new Object[][][]{{{1, "csj_splash_1", 500}, {2, "gdt_splash_1", 400}}, {{4, "4000001", 200}}}},
            {"interstitial", new Object[][][]{{{2, "gdt_interstitial_1", 450}, {4, "4000002", 350}}, {{1, "csj_interstitial_1", 150}}}},
            {"full_screen_interstitial", new Object[][][]{{{1, "csj_fs_interstitial_1", 300}}}},
            {"full_screen_video_ad", new Object[][][]{{{1, "csj_fullscreen_1", 400}, {4, "4000003", 300}}}},
            {"reward_video", new Object[][][]{{{1, "csj_reward_1", 900}, {2, "gdt_reward_1", 800}}, {{4, "4000004", 600}}}},
            {"feed", new Object[][][]{{{2, "gdt_feed_1", 200}, {4, "4000005", 150}}}},
    };
    /** Ad type, then its bidders {sdk, slot id}. */
    static final Object[][][] BIDDERS = {
            {{"splash"}, {3, "bd_splash_bid_1"}},
            {{"reward_video"}, {3, "bd_reward_bid_1"}},
            {{"interstitial"}, {3, "bd_interstitial_bid_1"}},
    };

    private AdModules() {
    }

    static void register() {
        for (String module : new String[]{"adExtraConfig", "adPosConfig", "adTypeConfig", "goldAdTypeConfig",
                "newUserAdTypeConfig", "frontAdTypeConfig", "biddingAdConfig", "adCountLimitConfig"}) {
            StandInServer.MODULES.put(module, (server, request, post) -> config(server, module));
        }
    }

    /** The module's config kept by the server. */
    static JSONObject config(StandInServer server, String module) throws Exception {
        Object kept = server.state.get("ad." + module);
        if (kept == null) {
            kept = initial(module);
            server.state.put("ad." + module, kept);
        }
        return new JSONObject(kept.toString());
    }

    static JSONObject initial(String module) throws Exception {
        switch (module) {
            case "adExtraConfig":
                return new JSONObject().put("use_new_ad_system", 1).put("common_effective_time", 1800)
                        .put("splash_effective_time", 1800).put("replace_ad_enable", false)
                        .put("req_ad_time_when_splash_show", 3)
                        .put("sdk_config", new JSONObject().put("uiKey", "standin_csj_app").put("gdtAppId", "standin_gdt_app")
                                .put("bdAppsId", "standin_bd_app").put("appId", "standin_ks_app").put("ksAppKey", "standin_ks_key")
                                .put("appKey", "standin_torch_key").put("appName", "StandIn"));
            case "adPosConfig": {
                JSONObject positions = new JSONObject();
                for (String[] pos : POSITIONS) {
                    JSONArray items = new JSONArray();
                    for (int i = 1; i < pos.length; i++) {
                        items.put(new JSONObject().put("type", pos[i]));
                    }
                    positions.put(pos[0], new JSONObject().put("enable", 1).put("name", pos[0]).put("items", items));
                }
                return positions;
            }
            case "adTypeConfig":
            case "goldAdTypeConfig":
            case "newUserAdTypeConfig": {
                // Groups "A" (gold), "B" (new user) and "C" (other users) of the same slots.
                String group = module.startsWith("gold") ? "A" : module.startsWith("newUser") ? "B" : "C";
                JSONObject types = new JSONObject();
                for (Object[] type : SLOTS) {
                    JSONArray groups = new JSONArray();
                    for (Object[][] slotGroup : (Object[][][]) type[1]) {
                        JSONArray slots = new JSONArray();
                        for (Object[] slot : slotGroup) {
                            slots.put(new JSONObject().put("sdk", slot[0]).put("id", slot[1]).put("cpm", slot[2]).put("group", group));
                        }
                        groups.put(slots);
                    }
                    types.put((String) type[0], groups);
                }
                return types;
            }
            case "frontAdTypeConfig":
                return new JSONObject().put("back_interstitial", "interstitial");
            case "biddingAdConfig": {
                JSONObject types = new JSONObject();
                JSONObject timeouts = new JSONObject();
                for (Object[][] type : BIDDERS) {
                    JSONArray bidders = new JSONArray();
                    for (int b = 1; b < type.length; b++) {
                        bidders.put(new JSONObject().put("sdk", type[b][0]).put("id", type[b][1]));
                    }
                    types.put((String) type[0][0], bidders);
                }
                for (String[] pos : POSITIONS) {
                    timeouts.put(pos[0], 1500);
                }
                return new JSONObject().put("ad_type", types).put("params", new JSONObject().put("bidding_time_out", timeouts));
            }
            default:
                return new JSONObject();
        }
    }
}
