package app.time

/** Another name for the app's date and time formatter. */
typealias AppDateTimeFormatter = app.formatting.EventDateTimeFormatter
