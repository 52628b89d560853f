package random

import java.util.Random

/**
 * Adapts a java.util.Random to RandomSource. Subclasses decide which Random serves each call.
 */
internal abstract class AbstractRandom : RandomSource() {

    // keeps the upper bitCount bits of a random int; zero bits yield 0
    override fun nextBits(bitCount: Int): Int =
        (-bitCount shr 31) and (random.nextInt() ushr (32 - bitCount))

    override fun nextInt(): Int =
        random.nextInt()

    override fun nextInt(until: Int): Int =
        random.nextInt(until)

    override fun nextFloat(): Float =
        random.nextFloat()

    abstract val random: Random
}
