/*
 * Runs one of five deferred actions, picked by the integer kind given to the constructor, and
 * casts the two stored objects to the types that action needs. Kind 0 passes a list to a split
 * listener wrapper. Kinds 2 and 3 start a load on a custom full-screen video or reward adapter
 * with its service config. Kind 1 tries to swap the current ad for a cached one and loads a fresh
 * ad if none is found. Any other kind places a guide view over a window's content. No field
 * changes after construction, so each call to run() repeats the same action with the same
 * arguments.
 */
package androidx.window.embedding;

import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import adcache.AdManager;

import adconfig.AdConfig;

import adpos.AdConfigProvider;
import adpos.AdPosData;

import ads.core.AdConfigManager;
import ads.core.BaseAd;

import app.maps.AdSourceType;

import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.ad.cache.AdCacheManager;
import com.talrobex.ad.gromore.adapter.ks.KsCustomerFullVideo;
import com.talrobex.ad.gromore.adapter.ks.KsCustomerReward;

import guide.ActivityCallback;
import guide.AttachStateListener;
import guide.TopViewGuide;

import lang.NoWhenBranchException;

import logging.Logger;

import app.payout.view.CountdownItem;

import app.concurrent.UiThreads;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

// Shared runnable; field a selects which deferred action runs with b and c.
public final class f_2 implements Runnable {
   /**
    * Second argument of the chosen action: the list, the current ad, the service config or the
    * guide target, depending on a.
    */
   public final Object c;
   /**
    * First argument of the chosen action: the listener wrapper, the ad loader, the adapter or the
    * countdown item, depending on a.
    */
   public final Object b;
   /**
    * Selects the action: 0 to 3 pick the listener, ad-replace, full-video and reward actions, and
    * any other value, negative included, falls through to the guide-view action.
    */
   public final int a;

   /**
    * The arguments arrive as target, payload, kind but are stored in a different order, and run()
    * reads b as the target and c as the payload.
    */
   public f_2(Object target, Object payload, int kind) {
      this.a = kind;
      this.b = target;
      this.c = payload;
   }

   @Override
   public final void run() {
      // Each failed comparison goes one level deeper, so the innermost block handles values
      // outside 0..3, and the else branches below unwind to kinds 3, 2, 1 and 0 in that order.
      int kind = this.a;
      if (kind != 0) {
         if (kind != 1) {
            if (kind != 2) {
               if (kind != 3) {
                  CountdownItem basePayView = (CountdownItem)this.b;
                  TopViewGuide.GuideTarget onAttachTo = (TopViewGuide.GuideTarget)this.c;
                  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(basePayView, "$basePayView");
                  kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onAttachTo, "$onAttachTo");
                  // The guide view is built from the countdown item when this runs, not when the
                  // runnable was created.
                  TopViewGuide.GuideEntry entry = new TopViewGuide.GuideEntry(basePayView.createView(), onAttachTo);
                  // The callback must be set before any guide runs, because a null callback raises
                  // an uninitialized-property exception and nothing is shown.
                  ActivityCallback callback = TopViewGuide.activityCallback;
                  if (callback == null) {
                     kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("activityCallback");
                     throw null;
                  }

                  // Only entries whose mode is "overlap" are placed; with any other mode this run
                  // does nothing after building the entry.
                  if (kotlin.jvm.internal.Intrinsics.areEqual(entry.mode, "overlap")) {
                     TopViewGuide.GuideTarget target = entry.target;
                     Window window;
                     FrameLayout layout = null;
                     // A window target uses whichever window the callback holds as topmost, and
                     // layout stays null unless that window's content view is a FrameLayout.
                     if (target instanceof TopViewGuide.GuideTarget.WindowGuideTarget) {
                        window = callback.topWindow;
                        View content;
                        if (window != null) {
                           content = window.findViewById(android.R.id.content);
                        } else {
                           content = null;
                        }

                        if (content instanceof FrameLayout) {
                           layout = (FrameLayout)content;
                        }
                     } else if (target instanceof TopViewGuide.GuideTarget.FragmentGuideTarget) {
                        throw null;
                     } else {
                        if (!(target instanceof TopViewGuide.GuideTarget.ActivityGuideTarget)) {
                           throw new NoWhenBranchException();
                        }

                        // An activity target takes both the map key window and the content
                        // container from that activity's own window.
                        window = ((TopViewGuide.GuideTarget.ActivityGuideTarget)target).activity.getWindow();
                        Window entryWindow = ((TopViewGuide.GuideTarget.ActivityGuideTarget)entry.target).activity.getWindow();
                        View content;
                        if (entryWindow != null) {
                           content = entryWindow.findViewById(android.R.id.content);
                        } else {
                           content = null;
                        }

                        if (content instanceof FrameLayout) {
                           layout = (FrameLayout)content;
                        }
                     }

                     // Nothing is attached unless both a window and a FrameLayout content view
                     // were found, and each failure is only logged.
                     if (window == null) {
                        Logger.error("TopViewGuide", "err 没有前台页面展示引导View");
                     } else if (layout == null) {
                        StringBuilder message = new StringBuilder();
                        message.append("err 无法查找");
                        message.append(entry.target);
                        message.append(" android.R.id.content");
                        Logger.error("TopViewGuide", message.toString());
                     } else {
                        List entries = (List)callback.entriesByWindow.get(window);
                        if (entries == null) {
                           entries = new ArrayList();
                        }

                        // Putting the list back registers it when it was just created; for a list
                        // that already existed this rewrites the same mapping.
                        callback.entriesByWindow.put(window, entries);
                        entries.add(entry);
                        // Stack the new guide below the ones already shown in this window.
                        int topMargin = 0;
                        // The new entry is added before this loop, so its own top margin counts
                        // too: with earlier margins of 10 and 20 and a new one of 30, topMargin
                        // comes to 60.
                        Iterator iterator = entries.iterator();

                        while(iterator.hasNext()) {
                           TopViewGuide.GuideEntry shown = (TopViewGuide.GuideEntry)iterator.next();
                           topMargin += shown.margins.top;
                        }

                        View guideView = entry.view;
                        // Width -1 and height -2 are MATCH_PARENT and WRAP_CONTENT, so the guide
                        // spans the content width and is only as tall as its view.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2);
                        params.topMargin = topMargin;
                        layout.addView(guideView, params);
                        entry.windowBinding = new TopViewGuide.GuideWindowBinding(window);
                        guideView = entry.view;
                        // If addView did not leave the view attached to a window, the entry is
                        // disposed at once; otherwise the listener receives its later attach-state
                        // changes.
                        if (!ViewCompat.isAttachedToWindow(guideView)) {
                           entry.dispose();
                        } else {
                           guideView.addOnAttachStateChangeListener(new AttachStateListener(guideView, entry));
                        }

                        long duration = entry.duration;
                        // A zero or negative duration schedules no delayed runnable for this
                        // entry.
                        if (duration > 0L) {
                           UiThreads.postDelayed(new androidx.activity.d_2(entry, 3), duration);
                        }
                     }
                  }
               } else {
                  // Kinds 3 and 2 pass the stored adapter and its service config straight to the
                  // matching static doLoad.
                  KsCustomerReward.doLoad((KsCustomerReward)this.b, (MediationCustomServiceConfig)this.c);
               }
            } else {
               KsCustomerFullVideo.doLoad((KsCustomerFullVideo)this.b, (MediationCustomServiceConfig)this.c);
            }
         } else {
            AdBridgeLoader loader = (AdBridgeLoader)this.b;
            BaseAd currentAd = (BaseAd)this.c;
            // requireNonNull fails at once on a null loader, before any of its fields are read.
            Objects.requireNonNull(loader);
            // The checks run in order and each failure only logs: bidding support on the current
            // ad, then the replace switch, then whether the loader is destroyed, then the choice
            // between the splash-time path and the per-position config path.
            if (!currentAd.isBiddingSupported()) {
               loader.logAd("ad_log", "replace ad err current ad not support click reload");
            } else {
               AdConfigManager configManager = AdConfigManager.InstanceHolder.instance;
               // The replacement goes on only when isReplaceAdEnabled() returns true; a false result
               // stops it here.
               if (!configManager.isReplaceAdEnabled()) {
                  loader.logAd("ad_log", "replace ad but not enable");
               } else if (loader.destroyed) {
                  loader.logAd("ad_log", "replace ad err current ad page finish");
               } else if (configManager.isUseSplashTime()) {
                  // On the splash-time path nothing happens, not even a log, unless the loader
                  // reports a cached ad for its position.
                  if (AdBridgeLoader.hasCachedAd(loader.adPos)) {
                     loader.statOnAdDownload(currentAd);
                     // refreshPending is set before the cache lookup, so it is true whether the ad
                     // comes from the cache or from loadAd().
                     loader.refreshPending = true;
                     AdManager adManager = AdManager.StyleCatalog;
                     String adPos = loader.adPos;
                     String eventId = loader.eventId;
                     kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adPos, "adPos");
                     kotlin.jvm.internal.Intrinsics.checkNotNullParameter(eventId, "eventId");
                     AdConfigProvider provider = AdConfigProvider.INSTANCE;
                     // If the position is missing from the cache or the event is not enabled for
                     // it, cachedAd stays null and a fresh load follows.
                     AdPosData posData = AdConfigProvider.posDataCache.get(adPos);
                     BaseAd cachedAd = null;
                     if (posData != null) {
                        if (posData.isEventEnabled(eventId)) {
                           Iterator iterator = posData.getAdTypeNames().iterator();

                           BaseAd found;
                           // Type names are tried in list order and the first cached hit wins and
                           // is marked used at once; if no name yields an ad, found ends as null.
                           do {
                              if (!iterator.hasNext()) {
                                 found = null;
                                 break;
                              }

                              String adTypeName = (String)iterator.next();
                              AdSourceType sourceType = AdSourceType.DEFAULT;
                              int cacheTime = posData.cacheTime;
                              kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adTypeName, "adTypeName");
                              found = adManager.findCachedAd(adTypeName, cacheTime, sourceType, eventId);
                              if (found != null) {
                                 adManager.markCacheUsed(adTypeName, found, eventId);
                              } else {
                                 found = null;
                              }
                           } while(found == null);

                           if (found != null) {
                              // The reused ad is given the loader's event id before it is
                              // dispatched.
                              found.eventId = eventId;
                              cachedAd = found;
                           }
                        }
                     }

                     if (cachedAd != null) {
                        loader.logAd("ad_log", "replace ad ok find cached ad");
                        loader.dispatchAd(cachedAd);
                     } else {
                        loader.logAd("ad_log", "replace ad ok load ad");
                        loader.loadAd();
                     }
                  }
               } else {
                  // A missing or invalid position config logs the same message and stops without
                  // starting a fresh load.
                  AdConfig posConfig = configManager.getAdPosition(loader.adPos);
                  if (posConfig == null) {
                     loader.logAd("ad_log", "replace ad err current ad config");
                  } else if (posConfig.isValid()) {
                     loader.statOnAdDownload(currentAd);
                     loader.refreshPending = true;
                     // Items are tried in config order and the first non-null consumeCache2 result
                     // ends the loop; if none hits, the code logs, calls loadAd() and returns from
                     // run().
                     Iterator iterator = posConfig.getItems().iterator();

                     BaseAd cached;
                     AdConfig.AdConfigItem item;
                     AdCacheManager cacheManager;
                     do {
                        if (!iterator.hasNext()) {
                           loader.logAd("ad_log", "replace ad ok load ad");
                           loader.loadAd();
                           return;
                        }

                        item = (AdConfig.AdConfigItem)iterator.next();
                        cacheManager = AdCacheManager.Holder.instance;
                        cached = cacheManager.consumeCache2(loader.eventId, loader.adConfig, item.getAdType(), false, currentAd.cacheExtra);
                     } while(cached == null);

                     // checkCache runs for the ad type of the item that gave the hit, after the
                     // cached ad has been taken.
                     cacheManager.checkCache(loader.eventId, item.getAdType());
                     loader.logAd("ad_log", "replace ad ok find cached ad");
                     loader.dispatchAd(cached);
                  } else {
                     loader.logAd("ad_log", "replace ad err current ad config");
                  }
               }
            }
         }
      } else {
         // Kind 0 passes the stored wrapper and list to the wrapper's static helper.
         ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper)this.b, (List)this.c);
      }

   }
}
