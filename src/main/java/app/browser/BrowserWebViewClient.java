/*
 * Reacts to the browser fragment's WebView page events. It keeps navigation inside the WebView,
 * sets the title and hides the hint view when a page finishes cleanly, and shows the network or
 * SSL error hint otherwise. Every handler cancels the fragment's pending timeoutTask on the main
 * handler. The showingHint flag set by onReceivedError tells the next onPageFinished not to hide
 * that error.
 */
package app.browser;

import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.health.ttazl1hd2f.R;
import com.talrobex.framework.view.HintView;
import com.talrobex.motionpro.business.web.BrowserFragment;

import app.concurrent.UiThreads;

public final class BrowserWebViewClient extends WebViewClient {
    public final BrowserFragment fragment;

    public BrowserWebViewClient(BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the navigated URL itself.
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d("browserAlger", aegon.chrome.base.task.a_2.j("onPageFinished:").append(fragment.showingHint).toString());
        BrowserFragment browserFragment = fragment;
        // Success handling runs only when no error hint is up and the fragment has not flagged a
        // load failure.
        if (!(browserFragment.showingHint || browserFragment.loadFailed)) {
            // When opened from a notification, the fragment's paused flag is raised on the first
            // finished page.
            if (fragment.requireActivity().getIntent().getBooleanExtra("from_notify", false) && !fragment.paused) {
                fragment.paused = true;
            }
            // Removes only pending callbacks that are the same Runnable instance as timeoutTask.
            UiThreads.cancelOnUi(fragment.timeoutTask);
            if (browserFragment.webInfo.hideNavBar) {
                if (TextUtils.isEmpty(browserFragment.webInfo.title)) {
                    String title = fragment.webView.getTitle();
                    if (TextUtils.isEmpty(title) || !title.startsWith("http")) {
                        browserFragment.titleView.setText(title);
                    } else {
                        browserFragment.titleView.setText("");
                    }
                } else {
                    browserFragment.titleView.setText(browserFragment.webInfo.title);
                }
            }
            fragment.hintView.setVisibility(View.GONE);
        }
        // Cleared on every finish, so an error hint suppresses only the load it belongs to.
        fragment.showingHint = false;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        fragment.showingHint = true;
        UiThreads.cancelOnUi(fragment.timeoutTask);
        // stopLoading and clearView each get their own try, so one of them failing cannot stop the
        // other or the error hint from running.
        try {
            view.stopLoading();
        } catch (Exception localException) {
        }
        try {
            view.clearView();
        } catch (Exception localException) {
        }

        Log.d("browserAlger", "onReceivedError" + errorCode + description);
        fragment.hintView.setVisibility(View.VISIBLE);
        fragment.titleView.setText("");
        fragment.hintView.showHint(HintView.HintType.NETWORK_ERROR, fragment.getString(R.string.network_loading_error), fragment.getString(R.string.reload));
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        Log.i("browserAlger", aegon.chrome.base.task.a_2.j("onReceivedSSLError: ").append(error.getPrimaryError()).append(",").append(error.getUrl()).toString());
        UiThreads.cancelOnUi(fragment.timeoutTask);
        fragment.hintView.setVisibility(View.VISIBLE);
        fragment.titleView.setText("");
        // SSL failures show the hint with the SSL message and a blank button label, and they do
        // not set showingHint.
        fragment.hintView.showHint(HintView.HintType.NETWORK_ERROR, fragment.getString(R.string.ssl_error), "   ");
    }
}
