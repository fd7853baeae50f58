/*
 * Hosts an interactive map screen in Compose and reports the screen's visibility to
 * InteractiveMapViewModel through events. onCreateView starts a local web client for the URL in
 * the navigation arguments and stores its result in the shared view model under "homeImage". It
 * then sends ControlsVisible and WebLoaded, and sends the anchor event only on a fresh start.
 * onResume sends the visible and loaded events again, onPause undoes both, and onDestroyView hides
 * the controls. The public getters and State expose the view models, arguments and context to the
 * Compose content.
 */
package com.synotec.maps.interactive.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.map.ui.InteractiveMapUIState
import kotlinx.coroutines.flow.StateFlow

import composeui.composeContent

import dagger.hilt.android.AndroidEntryPoint

import interactivemap.Event
import interactivemap.InteractiveMapViewModel

import app.map2.InteractiveMapFragmentArgs

import javax.inject.Inject

import navigation.Navigator

import shared.SharedViewModel

import views.ViewPainter

import web.LocalWebClientFactory

@AndroidEntryPoint(Fragment::class)
class InteractiveMapFragment : Hilt_InteractiveMapFragment() {

    @Inject
    lateinit var viewPainter: ViewPainter

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var localWebClientFactory: LocalWebClientFactory

    private val viewModel: SharedViewModel by activityViewModels()
    private val mapViewModel: InteractiveMapViewModel by viewModels()

    private val stateModel: InteractiveMapFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        localWebClientFactory.createWebClient(
            context = this,
            url = stateModel.currentUrl,
        ) {

            // Each result the web client passes back is stored in the shared view model under the
            // key "homeImage".
            viewModel["homeImage"] = it
        }

        // These events reach the view model before the content is composed.
        mapViewModel.onEvent(Event.ControlsVisible)
        mapViewModel.onEvent(Event.WebLoaded)

        // After recreation savedInstanceState is non-null, so the anchor is sent only once per
        // fresh start. A missing navigationParams or anchor sends nothing.
        if (savedInstanceState == null) {
            stateModel.navigationParams?.anchor?.let { anchor ->
                mapViewModel.onEvent(Event.AnchorTo(anchor.toInt()))
            }
        }

        return composeContent {
            AegTheme(
                viewPainter.isMobilePlatform(),
                viewPainter.selectedPersonalization()
            ) {
                // clearParams is a bound reference to this fragment's arguments, so the screen can
                // clear them later without holding the fragment's args itself.
                InteractiveMapScreen(
                    viewModel = viewModel,
                    mapViewModel = mapViewModel,
                    clearParams = stateModel::clearParams,
                    navigator = navigator
                )
            }
        }
    }

    // What its Compose content (MapFragmentContent, AppHelpers.showContent) reads of the fragment.
    val viewState: StateFlow<InteractiveMapUIState> get() = mapViewModel._observeEvents
    val paletteViewPainter: ViewPainter get() = viewPainter
    val sharedViewModel: SharedViewModel get() = viewModel
    fun requireViewModel(): InteractiveMapViewModel = mapViewModel
    fun requireArgs(): InteractiveMapFragmentArgs = stateModel
    /**
     * A new State is built on each call, and its getters read the arguments and the context only
     * when accessed, so consent throws if the fragment isn't attached at that moment.
     */
    fun requireState() = State()

    /** The arguments' navigation type ([fonts]) and the fragment's context ([consent]), as the content reads them. */
    inner class State {
        val fonts get() = stateModel.navigationType
        val consent: android.content.Context get() = requireContext()
    }

    /** The selected place of [state] (the content's dialog): its name and description. */
    @Composable
    fun requireContent(state: androidx.compose.runtime.State<InteractiveMapUIState>) {
        // Draws nothing when no place is selected, and leaves out the description line when it is
        // null.
        state.value.selectedPoi?.let { Column { Text(it.name); it.description?.let { text -> Text(text) } } }
    }

    override fun onDestroyView() {
        val mapViewModel = mapViewModel

        // The controls are hidden again as the view is torn down.
        mapViewModel.onEvent(Event.ControlsHide)

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        val mapViewModel = mapViewModel

        mapViewModel.onEvent(Event.ControlsHide)
        // This mirrors onResume: the controls are hidden first, then the web is marked as
        // unloaded.
        mapViewModel.onEvent(Event.WebUnloaded)
    }

    override fun onResume() {
        super.onResume()

        mapViewModel.onEvent(Event.ControlsVisible)
        mapViewModel.onEvent(Event.WebLoaded)
    }
}
