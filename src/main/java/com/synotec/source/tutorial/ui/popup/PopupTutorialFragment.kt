/*
 * Shows the tutorial pages in a dialog, reading the same PagingTutorialFragmentArgs as the paging
 * tutorial and drawing them with the same TutorialHost. Its close action calls j, which dismisses
 * the dialog instead of popping the back stack.
 */
package com.synotec.source.tutorial.ui.popup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import app.tutorial.PagingTutorialFragmentArgs
import app.tutorial.TutorialHost
import androidx.compose.runtime.currentComposer
import dagger.hilt.android.AndroidEntryPoint
import presentation.TutorialPresenter

/** The popup tutorial: the tutorial's pages in a dialog over the screen that opened it. */
@AndroidEntryPoint(DialogFragment::class)
class PopupTutorialFragment : Hilt_PopupTutorialFragment() {

    /**
     * viewModels() scopes the presenter to this dialog fragment, so its state lasts as long as the
     * dialog and not the screen beneath it.
     */
    val presenter: TutorialPresenter by viewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = PagingTutorialFragmentArgs.fromBundle(requireArguments())
        return ComposeView(requireContext()).apply { setContent { TutorialHost(args, presenter, { j() }, currentComposer, 0) } }
    }

    /** Closes the popup. */
    fun j() = dismiss()
}
