/*
 * Draws the parent's chosen day as a vertical RecyclerView list. It shares the parent's
 * `MyScheduleViewModel`: each selection goes to `scheduleViewModel.showDay`, and
 * `MyScheduleListFragmentObserver` fills the list with the saved state. A scroll listener links
 * the list to bars found in the parent and grandparent views. `onStop` captures the layout
 * manager's state into `menuState`, and `onSaveInstanceState` merges it into the outgoing bundle.
 */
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
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.schedule.ui.MyScheduleListFragmentArgs
import app.schedule.ui.MyScheduleListFragmentObserver
import myschedule.MyScheduleViewModel
import app.schedule2.BaseScheduleFragment
import app.schedule2.DispatchLambda
import app.schedule2.ScheduleUiLambda
import palette.PaletteColor
import viewbinding.FragmentViewBindingDelegate
import schedule.ScheduleSnapshot
import schedulelist.ScheduleListAdapter
import schedulelist.ScheduleTileColors
import scheduledata.ScheduleViewModel
import ui.ads.AdsScrollController

class MyScheduleListFragment : BaseScheduleFragment(3) {
    @Inject
    lateinit var topBarsScrollManager: AdsScrollController

    val binding: FragmentScheduleListBinding by FragmentViewBindingDelegate(FragmentScheduleListBinding::class.java, this)

    /**
     * Holds the layout manager state under "LIST_MENU_STATE_ARG". It stays empty until the first
     * `onStop`, so a save before any stop adds nothing.
     */
    var menuState: Bundle = Bundle()

    val viewModel: MyScheduleViewModel by viewModels(ownerProducer = { requireParentFragment() })

    /** The day on show, built again with each favourites change. */
    val scheduleViewModel: ScheduleViewModel by viewModels()

    /** A favourite toggled is saved; my schedule then loads the favourites again (an un-favourited event leaves it). */
    override fun tileUpdateHandler() = DispatchLambda(6, this)

    private val args: MyScheduleListFragmentArgs by navArgs()

    /**
     * The list never locks orientation, unlike the grid.
     */
    override val shouldLockOrientation: Boolean
        get() = false

    override val defaultItem: Item
        get() = args.item

    override val selectedItem: Item
        get() = args.myScheduleItem

    /** Shows a snapshot of the day on show (with the item's styling and the saved scroll state). */
    suspend fun setListStateEntry(snapshot: ScheduleSnapshot, item: Item, bundle: Bundle?) =
        ScheduleUiLambda(this, item, bundle, 2).emit(snapshot)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reads the navArgs delegate once for the rest of the setup.
        val args = args

        with(binding.fragmentScheduleListRecycler) {
            // With no item animator, refreshed rows change without animation.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            // Tile colors come from the palette in order: primary, secondary, accent, highlight. A
            // tap opens the base class's modal, and a star toggle goes to its favourite handler.
            adapter = ScheduleListAdapter(
                scheduleTileFormatter,
                ScheduleTileColors(
                    palette.color(PaletteColor.PRIMARY),
                    palette.color(PaletteColor.SECONDARY),
                    palette.color(PaletteColor.ACCENT),
                    palette.color(PaletteColor.HIGHLIGHT),
                ),
                ::openScheduleTileModal,
                ::onScheduleTileFavoriteToggled,
                paletteViewPainter,
            )
        }

        val item = args.item
        // Each day the parent's weekend bar selects rebuilds the list's day.
        viewLifecycleOwner.lifecycleScope.launch { viewModel.selection.collect { scheduleViewModel.showDay(item, it) } }
        viewLifecycleOwner.lifecycleScope.launch {
            // Passes the saved state so the list can restore its scroll position.
            MyScheduleListFragmentObserver(this@MyScheduleListFragment, item, savedInstanceState).observe()
        }

        // Keyed by the item id. Bars are looked up in both the parent's and the grandparent's view
        // at this moment; any not found are dropped by `filterNotNull`, so the listener gets only
        // existing bars.
        topBarsScrollManager.attachScrollListener(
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
        // Runs after the superclass has written its state, so keys from `menuState` are added on
        // top.
        super.onSaveInstanceState(outState)
        outState.putAll(menuState)
    }

    override fun onStop() {
        super.onStop()
        // Replaced on every stop with a fresh bundle; if the recycler has no layout manager, the
        // stored value is null.
        menuState = Bundle().apply {
            putParcelable(
                "LIST_MENU_STATE_ARG",
                binding.fragmentScheduleListRecycler.layoutManager?.onSaveInstanceState()
            )
        }
    }
}
