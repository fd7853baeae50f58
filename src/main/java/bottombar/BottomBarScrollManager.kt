package bottombar

/** The first commit's name (on my schedule) for the manager that slides a screen's bars away while its list scrolls. */
typealias BottomBarScrollManager = scroll.TopBarsScrollManager
