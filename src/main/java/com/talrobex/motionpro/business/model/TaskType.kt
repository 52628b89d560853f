/*
 * Maps each task type to the string value kept in its type field.
 */
package com.talrobex.motionpro.business.model

enum class TaskType(val type: String) {
    ONCE_IN_LIFETIME("once_time"),
    DAILY("daliy_time"),
    ALWAYS_TIME("always_time")
}
