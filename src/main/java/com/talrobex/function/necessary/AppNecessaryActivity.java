package com.talrobex.function.necessary;

import android.content.Intent;
import android.widget.TextView;

import com.talrobex.function.R;
import com.talrobex.function.download.AppDownloadActivity;

import app.toast.ToastUtils;
import io.reactivex.Observable;

/**
 * The app's "necessary apps" list: the apps the server recommends that are not installed yet; the
 * download icon at the top opens the download list.
 */
public class AppNecessaryActivity extends BaseAppNecessaryActivity {

    @Override
    public int getDefaultIconResId() {
        return R.drawable.hint_empty_m;
    }

    @Override
    public void initTitle() {
        ((TextView) findViewById(R.id.rl_app_download_title)).setText(R.string.necessary_title);
    }

    @Override
    public int getErrorIconResId() {
        return R.drawable.hint_error_m;
    }

    @Override
    public void onNoStorage() {
        ToastUtils.showResId(R.string.necessary_no_storage);
    }

    @Override
    public void onDownloadStart() {
    }

    @Override
    public void onItemClickPrepare() {
    }

    @Override
    public void onRefresh() {
        startActivity(new Intent(this, AppDownloadActivity.class));
    }

    /** The default sources: the kept list and the server's. */
    @Override
    public Observable getCacheObservable() {
        return null;
    }

    @Override
    public Observable getNetworkObservable() {
        return null;
    }
}
