package com.talrobex.function.mm.ui;

import com.talrobex.framework.base.BaseFrameActivity;

/**
 * Base of the pop-up ad pages (bonus tips and the like). AppStatusTracker shows no hot-start splash
 * while such a page starts or is on top, and a new bonus page finishes the other ones.
 */
public abstract class BaseGeneralAdActivity extends BaseFrameActivity {
}
