package com.synotec.source.feature.schedule.my

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import com.synotec.presents.data.model.Item
import com.synotec.source.databinding.FragmentScheduleGridBinding
import java.util.Timer
import kotlinx.coroutines.launch
import app.schedule.ui.MyScheduleGridFragmentArgs
import myschedule.MyScheduleViewModel
import app.schedule2.BaseScheduleFragment
import viewbinding.FragmentViewBindingDelegate

/**
 * Grid view of the schedule. It must be a child fragment, because its view model comes from the
 * parent.
 */
class MyScheduleGridFragment : BaseScheduleFragment() {
    private val args: MyScheduleGridFragmentArgs by navArgs()

    override val isFilterSystemEnabled: Boolean = true

    /**
     * Uses the parent's MyScheduleViewModel. requireParentFragment() throws if this fragment has
     * no parent.
     */
    private val viewModel: MyScheduleViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Choosing a day rebuilds the whole grid.
     */
    override val selectedDay: () -> Unit = {
        binding.fragmentScheduleGridScheduleGridView.recreate()
    }

    val binding: FragmentScheduleGridBinding by FragmentViewBindingDelegate(FragmentScheduleGridBinding::class.java, this)

    override val mainItem: Item
        get() = args.item

    override val scheduleSelection: Item
        get() = args.myScheduleItem

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val schedule = viewModel.scheduleRepository.gridSchedule(args.item, palette)
        val gridView = binding.fragmentScheduleGridScheduleGridView
        gridView.visibilityDVRs(
            fontsProvider,
            schedule,
            scheduleTileFormatter
        )
        // bind runs in a coroutine tied to this fragment's lifecycle.
        lifecycleScope.launch {
            gridView.bind(schedule)
        }
    }

    override fun onResume() {
        // The first resume follows the bind in onViewCreated, so only later resumes rebuild the
        // grid.
        if (!isFirstResume) {
            binding.fragmentScheduleGridScheduleGridView.recreate()
        }
        super.onResume()
    }

    override fun onStart() {
        super.onStart()
        binding.fragmentScheduleGridScheduleGridView.setLifecycleOwner(requireActivity())
    }

    override fun onStop() {
        (binding.fragmentScheduleGridScheduleGridView.refreshScheduler.timer as Timer?)?.cancel()
        super.onStop()
    }
}
