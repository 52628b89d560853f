/*
 * Parses per-position cpm thresholds from a JSON object into four maps: descending front cpm
 * section boundaries, bidding start cpm, bidding trigger cpm and cache threshold cpm. Each getter
 * looks up a position. A position absent from a map gives that getter's fallback (-100 for start,
 * 0 for the others), because unboxing the null lookup throws and the catch returns it.
 * GoldCpmConfig and NewUserCpmConfig read the same maps plus one extra time field.
 */
package ads.core;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import app.sdk.SdkHelper;

import org.json.JSONArray;
import org.json.JSONObject;

public class CpmConfig {

    public final HashMap<String, List<Integer>> frontCpmSection = new HashMap<>();

    /**
     * Adds gold_time, which is 0 when absent or when data is null.
     */
    public static final class GoldCpmConfig extends CpmConfig {
        public int goldTime;

        public GoldCpmConfig(JSONObject data) {
            super(data);
            if (data == null){
                this.goldTime = 0;
            }else {
                this.goldTime = data.optInt("gold_time", 0);
                int rewardVideoSwitchMode = data.optInt("reward_video_switch_mode", 0);
            }
        }
    }

    /**
     * Adds new_user_time, which is 0 when absent or when data is null.
     */
    public static final class NewUserCpmConfig extends CpmConfig{
        public int newUserTime;

        public NewUserCpmConfig(JSONObject data){
            super(data);
            if (data == null){
                this.newUserTime = 0;
            }else {
                this.newUserTime = data.optInt("new_user_time", 0);
                int rewardVideoSwitchMode = data.optInt("reward_video_switch_mode", 0);
            }
        }
    }

    /**
     * 获取cpm区间
     *
     * @param position 广告位
     */
    public final String getFrontCpmSection(String position, int cpm) {
        List<Integer> list = frontCpmSection.get(position);
        if (SdkHelper.isEmptyCollection(list)) {
            return "";
        }
        for (int i = 0; i < list.size(); i++) {
            int section = list.get(i);
            if (cpm >= section) {
                // 第几个区间
                return String.valueOf(i + 1);
            }
        }
        return String.valueOf(list.size() + 1);
    }

    public final HashMap<String, Integer> biddingStartCpm = new HashMap<>();

    // 获取点位的启动竞价的cpm
    public final int getBiddingStartCpm(@NonNull String position) {
        // For an unknown position, unboxing the null lookup throws and the catch turns it into
        // -100.
        try {
            return biddingStartCpm.get(position);
        } catch (Exception e) {
            return -100;
        }
    }

    public final HashMap<String, Integer> biddingTriggerCpm = new HashMap<>();

    // 获取触发竞价的cpm
    public final int getBiddingTriggerCpm(@NonNull String position) {
        try {
            return biddingTriggerCpm.get(position);
        } catch (Exception e) {
            return 0;
        }
    }

    public final HashMap<String, Integer> cacheThresholdCpm = new HashMap<>();

    // 获取缓存广告cpm门槛
    public final int getCacheThresholdCpm(@NonNull String position) {
        try {
            return cacheThresholdCpm.get(position);
        } catch (Exception e) {
            return 0;
        }
    }

    public CpmConfig(JSONObject data) {
        if (data == null) {
            return;
        }
        JSONObject frontSections = data.optJSONObject("front_cpm_section");
        if (frontSections != null) {
            Iterator<String> iterator = frontSections.keys();
            while (iterator.hasNext()) {
                List<Integer> list = new ArrayList<>();
                String key = iterator.next();
                JSONArray arr = frontSections.optJSONArray(key);
                if (arr != null && arr.length() > 0) {
                    // A set drops duplicate boundaries before sorting.
                    Set<Integer> sectionSet = new HashSet<>();
                    for (int i = 0; i < arr.length(); i++) {
                        int section = arr.optInt(i, 0);
                        // Boundaries outside 0 to 3000 are skipped; a non-numeric element reads as
                        // 0 and is kept.
                        if (section > 3000 || section < 0) {
                            continue;
                        }
                        sectionSet.add(section);
                    }
                    list.addAll(sectionSet);
                    // The descending order lets getFrontCpmSection return at the first boundary
                    // the cpm reaches.
                    Collections.sort(list, new IntegerDescComparator());
                    frontCpmSection.put(key, list);
                }
            }
        }

        JSONObject biddingStartCpm = data.optJSONObject("bidding_start_cpm");
        if (biddingStartCpm != null) {
            Iterator<String> iterator = biddingStartCpm.keys();
            while (iterator.hasNext()) {
                String position = iterator.next();
                // A non-numeric value is stored as -100, the same as the getter's fallback.
                this.biddingStartCpm.put(position, biddingStartCpm.optInt(position, -100));
            }
        }

        JSONObject biddingTriggerCpm = data.optJSONObject("bidding_trigger_cpm");
        if (biddingTriggerCpm != null) {
            Iterator<String> iterator = biddingTriggerCpm.keys();
            while (iterator.hasNext()) {
                String position = iterator.next();
                this.biddingTriggerCpm.put(position, biddingTriggerCpm.optInt(position, 0));
            }
        }

        JSONObject cacheThresholdCpm = data.optJSONObject("cache_threshold_cpm");
        if (cacheThresholdCpm != null) {
            Iterator<String> iterator = cacheThresholdCpm.keys();
            while (iterator.hasNext()) {
                String position = iterator.next();
                this.cacheThresholdCpm.put(position, cacheThresholdCpm.optInt(position, 0));
            }
        }
    }
}
