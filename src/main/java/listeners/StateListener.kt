package listeners

fun interface StateListener {
    fun onStateChanged(state: Any?)
}
