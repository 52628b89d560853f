/*
 * Custom network initializer for the mediation SDK. initializeADN hands the work to
 * UiThreads.execute2, and initSdk then starts AdManager with argument 3 before reporting success,
 * so success is signalled only after that call returns. getNetworkSdkVersion reports the Baidu SDK
 * version from AdSettings, and the static logD formats debug lines for the sibling Baidu adapters
 * under one tag.
 */
package com.talrobex.ad.gromore.adapter.bd;

import android.content.Context;

import com.baidu.mobads.sdk.api.AdSettings;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;

import adsdk.AdManager;
import app.concurrent.UiThreads;
import logging.Logger;

import java.util.Map;

public class BdCustomerConfig extends MediationCustomInitLoader {

    @Override
    public void initializeADN(Context context, MediationCustomInitConfig mediationCustomInitConfig, Map<String, Object> map) {
        UiThreads.execute2(this::initSdk);
    }

    private void initSdk() {
        AdManager.Holder.INSTANCE.initSdk(3);
        callInitSuccess();
    }

    @Override
    public String getNetworkSdkVersion() {
        return AdSettings.getSDKVersion();
    }

    @Override
    public String getBiddingToken(Context context, Map<String, Object> map) {
        return "bidding token";
    }

    /**
     * Appends each argument and a space after the fixed prefix. A null array logs nothing, while a
     * null element is written as "null".
     */
    public static void logD(Object... objs) {
        if (objs == null) return;
        StringBuilder sb = new StringBuilder("gromore bd customer ");
        for (Object obj : objs) {
            sb.append(obj).append(" ");
        }
        Logger.debug("gromore_custom", sb.toString());
    }
}
