package work

import workmodel.WorkId

/** The token a started unit of work is stopped with. */
class StartToken(val id: WorkId)

fun interface ExecutionListener {
    fun onExecuted(id: WorkId, needsReschedule: Boolean)
}

/** Runs work and tells its [listeners] when a unit has run. */
class WorkProcessor {
    val lock = Any()
    val listeners = ArrayList<ExecutionListener>()
}
