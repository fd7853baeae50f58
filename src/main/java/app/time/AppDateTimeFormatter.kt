package app.time

/** The first commit's name for the app's date and time formatter. */
typealias AppDateTimeFormatter = app.formatting.EventDateTimeFormatter
