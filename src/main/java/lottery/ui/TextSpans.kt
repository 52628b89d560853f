/*
 * Builds styled text and images for the lottery screens. It applies a gradient highlight to
 * keywords and resizes one character around a formatted number. It also formats numbers in the
 * device locale, draws a number as one bitmap from per-character images, and loads a circular
 * avatar with Glide. The helpers are independent of each other and read colors, strings and images
 * through `AppGlobals.context`.
 */
package lottery.ui

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.widget.ImageView
import androidx.core.content.ContextCompat
import ad.AdLog
import app.core.AppGlobals
import app.span.GradientSpan
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.health.ttazl1hd2f.R
import java.text.NumberFormat

/**
 * Holds one keyword match, where `end` is exclusive.
 */
private class KeywordRange(val text: String, val start: Int, val end: Int)

/**
 * Text helpers of the lottery screens, called as TextSpans.x from Kotlin and Java.
 */
object TextSpans {

//给文字高亮渐变几个关键字
@JvmStatic
fun highlightKeywords(text: String, vararg keywords: String): SpannableStringBuilder {
    val spanStr = SpannableStringBuilder(text)
    // All matches are gathered first so the two gradient colors are resolved only once.
    val ranges = ArrayList<KeywordRange>(keywords.size)
    for (k in keywords) {
        // Only the first occurrence of each keyword is highlighted; a keyword absent from text
        // is skipped.
        val st = text.indexOf(k)
        if (st < 0) continue
        // For example, "win 5x now" with keyword "5x" gives start 4 and end 6. A keyword passed
        // twice adds two ranges over the same characters.
        ranges.add(KeywordRange(k, st, st + k.length))
    }
    val gradientS = ContextCompat.getColor(AppGlobals.context, R.color.lottery_rate_gradient_s)
    val gradientE = ContextCompat.getColor(AppGlobals.context, R.color.lottery_rate_gradient_e)
    for (r in ranges) {
        val span = GradientSpan(text, r.text, gradientS, gradientE)
        // With `INCLUSIVE_EXCLUSIVE`, text inserted at the range start joins the highlight, while
        // text inserted at the end does not.
        spanStr.setSpan(span, r.start, r.end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }
    return spanStr
}

//构建数字跟后面的文字
@JvmStatic
fun buildNumberSpan(stringRes: Int, number: String, sizePx: Int, doPreStringHighlight: Boolean,): SpannableStringBuilder {
    // `stringRes` must contain a format placeholder that receives `number`.
    val part1 = AppGlobals.context.getString(stringRes, number)
    if (doPreStringHighlight) {
        // Sets the size of only the last character of the formatted string, e.g. the unit after the
        // number.
        return AdLog.textSpan(part1, sizePx, part1.length - 1, part1.length)//高亮最后一个字
    } else {
        // Sets the size of only the first character.
        return AdLog.textSpan(part1, sizePx, 0, 1)//高亮第一个字
    }
}

@JvmStatic
fun formatNumber(number: Number): String {
    // Grouping and the decimal mark follow the default locale, and at most two decimals are kept.
    // For example, 1234.567 becomes "1,234.57" in a US locale.
    val formatter = NumberFormat.getInstance().apply {
        maximumFractionDigits = 2
    }
    return formatter.format(number)
}

@JvmStatic
fun renderNumberBitmap(numberStr: String): Bitmap {
    val spaceUtil = 0
    val padding = AdLog.dpToPx(2f).toInt()
    val labelPadding = 0
    val whiteBitmap = BitmapFactory.decodeResource(AppGlobals.context.resources, R.mipmap.lottery_number_x)
    // The x image is drawn at 0, and the digits start after `padding` plus its width. For example,
    // with an x width of 20, digit widths of 15 and a padding of 6, "12" gives a total width of
    // 56, with '1' at 26 and '2' at 41.
    var width = padding + whiteBitmap.width + labelPadding//初始化，并不是0
    // Characters with no mapping are dropped, and images that fail to decode are removed by
    // `filterNotNull`.
    val numberxImgs = numberStr.toCharArray().map {
        val id = mapOf(
            '0' to R.mipmap.lottery_number_0,
            '1' to R.mipmap.lottery_number_1,
            '2' to R.mipmap.lottery_number_2,
            '3' to R.mipmap.lottery_number_3,
            '4' to R.mipmap.lottery_number_4,
            '5' to R.mipmap.lottery_number_5,
            '6' to R.mipmap.lottery_number_6,
            '7' to R.mipmap.lottery_number_7,
            '8' to R.mipmap.lottery_number_8,
            '9' to R.mipmap.lottery_number_9,
            'x' to R.mipmap.lottery_number_x,
            '.' to R.mipmap.lottery_number_dot
        )[it]
        id?.let {
            val numberImg: Bitmap? = BitmapFactory.decodeResource(AppGlobals.context.resources, it)
            if (numberImg != null) width += numberImg.width
            numberImg
        }
    }.filterNotNull()
    // Height comes from the x image alone, so taller character images are clipped.
    val resultBitmap = Bitmap.createBitmap(width, whiteBitmap.height, Bitmap.Config.ARGB_8888)
    val paint = Paint().apply {
        isAntiAlias = true
    }
    val canvas = Canvas(resultBitmap)
    canvas.drawBitmap(whiteBitmap, 0f, 0f, paint)
    var currentWidth = padding + whiteBitmap.width + labelPadding
    for (bmp in numberxImgs) {
        canvas.drawBitmap(bmp, currentWidth.toFloat(), 0f, paint)
        currentWidth += bmp.width + spaceUtil
    }
    // The source bitmaps are recycled only after everything is drawn onto the new bitmap that is
    // returned.
    numberxImgs.forEach { it.recycle() }
    whiteBitmap.recycle()
    return resultBitmap
}

//加载头像
@JvmStatic
fun loadAvatar(view: ImageView, url: String) {
    // The default avatar, without animation, shows as a thumbnail until the URL loads. The result
    // is center-cropped and then cut to a circle.
    Glide.with(view).load(url)
        .thumbnail(Glide.with(view).load(R.mipmap.user_avata_visitor_default).apply(RequestOptions().dontAnimate()))
        .transform(CenterCrop(), CircleCrop())
        .into(view)
}
}
