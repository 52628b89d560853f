/*
 * Loads the ad configuration saved in preferences into the AdConfigManager singleton, once per
 * process, and only when the app channel is not excluded. Each stored JSON string is parsed on its
 * own, so a bad or empty entry skips only that section; the extra config alone falls back to null.
 * The manager's module list then gets the count-limit module appended and is logged, and
 * AdConfigSyncTask is launched on the IO dispatcher in EventDispatcher.scope. Every run ends by
 * queuing NoopTask on InitExecutor, whether or not loading happened.
 */
package app.launcher;

import adsync.AdConfigSyncTask;

import config.AdConfigProvider;

import com.talrobex.motionpro.MotionApplication;

import ad.control.AdCountLimitConfig;

import ads.core.AdConfigManager;

import app.cpm.NetworkCpmConfig;
import app.cpm.NetworkCpmLimitData;
import app.cpm.NetworkCpmManager;

import app.server.ServerModule;

import app.sdk.SdkHelper;

import serverapi.TalkWithServerRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import kotlinx.coroutines.Dispatchers;

import coroutines.CoroutineLauncher;

import app.ad.cache.EventDispatcher;

import logging.Logger;

import app.prefs2.Prefs;

import ads.front.FrontAdTypeConfig;

import ads.core.AdTypeConfig;

/**
 * Singleton Runnable; PostInitTask passes INSTANCE to UiThreads.execute.
 */
public final class AdConfigLoader implements Runnable {
    public static final AdConfigLoader INSTANCE = new AdConfigLoader();

    public void run() {
        // Extra server modules to append to the manager's own task list; only the count-limit
        // module is ever added here.
        List list = new ArrayList();

        if (MotionApplication.isChannelNotExcluded()) {
            // 1. 广告限制配置
            ServerModule cfg = AdCountLimitConfig.createIfLimited();
            // createIfLimited can return null, in which case nothing is added.
            if (cfg != null) list.add(cfg);

            // 2. 广告配置初始化
            AdConfigManager adConfigManager = AdConfigManager.InstanceHolder.instance;
            TalkWithServerRequest primaryHelper = SdkHelper.primaryHelper;
            // Throws NullPointerException before any manager state is touched if the holder's
            // instance is null.
            Objects.requireNonNull(adConfigManager);
            Logger.info("ad_log", "start init ad config");
            // The flag is set true only at the very end, so any exception other than a caught
            // JSONException leaves it false and the next run loads again.
            if (!adConfigManager.initialized) {
                adConfigManager.initialized = false;
                adConfigManager.callback = null;

                // 从SP读取各类广告配置
                String sp_key_adExtraConfig = Prefs.getString("sharepref_key_adExtraConfig", "", "ad_configs_file");
                String sp_key_adPosConfig = Prefs.getString("sharepref_key_adPosConfig", "", "ad_configs_file");
                String sp_key_adTypeConfig = Prefs.getString("sharepref_key_adTypeConfig", "", "ad_configs_file");
                String sp_key_goldAdTypeConfig = Prefs.getString("sharepref_key_goldAdTypeConfig", "", "ad_configs_file");
                String sp_key_newUserAdTypeConfig = Prefs.getString("sharepref_key_newUserAdTypeConfig", "", "ad_configs_file");
                String sp_key_frontAdTypeConfig = Prefs.getString("sharepref_key_frontAdTypeConfig", "", "ad_configs_file");
                String sp_key_biddingAdConfig = Prefs.getString("sharepref_key_biddingAdConfig", "", "ad_configs_file");
                String sp_key_userCpmLimitConfig = Prefs.getString("userCpmLimitConfig_data", "", "wz_file");

                // 打印各类广告配置
                Logger.info("ad_log", "configs extra " + sp_key_adExtraConfig);
                Logger.info("ad_log", "configs pos " + sp_key_adPosConfig);
                Logger.info("ad_log", "configs type " + sp_key_adTypeConfig);
                Logger.info("ad_log", "configs gold " + sp_key_goldAdTypeConfig);
                Logger.info("ad_log", "configs new " + sp_key_newUserAdTypeConfig);
                Logger.info("ad_log", "configs front " + sp_key_frontAdTypeConfig);
                Logger.info("ad_log", "configs bid " + sp_key_biddingAdConfig);
                Logger.info("ad_log", "configs userCpmLimit " + sp_key_userCpmLimitConfig);

                // 逐项解析配置，失败时记录日志（extra配置失败时以null初始化）
                try {
                    adConfigManager.updateAdConfig(new JSONObject(sp_key_adExtraConfig), false);
                } catch (JSONException e) {
                    Logger.info("ad_log", "init extra fail " + e.getLocalizedMessage());
                    // The extra config is the only section with a fallback; the sections below
                    // keep whatever they held before when parsing fails.
                    adConfigManager.updateAdConfig(null, false);
                }
                try {
                    adConfigManager.updateAdPosConfig(new JSONObject(sp_key_adPosConfig));
                } catch (JSONException e) {
                    Logger.info("ad_log", "init pos fail " + e.getLocalizedMessage());
                }
                try {
                    adConfigManager.updateAdTypeConfig(new JSONObject(sp_key_adTypeConfig));
                } catch (JSONException e) {
                    Logger.info("ad_log", "init type fail " + e.getLocalizedMessage());
                }
                try {
                    adConfigManager.updateGoldAdTypeConfig(new JSONObject(sp_key_goldAdTypeConfig));
                } catch (JSONException e) {
                    Logger.info("ad_log", "init gold fail " + e.getLocalizedMessage());
                }
                try {
                    adConfigManager.updateNewUserAdTypeConfig(new JSONObject(sp_key_newUserAdTypeConfig));
                } catch (JSONException e) {
                    Logger.info("ad_log", "init new fail " + e.getLocalizedMessage());
                }
                try {
                    JSONObject object = new JSONObject(sp_key_frontAdTypeConfig);
                    // Front and bidding configs are assigned straight to fields rather than
                    // through update methods.
                    adConfigManager.frontAdTypeConfig = new FrontAdTypeConfig(object);
                } catch (JSONException e) {
                    Logger.info("ad_log", "init front fail " + e.getLocalizedMessage());
                }
                try {
                    JSONObject object = new JSONObject(sp_key_biddingAdConfig);
                    adConfigManager.biddingAdConfig = new AdTypeConfig(object);
                } catch (JSONException e) {
                    Logger.info("ad_log", "init bid fail " + e.getLocalizedMessage());
                }
                try {
                    // The NetworkCpmManager limit is derived from the parsed matchUserCpmLimit.
                    // Only JSONException is caught, and if the second statement throws,
                    // userCpmConfig has already been replaced.
                    adConfigManager.userCpmConfig = new NetworkCpmConfig(new JSONObject(sp_key_userCpmLimitConfig));
                    NetworkCpmManager.InstanceHolder.instance.config = new NetworkCpmLimitData(adConfigManager.userCpmConfig.matchUserCpmLimit);
                } catch (JSONException e) {
                    Logger.info("ad_log", "init userCpmLimit fail " + e.getLocalizedMessage());
                }
                // 收集需要更新的配置模块
                List buildedList = adConfigManager.buildConfigTasks(false);
                Logger.info("ad_log", "update modules " + buildedList);
                // Skips addAll when list is empty, for example when createIfLimited returned null.
                if (!SdkHelper.isEmptyCollection(list)) {
                    buildedList.addAll(list);
                }
                adConfigManager.logAdBatches(buildedList);
                AdConfigProvider provider = AdConfigProvider.INSTANCE;
                EventDispatcher eventDispatcher = EventDispatcher.INSTANCE;
                // Uses the primary helper read at the start of run, not the list built above.
                CoroutineLauncher.launch(EventDispatcher.scope, Dispatchers.getIO(), new AdConfigSyncTask(primaryHelper, null), 2);
                // Set after the launch, so the sync task can start before the flag reads true.
                adConfigManager.initialized = true;
            }
        }
        // InitExecutor's single shared pool gets this on every run, including excluded channels
        // and repeat runs.
        InitExecutor.executor.execute(NoopTask.INSTANCE);
    }
}
