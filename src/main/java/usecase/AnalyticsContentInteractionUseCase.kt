package usecase

/** The first commit's name (on my schedule) for the screens' analytics event sender. */
typealias AnalyticsContentInteractionUseCase = app.core.Dispatcher
