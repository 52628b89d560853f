/*
 * Holds a mutable drawable resource id for the loading icon, starting at the framework's loading
 * drawable.
 */
package ui.view.actions;

import com.talrobex.framework.R;

public final class LoadingIconHolder implements BatteryStateHolder
{
	public int loadingIconRes = R.drawable.loading;
}
