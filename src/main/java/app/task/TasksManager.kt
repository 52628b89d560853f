/*
 * Holds the task list loaded from the server in tasks and answers questions about it. The list
 * arrives in one of two ways. A TaskIndexTask, made by createTaskIfReady only while tasks has no
 * value, parses the response's data array. refreshTasks calls the taskIndex endpoint directly on
 * the IO scope. Both replace the list with postValue, so tasks.value changes only after the main
 * thread applies the update.
 */
package app.task

import androidx.lifecycle.MutableLiveData
import app.user.AccountManager
import app.api.ApiClient
import app.tracking.GsonUtils as JsonUtils
import logging.Logger
import app.module.TaskModuleProvider
import app.server.DefaultServerModule
import app.server.ServerModule
import com.talrobex.motionpro.business.model.Task
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

object TasksManager : TaskModuleProvider() {

    /**
     * Shared IO scope; withdraw also launches its step-info refetch here.
     */
    val scope = CoroutineScope(Dispatchers.IO)

    val tasks = MutableLiveData<List<Task>?>()

    override fun createTask(userId: Int): ServerModule {
        return TaskIndexTask(userId)
    }

    override fun createTaskIfReady(userId: Int): ServerModule? {
        return if (tasks.value == null) {
            TaskIndexTask(userId)
        } else {
            null
        }
    }

    // 再完成一次是否达到次数上限
    fun isTaskCompleting(action: String): Boolean {
        tasks.value?.run {
            val task = find { it.action == action }
            if (task != null) {
                // For example, doneCount 2 and limitCount 3 give 3 >= 3, so true. With no list or
                // no task for the action, the result is false.
                return (task.doneCount + 1) >= task.limitCount
            }
        }
        return false
    }

    // 刷新任务列表
    fun refreshTasks() {
        scope.launch {
            try {
                ApiClient.request("taskIndex", "user_id" to AccountManager.user.id).run {
                    val response = this
                    JsonUtils.fromJsonList(this, Task::class.java).run {
                        Logger.log("leinuo", "getTasks 数据  $response $this")
                        // A null parse result keeps the previous list.
                        if (this != null) {
                            tasks.postValue(this)
                        }
                    }
                }
            } catch (e: java.lang.Exception) {
                // Network or parse failures are only logged, and the list stays as it was.
                Logger.log("StepsManager", e.stackTrace.toString())
            }
        }
    }

    class TaskIndexTask(private val userId: Int) : DefaultServerModule() {
        override fun getModuleName(): String {
            return "taskIndex"
        }

        override fun buildPostData(): JSONObject {
            return JSONObject().apply {
                try {
                    put("user_id", userId)
                } catch (e: java.lang.Exception) {
                }
            }
        }

        override fun onResult(success: Boolean, result: JSONObject?): Boolean {
            Logger.log("tasks_manager", success, result)
            Logger.log("leinuo", "TasksManagerModule 数据  $success $result")
            if (success && result != null) {
                // getJSONArray throws JSONException when data is missing or not an array, unlike
                // the optJSONObject lookups in the other modules.
                result.getJSONArray("data").toString().run {
                    JsonUtils.fromJsonList(this, Task::class.java)?.run {
                        tasks.postValue(this)
                        return true
                    }
                }
            }
            // A failed call or null result returns false without touching tasks.
            return false
        }
    }
}
