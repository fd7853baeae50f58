/*
 * Provides the shared base for the four schedule screens. It wires Hilt-style injection, screen
 * orientation, modal event opening and favourite analytics. On attach, ensureComponentContext
 * wraps the base context once. Then injectMembers asks generatedComponent, which is created lazily
 * under lock, for the injector that matches variant. This order matters because the lateinit
 * fields must be set before anything reads them. The isEventOpened flag is restored in onCreate,
 * copied into extraState on each pause, and merged into the saved state in onSaveInstanceState.
 */
package app.schedule2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.LineupEventFactory
import app.flags.CrashReporter
import app.fontscale.FontsProvider
import formatting.ScheduleFormatter
import schedule2.ScheduleTimeFormatter
import app.data.KeywordNormalizer
import app.core.dispatch.ItemUtils
import app.logging.Logger as AppLogger
import app.settings.ClampUtils.readSetting
import app.update.AppUpdateConfig
import util.Booleans.orDefault as parseBooleanOrDefault
import app.schedule3.ScheduleUserFavoriteEvent as ScheduleFavoriteEvent
import callbacks.TileCallback
import com.synotec.source.R
import com.synotec.source.core.ui.weekendBar.WeekendBar
import java.util.TimeZone
import app.formatting.EventDateTimeFormatter
import app.navigation.Navigator
import app.navigation.request.EventNavigationRequest
import app.richcontent2.Painter
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import com.synotec.source.feature.schedule.grid.ScheduleGridFragment
import com.synotec.source.feature.schedule.list.ScheduleListFragment
import com.synotec.source.feature.schedule.my.MyScheduleGridFragment
import com.synotec.source.feature.schedule.my.MyScheduleListFragment
import myschedule.MyScheduleGridFragmentInjector
import myschedule.MyScheduleListFragmentInjector
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.Preconditions
import config.ForcePortraitSetting
import config.ModalNavigationSetting
import dates.DateStyle
import javax.inject.Inject
import kotlinx.coroutines.launch
import orientation.ScreenOrientation
import palette.ColorPalette
import preferences.PreferencesManager as PreferenceStore
import schedule2.resumeDelayJob
import scheduletiles.ScheduleListFragmentInjector
import scheduletiles.ScheduleTile
import theme.AegColorPalette
import timezones.TimeZones.toTimeZone as timeZoneOf
import tracking.AnalyticsTracker

/**
 * Implements GeneratedComponentManager so the context wrapper built by FragmentComponentManager
 * can ask this fragment for its component. Subclasses supply the items, the orientation flag and
 * the tile callback.
 */
abstract class BaseScheduleFragment : Fragment, GeneratedComponentManager<Any> {

    /**
     * Only its settingsProvider is read here, in onResume, to look up ForcePortraitSetting.
     */
    @Inject
    lateinit var orientationHelper: AppUpdateConfig

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var preferenceStore: PreferenceStore

    @Inject
    lateinit var timeFormatter: Painter

    @Inject
    lateinit var colorPalette: ColorPalette

    /**
     * onScheduleTileFavoriteToggled uses its date and time formatters, its time zone source and
     * its tracker.
     */
    @Inject
    lateinit var logScheduleUserFavoriteEventUseCase: LineupEventFactory

    /**
     * Not injected; injectMembers assigns it right after the variant's inject call.
     */
    lateinit var eventOpener: CrashReporter

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var dateTimeFormatter: EventDateTimeFormatter

    @Inject
    lateinit var settings: KeywordNormalizer

    @Inject
    lateinit var fontsProvider: FontsProvider

    // The subclasses' and the schedule collectors' names for the screen's painter, formatters and colours.
    val paletteViewPainter: Painter get() = timeFormatter
    /**
     * The getter builds a new formatter on every read. The next getter does the same.
     */
    val scheduleTileFormatter: ScheduleFormatter get() = ScheduleFormatter(dateTimeFormatter)
    val scheduleTimeFormatter: ScheduleTimeFormatter get() = ScheduleTimeFormatter(settings, dateTimeFormatter)
    val palette: AegColorPalette get() = colorPalette
    /**
     * palette, colorTheme and getAegColorPalette all return the same injected colorPalette.
     */
    val colorTheme: AegColorPalette get() = colorPalette
    fun getAegColorPalette(): AegColorPalette = colorPalette

    /**
     * openScheduleTileModal sets this to true. It survives recreation through extraState and the
     * saved-state bundle.
     */
    var isEventOpened = false

    /**
     * Built once by ensureComponentContext. After that, getContext returns this wrapper instead of
     * the base context.
     */
    var componentContext: ContextWrapper? = null

    /**
     * When true, getContext keeps returning the wrapper even after the base context is gone.
     */
    var contextWrapperEnabled = false

    /**
     * Volatile so the unlocked first check in generatedComponent sees a manager fully published by
     * another thread.
     */
    @Volatile
    var componentManager: FragmentComponentManager? = null

    // Selects the concrete screen: 0 schedule grid, 1 schedule list, 2 my schedule grid, 3 my schedule list.
    var variant = 0

    /**
     * Monitor for the creation in generatedComponent; the variant constructor assigns it.
     */
    var lock: Any? = null

    /**
     * Makes injection happen once, even though both onAttach overloads call injectMembers and a
     * fragment can be attached again.
     */
    var injected = false

    /**
     * Holds values that onSaveInstanceState merges into the outgoing bundle; onPause refreshes it.
     */
    val extraState = Bundle()

    /**
     * Hands the layout id to Fragment, which inflates it as the content view.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(contentLayoutId: Int, enableContextWrapper: Boolean) : super(contentLayoutId)

    // List screens (1, 3) and grid screens (0, 2) use different layouts.
    constructor(variant: Int) : this(
        when (variant) {
            1, 3 -> 2131624303
            else -> 2131624302
        },
        false,
    ) {
        // injectMembers reads this to pick the injector and the concrete class.
        this.variant = variant
        lock = Any()
    }

    /**
     * Supplies ModalNavigationSetting when opening a modal, and is the fallback item for favourite
     * analytics.
     */
    abstract val defaultItem: Item

    abstract val selectedItem: Item?

    abstract val shouldLockOrientation: Boolean

    /**
     * Receives the tile copy with its favourite flag flipped.
     */
    abstract fun tileUpdateHandler(): TileCallback

    /**
     * Wraps the default factory so Hilt-provided view models can be built for this fragment.
     */
    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)

        // Views inflated by this inflater get the component-aware context rather than the plain
        // activity context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)

        // The wrapper must exist before injection, because generatedComponent relies on this
        // fragment's component.
        ensureComponentContext()

        injectMembers()
    }

    @Suppress("DEPRECATION")
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // Runs before ensureComponentContext, so it compares the wrapper from an earlier attach
        // against the new activity.
        assertHiltFragmentIsNotReusedAcrossActivities(activity)

        ensureComponentContext()

        injectMembers()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a saved value overrides the field; on a fresh start, isEventOpened stays false.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_IS_EVENT_OPENED)) {
            isEventOpened = savedInstanceState.getBoolean(STATE_IS_EVENT_OPENED)
        }
    }

    final override fun onPause() {
        if (shouldLockOrientation) {
            // Fails fast when the helper has not been injected yet.
            @Suppress("UNUSED_VARIABLE")
            val helper = orientationHelper
            // Leaving the screen always puts the activity back to the DEFAULT orientation.
            activity?.requestedOrientation = ScreenOrientation.DEFAULT.activityInfo
            AppLogger.log("Orientation set to default: PORTRAIT")
        }
        super.onPause()

        // Only the value captured at the last pause reaches onSaveInstanceState.
        extraState.putBoolean(STATE_IS_EVENT_OPENED, isEventOpened)
    }

    override fun onResume() {
        if (shouldLockOrientation) {
            val helper = orientationHelper
            // A missing or unparseable setting counts as false. For example, "true" gives
            // PORTRAIT, while no value gives SENSOR.
            if (parseBooleanOrDefault(readSetting(helper.settingsProvider, ForcePortraitSetting, null), false)) {
                activity?.requestedOrientation = ScreenOrientation.DEFAULT.activityInfo
                AppLogger.log("Orientation set to: PORTRAIT")
            } else {
                activity?.requestedOrientation = ScreenOrientation.SENSOR.activityInfo
                AppLogger.log("Orientation set to: SENSOR")
            }
        }

        super.onResume()

        // Runs in lifecycleScope, so the job is cancelled when the fragment is destroyed.
        lifecycleScope.launch(
            block = { resumeDelayJob() },
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Added after super, so extraState keys overwrite any entry with the same key.
        outState.putAll(extraState)
    }

    final override fun getContext(): Context? {
        // Returns null only when the fragment is detached and contextWrapperEnabled is false.
        if (super.getContext() == null && !contextWrapperEnabled) {
            return null
        }
        ensureComponentContext()
        return componentContext
    }

    fun openScheduleTileModal(scheduleTile: ScheduleTile) {
        // openedItemId, when present, wins over the tile id. Whether the modal setting is on is
        // read from defaultItem, not from selectedItem.
        navigator.navigate(
            EventNavigationRequest(
                scheduleTile.openedItemId ?: scheduleTile.id,
                NavigationType.Modal,
                scheduleTile.showEvents,
                ItemUtils.isSettingEnabled(defaultItem, ModalNavigationSetting),
                null,
            ),
        )

        isEventOpened = true
    }

    fun onScheduleTileFavoriteToggled(scheduleTile: ScheduleTile) {
        // The original tile is left unchanged. Both the handler and the analytics event get the
        // flipped copy.
        val updateTile = scheduleTile.copy(isFavorite = !scheduleTile.isFavorite)

        tileUpdateHandler().invoke(updateTile)

        val useCase = logScheduleUserFavoriteEventUseCase
        val item = selectedItem ?: defaultItem
        // The day comes from the parent's WeekendBar. With no parent view, no bar, or no
        // selection, day becomes "1"; weekendNumber 2 gives "2".
        val lastSelectedWeekend = parentFragment?.view?.findViewById<WeekendBar>(R.id.weekendBar)
            ?.lastSelectedWeekend
        val day = (lastSelectedWeekend?.weekendNumber ?: 1).toString()
        // The day name is lowercased for the event.
        val dayName = useCase.dateFormatter.format(DateStyle.DAY_NAME, scheduleTile.startTime, null).lowercase()
        // A null formatter result becomes an empty string, so the event never gets a null time.
        val startTime = useCase.timeFormatter.format(scheduleTile.startTime) ?: ""
        val endTime = useCase.timeFormatter.format(scheduleTile.endTime) ?: ""
        // false asks for the short standard-time name, not the daylight-saving one, whatever the
        // tile's date.
        val timeZoneName = timeZoneOf(useCase.timeZoneSource).getDisplayName(false, TimeZone.SHORT)

        val analyticsData = ScheduleFavoriteEvent(item, updateTile, dayName, day, startTime, endTime, timeZoneName)

        useCase.tracker.track(analyticsData)
    }

    final override fun generatedComponent(): Any {
        // Double-checked creation: the second check inside the lock stops two threads from each
        // building a manager.
        if (componentManager == null) {
            synchronized(lock!!) {
                if (componentManager == null) {
                    componentManager = FragmentComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    open fun ensureComponentContext() {
        if (componentContext == null) {
            // The flag is read from the base context at the moment the wrapper is first built, and
            // is not refreshed afterwards.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextWrapperEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    // Hilt's generated component sets the @Inject fields (each variant's inject method); the event opener is made here.
    fun injectMembers() {
        // Each branch casts this to one concrete class, so a variant that does not match the
        // subclass throws ClassCastException.
        when (variant) {
            0 -> if (!injected) {
                injected = true
                val injector = generatedComponent() as ScheduleGridFragmentInjector
                val fragment: BaseScheduleFragment = this as ScheduleGridFragment
                injector.injectScheduleGridFragment(this)
                fragment.eventOpener = CrashReporter(27)
            }
            1 -> if (!injected) {
                injected = true
                val injector = generatedComponent() as ScheduleListFragmentInjector
                val fragment = this as ScheduleListFragment
                injector.injectScheduleListFragment(fragment)
                fragment.eventOpener = CrashReporter(27)
            }
            2 -> if (!injected) {
                injected = true
                val injector = generatedComponent() as MyScheduleGridFragmentInjector
                val fragment: BaseScheduleFragment = this as MyScheduleGridFragment
                injector.injectMyScheduleGridFragment(this)
                fragment.eventOpener = CrashReporter(27)
            }
            else -> if (!injected) {
                injected = true
                val injector = generatedComponent() as MyScheduleListFragmentInjector
                val fragment = this as MyScheduleListFragment
                injector.injectMyScheduleListFragment(fragment)
                fragment.eventOpener = CrashReporter(27)
            }
        }
    }

    private fun assertHiltFragmentIsNotReusedAcrossActivities(activity: Activity) {
        val context = componentContext
        // Throws IllegalStateException if an existing wrapper belongs to a different activity from
        // the one now attaching.
        Preconditions.checkState(
            context == null || FragmentComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
    }

    private companion object {

        /**
         * The same key is used both to write extraState and to read the saved bundle in onCreate.
         */
        const val STATE_IS_EVENT_OPENED = "STATE_IS_EVENT_OPENED"
    }
}
