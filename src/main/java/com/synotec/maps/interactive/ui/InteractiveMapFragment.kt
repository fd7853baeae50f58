package com.synotec.maps.interactive.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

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

            // The web client's callback result is stored under "homeImage" in the activity-scoped
            // view model.
            viewModel["homeImage"] = it
        }

        // Sent each time the view is created, matching the ControlsHide and WebUnloaded sent on
        // pause.
        mapViewModel.onEvent(Event.ControlsVisible)
        mapViewModel.onEvent(Event.WebLoaded)

        // Anchoring runs only on first creation, so recreation does not jump back to the anchor.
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
                InteractiveMapScreen(
                    viewModel = viewModel,
                    mapViewModel = mapViewModel,
                    clearParams = stateModel::clearParams,
                    navigator = navigator
                )
            }
        }
    }

    /**
     * Controls are hidden before the view is torn down.
     */
    override fun onDestroyView() {
        val mapViewModel = mapViewModel

        mapViewModel.onEvent(Event.ControlsHide)

        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        val mapViewModel = mapViewModel

        mapViewModel.onEvent(Event.ControlsHide)
        mapViewModel.onEvent(Event.WebUnloaded)
    }
}
