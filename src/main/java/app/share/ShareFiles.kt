package app.share

/** The names of the shared schedule images. */
object ShareFiles {
    const val NAME_PREFIX = "Schedule_"
}
