package threads

import android.os.StrictMode

/** How a worker thread runs: its priority and, when set, its strict-mode thread policy. */
class ThreadConfig(val priority: Int, val threadPolicy: StrictMode.ThreadPolicy?)
