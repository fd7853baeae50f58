/*
 * Hosts the SDK versions screen in Compose inside a fragment. onCreateView wraps
 * SdkVersionsNavHost in AegTheme, styled from the injected ViewPainter, and passes it the
 * activity-scoped SharedViewModel's sdkVersionsData and the injected Navigator. The view that
 * composeContent returns is handed to painter.paint before the fragment uses it.
 */
package com.synotec.diagnostics.sdk.ui

import ads.AdsProvider

import composeui.composeContent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.synotec.maps.interactive.ui.AegTheme

import com.synotec.core.features.navigation.types.NavigationType

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import navigation.Navigator

import shared.SharedViewModel

import views.ViewPainter

@AndroidEntryPoint(Fragment::class)
class SdkVersionsFragment : Hilt_SdkVersionsFragment() {
    @Inject
    lateinit var sdkVersionsNavigator: Navigator
    @Inject
    lateinit var painter: ViewPainter
    @Inject
    lateinit var adsProvider: AdsProvider

    /**
     * Scoped to the activity, so this fragment reads the same SharedViewModel instance as the
     * other fragments of that activity.
     */
    private val viewModel: SharedViewModel by activityViewModels()

    val navigationType = NavigationType.Modal

    /** The members under the names the fragment's compiled content (`SdkVersionsScreenContent`) reads. */
    val screenViewModel get() = viewModel
    val paletteViewPainter get() = painter
    val navigator get() = sdkVersionsNavigator
    val appDomainSetting get() = adsProvider

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = composeContent {
        AegTheme(
            isMobilePlatform = painter.isMobilePlatform(),
            selectedPersonalization = painter.selectedPersonalization()
        ) {
            SdkVersionsNavHost(
                navigator = sdkVersionsNavigator,
                sdkVersionsData = viewModel.sdkVersionsData,
            )
        }
    }.also(painter::paint)
}
