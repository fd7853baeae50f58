package com.synotec.source.feature.startup

import androidx.startup.Initializer

/** The app's start-up initializer (androidx.startup, in the manifest): plants the log tree when logging is on. */
class LoggingInitializer : BaseAppInitializer() {
    override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()
}
