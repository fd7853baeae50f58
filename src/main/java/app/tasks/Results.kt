package app.tasks

/** A result to come: a value, or the error that stopped it. */
class PendingResult {
    @Volatile
    var isComplete = false
        private set
    var result: Any? = null
        private set
    var exception: Exception? = null
        private set

    @Synchronized
    fun setResult(value: Any?) {
        check(!isComplete) { "Task is already complete" }
        result = value
        isComplete = true
    }

    @Synchronized
    fun setException(error: Exception) {
        check(!isComplete) { "Task is already complete" }
        exception = error
        isComplete = true
    }
}

/** Completes its [task]. */
class CompletionSource {
    val task = PendingResult()

    fun setResult(value: Any?) = task.setResult(value)

    /** Completes the task with [value] unless it is complete already. */
    fun complete(value: Any?): Boolean = synchronized(task) {
        if (task.isComplete) false else true.also { task.setResult(value) }
    }
}

/** Goes on from a finished result to the next. */
fun interface ResultContinuation {
    fun then(result: Any?): PendingResult
}

object Results {
    /** A result already complete with [value]. */
    @JvmStatic
    fun of(value: Any?) = PendingResult().apply { setResult(value) }
}
