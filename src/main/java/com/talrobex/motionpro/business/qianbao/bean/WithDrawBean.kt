package com.talrobex.motionpro.business.qianbao.bean

/**
 * Answer of cashTiXian: the payouts made and the wallet index after them.
 */
data class WithDrawBean(
    val payouts: List<PayoutBean> = emptyList(),
    val qianbao: QianbaoIndexBean = QianbaoIndexBean(),
)
