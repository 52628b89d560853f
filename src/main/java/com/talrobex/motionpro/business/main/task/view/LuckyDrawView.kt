/*
 * A fixed three-column grid that runs a highlight round the lucky-draw board and stops it on a
 * chosen prize. starAnimation drives one reused animator from 0 up to a final count. Each animated
 * value, taken modulo 8, is the prize index that setCurrentPosition stores in the adapter before
 * refreshing the old and new cells.
 */
package com.talrobex.motionpro.business.main.task.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class LuckyDrawView : RecyclerView {
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(
        context: Context,
        attributeSet: AttributeSet?,
        defStyle: Int
    ) : super(context, attributeSet, defStyle)

    private val animator = ObjectAnimator()
    /**
     * Full rounds the highlight runs before it stops; position is not read anywhere in this
     * class.
     */
    private var repeatCount = 2;
    private var position = 0
    private var listener = object : LuckyDrawClickListener {}
    private var adapter: LuckyDrawAdapter = LuckyDrawAdapter(listener)


    init {
        setAdapter(adapter)
        layoutManager = object : GridLayoutManager(context, 3) {
            override fun canScrollVertically(): Boolean {
                return false;
            }
        };
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling a running animation also calls its onFinish through onAnimationEnd.
        animator.cancel()
    }


    /**
     * Runs the highlight [repeatCount] full rounds and stops on the prize whose label is
     * [withdraw] (the first prize when none matches), then calls [onFinish].
     */
    fun starAnimation(withdraw: String, onFinish: () -> Unit) {
        // Falls back to 0 for a label not in the list and for the centre's label at index 8.
        val target = LuckyDrawAdapter.PRIZE_LABELS.indexOf(withdraw).takeIf { it in 0..7 } ?: 0
        // Cancelling before the listeners are cleared still calls the old onFinish of a run in
        // progress.
        animator.cancel()
        animator.removeAllUpdateListeners()
        animator.removeAllListeners()
        // For example, target 3 with repeatCount 2 gives values 0 to 19 over 3000 ms, and the last
        // value, 19 % 8, lands on prize 3.
        animator.setIntValues(0, repeatCount * 8 + target)
        animator.duration = 3000
        animator.addUpdateListener { onAnimatorValueChanged(it) }
        animator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                onFinish()
            }
        })
        animator.start()
    }

    private fun onAnimatorValueChanged(animator: ValueAnimator) {
        val value = (animator.animatedValue as Int) % 8
        setCurrentPosition(value)
    }


    private fun setCurrentPosition(currentPosition: Int) {
        adapter.run {
            val preHighlightedPosition = highlightedPosition
            highlightedPosition = currentPosition;
            // The first highlight redraws every cell; after that only the previous cell, found by
            // its prize index, is refreshed.
            if (preHighlightedPosition != -1) {
                val prePosition = findPositionForValue(preHighlightedPosition);
                notifyItemChanged(prePosition)
            } else {
                notifyDataSetChanged()
            }
            notifyItemChanged(findPositionForValue(currentPosition))
        }
    }


    interface LuckyDrawClickListener {

    }


}
