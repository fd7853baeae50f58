package com.synotec.source.feature.schedule.my

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import com.synotec.presents.data.model.Item
import com.synotec.source.databinding.FragmentScheduleListBinding
import kotlinx.coroutines.launch
import app.schedule.ui.MyScheduleListFragmentArgs
import myschedule.MyScheduleViewModel
import app.schedule2.BaseScheduleFragment
import app.theme.AegColorRole
import bindingdelegate.ViewBindingDelegate
import schedule.ScheduleListAdapter
import schedule.ScheduleListColors
import scheduledata.ScheduleViewModel
import scheduletiles.ScheduleTile

/**
 * List view of the schedule. It shares the parent's view model and leaves the filter system off.
 */
class MyScheduleListFragment : BaseScheduleFragment(3) {
    val binding: FragmentScheduleListBinding by ViewBindingDelegate(FragmentScheduleListBinding::class.java, this)

    var menuState: Bundle = Bundle()

    /**
     * Same instance as the parent's myScheduleModel, so schedule state is shared with the grid.
     */
    val viewModel: MyScheduleViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /** The tiles of the day on show, with their favourite marks. */
    private val tiles: ScheduleViewModel by viewModels()

    /** A favourite toggled: saved, then my schedule is loaded again (an un-favourited event leaves it). */
    override fun tileUpdateHandler(): (ScheduleTile) -> Unit = { tiles.onFavoriteChanged(it) { viewModel.refresh(defaultItem) } }

    private val args: MyScheduleListFragmentArgs by navArgs()

    override val shouldLockOrientation: Boolean
        get() = false

    override val defaultItem: Item
        get() = args.item

    override val selectedItem: Item
        get() = args.myScheduleItem

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val args = args

        with(binding.scheduleListView) {
            // Turns off item change animations for the list.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ScheduleListAdapter(
                timeFormatter::formatTime,
                ScheduleListColors(
                    colorPalette.getColor(AegColorRole.Background),
                    colorPalette.getColor(AegColorRole.Font),
                    colorPalette.getColor(AegColorRole.TabSelected),
                    colorPalette.getColor(AegColorRole.ACCENT),
                ),
                ::openScheduleTileModal,
                ::onScheduleTileFavoriteToggled,
                paletteViewPainter,
            )
        }

        val item = args.item
        viewLifecycleOwner.lifecycleScope.launch {
            tiles.scheduleTiles(viewModel.selection).collect {
                (binding.scheduleListView.adapter as ScheduleListAdapter).submitList(it)
                // Restored after the tiles are submitted, from the saved state when there is one.
                savedInstanceState?.getParcelable<Parcelable>("LIST_MENU_STATE_ARG")?.let { state ->
                    binding.scheduleListView.layoutManager?.onRestoreInstanceState(state)
                }
            }
        }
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
                binding.scheduleListView.layoutManager?.onSaveInstanceState()
            )
        }
    }
}
