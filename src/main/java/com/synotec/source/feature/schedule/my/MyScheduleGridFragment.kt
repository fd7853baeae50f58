/*
 * Draws the parent's chosen day as a schedule grid. It shares the parent's `MyScheduleViewModel`:
 * each selection is passed to `tiles.showDay`. The schedule `tiles` emits is collected into the
 * grid view with a config built once per view. The view is started in `onStart`, its auto-scroll
 * timer is cancelled in `onStop`, and it is recreated on every resume after the first.
 */
package com.synotec.source.feature.schedule.my

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.synotec.presents.data.model.Item
import com.synotec.source.databinding.FragmentScheduleGridBinding
import java.util.Timer
import kotlinx.coroutines.launch
import app.schedule.ui.MyScheduleGridFragmentArgs
import myschedule.MyScheduleViewModel
import app.schedule2.BaseScheduleFragment
import app.schedule2.DispatchLambda
import app.schedule2.ScheduleUiLambda
import viewbinding.FragmentViewBindingDelegate
import scheduledata.ScheduleViewModel
import scheduletiles.ScheduleTile
import schedule2.gridConfigOf
import text.sort.CategoryOrder

class MyScheduleGridFragment : BaseScheduleFragment(2) {
    private val args: MyScheduleGridFragmentArgs by navArgs()

    /**
     * The grid always locks orientation, unlike the list.
     */
    override val shouldLockOrientation: Boolean = true

    /**
     * Owner is the parent fragment, so `selection` is the one the parent's weekend bar writes.
     */
    val viewModel: MyScheduleViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /** The day on show, built again with each favourites change. */
    private val tiles: ScheduleViewModel by viewModels()

    /** A favourite toggled is saved; my schedule then loads the favourites again (an un-favourited event leaves it). */
    override fun tileUpdateHandler() = DispatchLambda(5, this)

    val binding: FragmentScheduleGridBinding by FragmentViewBindingDelegate(FragmentScheduleGridBinding::class.java, this)

    /**
     * The item the parent passed to `switchToGrid`.
     */
    override val defaultItem: Item
        get() = args.item

    /**
     * The parent's own `args.item`.
     */
    override val selectedItem: Item
        get() = args.myScheduleItem

    /** The order of the grid's stage columns. */
    val aegItemSorter: Comparator<String> = CategoryOrder(0)

    /**
     * Forwards a tile tap to the base class's modal.
     */
    fun onClickListener(tile: ScheduleTile) = openScheduleTileModal(tile)

    fun onFavoriteChangeListener(tile: ScheduleTile) = onScheduleTileFavoriteToggled(tile)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val gridView = binding.fragmentScheduleGridScheduleGridView
        // Built once per view from the default item, settings, palette and the formatter's time
        // zone; every schedule emission reuses it.
        val config = gridConfigOf(requireContext(), defaultItem, settings, colorPalette, dateTimeFormatter.timeZone())
        // bind runs in a coroutine tied to this fragment's view.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.selection.collect { tiles.showDay(defaultItem, it) } }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection follows the fragment's lifecycle and runs only while STARTED.
            tiles.scheduleRepository.observeSchedule().flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
                .collect(ScheduleUiLambda(gridView, config, this@MyScheduleGridFragment, 1))
        }
    }

    /** True until the first resume, which follows the bind in onViewCreated. */
    private var isFirstResume = true

    override fun onResume() {
        // Example: the first resume skips this and clears the flag; every later resume rebuilds
        // the grid view.
        if (!isFirstResume) {
            binding.fragmentScheduleGridScheduleGridView.recreate()
        }
        isFirstResume = false
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Started on every `onStart`; `onStop` below cancels the auto-scroll timer that matches
        // it.
        binding.fragmentScheduleGridScheduleGridView.start(requireActivity())
    }

    override fun onStop() {
        (binding.fragmentScheduleGridScheduleGridView.autoScroller.timer as Timer?)?.cancel()
        super.onStop()
    }
}
