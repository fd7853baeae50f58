package tracking

import javax.inject.Inject
import javax.inject.Singleton

/** The app's analytics entry point; the screens that report events add their calls here. */
@Singleton
class AnalyticsTracker @Inject constructor()
