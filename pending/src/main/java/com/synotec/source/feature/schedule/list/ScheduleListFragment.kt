package com.synotec.source.feature.schedule.list

import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import bindingdelegate.FragmentViewBindingDelegate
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
import app.schedule2.BaseScheduleFragment
import scheduledata.ScheduleRepository
import scheduledata.ScheduleViewModel
import topbars.TopBarsScrollManager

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

    private val binding by FragmentViewBindingDelegate(FragmentScheduleListBinding::class.java, this)

    @Inject
    lateinit var scheduleRepository: ScheduleRepository

    @Inject
    lateinit var topBarsScrollManager: TopBarsScrollManager

    override val fixedDestination: Boolean
        get() = false

    override fun getDefaultItem() = state.item

    override fun findSelectedItem() = null

    /**
     * Selections are ignored while an event is already open, so it never opens twice.
     */
    override val onTileSelected: (Item) -> Unit = {
        if (!isEventOpened) {
            onEventOpened()
        }
    }

    private fun onClickListener(tile: ScheduleTile) {
        onTileSelected(tile.item)
    }

    private fun onFavoriteChangeListener(tile: ScheduleTile) {
        viewModel.onFavoriteChanged(tile)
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
        val currentPalette = palette
        val colorRoles = ScheduleListColors(
            currentPalette.color(ColorRole.BACKGROUND),
            currentPalette.color(ColorRole.TEXT),
            currentPalette.color(ColorRole.HIGHLIGHT),
            currentPalette.color(ColorRole.ACCENT)
        )

        binding.scheduleListView.run {
            // With no animator, list updates and favorite toggles redraw without change
            // animations.
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = ScheduleListAdapter(
                tileFormatter = scheduleTileFormatter,
                colorRoles = colorRoles,
                onItemSelected = this@ScheduleListFragment::onClickListener,
                onFavoriteClicked = this@ScheduleListFragment::onFavoriteChangeListener,
                viewPainter = paletteViewPainter
            )
            j(DecorationResetScrollListener())
        }

        lifecycleScope.launch {
            viewModel.scheduleTiles(getDefaultItem()).collect { tiles ->
                (binding.scheduleListView.adapter as ScheduleListAdapter).submitList(tiles)
                // Restoring after submitList gives the layout manager items to position against.
                // It repeats on every emission while savedInstanceState is non-null.
                savedInstanceState?.getParcelable<Parcelable>("LIST_MENU_STATE_ARG")?.let {
                    binding.scheduleListView.layoutManager?.onRestoreInstanceState(it)
                }
            }
        }

        with(topBarsScrollManager) {
            attachScrollListener(
                depth = state.item.id,
                scheduleList = binding.scheduleListView,
                topBars = listOfNotNull(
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
