/*
 * A declaration container that exposes the Java Class behind it.
 */
package runtime

import reflect.DeclarationContainer

interface ClassContainer : DeclarationContainer {
    val jClass: Class<*>
}
