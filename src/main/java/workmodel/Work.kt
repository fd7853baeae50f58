package workmodel

import work.StartToken

/** A unit of work by its id and generation. */
data class WorkId(val id: String, val generation: Int)

/** Starts and stops work. */
interface WorkLauncher {
    fun stopWork(token: StartToken, reason: Int)
}
