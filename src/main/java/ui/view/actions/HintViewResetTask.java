/*
 * Runnable that, when run, passes the stored HintView to HintView's static reset routine.
 */
package ui.view.actions;

import com.talrobex.framework.view.HintView;

public final class HintViewResetTask implements Runnable
{
	public final HintView hintView;
	
	public HintViewResetTask(HintView hintView) {
		super();
		this.hintView = hintView;
	}
	
	@Override
	public final void run() {
		HintView.runReset(this.hintView);
	}
}
