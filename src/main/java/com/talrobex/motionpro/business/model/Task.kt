/*
 * Describes a task parsed by Gson from JSON; every field except id is var, so callers can change
 * status, doneCount and the rest in place. Nothing here ties doneCount to limitCount.
 */
package com.talrobex.motionpro.business.model

import com.google.gson.annotations.SerializedName

/**
 * 通用任务格式
 */

data class Task(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    var name: String,
    @SerializedName("action")
    var action: String,
    @SerializedName("priority")
    var priority: Int,
    @SerializedName("status")
    var status: Int,
    @SerializedName("done_count")
    var doneCount: Int,
    @SerializedName("limit_count")
    var limitCount: Int,
    @SerializedName("type")
    var type: String
) {
    companion object {
        // 最多展示5条
        const val MAX_TASK_DISPLAY = 5
    }
}
