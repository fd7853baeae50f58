/*
 * Hosts the paged tutorial in a ComposeView and passes TutorialHost the arguments, the presenter
 * and a close action that pops the back stack. While the view lives, it follows the presenter's
 * videoFullscreen flow to switch the activity's orientation. On teardown it undoes a landscape
 * lock that the cancelled collector can no longer see.
 */
package com.synotec.source.tutorial.ui.paging

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.tutorial.PagingTutorialFragmentArgs
import app.tutorial.TutorialHost
import androidx.compose.runtime.currentComposer
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import presentation.TutorialPresenter

/** The paging tutorial: its pages side by side; going past the last page or closing leaves it. */
@AndroidEntryPoint(Fragment::class)
class PagingTutorialFragment : Hilt_PagingTutorialFragment() {

    val presenter: TutorialPresenter by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = PagingTutorialFragmentArgs.fromBundle(requireArguments())
        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent { TutorialHost(args, presenter, { findNavController().popBackStack() }, currentComposer, 0) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A full-screen video turns the screen to landscape, leaving it gives the orientation back.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each value is applied as it arrives. UNSPECIFIED hands the orientation back to the
            // activity's default, and the collection ends with the view's lifecycle scope.
            presenter.videoFullscreen.collect {
                activity?.requestedOrientation = if (it) ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The collector is cancelled along with the view, so if the video was still full screen
        // the landscape request would stay on the activity, and this line resets it.
        if (presenter.videoFullscreen.value) activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }
}
