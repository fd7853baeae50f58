package app.layout

/** Whether a presents layout shows its ads (EventListLoader): the layout style's SHOWN and HIDDEN. */
typealias DisplayState = LayoutStyle
