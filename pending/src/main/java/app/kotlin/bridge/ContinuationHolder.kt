package app.kotlin.bridge

import kotlin.jvm.internal.n_2

class ContinuationHolder(
    function: Function0<Any?>
) {
    /**
     * Throws ClassCastException at construction when function is not an n_2.
     */
    val lambda: n_2 = function as n_2
}
