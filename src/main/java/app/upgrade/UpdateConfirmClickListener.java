/*
 * Handles the confirm button of the update dialog. It saves the promotion apps whose indices are
 * in the list's tag set, then hands the update to the SDK when allowed, and otherwise falls back
 * to an in-app download dialog. The fallback builds a DownloadDialog and starts a Flowable around
 * DownloadOnSubscribe on the io scheduler, with results delivered on the main thread. It then
 * wires the cancel handlers and shows the dialog. The dialog's listener must be a
 * DialogActionListener, since it is cast to one to reach the update checker.
 */
package app.upgrade;

import android.text.TextUtils;
import android.view.View;

import app.sdk.SdkHelper;
import app.toast.ToastUtils;
import app.update.DialogActionListener;
import app.update.DownloadDialogListener;
import app.update.UpdateChecker2;
import app.update.UpdateConfig;
import app.update.UpdateInfo;

import com.talrobex.function.R;
import com.talrobex.function.upgrade.view.DownloadDialog;
import com.talrobex.function.upgrade.view.DownloadErrorHandler;
import com.talrobex.function.upgrade.view.DownloadKeyHandler;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashSet;

import app.core.AppGlobals;
import network.NetworkUtils;
import org.json.JSONArray;
import app.prefs2.Prefs;

public final class UpdateConfirmClickListener implements View.OnClickListener {
    public final UpdateDialog dialog;
    public final UpdateInfo info;

    public UpdateConfirmClickListener(UpdateDialog dialog, UpdateInfo info) {
        this.dialog = dialog;
        this.info = info;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        // The tag is the index set that UpdateDialog filled. Each index picks one recommended app,
        // e.g. {0, 2} saves the first and third apps as a JSON array under the pending download
        // key.
        if (dialog.promotionList != null && dialog.promotionList.getTag() != null) {
            HashSet<Integer> tag = (HashSet<Integer>) dialog.promotionList.getTag();
            JSONArray downloadList = new JSONArray();
            for (Integer index : tag) {
                downloadList.put(info.recommendApps.get(index));
            }
            Prefs.putString("update_pending_download_operation_data",
                downloadList.toString(),
                null);
        }
        // 优先交给 SDK 升级，失败时走应用内下载
        boolean handledBySdk;
        // The SDK route needs the feature flag, a download URL, an MD5, a nonzero size, an
        // upgradable update and an initialized SDK; any exception from startUpdate falls back to
        // the in-app download.
        if (UpdateConfig.instance.sdkUpgradeEnabled && !TextUtils.isEmpty(info.downloadUrl)
                && !TextUtils.isEmpty(info.apkMd5) && info.apkSizeBytes != 0L && info.sdkUpgradable
                && SdkHelper.initialized) {
            try {
                SdkHelper.startUpdate(AppGlobals.context, info);
                handledBySdk = true;
            } catch (Exception e) {
                handledBySdk = false;
            }
        } else {
            handledBySdk = false;
        }
        if (!handledBySdk) {
            UpdateDialog.Listener2 listener = dialog.listener;
            if (listener != null) {
                DialogActionListener actionListener = (DialogActionListener) listener;
                UpdateChecker2 updateChecker = actionListener.checker;
                DownloadDialog downloadDialog = new DownloadDialog(updateChecker.context, info.downloadUrl,
                        AppGlobals.config.packageName, UpdateChecker2.getFileName(), new DownloadDialogListener());
                updateChecker.downloadDialog = downloadDialog;
                // Only one of the two buttons stays visible, and the static button style decides
                // which one.
                if (DownloadDialog.buttonStyle == DownloadDialog.BUTTON_STYLE_SINGLE) {
                    downloadDialog.leftButton.setVisibility(View.GONE);
                } else {
                    downloadDialog.rightButton.setVisibility(View.GONE);
                }
                updateChecker.downloadDialog.setupViews();
                DownloadDialog shownDialog = updateChecker.downloadDialog;
                if (!shownDialog.isShowing()) {
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtils.showResId(R.string.net_work_error);
                    } else if (shownDialog.hasEnoughStorage(20971520L)) { // 20 MB
                        // A subscription is created only when none exists and active is true, so a
                        // repeated click does not start a parallel download; DownloadOnSubscribe
                        // clears active once it starts.
                        if (shownDialog.subscription == null && shownDialog.active) {
                            shownDialog.subscription = Flowable.create(new DownloadOnSubscribe(shownDialog), BackpressureStrategy.BUFFER)
                                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new DownloadStatusConsumer(shownDialog), new DownloadErrorHandler(shownDialog));
                        }
                        // The left button becomes the cancel-download button, routed through
                        // DownloadCancelClickListener.
                        String cancelText = shownDialog.context.getString(R.string.cancel_download);
                        shownDialog.leftButton.setText(cancelText);
                        int textColor = shownDialog.context.getResources().getColor(R.color.default_black_text);
                        shownDialog.leftButton.setTextColor(textColor);
                        DownloadCancelClickListener cancelClickListener = new DownloadCancelClickListener(shownDialog);
                        shownDialog.leftButton.setOnClickListener(cancelClickListener);
                        shownDialog.setOnKeyListener(new DownloadKeyHandler(shownDialog));
                        // Cancelling the dialog runs DownloadCancelListener, which disposes the
                        // subscription and clears it.
                        shownDialog.setOnCancelListener(new DownloadCancelListener(shownDialog));
                        shownDialog.setCanceledOnTouchOutside(false);
                        shownDialog.show();
                    }
                }
            }
        }
    }
}
