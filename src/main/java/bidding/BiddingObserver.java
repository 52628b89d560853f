/*
 * Consumes the values that bidding sources emit for one BiddingTask and feeds successful ads to
 * the AdLoader reached through the task's listener. Each ad is cached at once when the load runs
 * in the background or comparison has already happened. Otherwise the ad joins the candidate list,
 * and comparison starts once an ad meets the position's show limit or the wait has timed out.
 * Every value, ad or not, raises the task's completed count, and reaching totalCount calls
 * onBiddingFinished; an error calls it at once.
 */
package bidding;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import ads.core.AdConfigManager;
import ads.core.BaseAd;
import loader.AdLoader;
import logging.Logger;

public final class BiddingObserver implements Observer<Object> {
    public final String tag;
    public final BiddingTask task;

    public BiddingObserver(BiddingTask task, String tag) {
        this.task = task;
        this.tag = tag;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // 当观察者订阅到Observenle的时候就会执行此方法
        task.disposable = d;
    }

    @Override
    public void onNext(Object o) {
        // Observable每发出一个值，就会调用onNext
        if (o instanceof BaseAd) {
            // The listener is cast to AdLoader.BiddingCallback, and this$0 is the loader it points
            // to.
            BiddingTask.BiddingListener listener = task.listener;
            if (listener != null) {
                BaseAd ad = (BaseAd) o;
                AdLoader.BiddingCallback callback = (AdLoader.BiddingCallback) listener;
                Logger.debug("bidding_log",
                        callback.this$0.logTag + ": bidding 广告成功一个，sdk: " + ad.sdk + " ,cpm："
                                + ad.cpm + ", 比过价了吗？" + callback.this$0.compared + ", " + callback.this$0.adPos);
                AdLoader loader = callback.this$0;
                // Background loads skip price comparison entirely.
                if (!loader.foregroundLoad) {
                    Logger.debug("bidding_log",
                            callback.this$0.logTag
                                    + ": bidding 广告成功一个，但是后台加载，不需要比价,直接缓存, "
                                    + callback.this$0.adPos);
                    callback.this$0.cacheAd(ad);
                } else if (loader.compared) {
                    Logger.debug("bidding_log",
                            callback.this$0.logTag
                                    + ": bidding广告获取成功，但是已经比过价了，直接缓存广告, "
                                    + callback.this$0.adPos);
                    // This ad arrived too late for comparison, so a loss is reported with code
                    // 10086 before it is cached.
                    ad.reportLoss(10086);
                    callback.this$0.cacheAd(ad);
                } else {
                    // Added before the threshold check so startCompare sees this ad among the
                    // candidates.
                    callback.this$0.biddingAds.add(ad);
                    // Example: show limit 5.0 and cpm 6.2 starts comparison now; the pending wait
                    // timeout is disposed first if still live.
                    if (ad.cpm >= AdConfigManager.InstanceHolder.instance.getShowLimit(callback.this$0.adPos)) {
                        Logger.debug("bidding_log",
                                callback.this$0.logTag
                                        + ": bidding广告获取成功，并且当前价格已经达到了比价的触发价格，直接触发比价逻辑");
                        callback.this$0.compareStarted = true;
                        Disposable disposable = callback.this$0.timeoutDisposable;
                        if (disposable != null && !disposable.isDisposed()) {
                            callback.this$0.timeoutDisposable.dispose();
                        }
                        callback.this$0.startCompare();
                    } else {
                        Logger.debug("bidding_log",
                                callback.this$0.logTag
                                        + ": bidding广告获取成功，到达最大等待时间了吗？"
                                        + callback.this$0.waitTimedOut);
                        // Below the limit, comparison starts only if the maximum wait has already
                        // passed; otherwise the ad waits in the list.
                        if (callback.this$0.waitTimedOut) {
                            callback.this$0.compareStarted = true;
                            callback.this$0.startCompare();
                        }
                    }
                }
            }
        }
        // Counted for every value, including NoAdResult and ErrorResult, so failed bidders also
        // move the round toward completion.
        int count = task.completedCount.incrementAndGet();
        Logger.debug("bidding_log",
                tag + " bidding已完成任务数：" + count);
        // With totalCount 3 the third value finishes the round; any later value passes the check
        // again and calls onBiddingFinished again.
        if (count >= task.totalCount) {
            AdLoader.BiddingCallback listener = (AdLoader.BiddingCallback) task.listener;
            if (listener != null) {
                listener.onBiddingFinished();
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        // Observable发生异常时会调用onError
        AdLoader.BiddingCallback listener = (AdLoader.BiddingCallback) task.listener;
        if (listener != null) {
            listener.onBiddingFinished();
        }
    }

    @Override
    public void onComplete() {
        // 当所有的Observable调用完成会调用onComplete方法
    }
}
