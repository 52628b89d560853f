/*
 * Runnable that, when run, passes the captured HintView to HintView's static show routine.
 */
package ui.view.actions;

import com.talrobex.framework.view.HintView;

public final class HintViewShowTask implements Runnable
{
	public final HintView hintView;
	
	public HintViewShowTask(HintView hintView) {
		super();
		this.hintView = hintView;
	}
	
	@Override
	public final void run() {
		HintView.runShow(this.hintView);
	}
}
