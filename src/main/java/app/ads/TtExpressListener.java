/*
 * Forwards ByteDance native express ad events to a FeedAdWrapper. Clicks go to handleClick, the
 * first show after a render goes to handleShow, and render failures go to reportError. On render
 * success the ad view is moved into a new FrameLayout at wrapped width, which becomes the
 * wrapper's container, and only then is the load reported.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import adsdk.AdManager;
import ad.stat.AdLogFormatter;
import logging.Logger;

/**
 * 头条 Feed 广告交互监听器
 */
public final class TtExpressListener implements TTNativeExpressAd.ExpressAdInteractionListener {

    public final TTNativeExpressAd expressAd;
    public final FeedAdWrapper wrapper;

    public TtExpressListener(final FeedAdWrapper wrapper, final TTNativeExpressAd ad) {
        this.wrapper = wrapper;
        this.expressAd = ad;
    }

    @Override
    public void onAdClicked(final View view, final int type) {
        AdLogFormatter.appendAndSend(aegon.chrome.base.task.a_2.j("tt "), wrapper.adTypeName, " clicked", "ad_log");
        // The debug flag is set to whether the interaction type equals 4, before the click is
        // handled.
        AdManager.Holder.INSTANCE.adCallback.setDebug(expressAd.getInteractionType() == 4);
        wrapper.handleClick();
    }

    @Override
    public void onAdShow(final View view, final int type) {
        // 展示只上报一次
        if (wrapper.rendered) {
            AdLogFormatter.appendAndSend(aegon.chrome.base.task.a_2.j("tt "), wrapper.adTypeName, " show", "ad_log");
            wrapper.rendered = false;
            wrapper.handleShow();
        }
    }

    @Override
    public void onRenderFail(final View view, final String msg, final int code) {
        AdLogFormatter.appendAndSend(aegon.chrome.base.task.a_2.j("tt "), wrapper.adTypeName, " render fail", "ad_log");
        wrapper.reportError(code, msg);
    }

    @Override
    public void onRenderSuccess(final View view, final float width, final float height) {
        if (view == null) {
            // A null view goes through the failure path with code -1 and an empty message.
            onRenderFail(null, "", -1);
            return;
        }
        Logger.info("ad_log", "tt " + wrapper.adTypeName + " render suc");
        FrameLayout container = new FrameLayout(wrapper.context);
        // The view is detached from any old parent first, because addView rejects a view that
        // already has one.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, wrapper.createLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT));
        wrapper.container = container;
        wrapper.reportLoaded();
    }

}
