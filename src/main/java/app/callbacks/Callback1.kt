package app.callbacks

/** Transforms a value. */
fun interface Callback1 {
    fun invoke(value: Any?): Any?
}
