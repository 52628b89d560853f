package com.talrobex.motionpro.business.lottery.pan

import android.graphics.Bitmap

import com.talrobex.motionpro.databinding.ViewLotteryDCenterDiamondBinding

/**
 * items holds the drawn diamonds, filled by callers; angle and reward pair this diamond with a
 * wheel position and prize.
 */
class DiamondItem(val binding: ViewLotteryDCenterDiamondBinding, val text: String, val angle: Float, val reward: Int) {
    val items = ArrayList<DiamondBitmap>()

    class DiamondBitmap(val bitmap: Bitmap)
}
