/*
 * A fragment with no view of its own asks for the start-up permission set as soon as its view
 * would be created and hands the result to the start-up coordinator. On attach it builds a
 * component-backed context and pulls the coordinator from the fragment's dependency component. The
 * component manager is created lazily under a lock and is shared by injection and ViewModel
 * lookup. The coordinator decides what follows, through the result callback and continueStartup.
 */
package com.synotec.source.feature.startup

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import appstart.AppStartCoordinator
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import permissions.StartupPermissions
import splash.AppStartPermissionsRequestFragmentInjector

class AppStartPermissionsRequestFragment : Fragment(), GeneratedComponentManager<Any> {

    @JvmField
    var componentContext: ContextWrapper? = null

    @JvmField
    var disableGetContextFix: Boolean = false

    @Volatile
    @JvmField
    var componentManager: FragmentComponentManager? = null

    lateinit var coordinator: AppStartCoordinator

    @JvmField
    val componentManagerLock = Any()

    @JvmField
    var injected: Boolean = false

    /**
     * While the fragment is detached this returns null, unless the context fix is disabled;
     * otherwise it lazily builds and returns the component wrapper, so callers get the wrapper
     * instead of the raw host context.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    /**
     * Double-checked locking: the volatile read skips the lock once the manager exists, and the
     * second null check under the lock stops two threads from each building a manager.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initializeComponentContext()
        inject()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // The launcher is registered before the fragment reaches STARTED, as the activity-result
        // API requires; the callback gets a map from each permission to whether it was granted and
        // passes it to the coordinator unchanged.
        val startForResult = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            coordinator.onPermissionResult(result)
        }
        startForResult.launch(StartupPermissions.REQUESTED)
        // With a null view the fragment shows nothing and only hosts the permission request.
        return null
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    // Pulls the coordinator out of the fragment component once.
    fun inject() {
        if (!injected) {
            injected = true
            coordinator = (generatedComponent() as AppStartPermissionsRequestFragmentInjector).appStartCoordinator()
        }
    }

    /** The features the start-up looks the location SDK up in (the coordinator's). */
    val featureLocator get() = coordinator.featureLocator

    /** The request has done its part: start-up goes on without it. */
    fun continueStartup() = coordinator.continueStartup()

    /**
     * Fragment.onAttach(Context) calls this overload when the host has an activity, so both
     * overloads run on one attach; the injected flag in inject keeps the coordinator from being
     * fetched twice. The check throws if the existing wrapper belongs to a different activity.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        Preconditions.checkState(
            context == null || FragmentComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        initializeComponentContext()
        inject()
    }
}
