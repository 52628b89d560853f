package com.talrobex.function.appmanage.elvotia;

import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.framework.base.BaseFrameActivity;

/**
 * Base of the installed-package scan page: back closes it only when {@link #backEnabled}; the list
 * is refreshed only while no scan runs.
 */
public abstract class BaseInstallElvoTiaActivity extends BaseFrameActivity {
    public boolean backEnabled;
    public boolean scanning;
    public RecyclerView.Adapter<?> adapter;
}
