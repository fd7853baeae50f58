package tutorial

/** A tutorial closed by the user: the page on show ([index] among its pages) and the tutorial's id. */
data class TutorialEvent(val index: Int, val tutorialId: Int)
