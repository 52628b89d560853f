// Stand-in (part of the app server's stand-in, see StandInServer): module userCpmLimitConfig, the revenue caps
// (ads.core.AdConfigManager.UserCpmLimitConfigTask, read as app.cpm.NetworkCpmConfig): the config as the server
// keeps it in state "ad.userCpmLimitConfig" ({"match_user_cpm_limit": {...}, "no_match_user_cpm_limit": {...}});
// with none kept, no caps.
package standin;

import org.json.JSONObject;

final class CpmLimitModules {
    private CpmLimitModules() {
    }

    static void register() {
        StandInServer.MODULES.put("userCpmLimitConfig", (server, request, post) -> {
            Object kept = server.state.get("ad.userCpmLimitConfig");
            return new JSONObject(kept == null ? "{}" : kept.toString());
        });
    }
}
