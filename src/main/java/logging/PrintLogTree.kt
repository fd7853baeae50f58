package logging

import timber.log.Timber

/** The debug log tree: prints each log line to Logcat under its calling class's tag. */
class PrintLogTree : Timber.DebugTree()
