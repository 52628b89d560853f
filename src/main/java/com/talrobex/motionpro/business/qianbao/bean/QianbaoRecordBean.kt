package com.talrobex.motionpro.business.qianbao.bean

/**
 * One withdraw record of tixianFlow: date, description, amount and state (200 paid, 1 in
 * progress, 199 failed).
 */
data class QianbaoRecordBean(
    val date: String = "",
    val des: String = "",
    val cash: Double = 0.0,
    val state: Int = 0,
)
