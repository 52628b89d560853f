/*
 * Declares a concrete entry Activity, kept by @Keep, whose login callback handling all comes from
 * BaseWXEntryActivity.
 */
package com.health.ttazl1hd2f.wxapi

import androidx.annotation.Keep

import com.talrobex.motionpro.business.login.BaseWXEntryActivity

@Keep
class WXEntryActivity : BaseWXEntryActivity() {

}
