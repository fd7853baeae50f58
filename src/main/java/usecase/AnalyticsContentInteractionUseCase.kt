package usecase

/** My schedule's name for the screens' analytics event sender. */
typealias AnalyticsContentInteractionUseCase = app.core.Dispatcher
