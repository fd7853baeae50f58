package holder

import kotlinx.coroutines.Job

/** Holds the job of a running load, so that it can be cancelled. */
class Holder {
    var job: Job? = null
}
