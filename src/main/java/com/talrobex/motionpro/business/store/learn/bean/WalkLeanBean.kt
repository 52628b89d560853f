/*
 * One parsed walk-learning entry, shown as a row and played by url.
 */
package com.talrobex.motionpro.business.store.learn.bean

data class WalkLeanBean(
    val describe: String,
    val icon: String,
    val title: String,
    val url: String
)
