package video;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.talrobex.ad.cache.AdBridgeLoader;
import com.talrobex.motionpro.video.AdPosKeyInfo;

import java.util.List;

import ads.AdListener;
import ads.core.BaseAd;

/**
 * The ad shown on top of the reward video page ("reward_video_ad_up"): loaded when the reward
 * video shows and shown as it arrives; its show and close are counted for each top position.
 */
public final class RewardVideoBridge {
    public final AdBridgeLoader adBridgeLoader;

    public RewardVideoBridge(Activity activity, List<AdPosKeyInfo> topPos) {
        AdBridgeLoader.Builder builder = new AdBridgeLoader.Builder();
        builder.activity = activity;
        builder.adPos = topPos.get(0).getAdPosKey();
        builder.autoRefresh = false;
        builder.listener = new AdListener() {
            @Override
            public void onAdShow(@NonNull BaseAd ad) {
                for (AdPosKeyInfo item : topPos) {
                    item.reportShow();
                }
            }

            @Override
            public void onAdClose(@NonNull BaseAd ad) {
                for (AdPosKeyInfo item : topPos) {
                    item.reportClose();
                }
            }
        };
        adBridgeLoader = builder.build();
    }
}
