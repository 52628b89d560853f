package app.module

import app.server.ServerModule

/**
 * A holder of task-server data (tasks, steps, newbie guide) that takes part in the start-up batch:
 * it builds its request module, and the batch asks it through [buildModule] whether a request is
 * still needed.
 */
abstract class TaskModuleProvider {

    abstract fun createTask(userId: Int): ServerModule

    abstract fun createTaskIfReady(userId: Int): ServerModule?

    /**
     * The module for the start-up batch, or null when the data is already loaded.
     */
    fun buildModule(userId: Int): ServerModule? = createTaskIfReady(userId)
}
