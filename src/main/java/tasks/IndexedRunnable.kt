package tasks

import app.dispatch2.SerialExecutor

/** Kind 9: runs [runnable] for the serial executor [owner], then lets it start its next task. */
class IndexedRunnable(val kind: Int, val owner: Any?, val runnable: Runnable, val flag: Boolean) : Runnable {
    override fun run() {
        try {
            runnable.run()
        } finally {
            (owner as SerialExecutor).scheduleNext()
        }
    }
}
