/*
 * Lists the task button kinds, each with its label text.
 */
package com.talrobex.motionpro.business.model

enum class TaskButtonType(val type: String) {
    GO_FINISH("去完成"),
    GO_LOTTERY("去抽奖"),
    COME_TOMORROW("明日再来")
}
