/*
 * Wraps a callback with a captured flag, and which constructor is used decides the kind. Kind 0
 * ignores the Boolean it receives and passes the inverse of the captured flag. Kind 1 forwards the
 * received text as a FavoriteRequest, but only while the flag is false.
 */
package app.map.ui

import app.favorite.FavoriteRequest

class FlagToggler private constructor(
    val kind: Int,
    val flag: Boolean,
    val action: (Any?) -> Any?,
) : (Any?) -> Any? {
    /**
     * The order of the arguments alone picks the kind: action first gives 0, flag first gives 1.
     */
    constructor(action: (Any?) -> Any?, flag: Boolean) : this(0, flag, action)

    constructor(flag: Boolean, action: (Any?) -> Any?) : this(1, flag, action)

    override fun invoke(argument: Any?): Any? {
        when (kind) {
            0 -> {
                argument as Boolean
                val value = !flag
                action.invoke(value)
            }
            else -> {
                val text = argument as String
                if (!flag) {
                    val request = FavoriteRequest(text)
                    action.invoke(request)
                }
            }
        }
        return Unit
    }
}
