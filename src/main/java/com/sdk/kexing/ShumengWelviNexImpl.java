/*
 * Picks a WelviNexSource from a ShieldConfig using the device classification in DeviceTypeManager.
 * The first instance built through the public constructor initialises statistics and starts the
 * lookup. syncWelviNex then reads the shared DeviceInfo, which may block, and maps deviceType and
 * cheatType to a source key.
 */
package com.sdk.kexing;

import welvinex.RefreshTimer;
import welvinex.WelviNexSource;
import welvinex.ShieldConfig;

import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import com.talrobex.welvinex.IStatistCallback;

import app.concurrent.UiThreads;
import statistics.LotteryStatistics;
import logging.Logger;

@Keep
class ShumengWelviNexImpl extends RefreshTimer {

    // 仅首次创建时保存回调、初始化数盟sdk并拉取设备类型
    @Keep
    public ShumengWelviNexImpl(String appId, IStatistCallback callback) {
        // Every instance passes 120_000L to RefreshTimer through the private constructor.
        this();
        StatistCallbackWrapper wrapper = new StatistCallbackWrapper(callback);
        // Only the first instance stores its wrapper and starts work; later callbacks are wrapped
        // and then dropped.
        if (!DeviceTypeManager.started) {
            DeviceTypeManager.started = true;
            DeviceTypeManager.callback = wrapper;
            LotteryStatistics.init(appId);
            UiThreads.execute2(new DeviceTypeRunnable());
        }
    }

    private ShumengWelviNexImpl() {
        super(120_000L);
    }

    @Nullable
    @Override
    public WelviNexSource syncWelviNex(@Nullable ShieldConfig config, int ad) {
        if (null == config) {
            return null;
        }
        // Blocks on the id and network lookup unless called on the main looper.
        DeviceTypeManager.DeviceInfo info = DeviceTypeManager.getDeviceInfo();
        boolean illegal = TextUtils.isEmpty(info.deviceId) || info.deviceType < 0;
        if (illegal) {
            Logger.info("WelviNexManager", "------shumeng deviceType illegal");
            return null;
        }
        if (info.deviceType == 0) {
            return null;
        }
        // deviceType 2 uses "g" whatever cheatType is; any other positive type goes through
        // mapCheatType.
        if (info.deviceType == 2) {
            Logger.debug("WelviNexManager", "------shumeng deviceType2");
            return config.getSource("g");
        } else {
            // Example: cheatType "3" maps to "d"; an unknown value gives null and therefore no
            // source.
            String key = mapCheatType(info.cheatType);
            Logger.debug("WelviNexManager", "------shumeng deviceType1" + ",key:" + key);
            return key == null ? null : config.getSource(key);
        }
    }

    private String mapCheatType(String cheatType) {
        switch (cheatType) {
            case "1":
                return "b";
            case "2":
                return "c";
            case "3":
                return "d";
            case "4":
                return "e";
            case "5":
                return "f";
            case "0":
                return "a";
            default:
                return null;
        }
    }

    @Override
    public String name() {
        return "shumeng";
    }
}
