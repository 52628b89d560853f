/*
 * Supplies fixed item spacing for a RecyclerView: every item gets the same bottom offset and equal
 * left and right offsets, so two items side by side end up twice horizontalSpacing apart.
 */
package com.talrobex.motionpro.business.steps

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RV item 间隔
 */
class SpacesItemDecoration(
    private val bottomSpacing: Int,
    private val horizontalSpacing: Int
) : RecyclerView.ItemDecoration() {
    /**
     * Top is never set here, so items get no top offset.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        with(outRect) {
            bottom = bottomSpacing
            right = horizontalSpacing
            left = horizontalSpacing
        }
    }
}
