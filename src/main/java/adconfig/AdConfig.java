package adconfig;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ads.core.AdConfigManager;

/**
 * One ad position of the adPosConfig module: whether it shows ads, whether it may pop over
 * other pages, and the ad types (placements) it tries, the first being its main one. Json:
 * {"enable":1,"block":0,"pop":1,"pop_mode":0,"direct_use_cache":1,"limit":0,"items":[{"type":"splash"}]}.
 */
public final class AdConfig {
    public final boolean enable;
    public final boolean block;
    public final boolean pop;
    public int popMode;
    public final boolean directUseCache;
    /** Shows a day at most (0: no limit). */
    public final int limit;
    public final String name;
    public final List<AdConfigItem> items;

    /** A position that tries this one ad type. */
    public AdConfig(String type) {
        this(Collections.singletonList(new AdConfigItem(type)));
    }

    public AdConfig(List<AdConfigItem> items) {
        this.enable = true;
        this.block = false;
        this.pop = true;
        this.directUseCache = true;
        this.limit = 0;
        this.name = items.isEmpty() ? "" : items.get(0).type;
        this.items = items;
    }

    public AdConfig(JSONObject data) {
        enable = data.optInt("enable", 1) == 1;
        block = data.optInt("block", 0) == 1;
        pop = data.optInt("pop", 1) == 1;
        popMode = data.optInt("pop_mode", 0);
        directUseCache = data.optInt("direct_use_cache", 1) == 1;
        limit = data.optInt("limit", 0);
        items = new ArrayList<>();
        JSONArray array = data.optJSONArray("items");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null && !TextUtils.isEmpty(item.optString("type"))) {
                    items.add(new AdConfigItem(item.optString("type")));
                }
            }
        }
        name = data.has("name") ? data.optString("name", "") : (items.isEmpty() ? "" : items.get(0).type);
    }

    public boolean isEnabled() {
        return enable && !items.isEmpty();
    }

    public boolean isBlocked() {
        return block;
    }

    public boolean isPopAllowed() {
        return pop;
    }

    public boolean isDirectUseCache() {
        return directUseCache;
    }

    /** Whether the position has reached its shows of the day. */
    public boolean isLimited() {
        return limit > 0 && AdConfigManager.getInstance().getLoadTime(name) >= limit;
    }

    public AdConfigItem getMainItem() {
        return items.isEmpty() ? null : items.get(0);
    }

    public List<AdConfigItem> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return "AdConfig{enable=" + enable + ", block=" + block + ", items=" + items + "}";
    }

    /** One ad type a position tries. */
    public static final class AdConfigItem {
        public final String type;

        public AdConfigItem(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        /** The placement (ad type name) the cache and the loads go by. */
        public String getPlacementName() {
            return type;
        }

        @Override
        public String toString() {
            return type;
        }
    }
}
