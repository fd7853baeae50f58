/*
 * Activity that starts a Branch deep-link session every time it starts. It also manages a lazily
 * created Hilt ActivityComponentManager. The manager is shared under a lock and used to set up the
 * saved-state holders in onCreate and clear them in onDestroy. In onStart, it reads a testing
 * setting from the store held by branchIoInitializer and turns BranchConfig test mode on or off.
 * It then builds a session with a callback and the intent's data, and starts it.
 * branchIoInitializer is lateinit, so it must be assigned before onStart runs or reading it
 * throws.
 */
package com.synotec.source.feature.deeplink

import branchinit.BranchIoInitializer
import branchinit.BranchSessionCallback
import branchinit.ContextAvailableListener

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager

import sessionlisteners.BranchSessionReadyListener

import sdksession.BranchSessionStarter
import sdksession.SdkLogger

import app.settings.BranchTestingSetting

import sdkconfig.BranchConfig

import app.schedule2.DispatchLambda

import booleans.BoolUtils

import app.settings.ClampUtils

import sessioncallbacks.SessionCallbackWrapper

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import androidx.appcompat.app.AppCompatActivity as BaseActivity

class DeeplinkActivity : BaseActivity(), GeneratedComponentManager<Any> {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Marked volatile so the double-checked locking in componentManager() never sees a manager
     * that is only partly built.
     */
    @Volatile
    var componentManager: ActivityComponentManager? = null

    val lock = Any()

    var injected: Boolean = false

    lateinit var branchIoInitializer: BranchIoInitializer

    /**
     * The listener runs during onCreate, once the context is available.
     */
    init {
        addOnContextAvailableListener(ContextAvailableListener(this, 0))
    }

    /**
     * Wraps the default factory so view models are created through Hilt's activity factory.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    // Lazily creates the component manager with double-checked locking.
    fun componentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        // This cannot be null here, because the locked branch assigns it whenever it is null.
        return componentManager!!
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Holder setup happens only when the application is a Hilt component manager. The retained
        // holder keeps the first creation extras it receives.
        if (application is GeneratedComponentManager<*>) {
            componentManager().initSavedStateHandleHolders()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls componentManager(), which creates a manager if none was created earlier.
        componentManager().clearSavedStateHandleHolders()
    }

    override fun onStart() {
        super.onStart()
        val initializer = branchIoInitializer
        val intent: Intent = getIntent()
        val onDeeplinkDeferred = BranchSessionReadyListener(1, this)
        val errorMessageProvider = DispatchLambda(7, this)
        // The extra is written into the activity's own intent, so it stays there for later
        // getIntent calls and every start asks for a new session.
        intent.apply { putExtra("branch_force_new_session", true) }
        // Test mode is turned on only when the setting is exactly true. A missing or false value
        // turns it off.
        if (BoolUtils.unwrap(ClampUtils.getSettingValue(initializer.store, BranchTestingSetting.KEY, null)) == true) {
            BranchConfig.testModeEnabled = true
            SdkLogger.notice(
                "enableTestMode has been changed. It now uses the test key but will not log or randomize the device IDs. If you wish to enable logging, please invoke enableLogging. If you wish to simulate installs, please see add a Test Device (https://help.branch.io/using-branch/docs/adding-test-devices) then reset your test device's data (https://help.branch.io/using-branch/docs/adding-test-devices#section-resetting-your-test-device-data)."
            )
        } else {
            BranchConfig.testModeEnabled = false
        }

        // Starts a fresh Branch session for the incoming intent.
        val sessionBuilder = BranchSessionStarter.builder(this)
        val callback = BranchSessionCallback(errorMessageProvider, onDeeplinkDeferred, intent, 0)
        SdkLogger.detail("InitSessionBuilder setting BranchUniversalReferralInitListener withCallback with " + callback)
        sessionBuilder.callback = SessionCallbackWrapper(6, callback)
        // The data is null when the intent has no URI, and it is passed on as it is.
        val data = intent.data
        SdkLogger.detail("InitSessionBuilder setting withData with " + data)
        sessionBuilder.data = data
        // Called after the callback and data are set, so the session starts with both.
        sessionBuilder.start()
    }
}
