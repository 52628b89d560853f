/*
 * Holds the per-key shield sources parsed from the stored shield config JSON. It also converts
 * between source names and their integer type codes. parseSources turns a JSON name list into a
 * WelviNexSource, and parse runs it for each key of a config object.
 */
package welvinex;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.Logger;

public final class ShieldConfig {
    public final Map<String, WelviNexSource> configs;

    public ShieldConfig(Map<String, WelviNexSource> data) {
        configs = data;
    }

    /**
     * A null array gives null, not an empty source.
     */
    public static WelviNexSource parseSources(JSONArray jsonArray) {
        if (jsonArray != null) {
            WelviNexSource result = new WelviNexSource();
            for (int i = 0; i < jsonArray.length(); i++) {
                String name = jsonArray.optString(i);
                int type;
                switch (name) {
                    case "gromore":
                        type = 100;
                        break;
                    case "ks":
                        type = 4;
                        break;
                    case "gdt":
                        type = 2;
                        break;
                    case "bd":
                        type = 3;
                        break;
                    case "csj":
                        type = 1;
                        break;
                    case "abc":
                        type = 1024;
                        break;
                    default:
                        // Unknown names map to 0. WelviNexSource.merge and contains treat a value
                        // of 0 as absent.
                        type = 0;
                        break;
                }
                // Key and value are both the type. Repeated names collapse to one entry, so
                // ["csj","gdt","csj"] gives {1:1, 2:2}.
                result.sources.put(type, type);
            }
            return result;
        }
        return null;
    }

    public static ShieldConfig parse(JSONObject response) {
        Map<String, WelviNexSource> configs = new HashMap<>();
        Map<String, Integer> scores = new HashMap<>();

        if (response != null) {
            Iterator<String> keys = response.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Keys ending in _score are read as integers into scores and are not turned into
                // sources.
                if (key.endsWith("_score")) {
                    int score = response.optInt(key);
                    scores.put(key, score);
                    Logger.debug("WelviNexManager", "parse config: " + key + "," + score);
                } else {
                    // A value that is not an array gives null from optJSONArray, and so that key
                    // is left out of configs.
                    JSONArray sources = response.optJSONArray(key);
                    WelviNexSource source = parseSources(sources);
                    if (source != null) {
                        configs.put(key, source);
                    }
                    Logger.debug("WelviNexManager", "parse config: " + key + "," + source);
                }
            }
        }
        return new ShieldConfig(configs);
    }

    /**
     * Inverse of the mapping in parseSources. Unknown codes, 0 among them, give an empty string.
     */
    public static String sourceName(int source) {
        switch (source) {
            case 100:
                return "gromore";
            case 4:
                return "ks";
            case 3:
                return "bd";
            case 2:
                return "gdt";
            case 1024:
                return "abc";
            case 1:
                return "csj";
            default:
                return "";
        }
    }

    public final WelviNexSource getSource(String key) {
        // Null when the key was not in the parsed config.
        return configs.get(key);
    }
}
