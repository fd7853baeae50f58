/*
 * Assembles this scope's objects from the providers of the AppComponent held in owner. At
 * construction, thirty SwitchingProvider fields are made, each given the owner, this registry, its
 * own index from 0 to 29 and a trailing 1. The two instance methods and the four companion
 * functions construct a new object on every call from the owner's providers. The companion
 * functions take the registry as an argument, so they can be called without an instance. No built
 * result is stored in this class.
 */
package app.injection

import androidx.lifecycle.l0_2
import app.binding.BoundPair
import app.components.FactoryHolder
import app.delegates.ContentDependencies
import app.filters.FilterState
import app.flags.CrashReporter
import app.generated.ProviderOwner
import app.grouping.ItemGrouper
import app.items.ItemFormatter
import app.loaders.ContentLoader
import app.mappers.MapperGroup
import app.mappers.SectionMapper
import app.mapping.CombinedMapper
import app.mapping.KeywordColorMapper
import app.mapping.NameSplitter
import app.prefs.timeZone
import app.sorting.SortState
import app.viewmodel.CalendarState
import com.google.android.gms.internal.measurement.Z1_2
import com.google.firebase.messaging.g_2
import java.util.Calendar
import java.util.Locale

class ProviderRegistry(
    val owner: AppComponent,
    component: ComponentDependencies,
    val lifecycleOwner: l0_2,
) : FactoryHolder, ProviderOwner {

    /**
     * Fields initialize in the order written, so slot 0 is built first. Each slot receives this
     * registry while the constructor is still running. The index is the only argument that differs
     * from slot to slot.
     */
    val providerSlot0 = SwitchingProvider(owner, this, 0, 1)
    val providerSlot1 = SwitchingProvider(owner, this, 1, 1)
    val providerSlot2 = SwitchingProvider(owner, this, 2, 1)
    val providerSlot3 = SwitchingProvider(owner, this, 3, 1)
    val providerSlot4 = SwitchingProvider(owner, this, 4, 1)
    val providerSlot5 = SwitchingProvider(owner, this, 5, 1)
    val providerSlot6 = SwitchingProvider(owner, this, 6, 1)
    val providerSlot7 = SwitchingProvider(owner, this, 7, 1)
    val providerSlot8 = SwitchingProvider(owner, this, 8, 1)
    val providerSlot9 = SwitchingProvider(owner, this, 9, 1)
    val providerSlot10 = SwitchingProvider(owner, this, 10, 1)
    val providerSlot11 = SwitchingProvider(owner, this, 11, 1)
    val providerSlot12 = SwitchingProvider(owner, this, 12, 1)
    val providerSlot13 = SwitchingProvider(owner, this, 13, 1)
    val providerSlot14 = SwitchingProvider(owner, this, 14, 1)
    val providerSlot15 = SwitchingProvider(owner, this, 15, 1)
    val providerSlot16 = SwitchingProvider(owner, this, 16, 1)
    val providerSlot17 = SwitchingProvider(owner, this, 17, 1)
    val providerSlot18 = SwitchingProvider(owner, this, 18, 1)
    val providerSlot19 = SwitchingProvider(owner, this, 19, 1)
    val providerSlot20 = SwitchingProvider(owner, this, 20, 1)
    val providerSlot21 = SwitchingProvider(owner, this, 21, 1)
    val providerSlot22 = SwitchingProvider(owner, this, 22, 1)
    val providerSlot23 = SwitchingProvider(owner, this, 23, 1)
    val providerSlot24 = SwitchingProvider(owner, this, 24, 1)
    val providerSlot25 = SwitchingProvider(owner, this, 25, 1)
    val providerSlot26 = SwitchingProvider(owner, this, 26, 1)
    val providerSlot27 = SwitchingProvider(owner, this, 27, 1)
    val providerSlot28 = SwitchingProvider(owner, this, 28, 1)
    val providerSlot29 = SwitchingProvider(owner, this, 29, 1)

    /**
     * Each group gets its own new FilterState and SortState, so two groups never share filter or
     * sort state. The items provider is read twice: once for the ItemGrouper and once for the
     * holder that is paired with it in the BoundPair.
     */
    fun createMapperGroup(): MapperGroup {
        val filterState = FilterState()
        val sortState = SortState()
        val itemGrouper = ItemGrouper(owner.itemsProvider.get())
        val itemsProvider = owner.itemsProvider.get()
        val featureLocator = owner.featureLocator.get()
        val locatorHolder = Z1_2()
        locatorHolder.d = itemsProvider
        locatorHolder.e = featureLocator
        val pair = BoundPair(2, itemGrouper, locatorHolder)
        return MapperGroup(filterState, sortState, pair)
    }

    /**
     * Builds a new ContentDependencies on every call. createItemsState calls it six times, so each
     * of its loaders and mappers holds a separate instance.
     */
    fun contentDependencies(): ContentDependencies {
        return ContentDependencies(owner.contentRepository.get(), owner.contentCache.get())
    }

    companion object {

        @JvmStatic
        fun createNameSplitter(registry: ProviderRegistry): NameSplitter {
            // A new CrashReporter(27) is made for each splitter, so no two splitters share one.
            val crashReporter = CrashReporter(27)
            return NameSplitter().also {
                it.crashReporter = crashReporter
                // The separator " x " keeps its surrounding spaces, so an x inside a word does not
                // match it; both & and its escaped form &amp; are listed.
                it.separators = listOf("+", "&", "&amp;", ",", " x ")
            }
        }

        @JvmStatic
        fun createCalendarState(registry: ProviderRegistry): CalendarState {
            // Fills the six slots in a fixed order: dispatcher, keyword normalizer, events
            // provider, date formatter, server date-time util, then a Calendar. The Calendar's
            // time zone comes from timeZone applied to the keyword normalizer. Locale.ENGLISH
            // fixes its locale instead of taking the device default.
            val owner = registry.owner
            val dispatcher = owner.dispatcher()
            val adsProvider = owner.keywordNormalizer.get()
            val eventsProvider = owner.eventsProvider.get()
            val dateFormatter = owner.dateFormatter.get()
            val serverDateTimeUtil = owner.serverDateTimeUtil()
            return CalendarState().also {
                it.first = dispatcher
                it.second = adsProvider
                it.third = eventsProvider
                it.fourth = dateFormatter
                it.fifth = serverDateTimeUtil
                // With firstDayOfWeek set to MONDAY, week-based fields start each week on Monday.
                // A Sunday then counts as the seventh day of the week that began the Monday
                // before.
                it.sixth = Calendar.getInstance(timeZone(adsProvider), Locale.ENGLISH).apply {
                    firstDayOfWeek = Calendar.MONDAY
                }
            }
        }

        /**
         * Puts four new mappers between the items provider and the router, in the same six slots
         * that createCalendarState fills. Each ContentLoader gets 2 and its own
         * ContentDependencies. The palette, keyword provider and normalizer are fetched again for
         * every mapper that uses them.
         */
        @JvmStatic
        fun createItemsState(registry: ProviderRegistry): CalendarState {
            val owner = registry.owner
            val itemsProvider = owner.itemsProvider.get()
            val keywordMapper = CombinedMapper(
                ContentLoader(2, registry.contentDependencies()),
                owner.keywordProvider.get(),
                owner.colorPalette.get(),
            )
            val colorMapper = KeywordColorMapper().also {
                it.loader = ContentLoader(2, registry.contentDependencies())
                it.colorPalette = owner.colorPalette.get()
                it.adsProvider = owner.keywordNormalizer.get()
                it.keywordProvider = owner.keywordProvider.get()
            }
            val sectionMapper = SectionMapper(
                registry.contentDependencies(),
                ContentLoader(2, registry.contentDependencies()),
                owner.colorPalette.get(),
                owner.keywordProvider.get(),
                owner.keywordNormalizer.get(),
            )
            // This mapper nests a second SectionMapper, built from a different argument list than
            // sectionMapper, and passes 15 last.
            val eventMapper = CombinedMapper(
                registry.contentDependencies(),
                ContentLoader(2, registry.contentDependencies()),
                SectionMapper(
                    g_2(owner.trackingClient.get()),
                    owner.keywordNormalizer.get(),
                    owner.itemsProvider.get(),
                    owner.eventsProvider.get(),
                    owner.dateFormatter.get(),
                ),
                15,
            )
            val router = owner.router()
            return CalendarState().also {
                it.first = itemsProvider
                it.second = keywordMapper
                it.third = colorMapper
                it.fourth = sectionMapper
                it.fifth = eventMapper
                it.sixth = router
            }
        }

        /**
         * The direct CrashReporter(27) and the one inside the CombinedMapper are separate objects.
         * The date formatter and keyword normalizer are each fetched twice, and the app context is
         * passed last.
         */
        @JvmStatic
        fun createItemFormatter(registry: ProviderRegistry): ItemFormatter {
            val owner = registry.owner
            return ItemFormatter(
                owner.keywordNormalizer.get(),
                owner.timeSource.get(),
                owner.itemsProvider.get(),
                owner.dateFormatter.get(),
                CrashReporter(27),
                CombinedMapper(CrashReporter(27), owner.dateFormatter.get(), owner.keywordNormalizer.get()),
                owner.contextModule.context,
            )
        }
    }
}
