/*
 * Pairs a KeywordNormalizer with an event date-time formatter; the class has no behavior of its
 * own.
 */
package schedule2

import app.data.KeywordNormalizer
import app.formatting.EventDateTimeFormatter as AppDateTimeFormatter

class ScheduleTimeFormatter(
    val adsProvider: KeywordNormalizer,
    val aegDateTimeFormatter: AppDateTimeFormatter,
)
