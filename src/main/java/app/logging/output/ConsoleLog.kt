package app.logging.output

import android.util.Log

/** The console log: messages go to the system log. */
object ConsoleLog {
    fun write(message: String) {
        Log.i("ConsoleLog", message)
    }
}
