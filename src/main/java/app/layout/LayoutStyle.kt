package app.layout

/** How a presents screen lays out its event groups: the day pills of the events' days; SHOWN and HIDDEN say whether its ads show. */
enum class LayoutStyle { DEFAULT, SHOWN, HIDDEN }
