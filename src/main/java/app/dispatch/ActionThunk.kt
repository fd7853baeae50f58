/*
 * Runs one of many small deferred actions chosen by an integer tag, each reading its two untyped
 * arguments by casting them to the types that tag expects. Callers build an ActionThunk with a tag
 * and arguments and later call invoke, which dispatches through a single when and returns either
 * Unit or a computed value such as a descriptor, a map or a resolved resource. A wrong argument
 * type for a tag surfaces as a ClassCastException only when invoke runs, not at construction. Tag
 * 25 builds and runs a tag-26 thunk to resolve a link, so those two tags work as a pair.
 */
package app.dispatch

import actions.CloseFilters
import actions.SelectFilter
import adapter.ListenerAdapter
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import attributes.ItemAttributes
import builder.buildDescriptor
import builders.BuilderLambda
import callbacks.TextPairCallback
import chips.FilterChip
import colors.parseColor
import com.synotec.maps.image.MapFragment
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.event.EventFragment
import com.synotec.source.feature.inbox.detail.InboxDetailFragment
import com.synotec.source.feature.menu.mixed.MixedMenuFragment
import com.synotec.source.feature.schedule.grid.view.ScheduleGridView
import com.synotec.source.feature.schedule.my.MyScheduleFragment
import com.synotec.source.feature.settings.SettingsFragment
import com.synotec.source.feature.settings.tokens.TokenDetailFragment
import com.synotec.source.feature.wristband.pulse.TalneTroFragment
import com.synotec.source.tutorial.model.TutorialItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import data.DomainSettingsInitBlock
import data.LinkMatcher
import data.LinkRepository
import descriptors.Descriptor
import descriptors.EnumKind
import descriptors.SealedKind
import descriptors.StringKind
import destinations.ItemDestination
import destinations.UriDestination
import enums.EnumElementsDescriptor
import enums.EnumValueSerializer
import enums.GeneratedDescriptor
import event.EventLoadBlock
import events.OpenLink
import filters.FilterOption
import gridview.GridViewRunnable
import inboxkeys.InboxBackgroundKey
import java.io.File
import json.AlternativeNames
import json.JsonFormat
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.SerializationException
import links.LinkInfo
import listener.Listener
import logging.LogLevel
import logging.Logger
import mapkeys.MapImageFallbackKey
import mapkeys.MapImageKey
import messaging.Message
import messaging.MessageHandler
import mixedmenu.LoadItem
import mixedmenu.Refresh
import myschedule.MyScheduleItemBlock
import palette.PaletteColor
import picker.PickerOption
import polymorphic.PolymorphicDescriptorBuilder
import polymorphic.PolymorphicValueSerializer
import providers.ProviderValues
import pulse.PulseLinkBlock
import registry.ListenerRegistry
import resolved.ResolvedResource
import resolved.ResourceType
import resources.ResourceResolver
import resources.ValueLookup
import safety.Safely
import settings.DomainSettings
import shortlinks.ShortLinkParser
import state.ValueHolder
import sync.SyncBlock
import sync.SyncTarget
import system.SystemSettings
import tracing.Tracer
import validation.checkDescriptor

/**
 * Deferred action selected by [tag]; [arg0] and [arg1] hold the values the action works on.
 */
class ActionThunk(
    @JvmField val tag: Int,
    @JvmField val arg0: Any?,
    @JvmField val arg1: Any?,
) : Function0<Any?> {

    /**
     * Builds a tag-0 thunk with the stack state as arg0 and the entry as arg1.
     */
    constructor(state: StackState, entry: StackEntry, flag: Boolean) : this(0, state, entry)

    /**
     * Casting arguments to function types, lists and enum arrays is unchecked, hence the
     * suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (tag) {
        0 -> {
            val state = arg0 as StackState
            val entry = arg1 as StackEntry
            // Holding state.lock makes the read of entries.value and the write back one step, so
            // another change made under the same lock cannot slip in between.
            synchronized(state.lock) {
                // If the entry is absent, takeWhile keeps the whole list; if it occurs several
                // times, the list is cut at the first match. Example: [a, b, c, b] with entry b
                // becomes [a].
                val entries = state.entries
                // Keep everything before the given entry.
                entries.value = entries.value.takeWhile { it != entry }
            }
            Unit
        }
        1 -> {
            // The grid update is posted through runOnUiThread, so it runs on the activity's main
            // thread whatever thread invokes the thunk.
            val view = arg1 as ScheduleGridView
            (arg0 as FragmentActivity).runOnUiThread(GridViewRunnable(0, view))
            Unit
        }
        2 -> {
            // The registry receives a ListenerAdapter wrapping the listener, not the listener
            // itself.
            val listener = arg1 as Listener
            (arg0 as ListenerRegistry).add(ListenerAdapter(listener))
            Unit
        }
        3 -> {
            val viewModel = (arg0 as MyScheduleFragment).viewModel
            val item = arg1 as Item
            // While viewModel.job is non-null, further invokes start nothing, so at most one load
            // runs per recorded job.
            if (viewModel.job == null) {
                viewModel.job = viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = MyScheduleItemBlock(item, viewModel, null),
                )
            }
            Unit
        }
        4 -> {
            val serializer = arg1 as PolymorphicValueSerializer
            // Builds a sealed-kind descriptor named arg0 with no type-parameter descriptors, its
            // elements filled by a PolymorphicDescriptorBuilder over the serializer.
            buildDescriptor(arg0 as String, SealedKind, arrayOf<Descriptor>(), PolymorphicDescriptorBuilder(serializer, 0))
        }
        5 -> {
            val fragment = arg0 as EventFragment
            val viewModel = fragment.viewModel
            val firstArgs = fragment.args
            val secondArgs = fragment.args
            val eventId = fragment.args.eventId
            // An eventId of -1 is treated as no parent. Example: eventId 42 gives parentId 42,
            // eventId -1 gives null.
            val parentId: Long? = if (eventId != -1L) eventId else null
            val context = fragment.activity?.applicationContext
            val item = arg1 as Item
            // Loading needs both no recorded job and a context; a fragment with no activity yields
            // a null context and nothing starts.
            if (viewModel.job == null && context != null) {
                viewModel.job = viewModel.viewModelScope.launch(
                    Dispatchers.IO,
                    block = EventLoadBlock(firstArgs.highlighted, viewModel, item, context, secondArgs.expanded, parentId, null),
                )
            }
            Unit
        }
        6 -> {
            // Tags 6 and 9 do the same for different fragments: parse arg1 as a URI and navigate
            // to it.
            val navigator = (arg0 as SettingsFragment).navigator
            val uri = Uri.parse(arg1 as String)
            navigator.navigate(UriDestination(uri))
            Unit
        }
        7 -> {
            val navigator = (arg0 as SettingsFragment).navigator
            val id = (arg1 as Item).id
            navigator.navigate(ItemDestination(id))
            Unit
        }
        8 -> {
            // arg0 is a one-argument callback that receives the tutorial item's action button URL;
            // its return value is discarded.
            val actionButtonUrl = (arg1 as TutorialItem).actionButtonUrl
            (arg0 as (Any?) -> Any?).invoke(actionButtonUrl)
            Unit
        }
        9 -> {
            val navigator = (arg0 as TokenDetailFragment).navigator
            val uri = Uri.parse(arg1 as String)
            navigator.navigate(UriDestination(uri))
            Unit
        }
        10 -> {
            val serializer = arg0 as EnumValueSerializer
            // A descriptor already set on the serializer is returned as is; only when it is null
            // is one built from the enum constants.
            var descriptor: GeneratedDescriptor? = serializer.descriptorOverride as EnumElementsDescriptor?
            if (descriptor == null) {
                val values = serializer.values as Array<Enum<*>>
                // Each constant's name is added in declaration order as a non-optional element.
                // Example: constants A and B yield a descriptor named arg1 with two elements, A
                // then B.
                descriptor = EnumElementsDescriptor(arg1 as String, values.size)
                for (value in values) {
                    descriptor.addElement(value.name, false)
                }
            }
            descriptor
        }
        11 -> {
            val serializer = arg1 as EnumValueSerializer
            // Like tag 4, but with a string kind and a BuilderLambda over the enum serializer.
            buildDescriptor(arg0 as String, StringKind, arrayOf<Descriptor>(), BuilderLambda(17, serializer))
        }
        12 -> {
            val fragment = arg1 as InboxDetailFragment
            // The provider string for InboxBackgroundKey, possibly null, goes to parseColor
            // together with the palette's background color, and the result becomes the view's
            // solid background.
            val color = ProviderValues.string(fragment.adsProvider, InboxBackgroundKey, null)
            val background = parseColor(fragment.palette.color(PaletteColor.BACKGROUND), color)
            (arg0 as View).background = ColorDrawable(background)
            Unit
        }
        // Hands the message to the handler's sink unchanged.
        13 -> {
            (arg0 as MessageHandler).sink.deliver(arg1 as Message)
            Unit
        }
        14 -> {
            // Maps each alternative name to the index of the element declaring it, in first-seen
            // order.
            val names = LinkedHashMap<String, Int>()
            val format = arg1 as JsonFormat
            val descriptor = arg0 as Descriptor
            // The descriptor is checked against the format before any names are collected.
            checkDescriptor(descriptor, format)
            val count = descriptor.elementCount()
            for (index in 0 until count) {
                // singleOrNull gives null when an element has no AlternativeNames annotation or
                // more than one, so such elements add no names.
                val alternativeNames = descriptor.elementAnnotations(index)
                    .filterIsInstance<AlternativeNames>()
                    .singleOrNull()
                val suggested = alternativeNames?.names
                if (suggested != null) {
                    for (name in suggested) {
                        val kind = if (descriptor.kind() == EnumKind) "enum value" else "property"
                        // A name already taken throws, whether by another element or earlier in
                        // the same element's list. Example: element 0 and element 2 both
                        // suggesting x fails, naming both elements.
                        if (names.containsKey(name)) {
                            throw SerializationException(
                                "The suggested name '$name' for $kind ${descriptor.elementName(index)}" +
                                    " is already one of the names for $kind " +
                                    "${descriptor.elementName(names.getValue(name))} in $descriptor",
                            )
                        }
                        names[name] = index
                    }
                }
            }
            // Returns a shared empty map when no names were found, otherwise the filled map.
            if (names.isEmpty()) emptyMap<String, Int>() else names
        }
        15 -> {
            val target = arg1 as SyncTarget
            val list = arg0 as List<Any?>
            // runBlocking holds the invoking thread until SyncBlock completes.
            runBlocking(block = SyncBlock(list, target, null))
            Unit
        }
        // Returns whatever the lookup's source finds for the key arg1.
        16 -> (arg0 as ValueLookup).source.find(arg1 as String)
        17 -> {
            val viewModel = (arg0 as MapFragment).viewModel
            val item = arg1 as Item
            val imageUrl = viewModel.imageUrl
            // The image URL is set only while it has no value. The primary key is tried first, the
            // fallback key when that is null or empty; a null fallback leaves the value unset, but
            // an empty fallback string is still stored.
            if (imageUrl.value == null) {
                var url = ItemAttributes.string(item, MapImageKey, null)
                if (url.isNullOrEmpty()) {
                    url = ItemAttributes.string(item, MapImageFallbackKey, null)
                }
                if (url != null) {
                    imageUrl.value = url
                }
            }
            Unit
        }
        18 -> {
            // The item's content is loaded into the WebView as a URL.
            val content = (arg1 as Item).content
            (arg0 as WebView).loadUrl(content)
            Unit
        }
        19 -> {
            val viewModel = (arg0 as TalneTroFragment).viewModel
            val link = arg1 as String
            if (!link.contains("http") && !link.contains("https")) {
                val id = link.substringAfter("internal://").toIntOrNull()
                if (id != null) {
                    viewModel.viewModelScope.launch(Dispatchers.IO, block = PulseLinkBlock(viewModel, id, null))
                }
            } else {
                viewModel.events.send(OpenLink(link))
            }
            Unit
        }
        20 -> {
            // The holder's value is read at invoke time and cast to a callback receiving
            // SelectFilter; tag 21 does the same with the chip id passed as chipId.
            val onAction = (arg1 as ValueHolder).value as (Any?) -> Any?
            val id = (arg0 as FilterOption).id
            onAction(SelectFilter(id))
            Unit
        }
        21 -> {
            val onAction = (arg1 as ValueHolder).value as (Any?) -> Any?
            val id = (arg0 as FilterChip).id
            onAction(SelectFilter(chipId = id))
            Unit
        }
        22 -> {
            // The system settings screen opens first, then the callback receives CloseFilters.
            SystemSettings.open(arg0 as Context)
            (arg1 as (Any?) -> Any?).invoke(CloseFilters)
            Unit
        }
        23 -> {
            // Passes the link's label and value, in that order, to the callback.
            val info = arg1 as LinkInfo
            (arg0 as TextPairCallback).onTexts(info.label, info.value)
            Unit
        }
        24 -> {
            val settings = arg0 as DomainSettings
            val key = arg1 as String
            val map = settings.settingsMap
            // An empty settings map triggers a blocking initialization before the lookup. The key
            // is lowercased, and an absent key returns null.
            if (map.isEmpty()) {
                Logger.log(LogLevel.DEBUG, null, "Force Domain Settings init due to '$key' fetch.")
                runBlocking(block = DomainSettingsInitBlock(settings, null))
            }
            map[key.lowercase()]
        }
        25 -> {
            var url = arg0 as String
            val repository = arg1 as LinkRepository
            var resource: ResolvedResource?
            if (!LinkMatcher.matcher.matches(url)) {
                resource = ResolvedResource(url, ResourceType.URL)
            } else {
                var resolvedUrl: String? = null
                try {
                    // Only URLs containing either short-link host are expanded through
                    // ShortLinkParser. On a parse failure the error is reported, resolvedUrl stays
                    // null and the original url is kept.
                    resolvedUrl = if (!url.contains("links.example") && !url.contains("links-staging.example")) {
                        url
                    } else {
                        ShortLinkParser.parse(url).target()
                    }
                } catch (e: Exception) {
                    Logger.report(4, e, "Crash from data library")
                }
                if (resolvedUrl != null) {
                    url = resolvedUrl
                }
                // A tag-26 thunk run through Safely looks for a file named after the id in the
                // store's directory, then a bundled resource of that name, otherwise a URL
                // resource; a null result also falls back to a URL resource for the possibly
                // expanded url.
                resource = Safely.run(ActionThunk(26, repository.resolver, url)) as ResolvedResource?
                if (resource == null) {
                    resource = ResolvedResource(url, ResourceType.URL)
                }
            }
            resource
        }
        27 -> {
            Tracer.log("MixedMenuFragment: repeatOnRefresh")
            val fragment = arg0 as MixedMenuFragment
            val viewModel = fragment.viewModel
            val item = arg1 as Item
            // The item is loaded first and Refresh is sent after it, both through the fragment's
            // view model.
            viewModel.onAction(LoadItem(item))
            fragment.viewModel.onAction(Refresh)
            Unit
        }
        28 -> {
            // The held picker option, if any, goes first, then every element of arg1. Example:
            // current X and [A, B] give [X, A, B]; no current gives [A, B].
            val current = (arg0 as Ref.ObjectRef<*>).element as PickerOption?
            val options: List<Any?> = if (current != null) listOf(current) else emptyList()
            options + (arg1 as ArrayList<*>)
        }
        else -> {
            // Every tag not listed above lands here: arg0 is a bottom navigation view and arg1 a
            // nullable menu item id.
            val menu = (arg0 as BottomNavigationView).menu
            val size = menu.size()
            for (index in 0 until size) {
                val item = menu.getItem(index)
                val itemId = item.itemId
                // Each item whose id equals arg1 is checked and the rest are left as they are; a
                // null arg1 checks none.
                val selectedId = arg1 as Int?
                if (selectedId != null && itemId == selectedId) {
                    item.isChecked = true
                }
            }
            Unit
        }
    }
}
