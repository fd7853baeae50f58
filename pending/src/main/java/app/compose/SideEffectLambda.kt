/*
 * Dispatches on branchIndex: 0 returns a new j0_2 built from state and callback, while any other
 * value invokes callback only when state's c() is false and returns Unit.
 */
package app.compose

import G.j0_2
import W.M1_2
import Z.Z_2

internal class SideEffectLambda(
    private val branchIndex: Int,
    private val state: Any?,
    private val callback: Any?,
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        return when (branchIndex) {
            0 -> j0_2(6, state as K.d_2, callback as Z_2<*>)
            else -> {
                if (!(state as M1_2).c()) {
                    (callback as () -> Unit).invoke()
                }
                Unit
            }
        }
    }
}
