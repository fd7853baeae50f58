package app.providers

import android.content.Context

/** Reads a value (a component's device id) from a context. */
fun interface Provider {
    fun get(context: Context): String
}
