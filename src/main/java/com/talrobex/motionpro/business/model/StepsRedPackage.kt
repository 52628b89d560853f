package com.talrobex.motionpro.business.model

/**
 * 步数红包，保存是否领取过
 */
data class StepsRedPackage(
    var isReceived: Boolean = false
)
