package com.talrobex.motionpro;

import android.app.Application;

import java.util.Arrays;

import ad.AdLog;
import app.core.AppGlobals;
import app.prefs2.Prefs;
import serverapi.ServerApi;

/**
 * The app process: fills the global holders, then registers what follows the activities.
 */
public class MotionApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppGlobals.init(this);
        ServerApi.init(this);
    }

    /** Store channels are excluded: they get the ad-free store screens and no ads or push. */
    public static boolean isChannelNotExcluded() {
        return !Arrays.asList(AdLog.storeChannels).contains(AppGlobals.appInfo.channel);
    }

    public static boolean isAdChannel() {
        return isChannelNotExcluded();
    }

    /** The user's answer to the splash privacy dialog, stored by SplashPrivacy. */
    public static boolean hasAcceptedPrivacy() {
        return Prefs.getBoolean2("splash_agree_privacy", false, "app");
    }

    public static boolean hasAgreedPrivacy() {
        return hasAcceptedPrivacy();
    }

    public static boolean isReportEnabled() {
        return hasAcceptedPrivacy();
    }
}
