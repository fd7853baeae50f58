package app.schedule2

import C2.j_2
import I0.t_2
import Id.w_2
import Jf.d0_2
import Jf.q0_2
import Jf.r0_2
import Jf.z_2
import Q5.m
import U4.s0_2
import Z.e0_2
import android.content.res.ColorStateList
import android.view.View
import androidx.lifecycle.X_2
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import chipbinding.ChipBinder
import com.synotec.source.databinding.FragmentInboxDetailBinding
import com.synotec.source.feature.deeplink.DeeplinkActivity
import com.synotec.source.feature.menu.common.ui.FastScrollerAdapter
import com.synotec.source.feature.menu.list.lineup.LineupListFragment
import com.synotec.source.feature.schedule.grid.ScheduleGridFragment
import com.synotec.source.feature.schedule.list.ScheduleListFragment
import com.synotec.source.feature.schedule.my.MyScheduleFragment
import com.synotec.source.feature.schedule.my.MyScheduleGridFragment
import com.synotec.source.feature.schedule.my.MyScheduleListFragment
import com.synotec.source.feature.startup.AppStartPermissionsRequestFragment
import com.amazonaws.mobileconnectors.pinpoint.PinpointManager
import com.google.android.material.chip.Chip
import com.google.firebase.messaging.FirebaseMessaging
import com.salesforce.marketingcloud.sfmcsdk.InitializationStatus
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk
import dateformat.DatePattern
import features.FeatureLookup
import filterchips.FilterChipModel
import inboxdetail.InboxActionStyle
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import lineup.LineupTile
import lineupanalytics.LineupFavoriteEvent
import listeners.ListenerAdapter
import marketing.MarketingCloudSetup
import pushtoken.PushTokenHandler
import qb.u0_2
import schedulemodel.MyScheduleResult
import scheduletiles.ScheduleTile
import sections.SectionLabels
import timezones.TimeZones

/**
 * Single-argument function whose behaviour is chosen by [kind]; [target] is the
 * object the function acts on.
 */
@Suppress("UNCHECKED_CAST")
class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : (Any?) -> Any? {
    /**
     * Each branch casts p1 and target to the types its kind expects, so a mismatched pairing
     * throws ClassCastException. Kinds 3, 11, 13, 14, 18, 22 and 23 return a value; the rest
     * return Unit.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // The click runs in the view model's scope, so work it starts outlives the fragment's
            // view but not the view model.
            0 -> { val scheduleTile = p1 as ScheduleTile
                val fragment = target as ScheduleGridFragment
                fragment.viewModel.tileClickHandler.onTileClick(fragment.viewModel.viewModelScope, scheduleTile)
                Unit }
            1 -> { val result = p1 as h.a_2
                val h_ = D5.h_2(result)
                (target as F5.c_2).j(h_)
                Unit }
            2 -> { val scheduleTile = p1 as ScheduleTile
                val fragment = target as ScheduleListFragment
                fragment.viewModel.tileClickHandler.onTileClick(fragment.viewModel.viewModelScope, scheduleTile)
                Unit }
            3 -> {
                val entry = p1 as j_2
                E2.f_2(0, target as E2.k_2, entry)
            }
            // The result is written to the store before the view is updated, so observers of the
            // store see it even if the view is gone.
            4 -> { val item = p1 as MyScheduleResult
                val fragment = target as MyScheduleFragment
                val store = fragment.viewModel.store
                (store.results as X_2<MyScheduleResult>).j(item)
                val binding = fragment.binding
                val context = fragment.requireContext()
                val title = context.getString(2132083142)
                val message = context.getString(2132083141)
                // The empty-state block is shown only when there are no events, but its title and
                // message are set on every call.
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
            9 -> { val builder = p1 as Hf.a_2
                Hf.a_2.a(builder, "type", q0_2.b)
                Hf.a_2.a(builder, "value",
                    u0_2.o("kotlinx.serialization.Polymorphic<" + (target as Ff.c_2).a.q() + ">", Hf.j_2.e,
                        arrayOf<Hf.g_2>()))
                builder.b = w_2.d
                Unit }
            10 -> {
                (target as (Int, Boolean) -> Any?)(p1 as Int, false)
                Unit }
            11 -> { val index = p1 as Int
                val descriptor = target as Hf.h_2
                "${descriptor.f[index]}: ${descriptor.g[index].g()}"
            }
            12 -> { val lazyScope = p1 as I.i_2
                val state = target as I4.a_2
                state.b.mapIndexed { index, entry ->
                    val key = state.b[index].a
                    val content = I4.h_2(0, entry)
                    I.i_2.k(lazyScope, key, h0.c_2(1249485869, content, true), 2)
                }
                Unit }
            // The identity check keeps a collection that contains itself from recursing forever
            // while being printed.
            13 -> { if (p1 === target) "(this Collection)" else p1.toString()
            }
            14 -> { val entry = p1 as Map.Entry<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // Key and value are each checked by identity, so a map holding itself as a key or
                // value prints "(this Map)" instead of recursing.
                builder.append(if (key === target) "(this Map)" else key.toString()).append('=')
                val value = entry.value
                builder.append(if (value !== target) value.toString() else "(this Map)").toString()
            }
            15 -> {
                (target as J7.l).j = null
                Unit }
            16 -> { val granted = p1 as Boolean
                val fragment = target as AppStartPermissionsRequestFragment
                // Startup continues whether or not permission was granted; a denial is only
                // logged.
                if (granted) {
                    FeatureLookup.crowdConnected(fragment.featureLocator)?.start()
                } else {
                    ng.c_2.a.d("Location permission not granted, not able to start Crowd Connected")
                }
                fragment.continueStartup()
                Unit }
            17 -> { val builder = p1 as Hf.a_2
                builder.b = (target as z_2).c as List<Annotation>
                Unit }
            18 -> { val index = p1 as Int
                val descriptor = target as d0_2
                "${descriptor.e[index]}: ${descriptor.l(index).g()}"
            }
            19 -> { val builder = p1 as Hf.a_2
                val serializer = target as r0_2
                Hf.a_2.a(builder, "first", serializer.a.descriptor)
                Hf.a_2.a(builder, "second", serializer.b.descriptor)
                Hf.a_2.a(builder, "third", serializer.c.descriptor)
                Unit }
            20 -> { val details = p1 as InboxActionStyle
                val btn = (target as FragmentInboxDetailBinding).actionButton
                val label = details.label
                // A null or blank label keeps the button's current text, while the colors are
                // always applied.
                if (!label.isNullOrBlank()) btn.setText(details.label)
                btn.setTextColor(details.textColor)
                btn.setBackgroundTintList(ColorStateList.valueOf(details.backgroundColor))
                Unit }
            21 -> { val value = p1 as Int?
                (target as m).m?.a(value)
                Unit }
            22 -> { val it = p1 as s0_2
                // Matches on field a only; other fields are ignored.
                it.a == (target as s0_2).a }
            23 -> { val position = p1 as Int
                val adapter = (target as RecyclerView).adapter as FastScrollerAdapter
                val label = SectionLabels.labelFor(adapter.sectionAt(position))
                yc.a_2(label) }
            24 -> { val endpoint = p1 as String?
                if (endpoint != null) (target as PinpointManager).c.f(endpoint)
                Unit }
            25 -> {
                (target as X3.h_2).e = null
                Unit }
            26 -> { val lazyScope = p1 as h2.h_2
                val entries = target as nf.b_2<*>
                val size = entries.size
                val itemKey = X8.s_2(1, entries)
                val content = X8.w_2(0, entries, entries)
                lazyScope.a(size, itemKey, h0.c_2(-1405343893, content, true))
                Unit }
            27 -> { val coordinates = p1 as t_2
                // The low 32 bits of the packed size hold the height.
                val height = (coordinates.L() and 0xffffffffL).toInt()
                (target as e0_2).k(height)
                Unit }
            28 -> { val initStatus = p1 as InitializationStatus
                val setup = target as MarketingCloudSetup
                val statusCode = initStatus.status
                // -1: initialization failed, 1: initialized.
                if (statusCode != -1) {
                    if (statusCode == 1) {
                        val onToken = PushTokenHandler(8)
                        FirebaseMessaging.getInstance().token.j(ListenerAdapter(8, onToken))
                        val attributes = arrayOf("AMPDeviceID" to setup.deviceIdentity.deviceId)
                        SFMCSdk.requestSdk(ListenerAdapter(11, attributes))
                    }
                } else {
                    ng.c_2.a.o("Marketing Cloud failed to initialize.  Status: $initStatus")
                }
                Unit }
            else -> { val lineupTile = p1 as LineupTile
                // The tile holds the state before the tap, so the flipped copy is the new state.
                // Both the update and the analytics below use it.
                val justFavorited = lineupTile.copy(isFavorite = !lineupTile.isFavorite)
                val fragment = target as LineupListFragment
                val viewModel = fragment.viewModel
                val favoriteIds = justFavorited.events.map { it.event.itemId }
                val displayedFavoriteState = justFavorited.isFavorite
                // The write runs on IO in the view model's scope. The analytics below does not
                // wait for it to finish.
                viewModel.viewModelScope.launch(Dispatchers.IO) {
                    viewModel.updateFavorites(favoriteIds, displayedFavoriteState)
                }
                val useCase = fragment.logLineupUserFavoriteEventUseCase
                val args = fragment.args
                val lastSelectedWeekend = fragment.mainViewModel.weekendStore.lastSelectedWeekend
                val rootItem = args.rootItem
                // With no weekend selected, events are reported as weekend "1".
                val weekendId = (lastSelectedWeekend?.number ?: 1).toString()
                val slots = justFavorited.events.map { slot ->
                    val dayOfWeek = useCase.dateFormatter.format(DatePattern.WEEKDAY, slot.event.startAtMillis, null).lowercase()
                    val event = slot.event
                    val startAtMillis = event.startAtMillis
                    val timeFormatter = useCase.timeFormatter
                    // A time the formatter cannot produce is sent as an empty string.
                    val startTime = timeFormatter.format(startAtMillis) ?: ""
                    val endTime = timeFormatter.format(event.endAtMillis) ?: ""
                    // With daylight false, this gives the short standard-time name even during
                    // daylight saving time.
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
                // One event is tracked per slot, so a tile with no events tracks nothing.
                slots.forEach { slot ->
                    useCase.analytics.track(slot)
                }
                Unit }
        }
    }
}
