package com.talrobex.welvinex.cheating;

import androidx.annotation.Keep;
import app.concurrent.UiThreads;
import java.util.Arrays;
import java.util.List;
import com.google.gson.Gson;
import logging.Logger;
import org.json.JSONObject;
import app.prefs2.Prefs;
import app.server.DefaultServerModule;
import welvinex.WelviNexManager;

public final class AntiCheatingConfig extends DefaultServerModule {

    public static boolean updating;

    @Keep
    public static class CheatConfig {

        public List<String> in;
        public List<String> lock;
        public List<String> out;

        /**
         * Returns hits in the order {out, in, lock}, not the field order, so callers index 0 for
         * out, 1 for in and 2 for lock. A list counts as hit when any raised flag's name appears
         * in it.
         */
        private boolean[] getHit(boolean[] flags) {
            boolean hitOut = false, hitLock = false, hitIn = false;
            // Names line up by index with the flags array built in CheatChecker.isAdBlocked. A
            // flags array longer than these seven names would throw, so both must change together.
            String[] triggerArray = new String[]{"sim", "usb", "root", "accessibility", "xxqg", "yszc", "feedback"};
            for (int i = 0; i < flags.length; i++) {
                if (flags[i] && out.contains(triggerArray[i])) {
                    hitOut = true;
                }
                if (flags[i] && lock.contains(triggerArray[i])) {
                    hitLock = true;
                }
                if (flags[i] && in.contains(triggerArray[i])) {
                    hitIn = true;
                }
            }
            return new boolean[]{hitOut, hitIn, hitLock};
        }

        /**
         * True only when the out and in lists are hit and the lock list is not. Any null list
         * yields false.
         */
        public boolean checkInOut(boolean[] flags) {
            if (out == null || lock == null || in == null) {
                return false;
            }
            boolean[] result = getHit(flags);
            return result[0] && result[1] && !result[2];
        }

        /**
         * A null list means no usable config, so nothing is blocked.
         */
        public boolean check(String pos, boolean[] flags) {
            if (out == null || lock == null || in == null) {
                return false;
            }
            boolean[] result = getHit(flags);

            boolean ret;
            if (pos == null) {
                // 未指定广告位时，三个列表都命中才屏蔽
                ret = result[0] && result[1] && result[2];
            } else {
                // A position that is neither an out nor a lock position is judged by the in list.
                // For example, an out position with only the in list hit returns false.
                WelviNexManager welviNexManager = WelviNexManager.INSTANCE;
                boolean isPos1 = welviNexManager.cheatProvider.isOutPosition(pos);
                boolean isPos2 = welviNexManager.cheatProvider.isLockPosition(pos);
                boolean isPos3 = !isPos1 && !isPos2;
                ret = isPos1 && result[0] || isPos3 && result[1] || isPos2 && result[2];
            }
            Logger.log(CheatChecker.TAG, "配置 " + out + "\n" + lock + "\n" + in + "\n" + Arrays.toString(flags));
            Logger.log(CheatChecker.TAG, "检查广告位屏蔽 " + pos + " 结果" + ret);
            return ret;
        }
    }

    @Override
    public final String getModuleName() {
        return "antiCheatingConfig";
    }

    @Override
    public final JSONObject buildPostData() {
        // Stays true until ConfigUpdateTask runs on the UI thread and clears it.
        updating = true;
        return new JSONObject();
    }

    @Override
    public final boolean onResult(boolean success, JSONObject result) {
        // Always returns true, even on failure, because the task itself skips saving when the
        // request did not succeed.
        UiThreads.runOnUiThread(new ConfigUpdateTask(success, result));
        return true;
    }

    /**
     * Parses the cached server config on every call. A missing key falls back to "{}", which gives
     * a CheatConfig with all lists null, so every check returns false.
     */
    public static CheatConfig loadConfig() {
        String json = Prefs.getString("key_config_anti_cheating", "{}", "sp_anti_cheating");
        // The app's copy of a JSON library's object parser stands here as Gson.
        Object parsed = json != null ? new Gson().fromJson(json, CheatConfig.class) : null;
        CheatConfig config = (CheatConfig) parsed;
        // A null parse result becomes an empty config, so callers never receive null.
        if (config == null) {
            config = new CheatConfig();
        }
        return config;
    }
}
