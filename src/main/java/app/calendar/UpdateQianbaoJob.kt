/*
 * Fetches "qianbaoIndex" for the current user, parses the reply straight into QianbaoIndexBean and
 * posts it to QianbaoCenter.indexData; a null reply changes nothing and exceptions are only
 * logged.
 */
package app.calendar

import com.talrobex.motionpro.business.qianbao.bean.QianbaoIndexBean
import app.user.AccountManager
import logging.Logger
import app.api.ApiClient
import app.tracking.GsonUtils

/**
 * 更新钱包的数据，
 */
suspend fun updateQianbaoJob() {
    try {
        val userId = AccountManager.user.id
        val result = ApiClient.request("qianbaoIndex", "user_id" to userId)
            ?.let { GsonUtils.fromJson(it, QianbaoIndexBean::class.java) }
        result?.let { QianbaoCenter.indexData.postValue(it) }
    } catch (e: Exception) {
        Logger.log("qianbaocenter", "更新钱包index遇到的问题")
        e.printStackTrace()
    }
}
