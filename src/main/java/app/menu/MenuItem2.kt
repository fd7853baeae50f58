package app.menu

/** One entry of a menu screen's list. */
interface MenuItem2 {
    val id: Int
}
