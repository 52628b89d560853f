package com.talrobex.motionpro.business.lottery.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher

import androidx.core.content.ContextCompat

import com.health.ttazl1hd2f.R

class LotteryNumberView(context: Context, attrs: AttributeSet?) :
    TextSwitcher(context, attrs), ViewSwitcher.ViewFactory {
    private var text: CharSequence = ""

    private var textSize = 38
    private var textColor: Int = ContextCompat.getColor(context, R.color.lottery_cash_red)

    fun setTextAnimated(text: CharSequence, animate: Boolean = false) {
        // The animated switch runs only when animate is false, text was already set and the value
        // changed; the first value and repeats are set without animation.
        if (!animate && this.text.isNotEmpty() && this.text != text) {
            setText(text)
        } else {
            setCurrentText(text)
        }
        // Stored so the next call can compare against what is shown.
        this.text = text
    }

    init {
        setInAnimation(context, R.anim.text_show)
        setOutAnimation(context, R.anim.text_hide)
        if (attrs != null) {
            // Reads size and color from XML before setFactory, because makeView copies textSize
            // and textColor into each child at creation.
            context.obtainStyledAttributes(attrs, R.styleable.LotteryNumberView).apply {
                textSize = getDimensionPixelSize(R.styleable.LotteryNumberView_lottery_number_size, textSize)
                textColor = getColor(R.styleable.LotteryNumberView_lottery_number_color, textColor)
                recycle()
            }
        }
        // setFactory builds both switcher children right away, so later changes to textSize or
        // textColor do not reach them.
        setFactory(this)
    }

    // 需要返回一个View
    override fun makeView(): View {
        // 简单起见，我们将会使用TextView, 您也可以使用ImageView或者其它的
        val t = TextView(context)
        // 设置其属性
        t.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            gravity = Gravity.CENTER
        }
        // 设置文字居中
        t.gravity = Gravity.CENTER
        // 文字大小
        t.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        // 文字颜色
        t.setTextColor(textColor)
        // 字体加粗
        t.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD)
        return t
    }
}
