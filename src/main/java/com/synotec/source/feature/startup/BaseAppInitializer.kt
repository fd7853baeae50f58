package com.synotec.source.feature.startup

import android.content.Context
import androidx.startup.Initializer
import config.AppConfig
import logging.PrintLogTree
import timber.log.Timber

/**
 * Base initializer that plants a [PrintLogTree] in Timber when logging is enabled.
 */
abstract class BaseAppInitializer : Initializer<Unit> {

    /**
     * Each call plants one more tree, so running create twice duplicates every log line.
     */
    open fun plantDebugTree(context: Context) {
        if (AppConfig.isLoggingEnabled) {
            Timber.plant(PrintLogTree())
        }
    }

    override fun create(context: Context): Unit {
        plantDebugTree(context)
        return Unit
    }
}
