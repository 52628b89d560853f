package adconfig;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Orders the slots inside each group of an ad type for the gold, new and old user lists. A rule
 * per ad type: 1 sorts by cpm from high to low, 0 keeps the served order. Json (adTypeConfig
 * extras "sort_rules"): {"gold":{"splash":1},"new_user":{},"old_user":{}}.
 */
public final class AdItemSorter {
    public final Map<String, Integer> goldRules;
    public final Map<String, Integer> newUserRules;
    public final Map<String, Integer> oldUserRules;

    public AdItemSorter(JSONObject data) {
        goldRules = rules(data.optJSONObject("gold"));
        newUserRules = rules(data.optJSONObject("new_user"));
        oldUserRules = rules(data.optJSONObject("old_user"));
    }

    private static Map<String, Integer> rules(JSONObject data) {
        Map<String, Integer> rules = new HashMap<>();
        if (data != null) {
            for (java.util.Iterator<String> it = data.keys(); it.hasNext(); ) {
                String type = it.next();
                rules.put(type, data.optInt(type, 1));
            }
        }
        return rules;
    }

    public List<List<AdItem>> sort(Map<String, Integer> rules, String type, List<List<AdItem>> configs) {
        Integer rule = rules.get(type);
        return rule != null && rule == 0 ? configs : sortDefault(configs);
    }

    /** Each group by cpm from high to low, on copies. */
    public static List<List<AdItem>> sortDefault(List<List<AdItem>> configs) {
        List<List<AdItem>> sorted = new ArrayList<>(configs.size());
        for (List<AdItem> group : configs) {
            List<AdItem> copy = new ArrayList<>(group);
            Collections.sort(copy, (a, b) -> Integer.compare(b.cpm, a.cpm));
            sorted.add(copy);
        }
        return sorted;
    }
}
