package dates

/** The date formats of the app's lists. */
enum class DateStyle(val pattern: String) {
    LIST_ITEM("EEE d MMM"),
    DAY_NAME("EEEE"),
}
