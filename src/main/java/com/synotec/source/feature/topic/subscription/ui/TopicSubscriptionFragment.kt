/*
 * A screen lists a topic's items for subscription and is backed by TopicSubscriptionViewModel. On
 * view creation it paints and sets the background of the root, binds the shared details header and
 * attaches the item adapter. It then starts the view model with the item and screen type from the
 * navigation arguments, and renders each state through updateUi while the view is started. Open
 * and close events go to analytics on resume and pause. Pending changes are saved on stop in an
 * application-wide scope, so the save can finish after the screen is gone.
 */
package com.synotec.source.feature.topic.subscription.ui

import analytics.AnalyticsManager
import analyticsevents.ScreenAction
import analyticsevents.ScreenEvent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import appscope.ApplicationScope
import background.BackgroundImageProvider
import base.BaseFragment
import binder.ItemBinder
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.source.databinding.FragmentTopicSubscriptionBinding
import com.google.firebase.messaging.g_2
import details.DetailsSharedViewModel
import details.SelectedItem
import events.ItemEventHandler
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listing.TopicItemsAdapter
import navigation.Navigator
import app.richcontent2.Painter
import palette.ColorPalette
import palette.PaletteColor
import topicsubscription.SubscriptionParams
import topicsubscription.TopicSubscriptionViewModel
import topicui.TopicItemDiffer
import app.subscription.StateCollectorAdapter
import app.ui.handlers2.ClickDispatcher
import com.synotec.source.feature.topic.subscription.TopicSubscriptionUiState
import topicui.TopicSubscriptionArgs
import viewbinding.FragmentViewBindingDelegate
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseFragment::class)
class TopicSubscriptionFragment : Hilt_TopicSubscriptionFragment(6) {

    @Inject
    lateinit var analyticsManager: AnalyticsManager

    @Inject
    lateinit var backgroundImageProvider: BackgroundImageProvider

    @Inject
    lateinit var painter: Painter

    @Inject
    lateinit var colorPalette: ColorPalette

    @Inject
    lateinit var navigator: Navigator

    val subscriptionViewModel: TopicSubscriptionViewModel by viewModels()
    private val sharedViewModel: DetailsSharedViewModel by activityViewModels()
    internal val binding by FragmentViewBindingDelegate(FragmentTopicSubscriptionBinding::class.java, this)

    /** The screen's views, as the select-all switch's click (ClickDispatcher kind 8) reads them. */
    fun getBinding(): FragmentTopicSubscriptionBinding = binding
    internal val detailState: TopicSubscriptionArgs by navArgs()

    /** The screen's arguments (its item and screen type). */
    fun screenArgs(): TopicSubscriptionArgs = detailState

    /**
     * Built when the fragment is constructed, before any view exists, and attached to the recycler
     * in onViewCreated; the event handler keeps a reference to this fragment.
     */
    internal val adapter = TopicItemsAdapter(
        TopicItemDiffer,
        ItemBinder(1),
        ItemEventHandler(1, this),
    )

    /** Shows [uiState]: the rows, the progress while loading, the select-all controls of the base screen. */
    internal suspend fun updateUi(uiState: TopicSubscriptionUiState) = StateCollectorAdapter(0, this).emit(uiState)

    /**
     * CLOSE is logged before the superclass pause and OPEN after the superclass resume, so each
     * visible stretch logs one OPEN followed by one CLOSE.
     */
    override fun onPause() {
        analyticsManager.logEvent(ScreenEvent(detailState.item, ScreenAction.CLOSE))
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        analyticsManager.logEvent(ScreenEvent(detailState.item, ScreenAction.OPEN))
    }

    override fun onStop() {
        // The view model is read into a local first, so the coroutine captures only the view model
        // and not the fragment; ApplicationScope keeps the save running on the IO dispatcher after
        // this fragment stops or is destroyed.
        val viewModel = subscriptionViewModel
        ApplicationScope.scope.launch(Dispatchers.IO) {
            viewModel.saveChanges()
        }
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        painter.paint(binding.root)
        backgroundImageProvider.applyBackground(detailState.item, detailState.backgroundImage, binding.root)
        binding.progress.indeterminateTintList =
            ColorStateList.valueOf(colorPalette[PaletteColor.PROGRESS])

        binding.details.bind(
            sharedViewModel,
            this,
            detailState.item,
            g_2(NavigationType.Modal),
            null,
            SelectedItem(detailState.item),
            navigator::destination
        )
        binding.recycler.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@TopicSubscriptionFragment.adapter
            // Without an item animator, row changes apply at once with no change animations.
            itemAnimator = null
        }
        // This runs on every view creation, including a return from the back stack, with the same
        // item and screen type.
        subscriptionViewModel.onStart(
            SubscriptionParams(
                detailState.item,
                detailState.screenType
            )
        )
        // Collection stops when the view falls below STARTED and restarts when it comes back; each
        // state received is passed to updateUi.
        viewLifecycleOwner.lifecycleScope.launch {
            subscriptionViewModel.stateHolder.state
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { updateUi(it) }
        }
        binding.back.setOnClickListener { findNavController().popBackStack() }
        // Clicks go through ClickDispatcher kind 8, which reads this fragment's binding, so they
        // are only valid while the view exists.
        binding.subscribeAllSwitch.setOnClickListener(ClickDispatcher(8, this))
    }
}
