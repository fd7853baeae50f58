package com.synotec.maps.interactive.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs

import composeui.composeContent

import dagger.hilt.android.AndroidEntryPoint

import app.map.MarkerClicked
import app.map.PoiMapViewModel as InteractiveMapViewModel

import app.map2.InteractiveMapFragmentArgs

import javax.inject.Inject

import app.navigation.Navigator

@AndroidEntryPoint(Fragment::class)
class InteractiveMapFragment : Hilt_InteractiveMapFragment() {

    @Inject
    lateinit var navigator: Navigator

    val mapViewModel: InteractiveMapViewModel by viewModels()

    private val stateModel: InteractiveMapFragmentArgs by navArgs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Anchoring runs only on first creation, so recreation does not jump back to the anchor.
        if (savedInstanceState == null) {
            stateModel.navigationParams?.anchor?.let { anchor ->
                mapViewModel.onEvent(MarkerClicked(anchor.toInt()))
            }
        }

        return composeContent {
            InteractiveMapScreen(
                mapViewModel = mapViewModel,
                navigator = navigator
            )
        }
    }
}
