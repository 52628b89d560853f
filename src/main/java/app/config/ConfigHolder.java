package app.config;

import androidx.lifecycle.MutableLiveData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The app's common config from the server ("commonConfig"), published as it arrives. */
public final class ConfigHolder {
    public static final MutableLiveData<ConfigData> liveData = new MutableLiveData<>();

    private ConfigHolder() {
    }

    public static final class ConfigData {
        public static final Parser parser = new Parser();

        /** Above this stored cpm (in cents) a user is premium; 0 when not configured. */
        public int premiumCent;
        /** Style of the bonus pop-up ("bonus_style"): 0 style 1, anything else style 2. */
        public int kind;
        /** Lines of the lottery's bottom ticker. */
        public final List<String> texts = new ArrayList<>();
    }

    public static final class Parser {
        public ConfigData parse(JSONObject obj) {
            ConfigData data = new ConfigData();
            data.premiumCent = obj.optInt("premium_cent");
            data.kind = obj.optInt("bonus_style");
            JSONArray texts = obj.optJSONArray("texts");
            if (texts != null) {
                for (int i = 0; i < texts.length(); i++) {
                    data.texts.add(texts.optString(i));
                }
            }
            return data;
        }
    }
}
