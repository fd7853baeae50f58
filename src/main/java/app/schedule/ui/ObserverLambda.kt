package app.schedule.ui

/** The LiveData observer that hands each value to a function, under the name the inbox imports. */
typealias ObserverLambda<T> = FunctionObserver<T>
