package com.talrobex.motionpro.business.model

import com.google.gson.annotations.SerializedName as JsonName

/**
 * 通用任务格式
 */

data class Task(
    @JsonName("id")
    val id: Int,
    @JsonName("name")
    var name: String,
    @JsonName("action")
    var action: String,
    @JsonName("priority")
    var priority: Int,
    @JsonName("status")
    var status: Int,
    @JsonName("done_count")
    var doneCount: Int,
    @JsonName("limit_count")
    var limitCount: Int,
    @JsonName("type")
    var type: String
) {
    /**
     * Caps how many tasks are shown at five.
     */
    companion object {
        // 最多展示5条
        const val MAX_TASK_DISPLAY = 5
    }
}
