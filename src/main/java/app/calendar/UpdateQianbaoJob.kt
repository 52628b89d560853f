package app.calendar

import com.talrobex.motionpro.business.qianbao.bean.QianbaoIndexBean
import app.account.AccountManager
import logging.Logger
import app.network.ApiClient
import app.request.ApiRequest

/**
 * 更新钱包的数据，
 */
suspend fun updateQianbaoJob() {
    try {
        // Runs in the caller's coroutine; on failure or a null result the previous index value
        // stays.
        val userId = AccountManager.userInfo.userId
        val apiRequest = ApiRequest.build("qianbaoIndex", "user_id" to userId)
        val result = ApiClient.execute(apiRequest, QianbaoIndexBean::class.java)
        result?.let { QianbaoCenter.indexData.postValue(it) }
    } catch (e: Exception) {
        Logger.log("qianbaocenter", "更新钱包index遇到的问题")
        e.printStackTrace()
    }
}
