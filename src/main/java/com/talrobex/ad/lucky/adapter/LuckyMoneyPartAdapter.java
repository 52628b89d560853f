/*
 * Hands each item's icon URL, paired with R.id.tv_title, and its download URL, paired with
 * R.id.tv_desc, to the row holder.
 */
package com.talrobex.ad.lucky.adapter;

import com.talrobex.ad.R;
import com.talrobex.framework.adapter.BaseQuickAdapter;
import com.talrobex.framework.adapter.BaseViewHolder;

import ads.core.SerializableFlags;

/**
 * 红包明细adapter
 */

public class LuckyMoneyPartAdapter extends BaseQuickAdapter<SerializableFlags, BaseViewHolder> {

    @Override
    public final void a(BaseViewHolder helper, SerializableFlags item) {
        helper.b(R.id.tv_title, item.getIconUrl());
        helper.b(R.id.tv_desc, item.getDlUrl());
    }

    protected LuckyMoneyPartAdapter() {
        super(0);
    }
}
