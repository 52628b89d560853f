package ad.track;

import androidx.annotation.NonNull;

import analytics.NormalStatistic;
import com.umeng.analytics.MobclickAgent;
import app.core.AppGlobals;

/**
 * Sends the event id to Umeng as type + "_" + action, without extras.
 */
public final class UmengEventReporter {
    public void track(@NonNull NormalStatistic statistic) {
        MobclickAgent.onEvent(AppGlobals.appContext, statistic.type + "_" + statistic.action);
    }
}
