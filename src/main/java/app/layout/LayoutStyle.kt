package app.layout

/** How a presents screen lays out its event groups: the day pills of the events' days. */
enum class LayoutStyle { DEFAULT }
