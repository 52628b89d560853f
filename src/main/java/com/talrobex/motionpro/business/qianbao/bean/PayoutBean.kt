package com.talrobex.motionpro.business.qianbao.bean

/**
 * One payout of a withdrawal: the channel ("alipay" or "weixin") and the amount.
 */
data class PayoutBean(val pay: String = "", val cash: Double = 0.0)
