package com.synotec.source.feature.startup

import android.content.Context
import androidx.startup.Initializer
import config.AppConfig

/** The app's start-up initializer (androidx.startup, in the manifest): plants the log tree in a debuggable build. */
class LoggingInitializer : BaseAppInitializer() {
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

    override fun create(context: Context) {
        AppConfig.fromBuild(context)
        super.create(context)
    }
}
