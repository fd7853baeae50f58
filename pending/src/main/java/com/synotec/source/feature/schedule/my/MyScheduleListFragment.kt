package com.synotec.source.feature.schedule.my

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import com.synotec.source.databinding.FragmentScheduleListBinding
import decoration.ScheduleListDecoration
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.schedule.ui.MyScheduleListFragmentArgs
import myschedule.MyScheduleViewModel
import app.schedule2.BaseScheduleFragment
import schedulelist.ScheduleListAdapter
import schedulelist.ScheduleTileColors
import schedules.ScheduleListController
import theme.PaletteColor
import topbar.TopBarsScrollManager
import viewbinding.FragmentViewBindingDelegate

/**
 * List view of the schedule. It shares the parent's view model and leaves the filter system off.
 */
class MyScheduleListFragment : BaseScheduleFragment() {
    @Inject
    lateinit var scheduleListController: ScheduleListController

    @Inject
    lateinit var topBarsScrollManager: TopBarsScrollManager

    val binding: FragmentScheduleListBinding by FragmentViewBindingDelegate(FragmentScheduleListBinding::class.java, this)

    var menuState: Bundle = Bundle()

    /**
     * Same instance as the parent's myScheduleModel, so schedule state is shared with the grid.
     */
    val viewModel: MyScheduleViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /**
     * Choosing a day scrolls the list back to the top.
     */
    override val selectedDay: () -> Unit = {
        binding.fragmentScheduleListRecycler.scrollToPosition(0)
    }

    private val args: MyScheduleListFragmentArgs by navArgs()

    override val isFilterSystemEnabled: Boolean
        get() = false

    override val mainItem: Item
        get() = args.item

    override val scheduleSelection: Item
        get() = args.myScheduleItem

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = args

        with(binding.fragmentScheduleListRecycler) {
            // Turns off item change animations for the list.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ScheduleListAdapter(
                scheduleTileFormatter,
                ScheduleTileColors(
                    palette.color(PaletteColor.PRIMARY),
                    palette.color(PaletteColor.SECONDARY),
                    palette.color(PaletteColor.ACCENT),
                    palette.color(PaletteColor.HIGHLIGHT),
                ),
                ::onClickListener,
                ::onFavoriteChangeListener,
                paletteViewPainter,
            )
            addItemDecoration(ScheduleListDecoration())
        }

        val item = args.item
        lifecycleScope.launch {
            // Passes the saved state so the view model can decide what to restore.
            viewModel.loadSchedule(item, savedInstanceState)
        }

        // Collects bars from the parent and grandparent views, keyed by item.id. Any view not
        // found is dropped by filterNotNull(), so a shallower nesting still works.
        topBarsScrollManager.attach(
            item.id,
            binding.fragmentScheduleListRecycler,
            listOf(
                parentFragment?.parentFragment
                    ?.view?.findViewById<ViewGroup>(R.id.fragment_schedule_top_bar),
                parentFragment?.parentFragment
                    ?.view?.findViewById<ViewGroup>(R.id.fragment_schedule_header),
                parentFragment
                    ?.view?.findViewById<ViewGroup>(R.id.fragment_schedule_top_bar),
                parentFragment
                    ?.view?.findViewById<ViewGroup>(R.id.fragment_schedule_weekend_bar),
                parentFragment
                    ?.view?.findViewById<ViewGroup>(R.id.bottom_bar_layout),
                parentFragment
                    ?.view?.findViewById<ViewGroup>(R.id.fragment_schedule_calendar_bar),
            ).filterNotNull()
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // menuState is filled in onStop and stays an empty Bundle until the first stop.
        outState.putAll(menuState)
    }

    override fun onStop() {
        super.onStop()
        // Keeps the list's scroll state under "LIST_MENU_STATE_ARG". The value is null when the
        // recycler has no layout manager.
        menuState = Bundle().apply {
            putParcelable(
                "LIST_MENU_STATE_ARG",
                binding.fragmentScheduleListRecycler.layoutManager?.onSaveInstanceState()
            )
        }
    }
}
