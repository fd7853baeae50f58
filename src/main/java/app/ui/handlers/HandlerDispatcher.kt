/*
 * Serves as one FlowCollector for many unrelated flows: the integer kind picks which handler runs
 * for each emitted value, and target holds the object that handler acts on. Each branch of emit
 * casts both value and target to the types its kind expects, so a mismatched pair fails with
 * ClassCastException on the first emission. Kinds 0 and 12 go through processItems, which branches
 * on kind again. Other kinds write into state holders, bind fragment views, toggle a focus
 * highlight, forward into a collection or channel, or, for any unlisted kind, react to a checkout
 * result. The file-level suppression lets the code compile against library declarations that are
 * normally invisible, such as the internal NULL marker of kotlinx.coroutines.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.handlers

import android.content.ContentUris
import android.os.Build
import android.provider.CalendarContract
import android.view.View
import androidx.compose.ui.node.invalidateDraw
import androidx.core.view.isVisible
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import calendar.CalendarEntry
import app.favorites.FavoritesSubscriptionManager as CalendarReminders
import carousel.CarouselMenuItem
import coil.load
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import com.synotec.source.R
import com.synotec.source.feature.menu.mixed.MixedMenuFragment
import mixedadapter.MixedMenuAdapter
import com.synotec.source.feature.settings.SettingsFragment
import com.synotec.source.feature.wristband.pulse.congrats.PulseCongratsFragment
import com.synotec.source.merch.ui.checkout.CheckoutFragment
import app.cart.detail.NavigateBack as CheckoutResult
import common.CalendarSync
import embedded.EmbeddedMenuItem
import errorview.ErrorMessage
import eventlist.EventListViewModel
import indication.HighlightNode
import items.ItemTile
import items.ItemsViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.NULL
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import app.presents.settings.SettingsState
import mixedmenu.MixedMenuUiState
import mixedmenu.ScrollPositionConsumed
import app.navigation.request.ItemNavigationRequest
import u8.CheckoutEvent as CheckoutStatus
import progress.ProgressHolder
import app.pulse.PulseCongratsUiState
import redirect.setupRedirectButton
import selection.ItemSelection
import status.Status
import status.StatusTracker
import theme.ColorRole
import app.menu.sections.SeparatorItem as SeparatorMenuItem
import app.menu.TileGridMenuItem
import app.menu.TileListMenuItem

// One collector type for many flows: kind selects the body, target is what it works on.
class HandlerDispatcher(
    val kind: Int,
    val target: Any,
) : FlowCollector<Any?> {

    /**
     * Used by kind 5, which ignores the emitted value. It re-selects the target's current item by
     * id and does nothing when there is no current item.
     */
    suspend fun selectCurrentItem() {
        val selection = target as ItemSelection
        val item = selection.currentItem() ?: return
        selection.selectItem(item.id)
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun processItems(items: List<*>) {
        // emit reaches this method only with kind 0 or 12, so kind 12 always takes the else
        // branch.
        when (kind) {
            0 -> {
                val sync = target as CalendarSync
                for (entry in items as List<CalendarEntry>) {
                    // A missing event gives a null loadedEvent start, so an entry with a stored
                    // start is re-added. For example, entry start 1000 and event start 1000 is
                    // skipped, while event start 2000 is deleted and re-added.
                    val loadedEvent = sync.eventRepository.getEvents(entry.item.id).firstOrNull()
                    val startAtMillis = entry.startAtMillis
                    // Only entries whose stored start time no longer matches the event are re-added.
                    if (startAtMillis == null || startAtMillis == loadedEvent?.startAtMillis) continue
                    // The old calendar row is deleted by id before the new one is added, so the
                    // entry does not leave a second copy behind. Entries without an id skip the
                    // delete.
                    entry.calendarEventId?.let { calendarEventId ->
                        val uri = ContentUris.withAppendedId(
                            CalendarContract.Events.CONTENT_URI,
                            calendarEventId.toLong(),
                        )
                        sync.calendarHelper.context.contentResolver.delete(uri, null, null)
                    }
                    val added = sync.calendarHelper.addEvent(entry.item.id)
                    // If addEvent returns null, both fields become null, so a later pass hits the
                    // null-start check and skips this entry.
                    val updated = entry.copy(
                        calendarEventId = added?.eventId,
                        startAtMillis = added?.startAtMillis,
                    )
                    // Only the store write moves to the IO dispatcher; the repository and calendar
                    // calls run in the caller's context.
                    withContext(Dispatchers.IO) {
                        sync.entryStore.update(updated)
                    }
                }
            }
            else -> {
                val viewModel = target as ItemsViewModel
                val tiles = ArrayList<ItemTile>()
                for (item in items as List<Item>) {
                    // Single-top navigation that pops the back stack up to and including the
                    // destination with the given resource id.
                    val request = ItemNavigationRequest(
                        item.id,
                        NavigationType.Root,
                        navOptions = NavOptions.Builder()
                            .setLaunchSingleTop(true)
                            .setPopUpTo(2131427532, true)
                            .build(),
                    )
                    val destination = viewModel.navigationResolver.resolve(request)
                    // An item whose request resolves to no destination gets no tile, so the tiles
                    // list can be shorter than the items list.
                    destination?.let { tiles.add(ItemTile(item.id, item.title, item.imageUrl, it)) }
                }
                // The selected id comes from the saved state handle and is null when that key was
                // never stored.
                viewModel.uiState.update {
                    it.copy(
                        tiles = tiles,
                        selectedItemId = viewModel.savedStateHandle.get<Int>("SELECTED_ITEM_ID"),
                    )
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> processItems(value as List<*>)
            1 -> {
                val state = value as SettingsState
                val fragment = target as SettingsFragment
                // Each of the four URLs configures its button only when non-null. A null URL
                // leaves the button untouched. Only the terms call passes a resource id as the
                // fifth argument.
                state.privacyUrl?.let { url ->
                    setupRedirectButton(
                        fragment.binding.privacyButton,
                        fragment.palette,
                        2132083168,
                        fragment.binding.privacyDivider,
                        null,
                    ) { fragment.openUrl(url) }
                }
                state.termsOfUseUrl?.let { url ->
                    setupRedirectButton(
                        fragment.binding.termsButton,
                        fragment.palette,
                        2132083166,
                        fragment.binding.termsDivider,
                        2131231407,
                    ) { fragment.openUrl(url) }
                }
                state.festivalTermsOfUseUrl?.let { url ->
                    setupRedirectButton(
                        fragment.binding.festivalTermsButton,
                        fragment.palette,
                        2132082910,
                        fragment.binding.festivalTermsDivider,
                        null,
                    ) { fragment.openUrl(url) }
                }
                state.privacyChoicesUrl?.let { url ->
                    setupRedirectButton(
                        fragment.binding.privacyChoicesButton,
                        fragment.palette,
                        2132083259,
                        fragment.binding.privacyChoicesDivider,
                        null,
                    ) { fragment.openUrl(url) }
                }
            }
            2 -> (target as CalendarReminders).store.saveAll(value as List<Nothing>)
            3 -> (target as EventListViewModel).events.value = value as List<Nothing>
            // Any Number is accepted, so an Int 1 becomes 1.0f.
            4 -> (target as ProgressHolder).progress.floatValue = (value as Number).toFloat()
            5 -> selectCurrentItem()
            6 -> {
                val inputMethodManager = target as androidx.compose.foundation.text.input.internal.ComposeInputMethodManager
                // Below API 34 this kind does nothing.
                if (Build.VERSION.SDK_INT >= 34) {
                    inputMethodManager.startStylusHandwriting()
                }
            }
            8 -> {
                val state = value as PulseCongratsUiState
                val fragment = target as PulseCongratsFragment
                // The title is set on every emission. The image and its click listener are set
                // only when the trimmed image URL is non-empty, so a link without an image gets no
                // listener.
                fragment.binding.title.text = state.title
                val imageUrl = state.imageUrl.orEmpty().trim()
                if (imageUrl.isNotEmpty()) {
                    val imageView = fragment.binding.image
                    imageView.load(imageUrl)
                    val actionLink = state.link.orEmpty().trim()
                    if (actionLink.isNotEmpty()) {
                        fragment.binding.image.setOnClickListener { fragment.openLink(actionLink) }
                    }
                }
            }
            9 -> {
                val node = target as HighlightNode
                if (value is androidx.compose.foundation.interaction.FocusInteraction.Focus) {
                    // The flag changes and a redraw is requested only on an actual transition, so
                    // a repeated Focus does not redraw. Interactions other than Focus and Unfocus
                    // are ignored.
                    if (!node.highlighted) {
                        node.highlighted = true
                        node.invalidateDraw()
                    }
                } else if (value is androidx.compose.foundation.interaction.FocusInteraction.Unfocus && node.highlighted) {
                    node.highlighted = false
                    node.invalidateDraw()
                }
            }
            10 -> {
                val content = value as MixedMenuUiState
                val fragment = target as MixedMenuFragment
                val colorPainter = fragment.paletteViewPainter
                colorPainter.paint(fragment.binding.root)
                val binding = fragment.binding
                val sections = content.items
                binding.loader.isVisible = false
                val recyclerView = binding.menuRecyclerView
                // The view cache is sized to the section count only when carousel or embedded
                // sections are present.
                if (sections.any { it is CarouselMenuItem || it is EmbeddedMenuItem }) {
                    recyclerView.setItemViewCacheSize(sections.size)
                }
                val adapter = recyclerView.adapter as MixedMenuAdapter
                val itemsList = ArrayList<List<*>>()
                for (section in sections) {
                    // Grid and list sections contribute their menu items, and an empty one
                    // contributes nothing. Separators contribute nothing. Every other section
                    // counts as one item.
                    val subItems = when (section) {
                        is TileGridMenuItem -> section.menuItems.ifEmpty { null }
                        is TileListMenuItem -> section.menuItems.ifEmpty { null }
                        is SeparatorMenuItem -> null
                        else -> listOf(section)
                    }
                    subItems?.let { itemsList.add(it) }
                }
                // True when nothing but separators and empty grids or lists came in, including
                // when there are no sections at all.
                val empty = itemsList.flatten().isEmpty()
                val searchBar = binding.searchBar
                val queryBlank = searchBar.text.isBlank()
                // An error shows when online, or when offline with nothing to show. With hasError
                // and isOffline true but content present, the error stays hidden and the content
                // remains.
                val showError = content.hasError && (!content.isOffline || empty)
                val ctx = fragment.requireContext()
                val palette = fragment.palette
                // Offline uses a title with an empty message; online uses a title and a message.
                val pair = if (content.isOffline) {
                    ctx.getString(2132083136) to ""
                } else {
                    ctx.getString(2132083138) to ctx.getString(2132083137)
                }
                val (title, message) = pair
                val errorMessage = ErrorMessage(
                    title,
                    palette.getColor(ColorRole.Surface),
                    message,
                    !content.isOffline,
                )
                val fontsProvider = fragment.fontsProvider
                binding.errorView.bind(errorMessage, showError, fontsProvider.fonts())
                // No-results shows only without an error, with no content, and with a non-blank
                // search query.
                val showNoResults = !showError && empty && !queryBlank
                val noResultsText = fragment.requireContext().getString(2132083224, searchBar.text)
                val resultsBinding = binding.contentLayout.noResultMessage
                resultsBinding.root.isVisible = showNoResults
                resultsBinding.message.text = noResultsText
                resultsBinding.description.text = ""
                // The adapter receives the original sections rather than itemsList, and gets an
                // empty list whenever the error or no-results view is shown.
                adapter.submitList(if (!showError && !showNoResults) sections else emptyList())
                content.scrollPosition?.let { recyclerView.scrollToPosition(it) }
                // Sent on every emission, whether or not a scroll position was applied.
                fragment.viewModel.onEvent(ScrollPositionConsumed)

                val swipeRefreshLayout = binding.swipeRefresh
                // When refresh is enabled, the listener and colours are set again on each
                // emission. When disabled, only the enabled flag is cleared.
                if (content.isRefreshEnabled) {
                    swipeRefreshLayout.isEnabled = true
                    swipeRefreshLayout.setProgressBackgroundColorSchemeColor(
                        fragment.palette.getColor(ColorRole.Surface),
                    )
                    swipeRefreshLayout.setColorSchemeColors(fragment.palette.getColor(ColorRole.Accent))
                    swipeRefreshLayout.setOnRefreshListener { fragment.refresh(binding) }
                } else {
                    swipeRefreshLayout.isEnabled = false
                }
            }
            11 -> (target as StatusTracker).latestStatus.set(value as Status)
            12 -> processItems(value as List<*>)
            13 -> (target as MutableCollection<Any?>).add(value)
            // Null is replaced with the NULL marker because the channel is typed to non-null Any.
            14 -> (target as ProducerScope<Any>).channel.send(value ?: NULL)
            else -> {
                // Reached by any kind not matched above, so a wrong kind fails at this cast.
                val result = value as CheckoutResult
                val status = result.status
                val fragment = target as CheckoutFragment
                when (status) {
                    CheckoutStatus.Completed -> {
                        val supportsAutoClose = fragment.args.supportsAutoClose
                        // No graph of the program holds loginFragment or favoritesFragment: the pop
                        // finds neither, so the checkout stays on screen.
                        if (supportsAutoClose) {
                            fragment.findNavController().popBackStack(R.id.loginFragment, true)
                        } else {
                            fragment.findNavController().popBackStack(R.id.favoritesFragment, true)
                        }
                    }
                    CheckoutStatus.Canceled -> {
                        val navController = fragment.findNavController()
                        // The status is stored in the previous entry's saved state before the pop,
                        // so the previous screen can read it after returning. If there is no
                        // previous entry, nothing is stored.
                        navController.previousBackStackEntry?.savedStateHandle?.set("checkout_event", status)
                        navController.popBackStack()
                    }
                    // Failed and LinkClicked only pop the current destination and store no status.
                    CheckoutStatus.Failed -> fragment.findNavController().popBackStack()
                    CheckoutStatus.LinkClicked -> fragment.findNavController().popBackStack()
                }
            }
        }
    }
}
