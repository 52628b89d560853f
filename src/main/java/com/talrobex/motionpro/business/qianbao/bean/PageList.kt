package com.talrobex.motionpro.business.qianbao.bean

/**
 * One page of a paged list; [isLast] when no page follows.
 */
data class PageList<T>(val list: List<T>, val isLast: Boolean)
