package callbacks

/** A one-argument callback (view factories and updates of Compose's AndroidView). */
fun interface Callback2 {
    operator fun invoke(arg: Any?): Any?
}
