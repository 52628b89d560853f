/*
 * Adapts the MSA OAID SDK (MdidSdkHelper) to the BaseOaidSdk flow. preInit checks that the
 * certificate asset exists and reads a companion ".date" asset to flag expiry. initSdk refuses to
 * run without a certificate or with an expired one; otherwise it loads the native library and
 * passes the PEM text to InitCert. initSdkGetOaid then calls InitSdk with this object as listener.
 * The OAID reaches onGetOaid through onSupport, or as null right away for any result code other
 * than the one logged as sync ok. preInit must run before initSdk, because it sets certFile.
 */
package com.talrobex.function.msa;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import oaid.BaseOaidSdk;

import logging.LogBuilder;

import app.core.AppGlobals;

import logging.Logger;

/**
 * msa oaid sdk
 *
 */
public class SdkOaidImpl extends BaseOaidSdk implements IIdentifierListener {
    /**
     * 如果我们集成进去的asset里面真的有msa证书读取路径
     */
    private String certFile;
    /**
     * 证书过期后true
     */
    private boolean certOverDate;
    /**
     * Asset name of the PEM certificate, also the base name of the "<name>.date" expiry asset.
     */
    private final String assetsCertName;

    public SdkOaidImpl(String assetsCertName) {
        // This constructor fixes the type at 1; the other one lets the caller choose it.
        super("oaidSdk", 1, "oaid_sdk");
        this.assetsCertName = assetsCertName;
    }

    public SdkOaidImpl(String assetsCertName, int type) {
        super("oaidSdk", type, "oaid_sdk");
        this.assetsCertName = assetsCertName;
    }


    /**
     * 从asset中读取证书到string中 作为msa sdk初始化的参数，否则sdk初始化异常
     */
    public String loadPemFromAssetFile(Context mContext, String pemFileName) {
        // Each line is re-joined with '\n', so the result always ends with a newline; a read
        // failure is logged and yields "".
        try {
            InputStream is = mContext.getAssets().open(pemFileName);
            BufferedReader in = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line = null;
            while ((line = in.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            return builder.toString();
        } catch (IOException e) {
            Logger.e("OaidHelper","loadPemFromAssetFile failed");
            return "";
        }

    }


    @Override
    public void onSupport(IdSupplier idSupplier) {
        // idSupplier may be null, in which case a null OAID is forwarded.
        if (idSupplier != null) {
            Logger.debug("OaidHelper", "sdk onSupport: isSupported = " + idSupplier.isSupported() + ", isLimited = " + idSupplier.isLimited() + "," + idSupplier.getOAID());
        }
        onGetOaid(idSupplier == null ? null : idSupplier.getOAID());
    }


    @Override
    public void preInit() {
        AssetManager assets = AppGlobals.application.getAssets();
        // 参数检查
        try {
            // Opening the asset only tests that it exists; certFile stays null when the open
            // fails, and initSdk then refuses.
            InputStream open = assets.open(assetsCertName);
            if (open != null) {
                try {
                    open.close();
                } catch (IOException ignored) {

                }
                certFile = assetsCertName;
            }
        } catch (IOException ignored) {
        }
        // 是否过期
        if (certFileOverDue(assetsCertName, assets)) {
            certOverDate = true;
            Logger.i("OaidHelper", sdkName + "sdk cert overdue!!! ");
        }
    }

    @Override
    public boolean initSdk(boolean isOpenLog) {
        if (TextUtils.isEmpty(certFile)) {
            Logger.i("OaidHelper", sdkName + " sdk init err cert not exist");
            return false;
        }
        if (certOverDate) {
            Logger.i("OaidHelper", sdkName + " sdk init err cert overdue!!!");
            return false;
        }
        Application application = AppGlobals.application;
        try {
            // Exception and UnsatisfiedLinkError are ignored here; a missing library then shows up
            // as a failed InitCert below.
            System.loadLibrary("msaoaidsec");
        } catch (Exception | UnsatisfiedLinkError ignored) {

        }
        try {
            // Only Error is caught here; an Exception thrown by InitCert reaches the caller.
            MdidSdkHelper.InitCert(AppGlobals.application, loadPemFromAssetFile(application, certFile));
            return true;
        } catch (Error e) {
            e.printStackTrace();
            Logger.debug("OaidHelper", sdkName + " sdk cert init failed: " + e.getMessage());
        }
        return false;
    }

    @Override
    public void initSdkGetOaid(boolean enableLog) {
        // Stays 0 if InitSdk throws an Error, which falls into the unknown-code branch and reports
        // null.
        int slr = 0;
        try {
            slr = MdidSdkHelper.InitSdk(AppGlobals.application, enableLog, this);
        } catch (Error ignored) {
        }
        // Each code is logged with the meaning the code attaches to it.
        if (slr == 1008616) {
            Logger.i("OaidHelper", sdkName + " sdk cert not init or check not pass");
        } else if (slr == 1008612) {
            Logger.i("OaidHelper", sdkName + " sdk device not supported");
        } else if (slr == 1008613) {
            Logger.i("OaidHelper", sdkName + " sdk failed to load config file");
        } else if (slr == 1008611) {
            Logger.i("OaidHelper", sdkName + " sdk manufacturer not supported");
        } else if (slr == 1008615) {
            Logger.i("OaidHelper", sdkName + " sdk call error");
        } else if (slr == 1008614) {
            LogBuilder.appendAndLog(new StringBuilder(), sdkName, " sdk result delay (async)", "OaidHelper");
        } else if (slr == 1008610) {
            LogBuilder.appendAndLog(new StringBuilder(), sdkName, " sdk result ok (sync)", "OaidHelper");
        } else {
            Logger.i("OaidHelper", sdkName + " sdk getDeviceIds: unknown code: " + slr);
        }
        // Every code except 1008610, including the one logged as async delay, reports a null OAID
        // at once; with 1008610 the value arrives through onSupport.
        if (slr != 1008610) {
            onGetOaid(null);
        }
    }

    /**
     * 判断证书是否过期
     *
     * @param certName 证书名称
     * @return 是否过期
     */
    private boolean certFileOverDue(String certName, AssetManager assetManager) {
        // The date asset holds the expiry day as yyyyMMdd text.
        String dateFileName = certName + ".date";
        String overdueDate = null;
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open(dateFileName);
            overdueDate = AppGlobals.readString(inputStream);
        } catch (Exception e) {
        } finally {
            AppGlobals.closeQuietly(inputStream);
        }
        // A missing or empty date file counts as not expired.
        if (overdueDate == null || overdueDate.isEmpty()) {
            Logger.i("OaidHelper", certName + "sdk no exist date file !!!!");
            return false;
        }
        Logger.debug("OaidHelper", "sdk overdue time: " + overdueDate);
        Date date = null;
        try {
            // A parse failure leaves date null, which also counts as not expired.
            date = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).parse(overdueDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (date == null) {
            Logger.i("OaidHelper", certName + "sdk no exist date !!!!");
            return false;
        }

        // The parsed date is midnight at the start of that day in the default time zone, so the
        // certificate counts as expired from the start of the listed day.
        return date.before(new Date());
    }
}
