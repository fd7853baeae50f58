package app.counters

/** The base the app's fixed notification ids are counted down from `Int.MAX_VALUE` with. */
object NotificationIds {
    const val base = 0
}
