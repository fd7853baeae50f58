package app.delegates

/** A value a [fragment] holds for the life of its view: [clear] drops it when the view is destroyed (`ViewLifecycleObserver`). */
interface FragmentBoundDelegate {
    val fragment: Any
    fun clear()
}
