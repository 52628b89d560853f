/*
 * Wraps a Java Class. Equality and hash follow that Class, and toString notes that reflection is
 * unavailable.
 */
package runtime

internal class ClassReference(override val jClass: Class<*>) : ClassContainer {
    override fun equals(other: Any?) =
        other is ClassReference && jClass == other.jClass

    override fun hashCode(): Int = jClass.hashCode()

    override fun toString(): String =
        jClass.toString() + " (Kotlin reflection is not available)"
}
