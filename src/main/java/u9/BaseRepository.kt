package u9

import app.server.ServerModule

/**
 * A holder of server data that takes part in the start-up batch: it builds its request module,
 * and the batch asks it through [buildModule] whether a request is still needed.
 */
abstract class BaseRepository {

    abstract fun createRequest(userId: Int): ServerModule

    abstract fun requestIfEmpty(userId: Int): ServerModule?

    /**
     * The module for the start-up batch, or null when the data is already loaded.
     */
    fun buildModule(userId: Int): ServerModule? = requestIfEmpty(userId)
}
