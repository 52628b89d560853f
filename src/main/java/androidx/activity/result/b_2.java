package androidx.activity.result;

import com.talrobex.motionpro.business.healthy.view.PunchCardTaskViews;

/**
 * Listener shared by several owners; the case picks what it stands for. Other areas add their
 * cases.
 */
public final class b_2 implements PunchCardTaskViews.ItemClickListener {
    public final Object a;
    public final int b;

    public b_2(Object a, int b) {
        this.a = a;
        this.b = b;
    }
}
