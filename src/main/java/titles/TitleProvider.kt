package titles

/** The title shown for an item. */
fun interface TitleProvider {
    fun invoke(item: Any?): Any?
}
