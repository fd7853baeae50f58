/*
 * `fail` throws IllegalArgumentException with the given message and never returns.
 */
package checks

object Preconditions {
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}
