package app.datetime

/** The app's date and time formatter, under the name the rich-content mapper imports. */
typealias AppDateTimeFormatter = app.time.AppDateTimeFormatter

/** Date formats of the content's attributes. */
enum class DateTimePattern(val pattern: String) {
    /** A live event's schedule times, as the content writes dates (`2024-05-01T10:00:00`). */
    SCHEDULE("yyyy-MM-dd'T'HH:mm:ss"),
}
