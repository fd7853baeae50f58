package app.analytics

import app.core.Dispatcher
import app.data.KeywordNormalizer
import app.time.AppDateTimeFormatter
import app.tracking.Tracker
import javax.inject.Inject

/**
 * This holds dependencies only. The tracker is public while the others stay private.
 */
class LineupEventFactory @Inject constructor(private val dataSource: Dispatcher,
                         private val dateTimeFormatter: AppDateTimeFormatter,
                         private val adsProvider: KeywordNormalizer,
                         val tracker: Tracker)
