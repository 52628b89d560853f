package adconfig;

import org.json.JSONObject;

/**
 * One slot of an ad type's group list (adTypeConfig, goldAdTypeConfig, newUserAdTypeConfig):
 * its network (sdk code), slot id, price and group ("bidding" for a bidding slot). Json:
 * {"sdk":2,"id":"slot","cpm":300,"group":"C1"}.
 */
public final class AdItem {
    public final int sdk;
    public final String id;
    public final int cpm;
    public final String group;

    /** A default slot of this network, with no slot id. */
    public AdItem(int sdk) {
        this.sdk = sdk;
        this.id = "";
        this.cpm = 0;
        this.group = "";
    }

    public AdItem(JSONObject data) {
        if (data == null) {
            data = new JSONObject();
        }
        sdk = data.optInt("sdk", 0);
        id = data.optString("id", "");
        cpm = data.optInt("cpm", 0);
        group = data.optString("group", "");
    }

    public String getGroup() {
        return group;
    }

    public boolean isBidding() {
        return "bidding".equals(group);
    }

    @Override
    public String toString() {
        return "AdItem{sdk=" + sdk + ", id=" + id + ", cpm=" + cpm + ", group=" + group + "}";
    }
}
