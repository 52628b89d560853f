/*
 * Defines what the ad layer needs from the host app: whether ads should show, ad position configs
 * and lists, event logging and reporting, device and time values, and lifecycle calls. The default
 * hooks are optional notices about config updates, rewards and forbidden checks; every other
 * method must be implemented. EMPTY is a complete no-op implementation. AdManager holds EMPTY
 * until a real callback is assigned, so its logging and reporting calls do nothing until then.
 */
package adsdk;

import android.content.Intent;

import app.report.ReportEvent;

import ads.core.BaseAd;

import adconfig.AdConfig;
import adconfig.AdItem;

import java.util.List;
import java.util.Map;

public interface AdCallback {
    /**
     * Every void method does nothing, and every query returns false, null or 0. Code holding EMPTY
     * therefore sees ads as not wanted and not ready. It must also handle null from getAdInfos,
     * getAdList and getOAID.
     */
    public static final AdCallback EMPTY = new AdCallback() {

        @Override
        public boolean ifShouldAd() {
            return false;
        }

        @Override
        public void logEvent(String str, String str2) {
        }

        @Override
        public void handleIntent(Intent intent) {
        }

        @Override
        public void start() {
        }

        @Override
        public void stop() {
        }

        @Override
        public boolean isReady() {
            return false;
        }

        @Override
        public void release() {
        }

        @Override
        public String getOAID() {
            return null;
        }

        @Override
        public void init() {
        }

        @Override
        public void setConfig(BaseAd baseAd) {
        }

        @Override
        public Map<String, AdConfig> getAdInfos() {
            return null;
        }

        @Override
        public List<AdItem> getAdList(String str) {
            return null;
        }

        @Override
        public void setListener(ReportEvent listener) {
        }

        @Override
        public void load() {
        }

        @Override
        public void preload() {
        }

        @Override
        public long getTimestamp() {
            return 0;
        }

        @Override
        public void onAdClose() {
        }

        @Override
        public void pause() {
        }

        @Override
        public void resume() {
        }

        @Override
        public void clear() {
        }

        @Override
        public void reset() {
        }

        @Override
        public void reportEvent(String str, String str2, Map<String, String> map) {
        }

        @Override
        public void setDebug(boolean z) {
        }

        @Override
        public void setPolicy(BaseAd baseAd) {
        }
    };

    void clear();

    /** A rewarded ad granted its reward. */
    default void onReward() {
    }

    /** The ad configs are about to be replaced (adExtraConfig, adTypeConfig, gold, new user). */
    default void onAdExtraUpdate() {
    }

    default void onAdTypeUpdated() {
    }

    default void onGoldAdTypeUpdate() {
    }

    default void onNewUserAdTypeUpdate() {
    }

    /** The preset positions (getAdInfos) were put into the position map. */
    default void onPresetLoaded() {
    }

    /** Asked before a load or show whether the app forbids ads now. */
    default void checkForbidden() {
    }

    /**
     * EMPTY answers false here, so callers that still use it treat the no-op callback as refusing
     * ads.
     */
    @Deprecated
    boolean ifShouldAd();

    /**
     * Keyed by string; EMPTY returns null rather than an empty map.
     */
    Map<String, AdConfig> getAdInfos();

    /**
     * EMPTY returns null rather than an empty list, whatever name is passed.
     */
    List<AdItem> getAdList(String s);

    String getOAID();

    /**
     * EMPTY returns 0, so callers cannot tell the no-op callback from a real zero timestamp.
     */
    long getTimestamp();

    void handleIntent(Intent i);

    void init();

    boolean isReady();

    void load();

    void logEvent(String s, String s1);

    void onAdClose();

    void pause();

    void preload();

    void release();

    void reportEvent(String s, String s1, Map<String, String> map);

    void reset();

    void resume();

    void setConfig(BaseAd baseAd);

    void setDebug(boolean z);

    void setListener(ReportEvent listener);

    void setPolicy(BaseAd baseAd);

    void start();

    void stop();
}
