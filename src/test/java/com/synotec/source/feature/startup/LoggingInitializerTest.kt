/*
 * Checks that installing the androidx start-up provider runs LoggingInitializer eagerly. That run
 * plants one PrintLogTree in Timber whose lines reach the log that ShadowLog records. A second run
 * with the debuggable flag cleared plants nothing more.
 */
package com.synotec.source.feature.startup

import android.app.Application
import android.content.pm.ApplicationInfo
import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import androidx.test.core.app.ApplicationProvider
import config.AppConfig
import logging.PrintLogTree
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
class LoggingInitializerTest {

    /**
     * Timber's forest and AppConfig.isLoggingEnabled are global, so after each test every tree is
     * uprooted and logging turned off, leaving nothing for later tests.
     */
    @After
    fun uproot() = Timber.uprootAll().also { AppConfig.isLoggingEnabled = false }

    @Test
    fun theStartUpProviderRunsTheInitializerWhichPlantsTheLogTreeOnlyInADebuggableBuild() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The manifest's start-up provider, as the system installs it at the start, in this (debuggable) build.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.synotec.source.androidx-startup")
        assertTrue(AppInitializer.getInstance(app).isEagerlyInitialized(LoggingInitializer::class.java))
        Timber.tag("Start").i("content loaded")
        // Exactly one tree, of class PrintLogTree, stands after the start.
        assertEquals(listOf(PrintLogTree::class.java), Timber.forest().map { it.javaClass })
        assertTrue(ShadowLog.getLogsForTag("Start").any { it.msg == "content loaded" })

        // A build that is not debuggable: no further tree.
        app.applicationInfo.flags = app.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        // With FLAG_DEBUGGABLE cleared, create is called directly, and the forest must still hold
        // only the one tree from the start.
        LoggingInitializer().create(app)
        assertEquals(1, Timber.forest().size)
    }
}
