/*
 * A serializable lambda base with fixed arity, rendered through ReflectionFactory.
 */
package runtime

abstract class Lambda<out R>(override val arity: Int) : FunctionBase<R>, java.io.Serializable {

    override fun toString(): String = ReflectionFactory.instance.renderLambdaToString(this)
}
