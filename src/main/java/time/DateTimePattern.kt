package time

/** A date/time format of the calendar grouping, as `java.text.SimpleDateFormat` reads it. */
abstract class DateTimePattern(val pattern: String)

/** The key of a festival day. */
object DayKeyPattern : DateTimePattern("yyyy-MM-dd")

/** A day's date as shown. */
object DatePattern : DateTimePattern("EEE d MMM")

/** A day's name. */
object DayNamePattern : DateTimePattern("EEEE")

/** A full timestamp. */
object TimestampPattern : DateTimePattern("yyyy-MM-dd'T'HH:mm:ss")
