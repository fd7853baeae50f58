/*
 * Shows a schedule item's tiles as a vertical list, driven by the day picked in a filter state
 * that it shares with its parent fragment. onViewCreated builds the list colours from the palette
 * and sets up the RecyclerView and its adapter. It then launches one coroutine that passes each
 * selected day to the view model's showDay and another that runs the list collector with the saved
 * instance state. onStop captures the layout manager's state into menuState, and
 * onSaveInstanceState merges that bundle into the outgoing state. Finally the injected scroll
 * controller is attached to the list and to whichever top bar and ad views exist in the parent and
 * grandparent fragments.
 */
package com.synotec.source.feature.schedule.list

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import bindingdelegate.ViewBindingDelegate
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import com.synotec.source.databinding.FragmentScheduleListBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import palette.ColorRole
import app.ui.util.DecorationResetScrollListener
import schedule.ScheduleListAdapter
import schedule.ScheduleListColors
import schedule.ScheduleListFragmentArgs
import schedule.scheduleListCollector
import app.schedule2.BaseScheduleFragment
import app.schedule2.DispatchLambda
import scheduledata.ScheduleRepository
import scheduledata.ScheduleViewModel
import scheduletiles.ScheduleTile
import schedule2.ScheduleFilterState
import ui.ads.AdsScrollController

/**
 * A fragment to display the schedules of list mode
 */

class ScheduleListFragment : BaseScheduleFragment(1) {

    /**
     * Scroll state of the list saved in onStop, added to the saved instance state
     */
    private var menuState: Bundle = Bundle()

    /**
     * defaultItem and the scroll controller's id both read the item from these navigation
     * arguments, so the arguments must be present when the fragment is opened.
     */
    private val state by navArgs<ScheduleListFragmentArgs>()

    val viewModel by viewModels<ScheduleViewModel>()

    /** The timetable's filter view model: the day on show. */
    private val filter by viewModels<ScheduleFilterState>(ownerProducer = { requireParentFragment() })

    val binding by ViewBindingDelegate(FragmentScheduleListBinding::class.java, this)

    @Inject
    lateinit var scheduleRepository: ScheduleRepository

    @Inject
    lateinit var topBarsScrollManager: AdsScrollController

    override val shouldLockOrientation = false

    override val defaultItem: Item get() = state.item

    override val selectedItem: Item? = null

    override fun tileUpdateHandler() = DispatchLambda(2, this)

    /** The list's arguments (the schedule item and its navigation parameters). */
    fun getListState() = state

    val onTileSelected: (ScheduleTile) -> Unit = {
        if (!isEventOpened) {
            openScheduleTileModal(it)
        }
    }

    private fun onClickListener(tile: ScheduleTile) {
        onTileSelected(tile)
    }

    private fun onFavoriteChangeListener(tile: ScheduleTile) {
        onScheduleTileFavoriteToggled(tile)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only what the last onStop stored is added. If no stop has happened yet the bundle is
        // empty, and if this runs before the current stop it adds the previous snapshot.
        outState.putAll(menuState)
    }

    override fun onStop() {
        super.onStop()
        // Each stop replaces the earlier bundle. The stored value is null when the list has no
        // layout manager.
        menuState = Bundle().apply {
            putParcelable("LIST_MENU_STATE_ARG", binding.scheduleListView.layoutManager?.onSaveInstanceState())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val currentPalette = palette
        // The colours are read once per view, in the order background, text, highlight and accent,
        // matching the constructor's positional arguments.
        val colorRoles = ScheduleListColors(
            currentPalette.color(ColorRole.BACKGROUND),
            currentPalette.color(ColorRole.TEXT),
            currentPalette.color(ColorRole.HIGHLIGHT),
            currentPalette.color(ColorRole.ACCENT)
        )

        binding.scheduleListView.run {
            // With no item animator, updates are applied to rows without change animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ScheduleListAdapter(
                tileFormatter = scheduleTileFormatter,
                colorRoles = colorRoles,
                onItemSelected = this@ScheduleListFragment::onClickListener,
                onFavoriteClicked = this@ScheduleListFragment::onFavoriteChangeListener,
                viewPainter = paletteViewPainter
            )
            addOnScrollListener(DecorationResetScrollListener())
        }

        // The day on show is loaded into the view model's schedule; the list's collector draws each snapshot.
        viewLifecycleOwner.lifecycleScope.launch { filter.selection.collect { viewModel.showDay(defaultItem, it) } }
        // The collector receives savedInstanceState, which after a recreation holds the entries
        // that onSaveInstanceState merged in.
        viewLifecycleOwner.lifecycleScope.launch(block = scheduleListCollector(this, savedInstanceState))

        with(topBarsScrollManager) {
            // listOfNotNull keeps only the views that are found. Any lookup stops at a missing
            // parent fragment, view or id, so the list may hold anywhere from none to all six
            // views.
            attachScrollListener(
                state.item.id,
                binding.scheduleListView,
                listOfNotNull(
                    (parentFragment?.parentFragment?.view?.findViewById<ViewGroup>(R.id.top_bars)),
                    (parentFragment?.parentFragment?.view?.findViewById<ViewGroup>(R.id.self_check_out_message)),
                    (parentFragment?.view?.findViewById<ViewGroup>(R.id.top_bars)),
                    (parentFragment?.view?.findViewById<ViewGroup>(R.id.overlay_parent)),
                    (parentFragment?.view?.findViewById<ViewGroup>(R.id.ads_fallback_bg_image)),
                    (parentFragment?.view?.findViewById<ViewGroup>(R.id.ads_video))
                ),
            )
        }
    }

}
