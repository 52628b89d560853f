package ad.track;

import androidx.annotation.NonNull;

import analytics.NormalStatistic;
import com.umeng.analytics.MobclickAgent;
import framework.ContextHolder;

/**
 * Sends the event id to Umeng as type + "_" + action, without extras.
 */
public final class UmengEventReporter {
    public void report(@NonNull NormalStatistic statistic) {
        MobclickAgent.onEvent(ContextHolder.appContext, statistic.type + "_" + statistic.action);
    }
}
