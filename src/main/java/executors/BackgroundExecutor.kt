package executors

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Runs tasks on one background thread, in order. */
class BackgroundExecutor : Executor {
    private val thread = Executors.newSingleThreadExecutor()

    override fun execute(command: Runnable) = thread.execute(command)
}
