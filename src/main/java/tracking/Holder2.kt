package tracking

import kotlinx.coroutines.Job

/** Holds the job of a running tracking load, so that it can be cancelled. */
class Holder2 {
    var job: Job? = null
}
