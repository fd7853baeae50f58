package app.result

/** The result of a job: [SuccessResult] or [ErrorResult] with its [ErrorResult.throwable]. */
sealed interface Result<out T>

class SuccessResult<out T>(val value: T) : Result<T>

class ErrorResult<out T>(val throwable: Throwable) : Result<T>
