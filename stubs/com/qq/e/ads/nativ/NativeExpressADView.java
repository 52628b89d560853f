// Stand-in for the GDT ad SDK's NativeExpressADView: the plain ad view itself; render posts render
// success, and the view reports exposure once attached, click on a tap, and closed on its close
// label.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import adstandin.StandInAds;

public class NativeExpressADView extends FrameLayout {
    private final String posId;
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, String posId, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.posId = posId;
        this.listener = listener;
        addView(StandInAds.adView(context, "×",
                () -> { if (this.listener != null) this.listener.onADExposure(this); },
                () -> { if (this.listener != null) this.listener.onADClicked(this); },
                () -> { if (this.listener != null) this.listener.onADClosed(this); }),
                new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void render() {
        StandInAds.post(() -> { if (listener != null) listener.onRenderSuccess(this); });
    }

    public void destroy() {
        listener = null;
        StandInAds.remove(this);
    }

    public int getECPM() {
        return StandInAds.priceOf(posId);
    }

    public void sendWinNotification(int price) {
        StandInAds.log("gdt", posId + " win, price " + price);
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        StandInAds.log("gdt", posId + " loss, reason " + reason);
    }
}
