package com.synotec.source.feature.schedule.grid

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import bindingdelegate.FragmentViewBindingDelegate
import com.synotec.presents.data.model.Item
import com.synotec.source.databinding.FragmentScheduleGridBinding
import java.util.Timer
import kotlinx.coroutines.launch
import app.schedule2.BaseScheduleFragment
import schedulebase.ScheduleGridFragmentArgs
import scheduledata.ScheduleViewModel

/**
 * A fragment to display the schedule tiles (items) in a grid mode
 */
class ScheduleGridFragment : BaseScheduleFragment(0) {

    private val state by navArgs<ScheduleGridFragmentArgs>()

    private val viewModel by viewModels<ScheduleViewModel>()

    private val binding by FragmentViewBindingDelegate(FragmentScheduleGridBinding::class.java, this)

    override val fixedDestination = true

    override fun getDefaultItem() = state.item

    override fun findSelectedItem() = null

    /**
     * Selections are ignored while an event is already open, so repeated taps don't open it twice.
     */
    override val onTileSelected: (Item) -> Unit = {
        if (!isEventOpened) {
            onEventOpened()
        }
    }

    override fun onResume() {
        if (!isEventOpened) {
            // Automatic scrolling is stopped on resume only when no event is open, and before the
            // base class resumes.
            binding.scheduleGridView.stopAutomaticScroll()
        }
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, paired with the timer cancel in onStop.
        binding.scheduleGridView.start(requireActivity())
    }

    /**
     * A cancelled java.util.Timer accepts no further tasks. The cast lets a null timer be skipped,
     * and the cancel runs before the base class stops.
     */
    override fun onStop() {
        (binding.scheduleGridView.autoScroller.timer as Timer?)?.cancel()
        super.onStop()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built once per view. The same dataModel feeds setupView and positionMapStateFlow, so
        // their positions agree.
        val dataModel = viewModel.scheduleMapper.toGridModel(getDefaultItem(), palette)

        val gridView = binding.scheduleGridView
        gridView.setupView(
            fontsProvider = fontsProvider,
            dataModel = dataModel,
            tileFormatter = scheduleTileFormatter
        )

        lifecycleScope.launch {
            gridView.events(
                positionMapStateFlow = viewModel.positionMapStateFlow(dataModel)
            ).collect { onTileSelected(it) }
        }
    }

}
