/*
 * Holds the inputs of one bidding round, meaning context, scene, ad type, page, event id and the
 * bidder list. It also holds the state shared with BiddingObserver: the subscription, the listener
 * that receives results, and the total and completed counts that mark the round done.
 */
package bidding;

import android.content.Context;

import androidx.annotation.NonNull;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import ads.core.AdTypeConfig;

public final class BiddingTask {
    public final List<AdTypeConfig.AdTypeItem> bidders;
    public final boolean biddingEnabled;
    public final Context context;
    public final String scene;
    public final String pageName;
    public final String eventId;
    public final String adType;
    public Disposable disposable;
    public BiddingListener listener;
    /**
     * Neither count is set by the constructor; both must be assigned before any result reaches
     * BiddingObserver.
     */
    public int totalCount;
    public AtomicInteger completedCount;

    public BiddingTask(@NonNull Context context,
                @NonNull String scene,
                String adType,
                boolean biddingEnabled,
                String pageName,
                String eventId,
                @NonNull List<AdTypeConfig.AdTypeItem> bidders) {
        this.context = context;
        this.scene = scene;
        this.eventId = eventId;
        this.adType = adType;
        this.bidders = bidders;
        this.biddingEnabled = biddingEnabled;
        this.pageName = pageName;
    }

    public interface BiddingListener {
    }
}
