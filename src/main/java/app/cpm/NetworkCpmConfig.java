/*
 * Holds the two JSON limit sections read from a config object; each stays null when the input is
 * null or its key is absent.
 */
package app.cpm;

import org.json.JSONObject;

public final class NetworkCpmConfig {
    public JSONObject matchUserCpmLimit;
    public JSONObject noMatchUserCpmLimit;

    public NetworkCpmConfig(JSONObject json) {
        if (json == null) {
            return;
        }
        this.noMatchUserCpmLimit = json.optJSONObject("no_match_user_cpm_limit");
        this.matchUserCpmLimit = json.optJSONObject("match_user_cpm_limit");
    }
}
