/*
 * A splash fragment triggers initialization on an activity-scoped SplashViewModel and then
 * navigates on the states it emits, unless its navigation arguments mark it as the start-up
 * instance. An error state leads to a retry or general error screen, and a home state leads to
 * home. A back-press callback stays installed for the fragment's lifetime. Around this sits
 * dependency-component wiring: a component manager built lazily under a lock, a context wrapper
 * made on attach, and a one-time component check guarded by the injected flag, because both
 * onAttach overloads run on a single attach.
 */
package com.synotec.source.feature.startup

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.synotec.source.R
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import kotlinx.coroutines.launch
import splash.SplashAction
import splash.SplashBackPressedCallback
import splash.SplashFragmentArgs
import splash.SplashFragmentInjector
import splash.SplashViewModel
import splash.toErrorRetryScreen
import splash.toGeneralErrorScreen
import splash.toHome

class SplashFragment : Fragment(R.layout.fragment_splash), GeneratedComponentManager<Any> {

    @JvmField
    var componentContext: ContextWrapper? = null

    @JvmField
    var disableGetContextFix: Boolean = false

    @Volatile
    @JvmField
    var componentManager: FragmentComponentManager? = null

    @JvmField
    val componentManagerLock = Any()

    @JvmField
    var injected: Boolean = false

    /**
     * Scoped to the activity, so the splash state outlives this fragment's recreation and is
     * shared with other fragments of the same activity.
     */
    private val viewModel: SplashViewModel by activityViewModels()

    private val stateViewModel: SplashFragmentArgs by navArgs()

    /**
     * Created enabled and added in onCreate with this fragment as lifecycle owner, so the
     * dispatcher drops it once the fragment is destroyed.
     */
    private val backPressedCallback = SplashBackPressedCallback(true)

    override fun getContext(): Context? {
        if (super.getContext() == null && !disableGetContextFix) {
            return null
        }
        initializeComponentContext()
        return componentContext
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    fun initializeComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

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
        // The injected flag matters because onAttach(Context) also triggers onAttach(Activity)
        // below, which repeats this same step.
        if (!injected) {
            injected = true
            // Nothing to inject; only the component type is checked.
            generatedComponent() as SplashFragmentInjector
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // For the start-up instance nothing is initialized or observed here; the fragment only
        // shows its layout.
        if (stateViewModel.isStartup) return

        // This is sent on every view creation, so coming back to a recreated view sends INITIALIZE
        // again.
        viewModel.onAction(SplashAction.INITIALIZE)

        val stateFlow = viewModel.stateFlow
        // flowWithLifecycle collects only while the view is at least STARTED and restarts
        // collection when it returns, so no navigation is attempted from a stopped view.
        viewLifecycleOwner.lifecycleScope.launch {
            stateFlow
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { state ->
                    when {
                        // Error wins over home: a state with both flags goes to an error screen.
                        // An error state whose errorData is null navigates nowhere.
                        state.isError -> state.errorData?.let { errorData ->
                            if (errorData.shouldShowRetryButton()) {
                                findNavController().toErrorRetryScreen()
                            } else {
                                findNavController().toGeneralErrorScreen()
                            }
                        }
                        state.isHome -> findNavController().toHome()
                    }
                }
        }
    }

    /**
     * The check throws if the wrapper built on an earlier attach belongs to a different activity.
     * initializeComponentContext then does nothing when the wrapper already exists.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val context = componentContext
        Preconditions.checkState(
            context == null || FragmentComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
        initializeComponentContext()
        if (!injected) {
            injected = true
            generatedComponent() as SplashFragmentInjector
        }
    }
}
