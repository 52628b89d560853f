/*
 * Fetches the current user's records one page at a time and publishes progress through state:
 * loading first, then success with a PageList or an error carrying the network-error string. Each
 * loadRecords call posts the current page asynchronously. Callers page forward, or retry a failed
 * page, by calling loadRecords again.
 */
package app.calendar

import androidx.lifecycle.MutableLiveData
import app.core.AppGlobals
import app.server.ServerHttpClient
import app.server.ServerModule
import app.sdk.SdkHelper
import app.tracking.GsonUtils
import common.RecordState
import app.user.AccountManager
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.qianbao.bean.PageList
import com.talrobex.motionpro.business.qianbao.bean.QianbaoRecordBean
import org.json.JSONArray
import org.json.JSONObject

class WithdrawRecordLoader {
    val state: MutableLiveData<RecordState> = MutableLiveData()
    var page = 1

    fun loadRecords() {
        state.value = RecordState.RecordLoadingState
        ServerHttpClient.postAsync(null, SdkHelper.secondaryHelper, object : ServerModule{
            override fun getModuleName(): String {
                return "tixianFlow"
            }

            override fun buildPostData(): JSONObject {
                return JSONObject().apply {
                    try {
                        put("user_id", AccountManager.user.id)
                        put("page", page)
                    } catch (e: Exception) {

                    }
                }
            }

            override fun onResult(isSuccessful: Boolean, json: JSONObject?): Boolean {
                // optInt returns 0 when errno is absent, so a body without errno also counts as
                // success.
                if (isSuccessful && json != null && json.optInt("errno") == 0) {
                    // A missing data array becomes an empty list, which PageList marks as the last
                    // page.
                    val realData = json.optJSONArray("data") ?: JSONArray()
                    val list = GsonUtils.fromJsonList(realData.toString(), QianbaoRecordBean::class.java)
                        ?: listOf()
                    // An empty page is the last one.
                    val totalItems =
                        PageList(list, list.isEmpty())
                    // page advances only here: after page 1 loads, the next call asks for page 2.
                    // On error, page stays put.
                    page++
                    state.value = RecordState.RecordSuccessState(totalItems)
                } else {
                    state.value = RecordState.RecordErrorState(AppGlobals.context.getString(R.string.net_error))
                    return false
                }
                return true
            }
        })
    }
}
