/*
 * Hosts a single browser fragment that shows a page described by a WebInfo passed under the
 * "ARG_URL" extra. newIntent wraps a URL in that object. onPrivacyAccepted builds a bare container
 * and gives the same object to the fragment as an argument. Back presses step through the
 * fragment's WebView history before closing the activity.
 */
package com.talrobex.motionpro.business.web;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.health.ttazl1hd2f.R;
import com.talrobex.framework.base.BaseFrameActivity;

import app.core.AppGlobals;

public class BrowserActivity extends BaseFrameActivity {
    public static final int DEFAULT_FLAG = 0;
    public BrowserFragment fragment;

    /**
     * The title is empty, so the fragment's caption starts blank, and every other WebInfo option
     * keeps its default.
     */
    public static Intent newIntent(String url) {
        WebInfo webInfo = new WebInfo(url, "");
        Intent intent = new Intent(AppGlobals.appContext, BrowserActivity.class);
        intent.putExtra("ARG_URL", webInfo);
        return intent;
    }

    @Override
    public final void onBackPressed() {
        BrowserFragment browserFragment = this.fragment;
        boolean handled;
        // Back moves one page back while the WebView has history, and closes the activity only
        // from the first page.
        if (browserFragment.webView.canGoBack()) {
            browserFragment.webView.goBack();
            handled = true;
        } else {
            handled = false;
        }
        if (!handled) {
            finish();
        }
    }

    @Override
    public final boolean isPrivacyAccepted() {
        return true;
    }

    @Override
    public final void onPrivacyAccepted(Bundle bundle) {
        frameActivity = this;
        WebInfo webInfo = (WebInfo) getIntent().getParcelableExtra("ARG_URL");
        // Without a WebInfo extra, no view or fragment is created and the activity stays blank.
        if (webInfo == null) {
            return;
        }
        FrameLayout frameLayout = new FrameLayout(this);
        // A fixed id gives the fragment transaction a container to replace, and a fragment restored
        // after the activity is recreated finds it again.
        frameLayout.setId(R.id.browser_container);
        setContentView(frameLayout);
        BrowserFragment browserFragment = new BrowserFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putParcelable("ARG_URL", webInfo);
        browserFragment.setArguments(bundle2);
        this.fragment = browserFragment;
        // commitAllowingStateLoss lets the transaction run even after state has been saved,
        // instead of throwing.
        getSupportFragmentManager().beginTransaction().replace(frameLayout.getId(), this.fragment).commitAllowingStateLoss();
    }
}
