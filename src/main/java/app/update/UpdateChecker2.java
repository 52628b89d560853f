/*
 * Checks for a newer app version and shows the result on the UI thread. checkUpdate shows a
 * loading dialog and, one second later, starts an UpdateCheckTask. The task fetches UpdateInfo in
 * the background and marks whether the installed app-store package is recent enough to take over.
 * onPostExecute then installs a matching cached apk, posts the info to handler so it shows an
 * UpdateDialog, or shows a toast. The checking flag allows one check at a time and is cleared when
 * onPostExecute runs.
 */
package app.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talrobex.function.R;
import com.talrobex.function.upgrade.view.DownloadDialog;

import app.util.ApkInstaller;
import app.util.PackageUtils;
import app.concurrent.UiThreads;
import app.core.AppGlobals;
import dialog.LoadingDialog;
import logging.Logger;
import network.NetworkUtils;
import app.sdk.SdkHelper;
import app.toast.ToastUtils;
import app.upgrade.UpdateDialog;

import java.io.File;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class UpdateChecker2
{
  /**
   * The cached apk is named after the configured channel, or gets an empty name when none is set.
   */
  public static String getFileName()
  {
    String channel = UpdateConfig.instance.channel;
    if (channel == null) {
      channel = "";
    }
    return channel;
  }
  
  public String remoteVersion = "";
  /**
   * Set in checkUpdate and reset in onPostExecute; while it is true, further checkUpdate calls do
   * nothing after the network check.
   */
  public AtomicBoolean checking = new AtomicBoolean(false);
  /**
   * Runs on the UI thread after the delay and passes the installed version code and the channel as
   * the task's two string parameters.
   */
  public Runnable checkRunnable = new Runnable()
  {
    @Override
    public final void run()
    {
      updateTask = new UpdateCheckTask();
      updateTask.execute(new String[] { String.valueOf(AppGlobals.appInfo.versionCode), UpdateConfig.instance.channel });
    }
  };
  public LoadingDialog progressDialog = null;
  public UpdateCheckTask updateTask;
  @SuppressLint({"HandlerLeak"})
  public Handler handler = new Handler()
  {
    @Override
    public final void handleMessage(Message paramMessage)
    {
      // onPostExecute sends code 2 only when an update exists and no matching apk is cached.
      if (paramMessage.what == 2)
      {
        UpdateInfo info = (UpdateInfo)paramMessage.obj;
        remoteVersion = info.newVersion;
        // mustUpdate is true only when doInBackground found the app-store package at the minimum
        // version, and this branch also needs the forceUpdate setting.
        if ((info.mustUpdate) && (UpdateConfig.instance.forceUpdate))
        {
          // Ask the 360 app store to take over the download, or bring it to the front
          Context activity = (Activity)context;
          Bundle bundle = null;
          try
          {
            bundle = AppGlobals.context.getContentResolver().call(Uri.parse("content://com.qihoo.appstore.provider.GlobalContentProviderAuthorities"), "method_download", "", new Bundle());
          }
          catch (Exception localException) {}
          boolean started = true;
          // If the provider call threw or returned null, the store's activity is started instead.
          // SdkHelper.debugFlag records whether either path succeeded.
          if (bundle == null)
          {
            if (activity != null)
            {
              Intent intent = new Intent();
              intent.setClassName("com.qihoo.appstore", "com.qihoo.appstore.keepalive.StartActivityForUI");
              try
              {
                activity.startActivity(intent);
              }
              catch (Throwable localThrowable)
              {
                started = false;
              }
            }
            else
            {
              started = false;
            }
            SdkHelper.debugFlag = started;
          }
          else
          {
            SdkHelper.debugFlag = true;
          }
        }
        // The update dialog is shown in every case, including after the hand-off branch above.
        UpdateDialog dialog = new UpdateDialog(context, info);
        dialog.listener = new DialogActionListener(UpdateChecker2.this);
        dialog.show();
      }
    }
  };
  public Context context;
  public File apkFile = new File(UpdateConfig.instance.cacheDir.getAbsolutePath(), getFileName());
  public String apkPath = apkFile.getAbsolutePath();
  public DownloadDialog downloadDialog;
  
  public final void checkUpdate(Context paramContext)
  {
    // Returns before storing the context or touching the checking flag.
    if (!NetworkUtils.isAvailable())
    {
      ToastUtils.showResId(R.string.network_send_error);
      return;
    }
    context = paramContext;
    if (checking.compareAndSet(false, true))
    {
      // A task left from an earlier check is cancelled; cancel(true) may interrupt its background
      // request.
      AsyncTask task = updateTask;
      if (task != null)
      {
        task.cancel(true);
        updateTask = null;
      }
      // Dialog failures are only printed, so the check still starts.
      try
      {
        if (progressDialog == null) {
          progressDialog = new LoadingDialog(context);
        }
        progressDialog.getMessageView().setText(AppGlobals.context.getResources().getString(R.string.update_checking));
        progressDialog.show();
        progressDialog.startLoading();
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
      UiThreads.postDelayed(checkRunnable, 1000L);
    }
  }
  
  public final class UpdateCheckTask
    extends AsyncTask<String, Void, UpdateInfo>
  {
    @Override
    public final UpdateInfo doInBackground(String... params)
    {
      boolean useAppStore = false;
      String version = params[0];
      String channel = params[1];
      // The shared UpdateChecker is built once from the first version and channel; later calls
      // pass both values per request.
      if (UpdateChecker.instance == null) {
        UpdateChecker.instance = new UpdateChecker(version, channel);
      }
      UpdateInfo info = UpdateChecker.instance.requestUpdateInfo(params[0], params[1]);
      if ((info != null) && (info.hasUpdate))
      {
        // Only a recent enough 360 app store can take over the download
        if ((PackageUtils.isPackageInstalled("com.qihoo.appstore")) && (!AppGlobals.policy.isRestricted()))
        {
          Context appContext = AppGlobals.context;
          int versionCode = -1;
          try
          {
            List<PackageInfo> installedPackages = appContext.getPackageManager().getInstalledPackages(0);
            if (installedPackages != null) {
              // Keeps the store's versionCode, or -1 when the package is absent or the query
              // throws.
              for (int i = 0; i < installedPackages.size(); i++) {
                if (TextUtils.equals(installedPackages.get(i).packageName, "com.qihoo.appstore"))
                {
                  versionCode = installedPackages.get(i).versionCode;
                  break;
                }
              }
            }
          }
          catch (Throwable localThrowable)
          {
            Logger.log(Logger.Level.WARN, null, null, localThrowable);
          }
          // For example, versionCode 300070169 leaves useAppStore false, while 300070170 or higher
          // sets it true.
          if (versionCode >= 300070170) {
            useAppStore = true;
          }
        }
        // Replaces the server's mustUpdate value whenever an update exists.
        info.mustUpdate = useAppStore;
      }
      return info;
    }
    
    @Override
    public final void onPostExecute(UpdateInfo paramUpdateInfo)
    {
      LoadingDialog dialog = progressDialog;
      if (dialog != null) {
        try
        {
          dialog.dismiss();
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
      }
      if (paramUpdateInfo != null)
      {
        // A failed request clears the flag and returns early. Every other path, including a null
        // result, reaches the reset at the end.
        if (paramUpdateInfo.failed)
        {
          checking.set(false);
          ToastUtils.showResId(R.string.verify_network_error_dialog_msg);
          return;
        }
        if (paramUpdateInfo.hasUpdate)
        {
          // newVersion is compared as text with the cached apk's version code. For example, "120"
          // matches an apk whose versionCode is 120, which is then installed without showing the
          // dialog.
          String fileHash = paramUpdateInfo.newVersion;
          // The apk of this version is already downloaded
          if ((!TextUtils.isEmpty(fileHash)) && (fileHash.equals(String.valueOf(ApkInstaller.getApkVersionCode(apkFile)))))
          {
            ApkInstaller.installApk(apkPath, AppGlobals.appInfo.packageName, false);
          }
          else
          {
            Message message = handler.obtainMessage(2);
            remoteVersion = paramUpdateInfo.newVersion;
            message.obj = paramUpdateInfo;
            handler.sendMessage(message);
          }
        }
        else
        {
          ToastUtils.showResId(R.string.update_no_result);
        }
      }
      checking.set(false);
    }
  }
}
