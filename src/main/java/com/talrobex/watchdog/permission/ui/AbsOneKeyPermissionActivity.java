/*
 * Guides the user through up to four settings in a fixed chain: auto-start, high power
 * consumption, notification listener access, then ignoring battery optimization. Each step first
 * checks whether its setting is already on and, if so, skips to the next step. Otherwise it tries
 * a list of settings intents in order, starting the first that resolves together with a tips page.
 * onActivityResult then retries the next intent, shows a confirm dialog, or moves on. The
 * on-screen list holds one PermissionItem per setting; the refresh methods update an item's icon
 * and title, set a bit in fixType and redraw the header, and fixType is returned to the caller
 * when the page finishes.
 */
package com.talrobex.watchdog.permission.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.framework.base.BaseFrameActivity;
import com.talrobex.framework.view.CommonButton;
import com.talrobex.watchdog.R;

import stats.EventTracker;
import stats.ServiceLocator;
import checker.PermissionChecker;
import model.PermissionItem;
import listener.AutoStartDialogListener;
import listener.BatteryStateHolder;
import listener.NextButtonListener;
import listener.PowerDialogListener;
import listener.ExitDialogListener;
import rom.BatteryOptimizer;
import app.prefs2.Prefs;
import app.core.AppGlobals;

import java.util.ArrayList;

/**
 * 一键开启权限
 */
public abstract class AbsOneKeyPermissionActivity extends BaseFrameActivity {
    /**
     * Starting value of fixType: no bit set, meaning nothing was turned on during this visit.
     */
    public static final int NO_FIX = 0;

    /**
     * Flag bits OR-ed into fixType, each in its own hex digit so they never overlap; for example,
     * auto-start plus cooling give 0x1000 | 0x100 = 0x1100.
     */
    private static final int FIX_NEW_APP_WHITE_LIST = 0x1;
    private static final int FIX_NOTIFICATION = 0x10;
    private static final int FIX_COOLING = 0x100;
    private static final int FIX_TRASH_CLEAN = 0x1000;


    public View topView;
    public ImageView statusImage;
    public TextView statusText;
    public RecyclerView permissionList;
    public CommonButton nextButton;
    public TextView titleText;

    /**
     * Battery-optimization state read once at setup. refreshDeepCleanItem compares against it so
     * FIX_NEW_APP_WHITE_LIST is set only when the exemption was newly granted. It stays false when
     * the deep-clean row is not built.
     */
    public boolean deepCleanGranted;

    public PermissionItem trashCleanItem;
    public PermissionItem coolingItem;
    public PermissionItem deepCleanItem;
    public PermissionItem notificationItem;
    /**
     * Rows in display order. The adapter reads this list directly, so refreshItem must find an
     * item here by indexOf before its row is redrawn.
     */
    public ArrayList<PermissionItem> items;
    public PermissionAdapter adapter;

    /**
     * Caller's key_of_src extra, never null after setup because refreshHeader switches on it; it
     * picks the header texts while something is still missing.
     */
    public String source;
    /**
     * From the key_of_safe extra; selects the alternative row titles and adds a subtitle to each
     * row.
     */
    public boolean safeMode;
    public long timestamp;

    /**
     * Time the battery-optimization request was launched, compared against the clock when request
     * 102 returns.
     */
    public long lastSettingsTime = 0;

    /**
     * Next intent index to try after a launched settings screen threw. It is shared by all three
     * intent lists, and retryPending tells onActivityResult to resume from it instead of moving
     * on.
     */
    public int pendingIndex = 0;
    public boolean retryPending = false;

    /**
     * Bitwise OR of the FIX_ flags earned so far, returned under key_of_fix_type by
     * finishWithResult.
     */
    public int fixType = NO_FIX;
    /** This page, set first in onPrivacyAccepted (the framework base has no such field). */
    public BaseFrameActivity currentActivity;

    /**
     * Shows one row per entry of items, reading the list on every bind, so changes to items need a
     * notify call to appear.
     */
    public final class PermissionAdapter extends RecyclerView.Adapter {

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PermissionViewHolder(
                    LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_one_key_permission, parent, false)
            );
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PermissionViewHolder viewHolder = (PermissionViewHolder) holder;
            PermissionItem permissionItem = items.get(position);
            viewHolder.icon.setImageResource(permissionItem.iconRes);
            viewHolder.title.setText(permissionItem.titleRes);
            // A subtitleRes of 0 means no subtitle. Visibility is set in both branches because
            // recycled rows may carry the other state.
            if (permissionItem.subtitleRes == 0) {
                viewHolder.subtitle.setVisibility(View.GONE);
            } else {
                viewHolder.subtitle.setVisibility(View.VISIBLE);
                viewHolder.subtitle.setText(permissionItem.subtitleRes);
            }
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        public final class PermissionViewHolder extends RecyclerView.ViewHolder {
            public ImageView icon;
            public TextView title;
            public TextView subtitle;

            public PermissionViewHolder(@NonNull View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.iv_permission_status);
                title = itemView.findViewById(R.id.tv_permission_status);
                subtitle = itemView.findViewById(R.id.tv_permission_status_sub);
            }
        }
    }

    /**
     * isFinishing keeps setResult and finish from running again while the page is already closing.
     */
    public final void finishWithResult() {
        if (!isFinishing()) {
            Intent intent = new Intent();
            intent.putExtra("key_of_fix_type", fixType);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Last step of the chain, and below Android M it does nothing. If the exemption is already
     * granted, only the row is updated. Otherwise the system request screen starts with code 102,
     * and the launch time is stored for the check in onActivityResult. If no activity resolves the
     * intent, nothing starts and the chain ends.
     */
    public final void requestIgnoreBatteryOptimization() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (BatteryOptimizer.isIgnored()) { // already granted, only refresh the item
                refreshDeepCleanItem();
                return;
            }
            try {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                if (isIntentResolvable(intent)) {
                    lastSettingsTime = System.currentTimeMillis();
                    startActivityForResult(intent, 102);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Non-cancelable confirm dialog shown after returning from an auto-start screen; the next
     * action is left to AutoStartDialogListener.
     */
    public void showAutoStartDialog() {
        BatteryStateHolder dialog = new BatteryStateHolder(this, new AutoStartDialogListener(this));
        dialog.setTexts(R.string.okp_dialog_permission_confirm, R.string.okp_dialog_open_auto_start_or_not);
        dialog.setButtonTexts(R.string.okp_dialog_close, R.string.okp_dialog_open);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Walks getAutoStartPairs from index: an unresolvable intent recurses with index + 1, while a
     * resolvable one starts with code 100 alongside its tips page. Past the end of the list, the
     * setting is stored as on and the chain moves to high power. With the default empty list and
     * index 0, the test 0 < 0 fails, so it goes straight to that branch.
     */
    public final void openAutoStartSetting(int index) {
        if (isAutoStartGranted()) {
            requestHighPowerConsumption(0);
            return;
        }
        @NonNull Pair<Intent, Integer>[] pairs = getAutoStartPairs();
        if (index < pairs.length && index >= 0) {
            boolean started = false;
            try {
                Intent intent = pairs[index].first;
                if (isIntentResolvable(intent)) {
                    startActivityForResult(intent, 100);
                    started = true;
                    AbsPermissionTipsActivity.launchTipsActivity(this, pairs[index].second);
                } else {
                    openAutoStartSetting(index + 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A throw after startActivityForResult succeeded must not start a second screen
                // now, so the next index is saved and onActivityResult resumes from it.
                if (started) {
                    pendingIndex = index + 1;
                    retryPending = true;
                } else {
                    // A throw before any screen started just tries the next intent at once.
                    openAutoStartSetting(index + 1);
                }
            }
        } else {
            Prefs.putBoolean("auto_start_permission", true, null);
            refreshAutoStartItem();
            requestHighPowerConsumption(0);
        }
    }

    /**
     * MATCH_DEFAULT_ONLY counts only activities that accept implicit launches with the default
     * category, as startActivity requires.
     */
    public final boolean isIntentResolvable(Intent intent) {
        return getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    public boolean isAutoStartGranted() {
        return PermissionChecker.isAutoStart();
    }

    public final boolean isHighPowerConsumptionEnabled() {
        return Prefs.getBoolean("high_power_consumption", false, null);
    }

    /**
     * Empty by default, so without an override this step records itself as done immediately; an
     * override supplies intents each paired with a tips type.
     */
    public Pair<Intent, Integer>[] getAutoStartPairs() {
        return new Pair[0];
    }

    public Pair<Intent, Integer>[] getHighPowerPairs() {
        return new Pair[0];
    }

    /**
     * Same walk as openAutoStartSetting over getHighPowerPairs with code 101, ending in the
     * notification step. When the list is exhausted, it stores high_power_consumption as true,
     * which isHighPowerConsumptionEnabled reads, so later calls skip this step.
     */
    public final void requestHighPowerConsumption(int index) {
        if (isHighPowerConsumptionEnabled()) {
            requestNotificationAccess(0);
            return;
        }
        @NonNull Pair<Intent, Integer>[] pairs = getHighPowerPairs();
        if (index < pairs.length && index >= 0) {
            boolean started = false;
            try {
                Intent intent = pairs[index].first;
                if (isIntentResolvable(intent)) {
                    startActivityForResult(intent, 101);
                    started = true;
                    AbsPermissionTipsActivity.launchTipsActivity(this, pairs[index].second);
                } else {
                    requestHighPowerConsumption(index + 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (started) {
                    pendingIndex = index + 1;
                    retryPending = true;
                } else {
                    requestHighPowerConsumption(index + 1);
                }
            }
        } else {
            Prefs.putBoolean("high_power_consumption", true, null);
            refreshCoolingItem();
            requestNotificationAccess(0);
        }
    }

    /**
     * Tries the standard notification-listener settings action first. If that does not resolve, it
     * tries an explicit settings component that opens the same page through a fragment extra, and
     * both show the notification tips. Unlike the other steps, nothing is stored when both fail;
     * it moves straight on to battery optimization.
     */
    public final void requestNotificationAccess(final int i) {
        if (PermissionChecker.isNotificationGranted()) {
            requestIgnoreBatteryOptimization();
            return;
        }
        @NonNull Pair<Intent, Integer>[] notification = new Pair[]{
                new Pair<>(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS),
                        AbsPermissionTipsActivity.PERMISSION_NOTIFICATION_LISTENER),
                new Pair<>(new Intent().setComponent(new ComponentName("com.android.settings",
                        "com.android.settings.Settings$NotificationAccessSettingsActivity"))
                        .putExtra(":settings:show_fragment", "NotificationAccessSettings"),
                        AbsPermissionTipsActivity.PERMISSION_NOTIFICATION_LISTENER)};
        if (i < notification.length && i >= 0) {
            boolean started = false;
            try {
                Intent intent = notification[i].first;
                if (isIntentResolvable(intent)) {
                    startActivityForResult(intent, 103);
                    started = true;
                    AbsPermissionTipsActivity.launchTipsActivity(this, notification[i].second);
                } else {
                    requestNotificationAccess(i + 1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (started) {
                    pendingIndex = i + 1;
                    retryPending = true;
                } else {
                    requestNotificationAccess(i + 1);
                }
            }
        } else {
            requestIgnoreBatteryOptimization();
        }
    }

    /**
     * FIX_TRASH_CLEAN is set whenever auto-start reads as granted, even if it was already on at
     * setup. The bit is set before the null check, so it counts even without a row.
     */
    public final void refreshAutoStartItem() {
        boolean granted = isAutoStartGranted();
        if (granted) {
            fixType |= FIX_TRASH_CLEAN;
        }
        if (null == trashCleanItem) {
            return;
        }
        trashCleanItem.iconRes = granted ? R.drawable.permission_grant : R.drawable.permission_denied;
        trashCleanItem.titleRes = granted ?
                R.string.okp_trash_clean_permission_grant :
                R.string.okp_trash_clean_permission_denied;
        refreshItem(trashCleanItem);
    }

    /**
     * Example: exempt at setup makes deepCleanGranted true, so no bit is ever added here; not
     * exempt at setup but exempt now adds 0x1.
     */
    public final void refreshDeepCleanItem() {
        boolean granted = BatteryOptimizer.isIgnored();
        if (!deepCleanGranted && granted) {
            fixType |= FIX_NEW_APP_WHITE_LIST;
        }
        if (null == deepCleanItem) {
            return;
        }
        deepCleanItem.iconRes = granted ? R.drawable.permission_grant : R.drawable.permission_denied;
        deepCleanItem.titleRes = granted ?
                R.string.okp_deep_clean_permission_grant :
                R.string.okp_deep_clean_permission_denied;
        refreshItem(deepCleanItem);
    }

    /**
     * FIX_COOLING is set whenever the stored high-power flag is true, including when the intent
     * list ran out and stored it.
     */
    public final void refreshCoolingItem() {
        boolean granted = isHighPowerConsumptionEnabled();
        if (granted) {
            fixType |= FIX_COOLING;
        }
        if (null == coolingItem) {
            return;
        }
        coolingItem.iconRes = granted ? R.drawable.permission_grant : R.drawable.permission_denied;
        coolingItem.titleRes = granted ?
                R.string.okp_cooling_permission_grant :
                R.string.okp_cooling_permission_denied;
        refreshItem(coolingItem);
    }


    /**
     * Redraws only the changed row, then the header, since the all-granted state may have flipped;
     * an item not in items is ignored.
     */
    public final void refreshItem(PermissionItem newPermissionItem) {
        int index = items.indexOf(newPermissionItem);
        if (index >= 0 && index < items.size()) {
            adapter.notifyItemChanged(index);
            refreshHeader();
        }
    }

    /**
     * Shows the success state, logging an event each time, when PermissionChecker reports
     * everything granted. Otherwise it shows the failure state, whose title and body depend on
     * source.
     */
    public final void refreshHeader() {
        if (PermissionChecker.isAllGranted()) {
            EventTracker.track("permission", "all_permission_granted");
            statusImage.setImageResource(R.drawable.permission_open_success);

            // 蓝色
            topView.setBackgroundColor(0xFF0056FF);
            setStatusBarColor2(0xFF0056FF);

            titleText.setText(R.string.okp_open_permission_success);
            statusText.setText(R.string.okp_dont_worry);
            nextButton.setText(R.string.okp_open_finish);

        } else {
            statusImage.setImageResource(R.drawable.permission_open_failer);
            // 红色
            topView.setBackgroundColor(0xFFF93656);
            setStatusBarColor2(0xFFF93656);
            // An empty or unknown source falls to the generic texts in default.
            switch (source) {
                case "src_cool":
                    titleText.setText(R.string.okp_title_src_cool);
                    statusText.setText(R.string.okp_content_func);
                    break;
                case "src_clean":
                    titleText.setText(R.string.okp_title_src_clean);
                    statusText.setText(R.string.okp_content_func);
                    break;
                default:
                    titleText.setText(R.string.okp_title);
                    statusText.setText(R.string.okp_content);
                    break;
            }
            nextButton.setText(R.string.okp_open);
        }
    }


    /**
     * Each code matches the step that launched the screen: 100 auto-start, 101 high power, 103
     * notification access, 102 battery optimization. For the first three, a pending retry takes
     * priority and resumes the same list at pendingIndex.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            if (retryPending) {
                retryPending = false;
                openAutoStartSetting(pendingIndex);
            } else {
                showAutoStartDialog();
            }
        } else if (requestCode == 101) {
            if (retryPending) {
                retryPending = false;
                requestHighPowerConsumption(pendingIndex);
            } else {
                BatteryStateHolder dialog = new BatteryStateHolder(this, new PowerDialogListener(this));
                // The dialog body changes when romChecker reports a strict ROM.
                dialog.setTexts(R.string.okp_dialog_permission_confirm, AppGlobals.romChecker.isStrictRom() ? R.string.okp_dialog_open_bg_run : R.string.okp_dialog_open_power_consumption);
                dialog.setButtonTexts(R.string.okp_dialog_no, R.string.okp_dialog_yes);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
        } else if (requestCode == 103) {
            if (retryPending) {
                retryPending = false;
                requestNotificationAccess(pendingIndex);
            } else {
                // The next step starts before this row is updated; the early return below skips
                // only the row update.
                requestIgnoreBatteryOptimization();
                boolean granted = PermissionChecker.isNotificationGranted();
                if (granted) {
                    fixType |= FIX_NOTIFICATION;
                }
                if (null == notificationItem) {
                    return;
                }
                notificationItem.iconRes = granted ? R.drawable.permission_grant : R.drawable.permission_denied;
                notificationItem.titleRes = granted ?
                        R.string.okp_notification_clean_permission_grant :
                        R.string.okp_notification_clean_permission_denied;
                refreshItem(notificationItem);
            }
        } else if (requestCode == 102) {
            refreshDeepCleanItem();
            // On this device brand, a cancel returned within 300 ms of launch is treated as
            // granted. The flag is saved in the permission_guide_file prefs and the row shows the
            // granted state, while fixType is left as it is.
            if (resultCode == RESULT_CANCELED && "smartisan".equalsIgnoreCase(Build.BRAND) && (System.currentTimeMillis() - lastSettingsTime) < 300) {
                Prefs.putBoolean("battery_permission_open",
                        true, "permission_guide_file");
                if (null != deepCleanItem) {
                    deepCleanItem.iconRes = R.drawable.permission_grant;
                    deepCleanItem.titleRes = R.string.okp_deep_clean_permission_grant;
                    refreshItem(deepCleanItem);
                }
            }
        }
    }


    /**
     * Only a fully granted state returns the result; otherwise a non-cancelable exit dialog hands
     * the choice to ExitDialogListener.
     */
    @Override
    public final void onBackPressed() {
        if (PermissionChecker.isAllGranted()) {// 只有是全部都开启了才回传结果
            finishWithResult();
        } else {
            BatteryStateHolder dialog = new BatteryStateHolder(this, new ExitDialogListener(this));
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * Builds the page: views, adapter, launch extras, then rows in the order auto-start, cooling,
     * notification and deep clean. Items are filled after the adapter is attached, and
     * notifyDataSetChanged then shows them.
     */
    @Override
    public void onPrivacyAccepted(@Nullable Bundle savedInstanceState) {
        currentActivity = this;
        setContentView(R.layout.activity_one_key_permission);

        topView = findViewById(R.id.top_view);
        statusImage = findViewById(R.id.iv_permission_open);
        titleText = findViewById(R.id.tv_permission_open);
        statusText = findViewById(R.id.tv_permission_status);
        permissionList = findViewById(R.id.permission_list);
        nextButton = findViewById(R.id.btn_next);
        nextButton.setOnClickListener(new NextButtonListener(this));

        // RecyclerView
        permissionList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PermissionAdapter();
        permissionList.setAdapter(adapter);


        source = getIntent().getStringExtra("key_of_src");
        safeMode = getIntent().getBooleanExtra("key_of_safe", false);
        if (source == null) {
            source = "";
        }

        items = new ArrayList<>();

        // Each row's icon and title reflect the state at setup; safe mode uses its own titles plus
        // a subtitle.
        boolean autoStartGranted = isAutoStartGranted();
        if (safeMode) {
            trashCleanItem = new PermissionItem(
                    autoStartGranted ? R.drawable.permission_grant :
                            R.drawable.permission_denied,
                    autoStartGranted ? R.string.okp_trash_clean_permission_safe_grant :
                            R.string.okp_trash_clean_permission_safe_denied
            );
            trashCleanItem.subtitleRes = R.string.okp_trash_clean_permission_sub;
        } else {
            trashCleanItem = new PermissionItem(
                    autoStartGranted ? R.drawable.permission_grant :
                            R.drawable.permission_denied,
                    autoStartGranted ? R.string.okp_trash_clean_permission_grant :
                            R.string.okp_trash_clean_permission_denied
            );
        }
        items.add(trashCleanItem);


        boolean coolingGranted = isHighPowerConsumptionEnabled();
        if (safeMode) {
            coolingItem = new PermissionItem(
                    coolingGranted ? R.drawable.permission_grant :
                            R.drawable.permission_denied,
                    coolingGranted ? R.string.okp_cooling_permission_safe_grant :
                            R.string.okp_cooling_permission_safe_denied
            );
            coolingItem.subtitleRes = R.string.okp_cooling_permission_sub;
        } else {
            coolingItem = new PermissionItem(
                    coolingGranted ? R.drawable.permission_grant :
                            R.drawable.permission_denied,
                    coolingGranted ? R.string.okp_cooling_permission_grant :
                            R.string.okp_cooling_permission_denied
            );
        }

        items.add(coolingItem);


        int sdk = Build.VERSION.SDK_INT;


        boolean notificationGranted = PermissionChecker.isNotificationGranted();
        int notificationGrantRes = R.string.okp_notification_clean_permission_grant;
        int notificationDeniedRes = R.string.okp_notification_clean_permission_denied;

        // The notification row uses the same titles in both modes; only its subtitle depends on
        // safe mode.
        notificationItem = new PermissionItem(
                notificationGranted ? R.drawable.permission_grant :
                        R.drawable.permission_denied,
                notificationGranted ? notificationGrantRes :
                        notificationDeniedRes
        );
        if (safeMode) {
            notificationItem.subtitleRes = R.string.okp_notification_clean_permission_sub;
        }
        items.add(notificationItem);

        // The deep-clean row exists only on Android M and later when the battery request can be
        // launched, the same check requestIgnoreBatteryOptimization makes. Otherwise deepCleanItem
        // stays null, and its refreshes only touch fixType.
        if (sdk >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            if (isIntentResolvable(intent)) {
                deepCleanGranted = BatteryOptimizer.isIgnored();
                if (safeMode) {
                    deepCleanItem = new PermissionItem(
                            deepCleanGranted ? R.drawable.permission_grant :
                                    R.drawable.permission_denied,
                            deepCleanGranted ? R.string.okp_deep_clean_permission_grant :
                                    R.string.okp_deep_clean_permission_denied
                    );
                    deepCleanItem.subtitleRes = R.string.okp_deep_clean_permission_sub;
                } else {
                    deepCleanItem = new PermissionItem(
                            deepCleanGranted ? R.drawable.permission_grant :
                                    R.drawable.permission_denied,
                            deepCleanGranted ? R.string.okp_deep_clean_permission_grant :
                                    R.string.okp_deep_clean_permission_denied
                    );
                }
                items.add(deepCleanItem);
            }
        }


        adapter.notifyDataSetChanged();
        // The header reads the rows' overall state, so it is drawn once all rows exist.
        refreshHeader();

        // 通知界面已准备好
        ServiceLocator holder = ServiceLocator.Holder.sInstance;
        if (holder.callback != null) {
            holder.callback.onReady();
        }
    }
}
