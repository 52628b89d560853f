package messagebox.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrobex.function.R;

/**
 * 分组列表的一条信息
 */

public final class GroupItemView extends LinearLayout {
    public ImageView iconView;
    public TextView nameView;
    public TextView countView;
    public ImageView arrowView;

    public GroupItemView(Context context) {
        super(context);

        this.setOrientation(LinearLayout.VERTICAL);
        // The layout is inflated into this view as root, so the lookups below find its children.
        LayoutInflater.from(getContext()).inflate(R.layout.item_msg_box_group, this);
        iconView = (ImageView) findViewById(R.id.iv_app_icon);
        nameView = (TextView) findViewById(R.id.tv_app_name);
        countView = (TextView) findViewById(R.id.tv_count);
        arrowView = (ImageView) findViewById(R.id.iv_arrow);
    }
}
