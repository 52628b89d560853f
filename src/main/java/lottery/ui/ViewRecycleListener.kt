/*
 * Recycles the diamond bitmaps when the grid view leaves its window, and removes itself first so
 * that a later detach does not run it again.
 */
package lottery.ui

import android.view.View
import com.talrobex.motionpro.business.lottery.pan.DiamondItem

class ViewRecycleListener(val view: View, val pan: DiamondItem) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
    }

    override fun onViewDetachedFromWindow(view: View) {
        this.view.removeOnAttachStateChangeListener(this)
        for (i in pan.items) {
            i.bitmap.recycle()
        }
    }
}
