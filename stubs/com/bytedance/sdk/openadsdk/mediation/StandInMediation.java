// Stand-in (no type of the SDK): the host's part that the CSJ (Pangle) GroMore mediation plays for
// a custom network, whose adapters (MediationCustomInitLoader, MediationCustomFullVideoLoader and
// MediationCustomInterstitialLoader subclasses) GroMore creates by the class names of its online
// config. GroMore's platform can't be reached: SLOTS holds what that config names for a code id,
// the custom network that fills it (empty as shipped, so the stand-in fills every code id with its
// own ad; a test sets it). A full-screen video or interstitial load of such a code id creates the
// network's config class by name (once per process) and calls initializeADN; after its
// callInitSuccess it creates the loader class of the slot's ad type and calls load with the
// network's slot id. What the adapter reports reaches the ad's Host.
package com.bytedance.sdk.openadsdk.mediation;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.MediationCustomInitLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.fullvideo.MediationCustomFullVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomInitConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import adstandin.StandInAds;

public final class StandInMediation {
    /** Error code of a load whose custom network's class can't be made. */
    public static final int NO_ADAPTER = 4001;
    /** Code id to the custom network slot that fills it. */
    public static final Map<String, Slot> SLOTS = new ConcurrentHashMap<>();
    /** Config class name to its adapter, made once. */
    private static final Map<String, MediationCustomInitLoader> INITS = new HashMap<>();
    /** The loads that wait for an adapter's callInitSuccess. */
    private static final Map<MediationCustomInitLoader, List<Runnable>> PENDING = new HashMap<>();

    private StandInMediation() {
    }

    /** A custom network: the name its ads report as their network, its config class, its loader class per ad type ("fullvideo", "interstitial"). */
    public static final class Network {
        public final String name;
        public final String configClass;
        public final Map<String, String> loaders;

        public Network(String name, String configClass, Map<String, String> loaders) {
            this.name = name;
            this.configClass = configClass;
            this.loaders = loaders;
        }
    }

    /** What fills a code id: the network, the ad type its loader is made for, the network's slot id and the bidding type (1: the adapter bids with its load). */
    public static final class Slot {
        public final Network network;
        public final String adType;
        public final String slotId;
        public final int biddingType;

        public Slot(Network network, String adType, String slotId, int biddingType) {
            this.network = network;
            this.adType = adType;
            this.slotId = slotId;
            this.biddingType = biddingType;
        }
    }

    /** The mediated ad that a custom adapter fills: hears the adapter's reports (one load result). */
    public abstract static class Host {
        public final Slot slot;
        Object adapter;
        private boolean loadDone;

        protected Host(Slot slot) {
            this.slot = slot;
        }

        /**
         * The adapter's load succeeded, with its price in cents when it gave one (else -1). A bidding
         * adapter's bid wins, as the network is the code id's only filler.
         */
        public final void loaded(double ecpm) {
            if (loadDone) {
                return;
            }
            loadDone = true;
            if (slot.biddingType == 1) {
                Map<String, Object> extra = new HashMap<>();
                if (adapter instanceof MediationCustomFullVideoLoader) {
                    ((MediationCustomFullVideoLoader) adapter).receiveBidResult(true, ecpm, 0, extra);
                } else if (adapter instanceof MediationCustomInterstitialLoader) {
                    ((MediationCustomInterstitialLoader) adapter).receiveBidResult(true, ecpm, 0, extra);
                }
            }
            onLoad(ecpm);
        }

        /** The adapter's load failed; a failure it reports after its load result is dropped. */
        public final void failed(int code, String msg) {
            if (!loadDone) {
                loadDone = true;
                onLoadFail(code, msg);
            }
        }

        protected abstract void onLoad(double ecpm);

        protected abstract void onLoadFail(int code, String msg);

        public abstract void onShow();

        public abstract void onClick();

        public abstract void onComplete();

        public abstract void onSkip();

        public abstract void onClose();
    }

    /** Loads host's slot through its network's adapters, starting the network first if it has not been. */
    public static void load(Context context, AdSlot adSlot, Host host) {
        Runnable load = () -> loadAdapter(context, adSlot, host);
        String configClass = host.slot.network.configClass;
        MediationCustomInitLoader init;
        synchronized (INITS) {
            init = INITS.get(configClass);
            if (init != null) {
                List<Runnable> pending = PENDING.get(init);
                if (pending != null) {
                    pending.add(load);
                } else {
                    StandInAds.post(load);
                }
                return;
            }
            try {
                init = (MediationCustomInitLoader) Class.forName(configClass).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                host.failed(NO_ADAPTER, "no config class " + configClass + ": " + e);
                return;
            }
            INITS.put(configClass, init);
            List<Runnable> pending = new ArrayList<>();
            pending.add(load);
            PENDING.put(init, pending);
        }
        init.initializeADN(context, new MediationCustomInitConfig(), new HashMap<>());
    }

    /** The adapter's callInitSuccess: the loads that waited for it go on, on the main Looper. */
    public static void initSuccess(MediationCustomInitLoader init) {
        List<Runnable> pending;
        synchronized (INITS) {
            pending = PENDING.remove(init);
        }
        if (pending != null) {
            for (Runnable load : pending) {
                StandInAds.post(load);
            }
        }
    }

    private static void loadAdapter(Context context, AdSlot adSlot, Host host) {
        String loaderClass = host.slot.network.loaders.get(host.slot.adType);
        Object adapter;
        try {
            adapter = Class.forName(String.valueOf(loaderClass)).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            host.failed(NO_ADAPTER, "no loader class for " + host.slot.adType + ": " + e);
            return;
        }
        host.adapter = adapter;
        MediationCustomServiceConfig config = new MediationCustomServiceConfig(host.slot.slotId);
        if (adapter instanceof MediationCustomFullVideoLoader) {
            ((MediationCustomFullVideoLoader) adapter).attach(host);
            ((MediationCustomFullVideoLoader) adapter).load(context, adSlot, config);
        } else if (adapter instanceof MediationCustomInterstitialLoader) {
            ((MediationCustomInterstitialLoader) adapter).attach(host);
            ((MediationCustomInterstitialLoader) adapter).load(context, adSlot, config);
        } else {
            host.failed(NO_ADAPTER, loaderClass + " is no full-screen video or interstitial loader");
        }
    }

    /** Shows host's ad over activity once its adapter reports it ready; not ready, nothing is shown. */
    public static void show(Host host, Activity activity) {
        Object adapter = host.adapter;
        if (adapter instanceof MediationCustomFullVideoLoader) {
            MediationCustomFullVideoLoader loader = (MediationCustomFullVideoLoader) adapter;
            if (loader.isReadyCondition() == MediationConstant.AdIsReadyStatus.AD_IS_READY) {
                loader.showAd(activity);
                return;
            }
        } else if (adapter instanceof MediationCustomInterstitialLoader) {
            MediationCustomInterstitialLoader loader = (MediationCustomInterstitialLoader) adapter;
            if (loader.isReadyCondition() == MediationConstant.AdIsReadyStatus.AD_IS_READY) {
                loader.showAd(activity);
                return;
            }
        }
        StandInAds.log("gromore", host.slot.slotId + " not ready, not shown");
    }
}
