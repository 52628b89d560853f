/*
 * Text view that paints its text with a horizontal gradient from startColor to endColor across its
 * width.
 */
package com.talrobex.motionpro.business.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class GradientTextView : AppCompatTextView {
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    private val startColor = Color.parseColor("#FD8B33")
    private val endColor = Color.parseColor("#FF4535")
    private var lastWidth = 0
    override fun onDraw(canvas: Canvas) {
        // The shader is rebuilt only when the width changes and is positive, since a zero width
        // gives no usable span and reusing it avoids allocating on every draw.
        if (lastWidth != width && width > 0) {
            lastWidth = width
            val gradient = LinearGradient(
                0f, 0f, width.toFloat(), 0f,
                startColor, endColor, Shader.TileMode.CLAMP
            )
            paint.shader = gradient
        }
        super.onDraw(canvas)
    }
}
