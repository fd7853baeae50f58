package com.synotec.source.feature.schedule.my

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.synotec.presents.data.model.Item
import com.synotec.source.databinding.FragmentScheduleGridBinding
import java.util.Timer
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import app.schedule.ui.MyScheduleGridFragmentArgs
import myschedule.MyScheduleViewModel
import app.schedule2.BaseScheduleFragment
import bindingdelegate.ViewBindingDelegate
import scheduledata.ScheduleViewModel
import scheduletiles.ScheduleTile
import schedule2.gridConfigOf

/**
 * Grid view of the schedule. It must be a child fragment, because its view model comes from the
 * parent.
 */
class MyScheduleGridFragment : BaseScheduleFragment(2) {
    private val args: MyScheduleGridFragmentArgs by navArgs()

    override val shouldLockOrientation: Boolean = true

    /**
     * Uses the parent's MyScheduleViewModel. requireParentFragment() throws if this fragment has
     * no parent.
     */
    private val viewModel: MyScheduleViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /** The tiles of the day on show, with their favourite marks. */
    private val tiles: ScheduleViewModel by viewModels()

    /** A favourite toggled: saved, then my schedule is loaded again (an un-favourited event leaves it). */
    override fun tileUpdateHandler(): (ScheduleTile) -> Unit = { tiles.onFavoriteChanged(it) { viewModel.refresh(defaultItem) } }

    val binding: FragmentScheduleGridBinding by ViewBindingDelegate(FragmentScheduleGridBinding::class.java, this)

    override val defaultItem: Item
        get() = args.item

    override val selectedItem: Item
        get() = args.myScheduleItem

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val gridView = binding.scheduleGridView
        val config = gridConfigOf(requireContext(), defaultItem, settings, colorPalette, timeFormatter.timeZone())
        // bind runs in a coroutine tied to this fragment's view.
        viewLifecycleOwner.lifecycleScope.launch {
            tiles.scheduleTiles(viewModel.selection).combine(viewModel.stages) { tiles, stages -> tiles to stages }.collect { (tiles, stages) ->
                gridView.bindTiles(tiles, stages.map { it.title }, config, timeFormatter::formatTime, ::openScheduleTileModal,
                    ::onScheduleTileFavoriteToggled)
            }
        }
    }

    /** True until the first resume, which follows the bind in onViewCreated. */
    private var isFirstResume = true

    override fun onResume() {
        // The first resume follows the bind in onViewCreated, so only later resumes rebuild the
        // grid.
        if (!isFirstResume) {
            binding.scheduleGridView.recreate()
        }
        isFirstResume = false
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        binding.scheduleGridView.start(requireActivity())
    }

    override fun onStop() {
        (binding.scheduleGridView.autoScroller.timer as Timer?)?.cancel()
        super.onStop()
    }
}
