package app.center

import app.server.ServerModule

/**
 * A holder of wallet-style index data that takes part in the start-up batch: it builds its index
 * request, and the batch asks it through [buildModule] whether a request is still needed.
 */
abstract class CenterBase {

    abstract fun createIndexRequest(userId: Int): ServerModule

    abstract fun createIndexRequestIfEmpty(userId: Int): ServerModule?

    /**
     * The module for the start-up batch, or null when the index is already loaded.
     */
    fun buildModule(userId: Int): ServerModule? = createIndexRequestIfEmpty(userId)
}
