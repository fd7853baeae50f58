/*
 * Shows a schedule item's tiles in a grid view, driven by the day picked in a filter state that it
 * shares with its parent fragment. On view creation it launches two coroutines in the view's
 * lifecycle scope. One passes each selected day to the view model's showDay. The other runs a flow
 * collector that draws into the grid using a config built from the item, settings, palette and
 * time zone. The grid is started in onStart and its auto-scroll timer is cancelled in onStop, and
 * a tile tap opens the tile modal only while no event is already open.
 */
package com.synotec.source.feature.schedule.grid

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import viewbinding.FragmentViewBindingDelegate
import com.synotec.presents.data.model.Item
import com.synotec.source.databinding.FragmentScheduleGridBinding
import java.util.Timer
import kotlinx.coroutines.launch
import app.schedule2.BaseScheduleFragment
import app.schedule2.DispatchLambda
import app.schedule2.ScheduleGridFlowCollector
import schedulebase.ScheduleGridFragmentArgs
import scheduledata.ScheduleViewModel
import schedule2.ScheduleFilterState
import scheduletiles.ScheduleTile
import schedule2.gridConfigOf
import text.sort.CategoryOrder

/**
 * A fragment to display the schedule tiles (items) in a grid mode
 */
class ScheduleGridFragment : BaseScheduleFragment(0) {

    /**
     * defaultItem reads the item from these navigation arguments on every access, so the arguments
     * must be present when the fragment is opened.
     */
    private val state by navArgs<ScheduleGridFragmentArgs>()

    val viewModel by viewModels<ScheduleViewModel>()

    /** The timetable's filter view model: the day on show. */
    private val filter by viewModels<ScheduleFilterState>(ownerProducer = { requireParentFragment() })

    private val binding by FragmentViewBindingDelegate(FragmentScheduleGridBinding::class.java, this)

    override val shouldLockOrientation = true

    override val defaultItem: Item get() = state.item

    override val selectedItem: Item? = null

    override fun tileUpdateHandler() = DispatchLambda(0, this)

    /** The order of the grid's stage columns. */
    val aegItemSorter: Comparator<String> = CategoryOrder(0)

    val onTileSelected: (ScheduleTile) -> Unit = {
        if (!isEventOpened) {
            openScheduleTileModal(it)
        }
    }

    fun onClickListener(tile: ScheduleTile) = onTileSelected(tile)

    fun onFavoriteChangeListener(tile: ScheduleTile) = onScheduleTileFavoriteToggled(tile)

    override fun onResume() {
        // Automatic scrolling is stopped on resume only when no event is open.
        if (!isEventOpened) {
            binding.scheduleGridView.stopAutomaticScroll()
        }
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        binding.scheduleGridView.start(requireActivity())
    }

    /**
     * The timer is cancelled before the superclass stop, and the nullable cast means nothing is
     * cancelled when no timer exists.
     */
    override fun onStop() {
        (binding.scheduleGridView.autoScroller.timer as Timer?)?.cancel()
        super.onStop()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val gridView = binding.scheduleGridView
        val config = gridConfigOf(requireContext(), defaultItem, settings, colorPalette, dateTimeFormatter.timeZone())
        // The day on show is loaded into the view model's schedule, which the flow collector draws.
        viewLifecycleOwner.lifecycleScope.launch { filter.selection.collect { viewModel.showDay(defaultItem, it) } }
        // Both coroutines belong to the view lifecycle, so they end when the view is destroyed and
        // restart with a new view.
        viewLifecycleOwner.lifecycleScope.launch { ScheduleGridFlowCollector(this@ScheduleGridFragment, gridView, config).run() }
    }

}
