/*
 * Forwards any click to NaviBar.onNaviClick with the bar captured at construction, so which view
 * was tapped makes no difference.
 */
package ui.view.actions;

import android.view.View;

import com.talrobex.framework.view.NaviBar;

public final class NaviBarSecondClickListener implements android.view.View.OnClickListener
{
	public final NaviBar naviBar;
	
	public NaviBarSecondClickListener(NaviBar naviBar) {
		super();
		this.naviBar = naviBar;
	}
	
	@Override
	public final void onClick(View view) {
		NaviBar.onNaviClick(this.naviBar);
	}
}
