package app.settings

/**
 * What selecting an event opens, as read from [EventSelectionBehavior].
 */
enum class DisplayMode {
    /** Nothing: navigation is skipped. */
    NONE,

    /** The event item itself. */
    ORIGINAL,

    /** Another item, named by an internal link. */
    INTERNAL,
}
