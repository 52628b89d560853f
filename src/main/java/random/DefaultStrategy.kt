/*
 * Serves AbstractRandom whatever Random RandomStorage.Impl returns, on each access.
 */
package random

import java.util.Random

internal class DefaultStrategy : AbstractRandom() {
    private val implStorage = RandomStorage.Impl<Random>()

    override val random: Random
        get() = implStorage.get()
}
