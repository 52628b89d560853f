package ads.front;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The frontAdTypeConfig module: for each ad position, the ad type shown in front of the page
 * (e.g. {"back_interstitial":"interstitial"}).
 */
public final class FrontAdTypeConfig {
    public final Map<String, String> frontTypes = new HashMap<>();

    public FrontAdTypeConfig(JSONObject data) {
        if (data == null) {
            return;
        }
        for (Iterator<String> it = data.keys(); it.hasNext(); ) {
            String pos = it.next();
            frontTypes.put(pos, data.optString(pos));
        }
    }
}
