/*
 * Singleton that owns the current shield source. The constructor loads the stored shield config.
 * ShieldRefreshTask replaces source under lock and then calls reportRefresh. reportRefresh saves
 * the source's names and reports a withdraw event when the set of source keys changes. reportBlock
 * records a blocked source and posts an addBlack request through the session from cheatProvider.
 */
package welvinex;

import android.text.TextUtils;
import android.util.SparseIntArray;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.concurrent.ThreadPools;
import app.core.AppGlobals;
import app.server.BaseServerRequest;
import app.server.ServerHttpClient;
import callback.SessionCallback;
import app.prefs2.Prefs;
import logging.Logger;

public final class WelviNexManager {
    public static final WelviNexManager INSTANCE = new WelviNexManager();
    public final ThreadPoolExecutor executor;
    public final WelviNexSource reportedSources;
    public String cachedKey;
    /**
     * Volatile so readers see the latest merge. ShieldRefreshTask writes it while holding lock.
     */
    public volatile WelviNexSource source;

    public ArrayList pending = new ArrayList<>();
    /**
     * Monitor that ShieldRefreshTask notifies after each new source is stored.
     */
    public final Object lock = new Object();
    public ShieldConfig config;
    public SessionCallback cheatProvider = SessionCallback.NO_OP;

    public WelviNexManager() {
        ShieldConfig parsed;
        executor = ThreadPools.createPool(1, 1, "welviNex");
        reportedSources = new WelviNexSource();
        String json = Prefs.getString("com.talrobex.ad.shield.shieldadconfig_json", null, null);
        // A missing or empty stored string, or JSON that fails to parse, leaves config null.
        // PlatformAdCallback then skips the "l" source.
        if (TextUtils.isEmpty(json)) {
            parsed = null;
        } else {
            try {
                parsed = ShieldConfig.parse(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
                parsed = null;
            }
        }
        config = parsed;
    }

    public final void reportBlock(int i) {
        // The source is recorded locally even when there is no server to report to.
        reportedSources.sources.put(i, i);
        BaseServerRequest request = this.cheatProvider.getSession();
        if (request == null) {
            Logger.debug("WelviNexManager", "没有配置屏蔽服务器，无法上报");
        } else {
            // For example, type 4 is sent as block "ks" with the provider's key as user id.
            ServerHttpClient.postAsync(null, request, new AddBlackCallback(ShieldConfig.sourceName(i), this.cheatProvider.getKey()));
        }
    }

    @Nullable
    @WorkerThread
    public final WelviNexSource getDisabledSource() {
        this.cheatProvider.reset();
        Logger.i("WelviNexManager", AppGlobals.appInfo.appName + " not enable ShieldCheatAd!!!");
        return null;
    }

    public final void reportRefresh(WelviNexSource previous, WelviNexSource current) {
        boolean z;
        String str;
        if (current == null) {
            // A null current is saved as an empty string, not an empty array.
            Prefs.putString("com.talrobex.ad.shield.shieldadmanager.json", "", null);
        } else {
            JSONArray jSONArray = new JSONArray();
            for (int i = 0; i < current.sources.size(); i++) {
                // Names are stored in ascending key order, so {1, 2} becomes ["csj","gdt"].
                jSONArray.put(ShieldConfig.sourceName(current.sources.keyAt(i)));
            }
            Prefs.putString("com.talrobex.ad.shield.shieldadmanager.json", jSONArray.toString(), null);
        }
        // When both are null nothing is reported. When exactly one is null the key sets count as
        // different.
        if (previous != null || current != null) {
            // z is true when both hold the same set of source keys
            if (previous == null || current == null) {
                z = false;
            } else if (previous.sources.size() != current.sources.size()) {
                z = false;
            } else {
                // Copies the previous keys, then deletes each current key. With equal sizes, an
                // empty remainder means the same key set. For example, {1,2} against {2,4} leaves
                // {1}, so it counts as a change.
                SparseIntArray sparseIntArray = new SparseIntArray();
                int i2 = 0;
                while (i2 < previous.sources.size()) {
                    int keyAt = previous.sources.keyAt(i2);
                    sparseIntArray.put(keyAt, keyAt);
                    i2++;
                }
                int i3 = 0;
                while (i3 < current.sources.size()) {
                    sparseIntArray.delete(current.sources.keyAt(i3));
                    i3++;
                }
                z = sparseIntArray.size() == 0;
            }
            if (!z) {
                Logger.debug("WelviNexManager", "_____statistShieldRefresh_______" + previous + "," + current);
                if (current == null) {
                    // A null or empty current is reported as "_".
                    str = "_";
                } else {
                    StringBuilder sb = new StringBuilder();
                    if (current.sources.size() == 0) {
                        sb.append("_");
                    } else {
                        int size = current.sources.size();
                        // Names are joined with underscores in key order. For example, {1,4} gives
                        // "csj_ks".
                        for (int i4 = 0; i4 < size; i4++) {
                            sb.append(ShieldConfig.sourceName(current.sources.keyAt(i4)));
                            if (i4 != size - 1) {
                                sb.append("_");
                            }
                        }
                    }
                    str = sb.toString();
                }
                this.cheatProvider.reportEvent("withdraw", str);
            }
        }
    }
}
