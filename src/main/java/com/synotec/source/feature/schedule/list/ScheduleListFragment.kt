package com.synotec.source.feature.schedule.list

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import bindingdelegate.ViewBindingDelegate
import com.synotec.presents.data.model.Item
import com.synotec.source.databinding.FragmentScheduleListBinding
import kotlinx.coroutines.launch
import app.theme.AegColorRole
import schedule.ScheduleListAdapter
import schedule.ScheduleListColors
import schedule.ScheduleListFragmentArgs
import app.schedule2.BaseScheduleFragment
import scheduletiles.ScheduleTile
import scheduledata.ScheduleViewModel
import schedule2.ScheduleFilterState

/**
 * A fragment to display the schedules of list mode
 */

class ScheduleListFragment : BaseScheduleFragment(1) {

    /**
     * Scroll state of the list saved in onStop, added to the saved instance state
     */
    private var menuState: Bundle = Bundle()

    private val state by navArgs<ScheduleListFragmentArgs>()

    private val viewModel by viewModels<ScheduleViewModel>()

    /** The timetable's filter view model: the day on show. */
    private val filter by viewModels<ScheduleFilterState>(ownerProducer = { requireParentFragment() })

    private val binding by ViewBindingDelegate(FragmentScheduleListBinding::class.java, this)

    override val shouldLockOrientation = false

    override val defaultItem: Item get() = state.item

    override val selectedItem: Item? = null

    override fun tileUpdateHandler(): (ScheduleTile) -> Unit = { viewModel.onFavoriteChanged(it) }

    /**
     * Selections are ignored while an event is already open, so it never opens twice.
     */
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

    /**
     * Until onStop has run, menuState is empty and adds nothing. Its key must match the one read
     * when tiles arrive.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putAll(menuState)
    }

    override fun onStop() {
        super.onStop()
        // onSaveInstanceState may run after onStop, so the scroll state is captured here and
        // merged in later.
        menuState = Bundle().apply {
            putParcelable("LIST_MENU_STATE_ARG", binding.scheduleListView.layoutManager?.onSaveInstanceState())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The palette is read once, and the four colors are fixed for this view's adapter.
        val currentPalette = colorPalette
        val colorRoles = ScheduleListColors(
            currentPalette.getColor(AegColorRole.Background),
            currentPalette.getColor(AegColorRole.Font),
            currentPalette.getColor(AegColorRole.TabSelected),
            currentPalette.getColor(AegColorRole.ACCENT)
        )

        binding.scheduleListView.run {
            // With no animator, list updates and favorite toggles redraw without change
            // animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ScheduleListAdapter(
                tileFormatter = timeFormatter::formatTime,
                colorRoles = colorRoles,
                onItemSelected = this@ScheduleListFragment::onClickListener,
                onFavoriteClicked = this@ScheduleListFragment::onFavoriteChangeListener,
                viewPainter = paletteViewPainter
            )
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.scheduleTiles(filter.selection).collect { tiles ->
                (binding.scheduleListView.adapter as ScheduleListAdapter).submitList(tiles)
                // Restoring after submitList gives the layout manager items to position against.
                // It repeats on every emission while savedInstanceState is non-null.
                savedInstanceState?.getParcelable<Parcelable>("LIST_MENU_STATE_ARG")?.let {
                    binding.scheduleListView.layoutManager?.onRestoreInstanceState(it)
                }
            }
        }
    }

}
