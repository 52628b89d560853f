/*
 * Three-argument function type whose invoke maps P1, P2 and P3 to R.
 */
package app.function

interface TriFunction <in P1, in P2, in P3, out R> : Function<R> {
	fun invoke(p1:P1, p2:P2, p3:P3): R
}
