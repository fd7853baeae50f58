/*
 * Creates asynchronous Handlers for a looper, so sync barriers don't delay their messages.
 */
package handlers

import android.os.Handler
import android.os.Looper
import androidx.core.os.HandlerCompat

object HandlerFactory {
    fun forLooper(looper: Looper): Handler = HandlerCompat.createAsync(looper)
}
