package workers

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The crash reporter's worker threads. */
class WorkerGroup(val background: ExecutorService = Executors.newSingleThreadExecutor())
