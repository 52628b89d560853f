/*
 * Runs a lottery draw against the server and reports the outcome to observers through the state
 * LiveData. startLottery posts Message2 when the device is offline. Otherwise it posts Idle and
 * then, on an IO coroutine, posts Success with the parsed LotteryResultBean or Error with the
 * server message. The request carries the current user id and the last stored reward cpm.
 * exchangeByPoint and localRefreshRes change nothing here: they update the shared
 * LotteryPanRepository.indexData in place, so the wheel views redraw without a new server call.
 */
package lottery

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.api.ApiResult
import logging.Logger
import network.NetworkUtils
import app.prefs2.Prefs
import app.sdk.SdkHelper
import app.server.DefaultServerModule
import app.server.ServerHttpClient
import app.tracking.GsonUtils
import app.core.AppGlobals
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.lottery.bean.LotteryResultBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.user.AccountManager
import kotlin.coroutines.resume
import kotlin.math.max

class LotteryDataRepo(val activity: FragmentActivity) {
    /**
     * Values are posted with postValue, so if two arrive before the main thread runs, observers
     * see only the later one.
     */
    val state = MutableLiveData<LotteryResultState>()

    /**
     * With SupervisorJob, a failed draw coroutine does not cancel the scope, so later startLottery
     * calls still run. Coroutines start on the main thread.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    fun startLottery() {
        val isNetWorkConnected: Boolean = NetworkUtils.isConnected()
        // When offline, the method returns before Idle is posted and before any request is made.
        if (!isNetWorkConnected) {
            val msg: String = AppGlobals.context.getString(R.string.network_send_error)
            state.postValue(LotteryResultState.Message2(msg))
            return
        }
        state.postValue(LotteryResultState.Idle)
        // The outer coroutine finishes only after both children finish, so it takes at least 2
        // seconds. The result is posted from inside asyncLottery, so the delay does not hold it
        // back.
        scope.launch {
            val jobDelay = launch {
                delay(2_000)
            }
            val asyncLottery = launch(Dispatchers.IO) {
                // max(1, lastCpm) keeps cpm at 1 or more: a stored 0 (the default) is sent as 1,
                // and a stored 35 is sent as 35.
                val lastCpm = Prefs.getInt("cpm_last_show_reward", 0, null)
                Log.d("LastCpmHolder", "get: $lastCpm")
                val pairs = arrayOf(
                    "user_id" to AccountManager.user.id,
                    "cpm" to max(1, lastCpm)
                )
                val server = SdkHelper.defaultServer
                val postData = JSONObject()
                for (pair in pairs) {
                    try {
                        postData.put(pair.first, pair.second)
                    } catch (e: Exception) {
                        // If a put throws, the loop stops, so the pairs after it are left out of
                        // the request.
                        break
                    }
                }
                val apiName = "lottery"
                val isList = false
                // 请求服务器, 解析返回的 data 字段
                val result = withContext(Dispatchers.IO) {
                    // postModule blocks this IO thread, and cont is resumed before the block
                    // returns.
                    suspendCancellableCoroutine<ApiResult> { cont ->
                        val response = try {
                            ServerHttpClient.postModule(apiName, server, object : DefaultServerModule() {
                                override fun getModuleName(): String = apiName

                                override fun buildPostData(): JSONObject = postData
                            })
                        } catch (e: Exception) {
                            null
                        }
                        val body = response?.optJSONObject(apiName)
                        Logger.debug("TalkWithServer", "$apiName: $body")
                        // A missing module body gives errno -1 and an empty message, which ends as
                        // ApiFailure.
                        val errno = body?.optInt("errno") ?: -1
                        val msg = body?.optString("msg") ?: ""
                        var data: Any? = null
                        // isList is always false, so only the single-object branch runs and data
                        // is parsed as one LotteryResultBean.
                        if (isList) {
                            if (body != null) {
                                val array = body.optJSONArray("data")
                                if (array != null) {
                                    data = GsonUtils.fromJsonList(array.toString(), LotteryResultBean::class.java)
                                }
                            }
                        } else if (body != null) {
                            val obj = body.optJSONObject("data")
                            if (obj != null) {
                                data = GsonUtils.fromJson(obj.toString(), LotteryResultBean::class.java)
                            }
                        }
                        Logger.debug("TalkWithServer", "$apiName, data: $data")
                        // Success needs both errno 0 and parsed data. errno 0 with missing or
                        // unparsable data becomes ApiFailure.
                        if (errno == 0 && data != null) {
                            cont.resume(ApiResult.ApiSuccess(errno, msg, data))
                        } else {
                            cont.resume(ApiResult.ApiFailure(errno, msg))
                        }
                    }
                }
                // A success whose data is not a LotteryResultBean is reported as Error with the
                // server message.
                if (result is ApiResult.ApiSuccess) {
                    result.data.let {
                        if (it is LotteryResultBean) {
                            state.postValue(LotteryResultState.Success(it))
                        } else {
                            state.postValue(LotteryResultState.Error(result.message))
                        }
                    }
                } else if (result is ApiResult.ApiFailure) {
                    state.postValue(LotteryResultState.Error(result.message))
                }
            }
            jobDelay.join()
            asyncLottery.join()
        }

    }

    /**
     * Credits a point bag, exchanged into [amount] diamonds, to the diamond progress that the wheel
     * shows. The draw has already counted it on the server; this keeps the shown index in step
     * until the next lotteryIndex.
     */
    fun exchangeByPoint(pointAmount: Double, amount: Double) {
        Logger.debug("LotteryPan", "exchangeByPoint point:$pointAmount diamond:$amount")
        // If no index has been loaded, the exchange is dropped.
        val index = LotteryPanRepository.indexData.value ?: return
        // Only rewards of type "diamond" change: a current value of 10 with an amount of 5 becomes
        // 15. Other rewards are kept as they are.
        val reward = index.reward.map { if (it.type == "diamond") it.copy(current = it.current + amount) else it }
        // setValue must run on the main thread, so callers must call this method from there.
        LotteryPanRepository.indexData.value = index.copy(reward = reward)
    }

    /**
     * Hands the index again to its observers, so the wheel and the stage views redraw from it.
     */
    fun localRefreshRes() {
        // Setting the same index again makes LiveData notify its observers, while null does
        // nothing. This also uses setValue, so it must run on the main thread.
        LotteryPanRepository.indexData.value?.let { LotteryPanRepository.indexData.value = it }
    }
}
