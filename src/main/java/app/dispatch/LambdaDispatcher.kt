/*
 * Routes many small UI callbacks through one function object, chosen by an integer kind. The
 * callbacks filter lists for view models, forward one-shot LiveData events, wire toolbars, handle
 * WebView background and back presses, render registration results, drive Compose sheet and drag
 * gestures, and launch load coroutines. Each instance carries a kind plus two captured values, and
 * `invoke` casts those values and its argument to the types its branch expects. A captured value
 * that does not match its kind fails only when the callback runs, with a ClassCastException. No
 * state is shared between kinds beyond the captured objects themselves.
 */
package app.dispatch

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v4.media.session.a_2
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.node.currentValueOf
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.Velocity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import callbacks.CallbackAdapter
import carousel.CarouselSingletons
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import com.synotec.source.databinding.FragmentInboxBinding
import com.synotec.source.databinding.FragmentInboxDetailBinding
import com.synotec.source.feature.inbox.InboxFragment
import com.synotec.source.feature.inbox.detail.InboxDetailFragment
import com.synotec.source.feature.menu.toggle.ToggleMenuFragment
import com.synotec.source.feature.schedule.ScheduleFragment
import com.synotec.source.feature.wristband.pulse.TalneTroFragment
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.messaging.g_2
import app.ralvolio.ItemListViewModel
import app.favorite.item
import app.favorite.items
import common.NavigatorAction
import composition.ComposableContent
import config.MessagingConfig
import controls.NumericswitchHostController
import dispatch.HandlerDispatcher
import drag.DragDelta
import drag.DragNode
import drag.DragStopped
import drag.DragTarget
import filters.ListFilter
import gestures.DragDispatch
import inbox.InboxActionHandler
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lineup.LineupListViewModel
import lineup.LineupLoadBlock
import livedata.EventLiveData
import app.map.MapAction
import messages.InboxMessage
import pager.PageConfig
import pulse.FieldError
import pulse.PulseFailReason
import pulse.PulseState
import app.navigation.request.CongratsNavigationRequest
import row.RowContentType
import row.RowItemContent
import schedule.ScheduleViewModel
import schedule2.viewModel
import sections.SectionListViewModel
import sheet.SheetSettleTask
import sheet.SheetState
import sync.SuspendingLock
import text.Spans
import toolbar.ToolbarState
import topics.TopicItem
import ui.Visibility

/** Merged function object: [id] selects the lambda body that runs with the captured [first] and [second] values. */
class LambdaDispatcher(
    @JvmField val id: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : (Any?) -> Any? {

    /**
     * Returns Unit for side-effect kinds, a Boolean for kind 10, an IntOffset for kind 18, and
     * whatever `itemFilter.filter` returns for the list-filter kinds.
     */
    override fun invoke(arg: Any?): Any? {
        // Kinds 0, 1 and 6 have no branch here: like ids outside 0..28 they reach the schedule filter.
        return when (id) {
            // Kind 2 unlocks the captured lock, passing null as the single argument.
            2 -> {
                (first as SuspendingLock).unlock(null)
                Unit
            }
            // Kinds 3, 14, 24 and the fallback share one shape: the captured view model's
            // `itemFilter` filters the list argument by the captured query string, and only the
            // view model type differs.
            3 -> (first as ItemListViewModel).itemFilter.filter(second as String, arg as List<*>)
            4 -> {
                // Kind 4 delivers a value only when the pending flag was true, and clears the flag
                // in the same atomic step, so one event reaches at most one delivery. If pending
                // is true, the call notifies and leaves pending false; a second call then returns
                // without notifying until something sets the flag again.
                if (((first as EventLiveData).pending as AtomicBoolean).compareAndSet(true, false)) {
                    (second as Observer<Any?>).onChanged(arg)
                }
                Unit
            }
            5 -> {
                val state = arg as ToolbarState
                val toolbar = (first as FragmentInboxBinding).toolbar
                val fragment = second as InboxFragment
                val toolbarViewModel = fragment.toolbarViewModel
                val args = fragment.args
                val backNavigation = g_2(NavigationType.Modal)
                // The inbox toolbar gets an action handler wrapping the fragment's inbox listener;
                // kind 7 passes null in this slot instead.
                val actionHandler = InboxActionHandler(CallbackAdapter(4, fragment.inboxListener), 0)
                val title = state.title
                // A null or empty title falls back to a string resource, while any non-empty title
                // is kept as it is.
                val toolbarState = state.copy(
                    title = if (!title.isNullOrEmpty()) state.title else fragment.getString(2132083149)
                )
                toolbar.observeViewModel(
                    toolbarViewModel,
                    fragment,
                    args.navigationType,
                    backNavigation,
                    actionHandler,
                    toolbarState,
                    NavigatorAction(fragment.navigator, 4),
                )
                Unit
            }
            // Kind 7 mirrors kind 5 for the detail screen, with two differences: it passes no
            // action handler, and it builds its NavigatorAction with 5 rather than 4.
            7 -> {
                val state = arg as ToolbarState
                val toolbar = (first as FragmentInboxDetailBinding).toolbar
                val fragment = second as InboxDetailFragment
                val toolbarViewModel = fragment.toolbarViewModel
                val args = fragment.args
                val backNavigation = g_2(NavigationType.Modal)
                val title = state.title
                val toolbarState = state.copy(
                    title = if (!title.isNullOrEmpty()) state.title else fragment.getString(2132083149)
                )
                toolbar.observeViewModel(
                    toolbarViewModel,
                    fragment,
                    args.navigationType,
                    backNavigation,
                    null,
                    toolbarState,
                    NavigatorAction(fragment.navigator, 5),
                )
                Unit
            }
            8 -> {
                // Kind 8 does nothing for a null drawable; otherwise the captured view takes the
                // drawable and the WebView's own background is cleared to transparent.
                val drawable = arg as Drawable?
                if (drawable != null) {
                    val overscrollView = first as View
                    val backgroundView = second as WebView
                    overscrollView
                        .setBackground(drawable)
                    backgroundView
                        .setBackgroundColor(Color.TRANSPARENT)
                }
                Unit
            }
            9 -> {
                val callback = arg as OnBackPressedCallback
                val webView = first as WebView
                // While the WebView has history, back navigates inside the page instead of leaving
                // the screen.
                if (webView.canGoBack()) {
                    webView.goBack()
                } else {
                    // The callback must be removed before re-dispatching. Otherwise the dispatcher
                    // would hand the press straight back to this same callback, and the activity
                    // would never receive it.
                    callback.remove()
                    (second as FragmentActivity).onBackPressedDispatcher.onBackPressed()
                }
                Unit
            }
            10 -> {
                // Kind 10 returns true when any subscribed topic matches the message's topic, and
                // false for an empty topic list.
                val message = arg as InboxMessage
                (first as List<TopicItem>).any { topic ->
                    val messageTopic = message.topic.replace("Topics-", "")
                    // The attribution loses its app-specific prefix and every hyphen, then is
                    // lowercased, while the message topic only loses "Topics-". With appId "x",
                    // the attribution "amp-messaging-x-customtopics-new-events" becomes
                    // "newevents" and matches "Topics-NewEvents". A message topic of
                    // "Topics-new-events" keeps its hyphen and does not match.
                    val topicName = topic.attribution
                        .replace("amp-messaging-${MessagingConfig.appId}-customtopics-", "")
                        .replace("-", "")
                        .lowercase()
                    topicName.equals(messageTopic, ignoreCase = true)
                }
            }
            11 -> {
                val pulseState = arg as PulseState
                val fragment = first as TalneTroFragment
                // Kind 11 renders one registration state. Only Failure and Idle change whether the
                // form's children are enabled; Errors and Done leave them as they were.
                when (pulseState) {
                    is PulseState.Errors -> {
                        for (error in pulseState.errors) {
                            val binding = fragment.binding
                            // Each error marks its own input, so several errors mark several
                            // fields at once. Two error variants each share a field: the email
                            // pair and the birth-year pair.
                            when (error) {
                                FieldError.WeekendNumber -> binding.weekendNumber.error = Spans.errorText(error.errorMessage, fragment.errorStyle())
                                FieldError.RegistrationCode -> binding.accessCode.error = Spans.errorText(error.errorMessage, fragment.errorStyle())
                                FieldError.FirstName -> binding.firstName.error = Spans.errorText(error.errorMessage, fragment.errorStyle())
                                FieldError.LastName -> binding.lastName.error = Spans.errorText(error.errorMessage, fragment.errorStyle())
                                FieldError.EmailNotValid, FieldError.Email -> binding.email.error = Spans.errorText(error.errorMessage, fragment.errorStyle())
                                FieldError.PhoneNumber -> binding.phoneNumber.error = Spans.errorText(error.errorMessage, fragment.errorStyle())
                                FieldError.BirthYearIncorrectYear, FieldError.BirthYearIncorrectAge -> binding.birthYear.error = Spans.errorText(error.errorMessage, fragment.errorStyle())
                                FieldError.LoyaltyId -> binding.loyaltyId.error = Spans.errorText(error.errorMessage, fragment.errorStyle())
                                // A policy error has no input to mark, so it opens a dialog
                                // instead, one for each policy error in the list.
                                FieldError.Policy -> {
                                    fragment.showDialog(
                                        title = fragment.getString(2132083256),
                                        message = error.errorMessage,
                                    )
                                }
                            }
                        }
                    }
                    is PulseState.Failure -> {
                        fragment.setChildrenEnabled(true)
                        val reason = pulseState.reason
                        // The dialog title is chosen by the failure reason's type: one title for
                        // Wristband, one for Credential, and a generic title for any other reason.
                        fragment.showDialog(
                            title = fragment.getString(
                                when (reason) {
                                    is PulseFailReason.Wristband -> 2132083145
                                    is PulseFailReason.Credential -> 2132082745
                                    else -> 2132082730
                                },
                            ),
                            message = pulseState.message,
                        )
                    }
                    PulseState.Idle -> {
                        fragment.setChildrenEnabled(false)
                        val text = fragment.getString(2132082942)
                        val context = fragment.requireContext()
                        Toast.makeText(context, text, Toast.LENGTH_LONG).show()
                    }
                    // On Done the fragment navigates to the congratulations screen, keyed by the
                    // captured item's id.
                    PulseState.Done -> {
                        val navigator = fragment.navigator
                        navigator.navigate(CongratsNavigationRequest((second as Item).id))
                    }
                }
                // The flag is true only while the state is Idle; every other state, Errors
                // included, clears it.
                fragment.flag = pulseState is PulseState.Idle
                Unit
            }
            12 -> {
                // Kind 12 casts the clicked position only to check its type; the coordinates
                // themselves are not used.
                arg as LatLng
                (first as SoftwareKeyboardController?)?.hide()
                // The action is read from the State on each call, so the current callback receives
                // both actions, MapClick first and ClearSelection second.
                val onAction = second as State<(MapAction) -> Unit>
                onAction.value(MapAction.MapClick(true))
                onAction.value(MapAction.ClearSelection)
                Unit
            }
            13 -> {
                // A null filter throws here.
                val filter = (arg as ListFilter?)!!
                val viewModel = first as LineupListViewModel
                val item = second as Item
                // Cancelling before relaunching keeps at most one load job tracked in `loadJob`,
                // so the load for the latest filter replaces any earlier one. The new job runs on
                // the view model's IO dispatcher.
                viewModel.loadJob?.cancel()
                val scope = viewModel.viewModelScope
                viewModel.loadJob = scope.launch(
                    viewModel.dispatchers.io,
                    block = LineupLoadBlock(filter, item, viewModel, null)
                )
                Unit
            }
            14 -> (first as LineupListViewModel).itemFilter.filter(second as String, arg as List<*>)
            15 -> {
                val liveData = first as EventLiveData
                val previous = liveData.value
                val firstTime = second as Ref.BooleanRef
                // Kind 15 always sets the value on the first call, then sets it only on change.
                // After "a" has been set, another "a" is skipped, while "b" or null is set. With a
                // null value present, a second null is skipped.
                if (firstTime.element || previous == null && arg != null || previous != null && previous != arg) {
                    firstTime.element = false
                    liveData.value = arg
                }
                Unit
            }
            16 -> {
                // Kind 16 converts the measured height in pixels to a Float before handing it on.
                val height = (arg as IntSize).height.toFloat()
                val state = first as SheetState
                a_2.b(second as Density, state, height, state.anchorOffset)
                Unit
            }
            17 -> {
                val height = (arg as IntSize).height
                // Kind 17 converts the measured pixel height to dp with the captured density, so
                // 300 px at density 2.0 stores 150.dp.
                val heightDp = with(first as Density) { height.toDp() }
                (second as MutableState<Dp>).value = heightDp
                Unit
            }
            18 -> {
                val density = arg as Density
                val state = first as SheetState
                // Kind 18 returns a vertical offset. A NaN drag offset means the sheet has not
                // been placed yet, so the captured dp fallback is used: 100.dp at density 2.5
                // gives IntOffset(0, 250).
                IntOffset(
                    0,
                    if (!state.dragState.offsetState.floatValue.isNaN()) {
                        // A fractional drag offset is truncated, so 120.7 becomes 120.
                        state.dragState.requireOffset().toInt()
                    } else {
                        with(density) { (second as State<Dp>).value.roundToPx() }
                    }
                )
            }
            19 -> {
                val target = arg as Float
                // Kind 19 launches a new settle coroutine on every call, and does not cancel any
                // settle already running.
                val settle = SheetSettleTask(second as SheetState, target, null)
                (first as CoroutineScope).launch(block = settle)
                Unit
            }
            20 -> {
                val scope = arg as LazyListScope
                // Kind 20 emits one header item, then one row for each list element.
                scope.item(content = CarouselSingletons.header)
                val list = first as List<*>
                val rowContentType = RowContentType(3, list)
                val rowItem = RowItemContent(1, list, second as Function2<*, *, *>)
                scope.items(list.size, null, rowContentType, ComposableContent(-632812321, rowItem, true))
                Unit
            }
            21 -> {
                val dragDelta = arg as DragDelta
                val node = first as DragNode
                val draggableState = node.draggableState
                // Kind 21 flips the delta when the direction is reversed, then dispatches only the
                // axis matching the orientation. For a reversed vertical drag, (3, 10) becomes
                // (-3, -10), so -10 is dispatched and the consumed amount is forwarded.
                val delta = dragDelta.delta * (if (node.reverseDirection()) -1.0f else 1.0f)
                val consumed = draggableState.dispatchRawDelta(
                    if (node.orientation == Orientation.Vertical) delta.y else delta.x
                )
                DragDispatch.onDragged(second as DragTarget, consumed)
                Unit
            }
            22 -> {
                val upEvent = arg as PointerInputChange
                val velocityTracker = first as VelocityTracker
                // The up event is added before velocity is computed, so the final movement counts
                // toward the fling.
                velocityTracker.addPointerInputChange(upEvent)
                val node = second as DragNode
                val maxVelocity = node.currentValueOf(LocalViewConfiguration).maximumFlingVelocity
                // Velocity is capped at the platform's maximum fling velocity on both axes.
                val velocity = velocityTracker.calculateVelocity(Velocity(maxVelocity, maxVelocity))
                // Tracking is reset even when no drag channel exists, so the next gesture starts
                // with an empty history.
                velocityTracker.resetTracking()
                val dragEvents = node.dragEvents
                if (dragEvents != null) {
                    // A NaN velocity component, on either axis, is sent as 0.
                    val stopVelocity = Velocity(
                        if (velocity.x.isNaN()) 0.0f else velocity.x,
                        if (!velocity.y.isNaN()) velocity.y else 0.0f
                    )
                    // `trySend` does not suspend; if the channel cannot take the event, it is
                    // dropped.
                    dragEvents.trySend(DragStopped(stopVelocity))
                }
                Unit
            }
            23 -> {
                // Kind 23 does nothing when no position was captured.
                val shouldReduce = arg as Boolean
                (first as Int?)?.let {
                    (second as NumericswitchHostController).setShouldReduce(
                        position = it,
                        shouldReduce = shouldReduce,
                    )
                }
                Unit
            }
            24 -> (first as SectionListViewModel).itemFilter.filter(second as String, arg as List<*>)
            25 -> {
                val visibilityMap = arg as Map<Any?, Boolean?>
                // An item id missing from the map, or mapped to null, counts as visible.
                val visible = visibilityMap[(first as Item).id] ?: true
                val fragment = second as ToggleMenuFragment
                val binding = fragment.binding
                val tabLayout = fragment.binding.tabLayout
                // The item list and the tab layout are always shown or hidden together.
                for (group in listOf<ViewGroup>(binding.itemList, tabLayout)) {
                    Visibility.setVisible(group, visible)
                }
                Unit
            }
            26 -> {
                (first as HandlerDispatcher).handler.removeCallbacks(second as Runnable)
                Unit
            }
            27 -> {
                val page = arg as Int
                // Only pages in 1..pageCount reach the callback; with pageCount 5, both 0 and 6
                // are ignored and 5 passes.
                if (page > 0 && page <= (first as PageConfig).pageCount) {
                    (second as (Int) -> Any?)
                        .invoke(page)
                }
                Unit
            }
            28 -> {
                // Kind 28 throws on a null filter at the `!!` below.
                val filter = arg as ListFilter?
                val scheduleFragment = first as ScheduleFragment
                val viewModel = scheduleFragment.viewModel
                val scope = scheduleFragment.viewModel.viewModelScope
                val selectedFilter = filter!!
                // A search box holding only whitespace counts as having no query.
                val hasQuery = !scheduleFragment.binding.searchInput.text.isBlank()
                val item = second as Item
                viewModel.scheduleLoader.load(scope, item, selectedFilter, hasQuery)
                Unit
            }
            else -> (first as ScheduleViewModel).itemFilter.filter(second as String, arg as List<*>)
        }
    }

}
