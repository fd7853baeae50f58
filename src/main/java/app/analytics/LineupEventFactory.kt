package app.analytics

import app.core.Dispatcher
import app.data.KeywordNormalizer
import app.formatting.EventDateTimeFormatter as AppDateTimeFormatter
import app.tracking.FavoriteTracker as Tracker

/**
 * This holds dependencies only. The tracker is public while the others stay private.
 */
class LineupEventFactory(private val dataSource: Dispatcher,
                         private val dateTimeFormatter: AppDateTimeFormatter,
                         private val adsProvider: KeywordNormalizer,
                         val tracker: Tracker)
