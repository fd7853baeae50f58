/*
 * Queues tasks and hands them to a wrapped executor one at a time. execute wraps each task and
 * starts the chain only while active is null. In modes 0 and 1, the wrapper runs the task and then
 * calls scheduleNext, which polls the next wrapper into active. All shared state is guarded by
 * lock.
 */
package app.dispatch2

import executors.BackgroundExecutor
import java.util.ArrayDeque
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import tasks.IndexedRunnable

/** Runs submitted tasks one after another, in order, on [executor]. */
class SerialExecutor : Executor {

    /**
     * Set by the chosen constructor: 0 for a plain Executor, 1 for a BackgroundExecutor, 2 for an
     * ExecutorService.
     */
    val mode: Int
    val tasks: ArrayDeque<Runnable>
    /**
     * Holds the wrapper last handed to the executor. It is null when the queue was empty at the
     * last scheduleNext call.
     */
    var active: Runnable? = null
    val executor: Executor
    val lock: Any

    constructor(executor: Executor) {
        mode = 0
        this.executor = executor
        tasks = ArrayDeque()
        lock = Object()
    }

    constructor(executor: BackgroundExecutor) {
        mode = 1
        lock = Object()
        tasks = ArrayDeque()
        this.executor = executor
    }

    constructor(executor: ExecutorService) {
        mode = 2
        this.executor = executor
        tasks = ArrayDeque()
        lock = Object()
    }

    /**
     * Polling the queue and assigning active happen under the lock, so they cannot interleave with
     * execute.
     */
    fun scheduleNext() {
        when (mode) {
            0 -> synchronized(lock) {
                val poll = tasks.poll()
                active = poll
                if (poll != null) {
                    executor.execute(poll)
                }
            }

            1 -> synchronized(lock) {
                val poll = tasks.poll()
                active = poll
                if (poll != null) {
                    (executor as BackgroundExecutor).execute(poll)
                }
            }

            else -> synchronized(lock) {
                val poll2 = tasks.poll()
                active = poll2
                if (poll2 != null) {
                    (executor as ExecutorService).execute(poll2)
                }
            }
        }
    }

    override fun execute(runnable: Runnable) {
        when (mode) {
            0 -> synchronized(lock) {
                tasks.offer(DispatchingRunnable(0, runnable, this))
                if (active == null) {
                    scheduleNext()
                }
            }

            1 -> synchronized(lock) {
                tasks.add(DispatchingRunnable(this, runnable, 23))
                if (active == null) {
                    scheduleNext()
                }
            }

            else -> synchronized(lock) {
                tasks.add(IndexedRunnable(9, this, runnable, false))
                if (active == null) {
                    scheduleNext()
                }
            }
        }
    }
}
