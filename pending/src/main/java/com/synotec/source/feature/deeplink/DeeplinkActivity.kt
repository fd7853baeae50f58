package com.synotec.source.feature.deeplink

import branchinit.BranchIoInitializer
import branchinit.BranchSessionCallback
import branchinit.ContextAvailableListener

import viewmodelholder.ViewModelHolder

import daggercomponents.ActivityComponentImpl

import viewmodelfactory.InjectingViewModelFactory
import viewmodelfactory.ViewModelFactoryEntryPoint

import sessionlisteners.BranchSessionReadyListener

import componentmanagers.ComponentEntryPoint
import app.viewmodel.ComponentManager

import app.provider.ValueProvider

import factoryparams.ViewModelFactoryParams

import sdksession.BranchSessionStarter
import sdksession.SdkLogger

import app.settings.BranchTestingSetting

import sdkconfig.BranchConfig

import entrypoints.EntryPointResolver

import app.schedule2.DispatchLambda

import booleans.BoolUtils

import clamping.ClampUtils

import sessioncallbacks.SessionCallbackWrapper

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.ViewModelProvider

import activitybase.ComponentHostActivity

import reflection.ClassMapper

import activityshell.BaseActivity

class DeeplinkActivity : BaseActivity(), ValueProvider {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    var viewModelHolder: ViewModelHolder? = null

    /**
     * Volatile lets the unlocked null check in componentManager() see a reference written under
     * the lock by another thread.
     */
    @Volatile
    var componentManager: ComponentManager? = null

    val lock = Any()

    var injected: Boolean = false

    lateinit var branchIoInitializer: BranchIoInitializer

    /**
     * Registered in init so the listener is in place before onCreate dispatches context
     * availability.
     */
    init {
        addOnContextAvailableListener(ContextAvailableListener(this, 0))
    }

    /**
     * Assumes the resolved entry point is an ActivityComponentImpl. Otherwise the cast throws.
     */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        val defaultViewModelProviderFactory = super.getDefaultViewModelProviderFactory()
        val component =
            EntryPointResolver.resolve(ViewModelFactoryEntryPoint::class.java, this) as ActivityComponentImpl
        val savedStateScope = component.savedStateScope()
        val retainedComponent = component.retainedComponent
        val singletonComponent = component.singletonComponent
        val params = ViewModelFactoryParams(4, singletonComponent, retainedComponent)
        return InjectingViewModelFactory(savedStateScope, defaultViewModelProviderFactory, params)
    }

    override fun get(): Any {
        return componentManager().get()
    }

    // Lazily creates the component manager with double-checked locking.
    fun componentManager(): ComponentManager {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Holder setup happens only when the application is a ValueProvider. Otherwise
        // viewModelHolder stays null.
        if (application is ValueProvider) {
            val retainedManager = componentManager().host as ComponentManager
            val holder = (ComponentManager.viewModelProvider(
                retainedManager.storeOwner,
                retainedManager.host as ComponentHostActivity,
            ).get(ClassMapper.toKClass(ComponentEntryPoint::class.java)) as ComponentEntryPoint).holder
            viewModelHolder = holder
            // The retained holder keeps the first creation extras it receives.
            if (holder.extras == null) {
                holder.extras = getDefaultViewModelCreationExtras()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModelHolder?.apply {
            // Clears the extras so the next instance's onCreate supplies its own, since they are
            // only set while null.
            extras = null
        }
    }

    override fun onStart() {
        super.onStart()
        val initializer = branchIoInitializer
        val intent: Intent = getIntent()
        val onDeeplinkDeferred = BranchSessionReadyListener(1, this)
        val errorMessageProvider = DispatchLambda(7, this)
        // Forces Branch to open a new session on every start instead of reusing an existing one.
        intent.apply { putExtra("branch_force_new_session", true) }
        // A missing setting is treated as off.
        if (BoolUtils.unwrap(ClampUtils.read(initializer.store, BranchTestingSetting, null)) == true) {
            // testModeEnabled is a global flag, so both branches set it on every start and no
            // earlier value lingers.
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
        val data = intent.data
        SdkLogger.detail("InitSessionBuilder setting withData with " + data)
        // The intent's data URI is passed as is and may be null.
        sessionBuilder.data = data
        // Must run last, after the callback and data are set on the builder.
        sessionBuilder.start()
    }
}
