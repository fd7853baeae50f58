package app.observers

/** The LiveData observer that hands each value to a function, under the name the timetable imports. */
typealias LambdaObserver<T> = app.schedule.ui.FunctionObserver<T>
