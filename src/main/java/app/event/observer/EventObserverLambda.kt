package app.event.observer

/** The LiveData observer that hands each value to a function, under the name the event screen calls. */
typealias EventObserverLambda<T> = app.schedule.ui.FunctionObserver<T>
