/*
 * Runnable that, when run, hands the stored HintView to HintView's static hide routine.
 */
package ui.view.actions;

import com.talrobex.framework.view.HintView;

public final class HintViewHideTask implements Runnable
{
	public final HintView hintView;
	
	public HintViewHideTask(HintView hintView) {
		super();
		this.hintView = hintView;
	}
	
	@Override
	public final void run() {
		HintView.runHide(this.hintView);
	}
}
