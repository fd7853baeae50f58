package bottombar

/** My schedule's name for the manager that slides a screen's bars away while its list scrolls. */
typealias BottomBarScrollManager = scroll.TopBarsScrollManager
