package app.navigation

import android.content.Context
import android.content.Intent

/** Builds the intent that opens the app. */
interface IntentProvider {
    val context: Context

    fun launchIntent(): Intent
}
