/*
 * Base fragment that reports page start and end to Umeng analytics only while
 * AnalyticsHolder.tracker is set, and passes itself to ServerHttpClient.cancelAll on detach.
 * onAttach, onDetach and onPause are final, so onResume is the only hook left to subclasses, and
 * an override must call super for the page start to be recorded.
 */
package com.talrobex.framework.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.umeng.analytics.MobclickAgent;

import analytics.AnalyticsHolder;
import analytics.AnalyticsTracker;

import app.server.ServerHttpClient;

public class BaseFragment extends Fragment {
    public BaseFragment() {
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseFragmentActivity) {
            BaseFragmentActivity baseActivity = (BaseFragmentActivity) activity;
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        ServerHttpClient.cancelAll(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker at = AnalyticsHolder.tracker;
        if (at == null) {
            return;
        }
        // The canonical class name is used here and in onPageEnd, so each start and end pair
        // shares the same page name; it is null for anonymous or local subclasses.
        MobclickAgent.onPageStart(getClass().getCanonicalName());
    }

    @Override
    public final void onPause() {
        super.onPause();
        AnalyticsTracker at = AnalyticsHolder.tracker;
        if (at == null) {
            return;
        }
        MobclickAgent.onPageEnd(getClass().getCanonicalName());
    }
}
