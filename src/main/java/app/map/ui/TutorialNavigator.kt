package app.map.ui

/** Where a tutorial route goes when its reader is done with it. */
fun interface TutorialNavigator {
    fun close()
}
