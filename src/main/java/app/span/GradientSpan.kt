package app.span

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * Paints [keyword] with a left-to-right gradient from [startColor] to [endColor]. The shader is
 * placed where the keyword stands in [text], a single line, so the gradient spans the keyword only.
 */
class GradientSpan(
    private val text: String,
    private val keyword: String,
    private val startColor: Int,
    private val endColor: Int,
) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(tp: TextPaint) {
        val start = tp.measureText(text, 0, text.indexOf(keyword).coerceAtLeast(0))
        val end = start + tp.measureText(keyword)
        tp.shader = LinearGradient(start, 0f, end, 0f, startColor, endColor, Shader.TileMode.CLAMP)
    }
}
