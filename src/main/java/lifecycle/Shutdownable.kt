package lifecycle

/** Something that can be shut down, releasing what it holds. */
interface Shutdownable {
    fun shutdown()
}
