package messagebox.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrobex.function.R;
import com.talrobex.function.messagebox.activity.MessageSettingActivity;

/**
 * 通知管理设置界面的每一个应用信息
 */

public final class SettingItemView extends FrameLayout {
    /**
     * Set through setSwitcherListener; while it is null, clicks on the switch do nothing.
     */
    public SwitcherListener switcherListener;
    public MessageSettingActivity.AppInfo setting;
    public ImageView iconView;
    public TextView nameView;
    public ImageButton switcherButton;

    public SettingItemView(Context context) {
        super(context);

        LayoutInflater.from(getContext()).inflate(R.layout.item_msg_box_setting, this);

        iconView = (ImageView) findViewById(R.id.iv_app_icon);
        nameView = (TextView) findViewById(R.id.tv_app_name);

        // 开关，直接打开关闭即可生效
        switcherButton = (ImageButton) findViewById(R.id.ib_switcher);
        // The click listener reads setting at click time, so setData must run before the switch is
        // usable.
        switcherButton.setOnClickListener(new SwitcherClickListener(this));
    }

    public void setData(MessageSettingActivity.AppInfo setting) {
        this.setting = setting;
        iconView.setImageDrawable(setting.icon);
        nameView.setText(setting.label);
        // An enabled app shows the "off" drawable and a disabled app shows "on".
        if (setting.enabled) {
            switcherButton.setImageResource(R.drawable.off);
        } else {
            switcherButton.setImageResource(R.drawable.on);
        }
    }

    public void setSwitcherListener(SwitcherListener listener) {
        this.switcherListener = listener;
    }

    public interface SwitcherListener {
    }
}
