/*
 * Forwards a received name together with the captured Point to a two-argument callback. Both kinds
 * make the same call, and the result is always Unit.
 */
package app.map.ui

import android.graphics.Point

class PointNameHandler(val action: (Any?, Any?) -> Any?, val point: Point, val kind: Int) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        val name = argument as String
        when (kind) {
            0 -> {
                action.invoke(name, point)
            }
            else -> {
                action.invoke(name, point)
            }
        }
        return Unit
    }
}
