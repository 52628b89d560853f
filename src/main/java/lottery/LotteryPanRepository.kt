/*
 * Keeps the lottery wheel's index data in a singleton LiveData that both the network request and
 * local draw results write into. LotteryIndexRequest parses the server's JSON into a
 * LotteryIndexBean and posts it. updateRewardResult patches the cached reward list after a draw
 * without refetching. Both writers use postValue, so observers see each update later on the main
 * thread rather than at once.
 */
package lottery

import androidx.lifecycle.MutableLiveData
import com.talrobex.motionpro.business.lottery.bean.LotteryIndexBean
import com.talrobex.motionpro.business.lottery.bean.LotteryResultBean
import com.talrobex.motionpro.business.lottery.bean.RewardBean
import org.json.JSONObject
import app.server.DefaultServerModule
import app.server.ServerModule
import u9.BaseRepository
import logging.Logger

/**
 * 大转盘的功能
 */
object LotteryPanRepository : BaseRepository() {
    val indexData: MutableLiveData<LotteryIndexBean> = MutableLiveData()
    /**
     * This is the same MutableLiveData instance as indexData, not a read-only copy, so writes
     * through either name reach the same observers.
     */
    public val indexDataView: MutableLiveData<LotteryIndexBean> = indexData

    override fun createRequest(userId: Int): ServerModule {
        return LotteryIndexRequest(userId)
    }

    override fun requestIfEmpty(userId: Int): ServerModule? {
        // Any posted value, including one from updateRewardResult, makes this return null, so
        // callers skip the fetch.
        return if (indexData.value == null) {
            createRequest(userId)
        } else {
            null
        }
    }

    fun getCashReward(): RewardBean? {
        // Gives null when nothing is cached or no entry has type "cash".
        return indexDataView.value?.reward?.find { it.type == "cash" }
    }

    /**
     * 尝试更新奖励信息, 用新的进度替换同类型的奖励
     */
    fun updateRewardResult(result: LotteryResultBean) {
        // 这里直接手动更新一下进度
        val rewardBeanProgress: RewardBean? = when (result.progress) {
            "cash" -> {
                // For example, progress "cash" with type "diamond" yields a "cash" entry, while
                // progress "cash" with type "point" yields null and leaves the list unchanged.
                when (result.type) {
                    "cash", "diamond" -> {
                        RewardBean(result.current, result.finish, "cash")
                    }
                    else -> {
                        null
                    }
                }
            }
            "point" -> {
                when (result.type) {
                    "point" -> {
                        RewardBean(result.current, result.finish, "point")
                    }
                    "gold" -> {
                        RewardBean(result.current, result.finish, "gold")
                    }
                    else -> {
                        null
                    }
                }
            }
            "diamond" -> {
                when (result.type) {
                    "diamond", "point" -> {
                        RewardBean(result.current, result.finish, "diamond")
                    }
                    else -> {
                        null
                    }
                }
            }
            else -> {
                // Any progress value outside the three handled here throws before the cached data
                // is touched.
                throw RuntimeException("发奖的进度不对")
            }
        }
        // With nothing cached this starts from an empty list, so the result holds only the new
        // entry or nothing.
        val rewardList = indexDataView.value?.reward.orEmpty()
            .run {
                if (rewardBeanProgress == null) {
                    this
                } else {
                    // Drops every entry of that type and appends the new one, so [cash, point]
                    // updated with cash becomes [point, cash].
                    filter { it.type != rewardBeanProgress.type } + listOf(rewardBeanProgress)
                }
            }

        // Chance and progress are taken wholesale from the draw result.
        val transientResult = LotteryIndexBean(result.chance, result.progress, rewardList)
        Logger.log("LotteryPan", "tryUpdateRewardResult: $transientResult")
        indexData.postValue(transientResult)
    }

    // 抽奖页面数据
    class LotteryIndexRequest(
        private val userId: Int
    ) : DefaultServerModule() {
        /**
         * Each failure path returns false without posting, so indexData keeps its previous value.
         */
        override fun onResult(success: Boolean, response: JSONObject?): Boolean {
            if (!success) {
                return false
            }
            if (response == null || response.optInt("errno") != 0) {
                return false
            }
            val data = response.optJSONObject("data")
            if (data == null) {
                return false
            }
            // Missing fields fall back to org.json defaults instead of failing; optDouble gives
            // NaN for absent numbers.
            val chance = data.optInt("chance")
            val progress = data.optString("progress")
            val reward = data.optJSONArray("reward")
            val resultList = mutableListOf<RewardBean>()
            reward?.let {
                repeat(it.length()) { index ->
                    val jsonObject = it.getJSONObject(index)
                    val type = jsonObject.optString("type")
                    val current = jsonObject.optDouble("current")
                    val finish = jsonObject.optDouble("finish")
                    resultList.add(RewardBean(current, finish, type))
                }
            }
            val transientResult = LotteryIndexBean(chance, progress, resultList)
            indexData.postValue(transientResult)
            return true
        }

        override fun buildPostData(): JSONObject {
            return JSONObject().apply {
                // An exception from put is swallowed, and the object is returned without user_id.
                try {
                    put("user_id", userId)
                } catch (e: Exception) {
                }
            }
        }

        override fun getModuleName(): String {
            return "lotteryIndex"
        }

    }

}
