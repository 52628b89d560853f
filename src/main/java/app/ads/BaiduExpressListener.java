/*
 * Turns Baidu express feed ad callbacks into FeedAdWrapper events. Clicks, exposures and render
 * failures are logged and forwarded to the wrapper. A successful render wraps the ad view in a new
 * FrameLayout, stores it as the wrapper's container, and only then calls reportLoaded. The
 * union-click callback is ignored.
 */
package app.ads;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mobads.sdk.api.ExpressResponse;

import adsdk.AdManager;
import logging.Logger;
import app.core.AppGlobals;

/**
 * 百度Feed广告交互监听器
 */
public final class BaiduExpressListener implements ExpressResponse.ExpressInteractionListener {

    public final ExpressResponse response;
    public final FeedAdWrapper wrapper;

    public BaiduExpressListener(final FeedAdWrapper wrapper, final ExpressResponse response) {
        this.wrapper = wrapper;
        this.response = response;
    }

    @Override
    public void onAdClick() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("bd ").append(wrapper.adTypeName)
                .append(" clicked, isBidding: "), wrapper.bidding, "ad_log");
        // The debug flag on the shared ad callback is set to whether the ad's action type equals
        // 2, before the click is forwarded.
        AdManager.Holder.INSTANCE.adCallback.setDebug(response.getAdActionType() == 2);
        wrapper.handleClick();
    }

    @Override
    public void onAdExposed() {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("bd ").append(wrapper.adTypeName)
                .append(" show, isBidding: "), wrapper.bidding, "ad_log");
        wrapper.handleShow();
    }

    @Override
    public void onAdRenderFail(final View view, final String msg, final int code) {
        aegon.chrome.net.impl.a_2.j(aegon.chrome.base.task.a_2.j("bd ").append(wrapper.adTypeName)
                .append(" render fail: ").append(code).append(", ").append(msg)
                .append(", isBidding: "), wrapper.bidding, "ad_log");
        wrapper.reportError(code, msg);
    }

    @Override
    public void onAdRenderSuccess(final View view, final float width, final float height) {
        if (view == null) {
            // A null view cannot be placed in a container, so it takes the render-fail path with
            // code -1 and an empty message instead of loading.
            onAdRenderFail(null, "", -1);
            return;
        }
        Logger.info("ad_log", "bd " + wrapper.adTypeName + " render suc, "
                + "isBidding: " + wrapper.bidding + ", height: " + height + ", width: " + width);
        // Width defaults to WRAP_CONTENT. Only the "small_feed" type gets a quarter of the screen
        // width, by integer division: a 1080 px screen gives 270 px.
        int adWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        if ("small_feed".equals(wrapper.adTypeName)) {
            adWidth = AppGlobals.getScreenWidth(wrapper.context) / 4;
        }
        FrameLayout container = new FrameLayout(wrapper.context);
        // addView throws IllegalStateException for a view that still has a parent, so the view is
        // detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, wrapper.createLayoutParams(adWidth));
        wrapper.container = container;
        wrapper.reportLoaded();
    }

    @Override
    public void onAdUnionClick() {
    }

}
