/*
 * Binds each AppItem to one row of the uninstall list: its icon, label, formatted size, install
 * date and a checked or unchecked mark. A new CheckClickListener, which carries this adapter, the
 * item and the holder, is attached to the mark. selectionListener is public so the owning activity
 * can assign it.
 */
package com.talrobex.function.appmanage.uninstall;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrobex.framework.adapter.BaseQuickAdapter;
import com.talrobex.framework.adapter.BaseViewHolder;
import com.talrobex.function.R;

import app.uninstall.AppItem;
import app.uninstall.CheckClickListener;

import app.util.StorageUtil;

import callback.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 列表 adapter
 */
public class AppUninstallListAdapter extends BaseQuickAdapter<AppItem, BaseViewHolder> {
    /**
     * Formats installTime with a year-month-day pattern in the device's default locale.
     * SimpleDateFormat is not thread-safe, so this shared instance belongs to the binding thread.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public ResultCallback<AppItem, Void> selectionListener;

    public AppUninstallListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public final void a(BaseViewHolder holder, AppItem item) {
        ImageView iv_app_icon = (ImageView) holder.a(R.id.iv_app_icon);
        Drawable icon = item.icon;
        // A null icon leaves the view's current image unchanged.
        if (icon != null) {
            iv_app_icon.setImageDrawable(icon);
        }
        holder.b(R.id.tv_app_name, item.label);
        holder.b(R.id.tv_app_size,
                b.getString(R.string.app_uninstall_app_size, StorageUtil.formatSize(item.size)));
        // Zero or negative install times count as unknown and get a fixed text instead of a
        // formatted date.
        if (item.installTime <= 0) {
            TextView textView = (TextView) holder.a(R.id.tv_app_install_date);
            textView.setText(R.string.app_uninstall_unknow_install_date);
        } else {
            holder.b(R.id.tv_app_install_date,
                    b.getString(R.string.app_uninstall_install_date, dateFormat.format(item.installTime)));
        }
        int resId = item.selected ? R.drawable.app_uninstall_icon_checked : R.drawable.app_uninstall_icon_unchecked;
        final ImageView checkView = (ImageView) holder.a(R.id.check_view);
        checkView.setImageResource(resId);
        // A new listener is made on every bind, so it holds the item now in this row and not one
        // from an earlier binding of a recycled row.
        CheckClickListener checkClick = new CheckClickListener(this, item, holder);
        holder.a(R.id.check_view).setOnClickListener(checkClick);
    }

}
