/*
 * Click listener that passes the stored NaviBar to NaviBar's static click handler; the clicked
 * view itself is ignored.
 */
package ui.view.actions;

import android.view.View;

import com.talrobex.framework.view.NaviBar;

public final class NaviBarFirstClickListener implements android.view.View.OnClickListener
{
	public final NaviBar naviBar;
	
	public NaviBarFirstClickListener(NaviBar naviBar) {
		super();
		this.naviBar = naviBar;
	}
	
	@Override
	public final void onClick(View view) {
		NaviBar.onNaviClick(this.naviBar);
	}
}
