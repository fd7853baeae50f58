/*
 * Packs many unrelated one-argument callbacks into a single class. The integer kind picks a branch
 * of invoke, and target holds whatever that branch acts on, cast to the type the branch expects.
 * The object can also be registered as a Play Services success listener: onSuccess forwards its
 * result into the same dispatch. If a kind is paired with the wrong target or argument type, it
 * fails at that branch's first cast. Any kind with no branch of its own falls into the final
 * lineup-favorite branch.
 */
@file:OptIn(kotlinx.serialization.InternalSerializationApi::class)

package app.schedule2

import android.content.res.ColorStateList
import android.view.View
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.reddit.indicatorfastscroll.FastScrollItemIndicator
import androidx.recyclerview.widget.RecyclerView
import chipbinding.ChipBinder
import com.synotec.source.databinding.FragmentInboxDetailBinding
import com.synotec.source.feature.deeplink.DeeplinkActivity
import com.synotec.source.feature.menu.common.ui.FastScrollerAdapter
import com.synotec.source.feature.schedule.grid.ScheduleGridFragment
import com.synotec.source.feature.schedule.list.ScheduleListFragment
import com.synotec.source.feature.schedule.my.MyScheduleFragment
import com.synotec.source.feature.schedule.my.MyScheduleGridFragment
import com.synotec.source.feature.schedule.my.MyScheduleListFragment
import com.synotec.source.feature.startup.AppStartPermissionsRequestFragment
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.chip.Chip
import features.FeatureLookup
import filterchips.FilterChipModel
import inboxdetail.InboxActionStyle
import schedulemodel.MyScheduleResult
import scheduletiles.ScheduleTile
import sections.SectionLabels
import timber.log.Timber
import com.synotec.source.feature.menu.list.lineup.LineupListFragment
import dateformat.DatePattern
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import lineup.LineupTile
import lineupanalytics.LineupFavoriteEvent
import timezones.TimeZones

/**
 * Single-argument function whose behaviour is chosen by [kind]; [target] is the
 * object the function acts on.
 */
@Suppress("UNCHECKED_CAST")
class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : (Any?) -> Any?, OnSuccessListener<Any?> {
    /** As a Play Services task's success listener (kind 24: the push token). */
    override fun onSuccess(result: Any?) {
        // The value invoke returns is discarded, because a success listener returns nothing.
        invoke(result)
    }

    /**
     * Each branch casts p1 and target itself. Most branches return Unit; kinds 13 and 14 return
     * strings, and kind 23 returns a scroll indicator.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kinds 0, 2, 5 and 6 differ only in the fragment type. Each hands the clicked tile to
            // its view model's click handler together with viewModelScope, so any work the handler
            // launches ends when that view model is cleared.
            0 -> { val scheduleTile = p1 as ScheduleTile
                val fragment = target as ScheduleGridFragment
                fragment.viewModel.tileClickHandler.onTileClick(fragment.viewModel.viewModelScope, scheduleTile)
                Unit }
            2 -> { val scheduleTile = p1 as ScheduleTile
                val fragment = target as ScheduleListFragment
                fragment.viewModel.tileClickHandler.onTileClick(fragment.viewModel.viewModelScope, scheduleTile)
                Unit }
            // The result is stored before the view is touched, so observers of the store see it
            // even if the binding code below throws.
            4 -> { val item = p1 as MyScheduleResult
                val fragment = target as MyScheduleFragment
                val store = fragment.viewModel.store
                store.results.setValue(item)
                val binding = fragment.binding
                val context = fragment.requireContext()
                val title = context.getString(2132083142)
                val message = context.getString(2132083141)
                // An empty event list shows the no-result block, and one or more events hides it.
                // The title and message are set on every call, even while the block is hidden.
                val empty = item.events.isEmpty()
                val noResult = binding.content.noResultMessage
                noResult.root.visibility = if (empty) View.VISIBLE else View.GONE
                noResult.title.text = title
                noResult.message.text = message
                Unit }
            5 -> { val scheduleTile = p1 as ScheduleTile
                val fragment = target as MyScheduleGridFragment
                fragment.viewModel.tileClickHandler.onTileClick(fragment.viewModel.viewModelScope, scheduleTile)
                Unit }
            6 -> { val scheduleTile = p1 as ScheduleTile
                val fragment = target as MyScheduleListFragment
                fragment.viewModel.tileClickHandler.onTileClick(fragment.viewModel.viewModelScope, scheduleTile)
                Unit }
            7 -> {
                (target as DeeplinkActivity).finish()
                Unit }
            8 -> { val chip = p1 as Chip
                val model = target as FilterChipModel
                ChipBinder.bind(chip, model.label, model.isChecked)
                Unit }
            // PolymorphicSerializer's descriptor (Hf.a_2 its ClassSerialDescriptorBuilder, Ff.c_2 the serializer)
            9 -> { val builder = p1 as ClassSerialDescriptorBuilder
                // The descriptor gets two elements. With a base class named Foo, "value" is a
                // contextual descriptor named "kotlinx.serialization.Polymorphic<Foo>".
                builder.element("type", String.serializer().descriptor)
                builder.element("value",
                    buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + (target as PolymorphicSerializer<*>).baseClass.simpleName + ">", SerialKind.CONTEXTUAL,
                        *arrayOf<SerialDescriptor>()))
                builder.annotations = emptyList()
                Unit }
            10 -> {
                (target as (Int, Boolean) -> Any?)(p1 as Int, false)
                Unit }
            // An element that is the collection itself prints as a placeholder instead of its own
            // toString, which would otherwise recurse without end.
            13 -> { if (p1 === target) "(this Collection)" else p1.toString()
            }
            14 -> { val entry = p1 as Map.Entry<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // Key and value are each checked against the map by identity. For example, an
                // entry whose key is the map and whose value is 3 renders as "(this Map)=3".
                builder.append(if (key === target) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                builder.append(if (value !== target) value.toString() else "(this Map)").toString()
            }
            // continueStartup runs whether or not permission was granted. If the lookup returns
            // null, starting is skipped without an error.
            16 -> { val granted = p1 as Boolean
                val fragment = target as AppStartPermissionsRequestFragment
                if (granted) {
                    FeatureLookup.crowdConnected(fragment.featureLocator)?.start()
                } else {
                    Timber.d("Location permission not granted, not able to start Crowd Connected")
                }
                fragment.continueStartup()
                Unit }
            20 -> { val details = p1 as InboxActionStyle
                val btn = (target as FragmentInboxDetailBinding).actionButton
                val label = details.label
                // A null or blank label leaves the button's current text in place. The text and
                // background colours are applied in every case.
                if (!label.isNullOrBlank()) btn.setText(details.label)
                btn.setTextColor(details.textColor)
                btn.setBackgroundTintList(ColorStateList.valueOf(details.backgroundColor))
                Unit }
            23 -> { val position = p1 as Int
                // The position is mapped to its adapter section, and that section's label becomes
                // the text indicator shown by the fast scroller.
                val adapter = (target as RecyclerView).adapter as FastScrollerAdapter
                val label = SectionLabels.labelFor(adapter.sectionAt(position))
                FastScrollItemIndicator.Text(label) }
            24 -> { val endpoint = p1 as String?
                if (endpoint != null) (target as PinpointManager).notificationClient.registerDeviceToken(endpoint)
                Unit }
            27 -> { val coordinates = p1 as LayoutCoordinates
                // The low 32 bits of the packed size hold the height.
                val height = coordinates.size.height
                (target as MutableIntState).intValue = height
                Unit }
            else -> { val lineupTile = p1 as LineupTile
                // Everything below uses the flipped state: a tile with isFavorite false is stored
                // and logged as true.
                val justFavorited = lineupTile.copy(isFavorite = !lineupTile.isFavorite)
                val fragment = target as LineupListFragment
                val viewModel = fragment.viewModel
                val favoriteIds = justFavorited.events.map { it.event.itemId }
                val displayedFavoriteState = justFavorited.isFavorite
                // The update runs on the IO dispatcher and is not awaited. Analytics are sent
                // straight away, whether the update later succeeds or fails.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.updateFavorites(favoriteIds, displayedFavoriteState)
                }
                val useCase = fragment.logLineupUserFavoriteEventUseCase
                val args = fragment.args
                val lastSelectedWeekend = fragment.mainViewModel.weekendStore.lastSelectedWeekend
                val rootItem = args.rootItem
                // The weekend id defaults to "1" when no weekend has been selected; a selected
                // weekend numbered 2 gives "2".
                val weekendId = (lastSelectedWeekend?.number ?: 1).toString()
                val slots = justFavorited.events.map { slot ->
                    val dayOfWeek = useCase.dateFormatter.format(DatePattern.WEEKDAY, slot.event.startAtMillis, null).lowercase()
                    val event = slot.event
                    val startAtMillis = event.startAtMillis
                    val timeFormatter = useCase.timeFormatter
                    // A time the formatter cannot produce becomes an empty string rather than
                    // null.
                    val startTime = timeFormatter.format(startAtMillis) ?: ""
                    val endTime = timeFormatter.format(event.endAtMillis) ?: ""
                    // This is the short standard-time name of the configured zone. It is computed
                    // again for every slot.
                    val timeZoneName = TimeZones.toTimeZone(useCase.timeZoneSource).getDisplayName(false, TimeZone.SHORT)
                    LineupFavoriteEvent(
                        rootItem,
                        slot,
                        justFavorited.source,
                        justFavorited.isFavorite,
                        dayOfWeek,
                        weekendId,
                        startTime,
                        endTime,
                        timeZoneName,
                    )
                }
                // One event is tracked per slot. With no events, nothing is tracked, although the
                // favorites update is still launched with an empty id list.
                slots.forEach { slot ->
                    useCase.analytics.track(slot)
                }
                Unit }
        }
    }
}
