/*
 * Renders flow values into the fragment's views. With index 0, it either asks the view model to
 * load the item or, once a config exists, switches between the search-no-results message and the
 * menu container and sets up the weekend bar. With any other index, it sets the no-favorites and
 * search-no-results views, toolbar visibility, and the list's padding, decorations and layout
 * manager, then hands the entries to the TileAdapter. Both paths write the same container and
 * message views, so whichever value arrives last decides them.
 */
package app.ralvolio

import android.view.View
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import app.core.dispatch.resolveColor
import app.core.dispatch.resolveString
import app.density.dpToPx
import app.flags.ItemFlags
import app.itemui.addAlphaDividers
import app.menu.MenuState
import app.menuentries.HeaderEntry
import app.menuentries.TextEntry
import app.menu.TileGridMenuItem
import app.menu.TileListMenuItem
import app.palette.AegColorRole
import app.settings.NoFavoritesFontColor
import app.settings.NoFavoritesText
import app.settings.NoFavoritesTitle
import app.text.normalizeColor
import app.tileadapter.SpacingDecoration
import app.tileadapter.TileAdapter
import app.ui.util.removeAllItemDecorations
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import com.synotec.source.feature.menu.tile.TileGridLayoutManager
import com.synotec.source.feature.menu.tile.RalvoLioFragment
import kotlinx.coroutines.flow.FlowCollector

/**
 * Shared by two flows. Index 0 casts each value to RalvoLioUiState and any other index to
 * MenuState, so a flow emitting the other type throws ClassCastException.
 */
internal class RalvoLioStateCollector(
    private val fragment: RalvoLioFragment,
    private val item: Item,
    private val index: Int,
) : FlowCollector<Any?> {

    /**
     * Renders the emitted value: a [RalvoLioUiState] for index 0, a [MenuState] otherwise.
     * @param value The value emitted from the flow.
     */
    override suspend fun emit(value: Any?) {
        when (index) {
            0 -> {
                val state = value as RalvoLioUiState
                // A null config leaves the views untouched and only triggers loadItem. Rendering
                // waits for a later state that carries a config.
                if (state.config == null) {
                    fragment.viewModel.loadItem(item)
                } else {
                    with(fragment.binding) {
                        // The subtitle inserts the toolbar's current text into
                        // no_results_found_for, and the title is cleared so only that line shows.
                        val noSubtitleWrapperFormat = fragment.requireContext().getString(
                            R.string.no_results_found_for,
                            fragment.binding.ralvoLioToolbar.text,
                        )
                        searchResults.noResultsMessage.apply {
                            root.isVisible = state.noSearchResults
                            subtitle.text = noSubtitleWrapperFormat
                            title.text = ""
                        }
                        // Message and container are always opposite: when noSearchResults is true,
                        // only the message shows.
                        ralvoLioContainer.isVisible = !state.noSearchResults

                        // The helper keeps its previous activity when the fragment is detached.
                        fragment.activity?.let { activity ->
                            fragment.weekendbarReminderHelper.activity = activity
                        }

                        weekendBar.setup(
                            fragment.analyticsManager,
                            state.config,
                            fragment.weekendbarReminderHelper,
                            state.config,
                            RalvoLioItemClickAction(fragment, item, 2),
                        )
                        // The notification button background follows whether the favorites
                        // repository reports any favorites, checked again on every render.
                        val backgroundColor = fragment.favoritesRepository.hasFavorites()
                        weekendBar.setNotificationButtonBackground(backgroundColor)
                    }
                }
            }

            else -> {
                val state = value as MenuState
                // True when no entry is a HeaderEntry or TextEntry. An empty list counts, and so
                // does a list holding only other entry types.
                val hasNoMenuOptions =
                    state.menuItems.none { it is HeaderEntry || it is TextEntry }
                // A blank toolbar separates the no-favorites case from a search that matched
                // nothing, which is handled further down.
                val showNoFavorites =
                    hasNoMenuOptions && fragment.binding.ralvoLioToolbar.text.isBlank()
                with(fragment.binding) {
                    // Uses the item's NoFavoritesFontColor setting, falling back to the palette's
                    // TEXT color.
                    val fontColor = item.resolveColor(
                        NoFavoritesFontColor,
                        fragment.aegColorPalette.color(AegColorRole.TEXT),
                    )
                    noResultsTitle.setTextColor(fontColor)
                    noResultsSubtitle.setTextColor(fontColor)

                    // Texts are replaced only when the item defines them; otherwise the views keep
                    // what they showed before.
                    val noFavoritesTitle = item.resolveString(NoFavoritesTitle, null)
                    noFavoritesTitle?.let { noResultsTitle.text = it }
                    val noFavoritesText = item.resolveString(NoFavoritesText, null)
                    noFavoritesText?.let { noResultsSubtitle.text = it }
                    // ItemFlags.isEnabled also gates these views. With it off, the title and
                    // subtitle stay hidden even when showNoFavorites is true.
                    ralvoLioContainer.isVisible =
                        !(showNoFavorites && ItemFlags.isEnabled(item))
                    noResultsTitle.isVisible =
                        showNoFavorites && ItemFlags.isEnabled(item)
                    noResultsSubtitle.isVisible =
                        showNoFavorites && ItemFlags.isEnabled(item)

                    // Reads a snapshot of the search state, so a change to it alone does not
                    // re-render; only the next menu state does.
                    val isSearchEnabled = fragment.viewModel.searchUi.state.value.isSearchEnabled
                    // The toolbar shows only when search is enabled and the no-favorites case does
                    // not apply.
                    fragment.binding.ralvoLioToolbar.isVisible = !showNoFavorites && isSearchEnabled

                    // The search-no-results case is no menu options while the toolbar holds text.
                    // It never overlaps showNoFavorites, because that one needs blank text.
                    val hasNoMenuOptionsWhenToolbarIsNotEmpty =
                        hasNoMenuOptions && fragment.binding.ralvoLioToolbar.text.isNotBlank()
                    val noSubtitleWrapperFormat = fragment.requireContext().getString(
                        R.string.no_results_found_for,
                        fragment.binding.ralvoLioToolbar.text,
                    )
                    searchResults.noResultsMessage.apply {
                        root.isVisible = hasNoMenuOptionsWhenToolbarIsNotEmpty
                        subtitle.text = noSubtitleWrapperFormat
                        title.text = ""
                    }
                    fragment.binding.ralvoLioContainer.isVisible = !hasNoMenuOptionsWhenToolbarIsNotEmpty

                    // Item animations are switched off, and removeAllItemDecorations runs on every
                    // render before the branches below add their own.
                    val ralvoLioRecyclerView = fragment.binding.ralvoLioRecyclerView.apply {
                        itemAnimator = null
                        removeAllItemDecorations()
                    }

                    // MenuState types other than grid or list keep their current padding and
                    // layout manager but still receive their entries.
                    when (state) {
                        is TileGridMenuItem -> {
                            // Grid tiles get no padding; spacing comes from a SpacingDecoration
                            // built with the state's span count.
                            ralvoLioRecyclerView.updatePadding(0, 0, 0, 0)
                            if (ralvoLioRecyclerView.itemDecorationCount == 0) {
                                ralvoLioRecyclerView.addItemDecoration(
                                    SpacingDecoration(state.gridSpanCount),
                                )
                            }
                            // A new layout manager is created only when the current one is not a
                            // TileGridLayoutManager; an existing one just receives the new grid
                            // state.
                            if (ralvoLioRecyclerView.layoutManager !is TileGridLayoutManager) {
                                ralvoLioRecyclerView.layoutManager =
                                    TileGridLayoutManager(
                                        ralvoLioRecyclerView.context,
                                        state,
                                    )
                            }
                            (ralvoLioRecyclerView.layoutManager as TileGridLayoutManager)
                                .tileGridMenuItem = state // update the grid layout manager
                        }

                        is TileListMenuItem -> {
                            // Right padding is 16dp when the side view is GONE and 0 otherwise,
                            // while left padding is always 16dp. For example, a visible side view
                            // gives padding of 16dp, 0, 0, 0.
                            val itemMenuWidth =
                                if (fragment.sideView().visibility == View.GONE) 16 else 0
                            val horizontalPadding = ralvoLioRecyclerView.context.dpToPx(16)
                            ralvoLioRecyclerView.updatePadding(
                                horizontalPadding,
                                0,
                                ralvoLioRecyclerView.context.dpToPx(itemMenuWidth),
                                0,
                            )

                            // Collects the normalized text colors of TextEntry items; other
                            // entries and null colors are skipped.
                            val tileTextColors = state.menuItems.mapNotNull { entry ->
                                (entry as? TextEntry)?.textColor?.normalizeColor()
                            }

                            ralvoLioRecyclerView.addAlphaDividers(
                                item,
                                tileTextColors,
                                fragment.aegColorPalette,
                                fragment.fontsProvider,
                            )

                            // The layout manager is kept when it is already a LinearLayoutManager
                            // and replaced with a new one otherwise.
                            if (ralvoLioRecyclerView.layoutManager !is LinearLayoutManager) {
                                ralvoLioRecyclerView.layoutManager =
                                    LinearLayoutManager(fragment.requireContext())
                            }
                        }

                        else -> Unit
                    }
                    (ralvoLioRecyclerView.adapter as? TileAdapter)?.setItems(state.menuItems)
                }
            }
        }
    }
}
