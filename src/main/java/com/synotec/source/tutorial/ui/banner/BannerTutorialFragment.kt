/*
 * Shows a single tutorial page as a full-width Compose banner, taking the page and its
 * configuration from the navigation arguments. The presenter receives the video's full-screen
 * changes and the action button's clicks, and the CTA runs LambdaDispatcher with this fragment.
 * With no page, j pops the back stack.
 */
package com.synotec.source.tutorial.ui.banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.tasks.LambdaDispatcher
import app.tutorial.TutorialItemContent
import dagger.hilt.android.AndroidEntryPoint
import presentation.TutorialPresenter
import tutorial.BannerTutorialFragmentArgs

/** The banner tutorial: one page; its CTA closes it (LambdaDispatcher kind 13: the close is tracked). Without a page there is nothing to show and it closes. */
@AndroidEntryPoint(Fragment::class)
class BannerTutorialFragment : Hilt_BannerTutorialFragment() {

    val tutorialViewModel: Lazy<TutorialPresenter> = viewModels()

    val presenter: TutorialPresenter by tutorialViewModel

    fun args() = BannerTutorialFragmentArgs.fromBundle(requireArguments())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = args()
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the fragment view's lifecycle is destroyed, not
            // when the ComposeView detaches, so it follows the life of the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val item = args.tutorialItem
                // With a null item, j runs from inside the composition and pops this screen
                // instead of drawing anything.
                if (item == null) j() else TutorialItemContent(args.configuration, item, false, { false }, Modifier.fillMaxWidth(),
                    presenter::onVideoFullscreenChanged, { LambdaDispatcher(13, this@BannerTutorialFragment)() }, presenter::onActionClick)
            }
        }
    }

    /** Closes the banner. */
    fun j() {
        findNavController().popBackStack()
    }
}
