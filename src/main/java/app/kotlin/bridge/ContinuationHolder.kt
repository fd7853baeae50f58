/*
 * Stores a Function0 cast to Lambda; non-Lambda functions throw ClassCastException.
 */
package app.kotlin.bridge

import kotlin.jvm.internal.Lambda

class ContinuationHolder(
    function: Function0<Any?>
) {
    val lambda: Lambda<*> = function as Lambda<*>
}
