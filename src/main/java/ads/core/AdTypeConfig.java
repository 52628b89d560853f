/*
 * Parses per-ad-type network lists and timeout maps from a JSON object with "ad_type" and "params"
 * sections. AdTypeGroups maps each ad type to its ordered list of AdTypeItem entries (network type
 * plus code id). TimeoutConfig holds per-position bidding timeouts and a request timeout. A null
 * object or missing section yields empty maps and a zero timeout, never null fields.
 * getAdTypeItems reads the map and drops items whose network type the AdConfigManager singleton
 * currently lists as cpm-filtered.
 */
package ads.core;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import logging.Logger;

public final class AdTypeConfig {
    public final AdTypeGroups adTypes;
    public final TimeoutConfig params;

    /**
     * optJSONObject gives null for an absent or non-object key, and both nested constructors treat
     * null as empty.
     */
    public AdTypeConfig(@Nullable JSONObject data) {
        if (data == null) {
            this.adTypes = new AdTypeGroups(null);
            this.params = new TimeoutConfig(null);
        } else {
            JSONObject adTypeJson = data.optJSONObject("ad_type");
            JSONObject paramsJson = data.optJSONObject("params");

            this.adTypes = new AdTypeGroups(adTypeJson);
            this.params = new TimeoutConfig(paramsJson);
        }
    }

    public static final  class  TimeoutConfig {
        // 广告位的bidding超时时间
        public final HashMap<String, Long> biddingTimeOut = new HashMap<>();
        // 广告位的bidding超时时间2
        public final HashMap<String, Long> biddingTimeOut2 = new HashMap<>();
        // 广告位的请求超时时间
        public int reqTimeOut = 0;


        /**
         * Copies every key of data into maps as a long. A value that isn't a number becomes 0, and
         * a key already in maps is overwritten. Returns with no change on null.
         */
        public final void parseTimeOut(JSONObject data, Map<String, Long> maps) {
            if (data == null) {
                return;
            }
            Iterator<String> iterator = data.keys();
            while (iterator.hasNext()) {
                String position = iterator.next();
                maps.put(position, data.optLong(position, 0));
            }
        }

        /**
         * Without data both maps stay empty and reqTimeOut stays 0.
         */
        public TimeoutConfig(@Nullable JSONObject data) {
            if (data == null) {
                return;
            }
            parseTimeOut(data.optJSONObject("bidding_time_out"), biddingTimeOut);
            parseTimeOut(data.optJSONObject("bidding_time_out2"), biddingTimeOut2);
            reqTimeOut = data.optInt("req_time_out", 0);
        }
    }

    public static final class AdTypeGroups {
        public final Map<String, List<AdTypeItem>> adTypeMap;

        /**
         * Keys whose value is missing, not an array, or an empty array are left out, so adTypeMap
         * never holds an empty list. An array element that isn't an object still adds an item,
         * built from null as sdk 0 with id "".
         */
        public AdTypeGroups(JSONObject data) {
            if (data == null) {
                // Immutable empty map; every lookup returns null.
                this.adTypeMap = Collections.emptyMap();
            } else {
                this.adTypeMap = new HashMap<>(8);
                Iterator<String> iterator = data.keys();
                while (iterator.hasNext()) {
                    String adType = iterator.next();
                    JSONArray adTypeJsonArray = data.optJSONArray(adType);
                    if (adTypeJsonArray == null || adTypeJsonArray.length() <= 0) {
                        continue;
                    }
                    List<AdTypeItem> adTypeItems = new ArrayList<>(adTypeJsonArray.length());
                    for (int i = 0; i < adTypeJsonArray.length(); i++) {
                        JSONObject sourceJson = adTypeJsonArray.optJSONObject(i);
                        adTypeItems.add(new AdTypeItem(sourceJson));
                    }
                    this.adTypeMap.put(adType, adTypeItems);
                }
            }
        }

        /**
         * Returns null for an unknown type. With no filtered sdks the stored list itself is
         * returned, so callers must not modify it. Otherwise a new list keeps the order and drops
         * matches: items with sdk 1, 3, 5 and filter [3] give sdk 1 and 5.
         */
        @Nullable
        public final List<AdTypeItem> getAdTypeItems(String adType) {
            List<AdTypeItem> res = adTypeMap.get(adType);
            List<Integer> filterSdks = AdConfigManager.getInstance().getCpmFilteredSdks();
            if (!filterSdks.isEmpty() && res != null) {
                Logger.log("ad_logcpm", "bidding开始筛选");
                List<AdTypeItem> filteredRes = new ArrayList<>();
                for (AdTypeItem item : res) {
                    if (!filterSdks.contains(item.sdkType)) {
                        filteredRes.add(item);
                    }
                }
                res = filteredRes;
                Logger.log("ad_logcpm", "bidding筛选结果" + res);
            }
            return res;
        }
    }

    public static final class AdTypeItem {
        public final int sdkType;
        public final String adId;

        public AdTypeItem(@Nullable JSONObject data) {
            if (data == null) {
                this.sdkType = 0;
                this.adId = "";
            } else {
                this.sdkType = data.optInt("sdk", 0);
                this.adId = data.optString("id", "");
            }
        }

        @Override
        public final String toString() {
            return "AdTypeItem{" +
                    "sdk=" + sdkType +
                    ", id='" + adId + '\'' +
                    '}';
        }
    }
}
