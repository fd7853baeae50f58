package app.provider

/** A screen laid out differently on tablets. */
interface TabletAwareFragment {
    fun isTabletLayout(): Boolean
}
