/*
 * Holds settings panel state: the container the settings layout is inflated into, the switch image
 * and its current on/off value, plus SettingItem, which gives texts and how the switch state is
 * read and saved.
 */
package chargepop;

import android.view.ViewGroup;
import android.widget.ImageView;

// 设置项抽象
public final class ChargePopSettingView {

    public static final class SettingItem {
        // 标题
        public int titleRes;
        // 设置项名称
        public int switchNameRes;
        // 设置项描述
        public int switchDescRes;
        // 设置项 switch 状态获取
        public WarmProtectLoader stateGetter;
        // 设置项 swicth 状态保存
        public WarmProtectSaver stateSetter;
    }

    // 父容器 ViewGroup
    public ViewGroup container;
    public ImageView switcher;
    /**
     * Mirrors the switch image; reloaded from storage each time the panel opens.
     */
    public boolean enabled = false;

    public ChargePopSettingView(ViewGroup container) {
        this.container = container;
    }

    public void clearViews() {
        container.removeAllViews();
    }
}
