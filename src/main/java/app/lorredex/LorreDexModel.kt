/*
 * Sends task-completion reports, task queries and task payouts to the server, and applies each
 * reply to shared app state. Each request method first checks connectivity and shows a
 * network-error toast instead of sending. Otherwise it launches on a Main-thread scope, does the
 * request in an IO async block, then switches back to Main to apply the result. A successful
 * completion report feeds taskData, the lottery index, TasksManager's task list, the newbie guide
 * and the wallet refresh. cancel ends the shared scope, so later launches on this instance do not
 * run.
 */
package app.lorredex

import app.user.AccountManager
import analytics.StatManager
import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.payout.view.PayoutAnnouncer
import app.api.ApiResult
import com.health.ttazl1hd2f.R
import com.talrobex.motionpro.business.lottery.bean.LotteryIndexBean
import com.talrobex.motionpro.business.main.task.data.TaskBean
import com.talrobex.motionpro.business.model.TaskAction
import com.talrobex.motionpro.business.qianbao.bean.WithDrawBean
import com.talrobex.motionpro.utils.ktx.innerTalk
import dialog.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger
import lottery.LotteryPanRepository
import network.NetworkUtils
import org.json.JSONObject
import app.payout.PayToUser
import app.calendar.QianbaoCenter
import app.calendar.updateQianbaoJob
import reward.CoinRewardDialog
import app.sdk.SdkHelper
import app.task.NewbieGuideManager
import app.task.StepsManager
import app.task.TasksManager
import app.toast.ToastUtils

class LorreDexModel {
    /**
     * Coroutine bodies start on Main, so the dialog, toast and LiveData work in them stays on the
     * UI thread. Only the async blocks move to IO.
     */
    private val scope = CoroutineScope(kotlinx.coroutines.Dispatchers.Main)
    /**
     * Holds the latest TaskBean from either a completion report or a query. It is written with
     * postValue, so observers see it on a later main-loop pass.
     */
    val taskData = MutableLiveData<TaskBean>()

    /**
     * Fire-and-forget report with watch_video set to true and a no-op callback. The catch only
     * sees exceptions thrown before the coroutine launches, not failures inside it.
     */
    fun doneTask(action:String,cpm:Int){
        try{
            reportTaskDone(action,true,cpm){}
        }catch (e:Exception){
            Logger.log("champion","多次请求失败原因=="+e.toString())
        }
    }

    fun reportTaskDone(action:String,watch_video:Boolean,cpm:Int,callback:(TaskBean)->Unit) {
        // Sends 1 only when the guide's current action equals action. For example, a guide action
        // of "sign" and an action of "sign" give 1, while any other action gives 0.
        val is_new_user = when (NewbieGuideManager.currentAction.action == action) {
            true -> 1
            false -> 0
        }
        // Returns before launching when offline, so callback is never invoked.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResId(R.string.net_error)
            return
        }
        try {
            scope.launch {
                val task= async(Dispatchers.IO) {
                    val params = arrayOf(
                        Pair("user_id", AccountManager.user.id),
                        Pair("is_watch_video", watch_video),
                        Pair("action", action),
                        Pair("cpm",cpm),
                        Pair("is_new_user",is_new_user),
                        Pair("step",StepsManager.cachedStepCount)
                    )
                    val serverType = SdkHelper.appRequest
                    val mJson = JSONObject()
                    // The empty catch means a failed put leaves mJson partly filled, and the
                    // request is still sent.
                    try {
                        for (e in params) {
                            mJson.put(e.first, e.second)
                        }
                    }catch (e:Exception){
                    }
                    val taskDone= innerTalk<TaskBean>("taskDone", false, serverType, mJson)
                    withContext(Dispatchers.Main) {
                        // Success needs the data to be a TaskBean. On any other result the user
                        // gets a toast and callback is not called.
                        if(taskDone is ApiResult.ApiSuccess && taskDone.data is TaskBean){
                            logError("请求数据==$taskDone")
                            taskData.postValue(taskDone.data)
                            val chance=(taskDone.data as TaskBean).lotteryChance
                            Logger.log("LotteryPan","updateLotteryChance $chance")

                            // Runs only if the lottery index already holds a value. It keeps
                            // progress and reward and replaces only the chance.
                            LotteryPanRepository.indexData.value?.let { data->
                                LotteryPanRepository.indexData.postValue(
                                    LotteryIndexBean(chance,data.progress,data.reward)
                                )
                            }

                            Logger.log("taskflow","addOneDone 任务action : $action")
                            // The guide transition and the status write below both depend on this
                            // flag.
                            val completing = TasksManager.isTaskCompleting(action)
                            TasksManager.tasks.value?.let {
                                val newData=it.map {task->
                                    if(task.action==action){
                                        task.copy(doneCount = task.doneCount+1)
                                    }else{
                                        task
                                    }
                                }
                                // Assigned with value, which is synchronous on Main. The count is
                                // therefore visible to the later reads in this block, unlike the
                                // postValue at the status write.
                                TasksManager.tasks.value = newData
                            }
                            // callback runs after the doneCount bump, but before the guide
                            // transition and the status write.
                            callback((taskDone.data as TaskBean))
                            // The guide only moves when the reported action is its current one. A
                            // completing task reports the stat, calls transition(true) and clears
                            // the current action; otherwise transition(false) is called.
                            if (NewbieGuideManager.currentAction.action==action){
                                if (completing) {
                                    StatManager.getInstance().report("new_user_event", "new_home_task_suc")
                                    NewbieGuideManager.transition(true)
                                    NewbieGuideManager.currentAction = TaskAction.EMPTY_ACTION
                                } else {
                                    NewbieGuideManager.transition(false)
                                }
                            }
                            // completing was read before the doneCount update above; the tasks
                            // value read here holds the new count.
                            if(completing){
                                val status=(taskDone.data as TaskBean).status
                                Logger.log("taskflow","updateTaskStatus 任务action : $action $status")
                                TasksManager.tasks.value?.let {
                                    val newData=it.map { task->
                                        if(task.action==action){
                                            task.copy(status =status)
                                        }else{
                                            task
                                        }
                                    }
                                    // postValue delivers the status later, so observers can first
                                    // see the doneCount change on its own.
                                    TasksManager.tasks.postValue(newData)
                                }
                                // Only these two actions trigger a full task refresh after
                                // completing. Both comparisons are evaluated, because or does not
                                // short-circuit.
                                if((action==TaskAction.GET_WECHAT.action) or
                                    (action==TaskAction.BONOUS_REWARD_SHARE.action)){
                                    TasksManager.refreshTasks()
                                }
                            }
                            // Checked after the guide update, so it sees the current action as
                            // that update left it.
                            if( NewbieGuideManager.currentAction.action==TaskAction.STEP_VIDEO_REWARD.action){
                                // Sets the step goal to the step count that was sent in this
                                // report.
                                StepsManager.cachedStepGoal= StepsManager.cachedStepCount
                            }
                            // Starts the wallet refresh on the tasks manager's scope
                            TasksManager.scope.launch { updateQianbaoJob() }
                        }else{
                            logError("完成任务请求失败了 ")
                            ToastUtils.showResId(R.string.net_error)
                        }
                    }
                }
                task.await()
            }
        }catch (e:Exception){
            logError("请求错误=="+e.toString())
        }
    }

    /**
     * Shows a loading dialog tied to activity while taskQuery runs. The dialog is dismissed on
     * Main before either outcome is handled.
     */
    fun queryTaskData(activity: Activity,action:String,callback:(TaskBean)->Unit){
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResId(R.string.net_error)
            return
        }
        try {
            scope.launch {
                val loadingDialog = LoadingDialog(activity)
                loadingDialog.show()
                val withdraw= async(Dispatchers.IO) {
                    val params = arrayOf(
                        Pair("action", action),
                        Pair("user_id", AccountManager.user.id),
                    )
                    val serverType = SdkHelper.appRequest
                    val mJson = JSONObject()
                    try {
                        for (e in params) {
                            mJson.put(e.first, e.second)
                        }
                    }catch (e:Exception){
                    }
                    val taskQueryData= innerTalk<TaskBean>("taskQuery", false, serverType, mJson)
                    withContext(Dispatchers.Main) {
                        loadingDialog.dismiss()
                        // Unlike reportTaskDone, this only requires non-null data before casting
                        // it to TaskBean. It then updates taskData and calls callback.
                        if (taskQueryData is ApiResult.ApiSuccess && taskQueryData.data != null) {
                            logError("请求数据==${(taskQueryData.data)}")
                            taskData.postValue(taskQueryData.data as TaskBean)
                            callback(taskQueryData.data as TaskBean)
                        } else {
                            logError("查询任务请求失败了")
                            ToastUtils.showResId(R.string.net_error)
                        }
                    }
                }
                withdraw.await()
            }
        }catch (e:Exception){
            // Only catches exceptions thrown while launching. Errors inside the coroutine do not
            // reach this toast.
            ToastUtils.showResId(R.string.net_error)
        }
    }

    /**
     * Pays the task [action] out; [callback] hears the payout's result (the task dialogs pass
     * theirs).
     */
    fun taskPayment(activity: Activity,action: String, taskId: Int, callback: (ApiResult) -> Unit = {}) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showResId(R.string.net_error)
            return
        }
        try {
            scope.launch {
                val withdraw= async(Dispatchers.IO) {
                    // PayToUser.pay runs on the IO dispatcher. Its ApiResult is then handled on
                    // Main.
                    val withdraw = PayToUser.pay(activity, taskId,action)
                    withContext(Dispatchers.Main) {
                        // A WithDrawBean reply announces its payouts and pushes its qianbao data
                        // into the wallet index.
                        if (withdraw is ApiResult.ApiSuccess && withdraw.data is WithDrawBean) {
                            PayoutAnnouncer.announcePayouts((withdraw.data as WithDrawBean).payouts)
                            QianbaoCenter.updateIndex((withdraw.data as WithDrawBean).qianbao)
                        } else {
                            logError("打款请求失败了")
                        }
                        // The task refresh and callback happen on both success and failure, so the
                        // caller must inspect the ApiResult itself.
                        TasksManager.refreshTasks()
                        callback(withdraw)
                    }
                }
                withdraw.await()
            }
        }catch (e:Exception){
            logError("请求错误=="+e.toString())
        }
    }

    /**
     * Cancelling is final for this instance. Running coroutines stop at their next suspension and
     * may skip their Main-side updates, and later request methods launch nothing.
     */
    fun cancel(){
        try {
            scope.cancel()
        }catch (e:Exception){
            
        }
    }

    /**
     * Every error message from this class is logged under the "task_model" tag.
     */
    fun logError(msg: String){
        Logger.log("task_model",msg)
    }

    /**
     * Delegates straight to CoinRewardDialog with the given coin amount and title.
     */
    fun showBonus(context: Context, coins: Double, title: String) {
        CoinRewardDialog.show(context, coins, title)
    }
}
