package app.schedule2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.LineupEventFactory
import app.flags.CrashReporter
import app.injection.FragmentComponentImpl
import app.navigation.request.EventNavigationRequest
import app.richcontent2.Painter
import app.settings.SettingsProvider
import app.update.AppUpdateConfig
import branch.BranchConfig
import callbacks.TileCallback
import checks.Checks
import com.synotec.core.features.navigation.types.NavigationType
import com.synotec.presents.data.model.Item
import com.synotec.source.core.ui.weekendBar.WeekendBar
import com.synotec.source.feature.schedule.grid.ScheduleGridFragment
import com.synotec.source.feature.schedule.list.ScheduleListFragment
import com.synotec.source.feature.schedule.my.MyScheduleGridFragment
import com.synotec.source.feature.schedule.my.MyScheduleListFragment
import components.ComponentContext
import components.ComponentManager
import config.ForcePortraitSetting
import config.ModalNavigationSetting
import dates.DateStyle
import app.schedule3.ScheduleFavoriteEvent
import generated.GeneratedComponentManager
import app.core.dispatch.ItemUtils
import kotlinx.coroutines.launch
import listing.ListPreferences
import logging.AppLogger
import myschedule.MyScheduleGridFragmentInjector
import myschedule.MyScheduleListFragmentInjector
import orientation.ScreenOrientation
import palette.ColorPalette
import parsing.parseBooleanOrDefault
import preferences.PreferenceStore
import routing.Navigator
import scheduletiles.ScheduleListFragmentInjector
import scheduletiles.ScheduleTile
import schedule2.ResumeDelayJob
import scheduling.ScheduleController
import settingvalues.readSetting
import settingvalues.timeZoneOf
import tracking.AnalyticsTracker
import java.util.TimeZone

/**
 * Base for the four schedule screens. variant picks the layout and which injector and concrete
 * subclass injectMembers expects.
 */
abstract class BaseScheduleFragment : Fragment, GeneratedComponentManager {

    lateinit var orientationHelper: AppUpdateConfig

    lateinit var analyticsTracker: AnalyticsTracker

    lateinit var preferenceStore: PreferenceStore

    lateinit var timeFormatter: Painter

    lateinit var colorPalette: ColorPalette

    lateinit var logScheduleUserFavoriteEventUseCase: LineupEventFactory

    lateinit var eventOpener: CrashReporter

    lateinit var navigator: Navigator

    var isEventOpened = false

    var componentContext: ComponentContext? = null

    var contextWrapperEnabled = false

    @Volatile
    var componentManager: ComponentManager? = null

    // Selects the concrete screen: 0 schedule grid, 1 schedule list, 2 my schedule grid, 3 my schedule list.
    var variant = 0

    var lock: Any? = null

    var injected = false

    val extraState = Bundle()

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
        this.variant = variant
        lock = Any()
    }

    abstract val defaultItem: Item

    abstract val selectedItem: Item?

    abstract val shouldLockOrientation: Boolean

    abstract fun tileUpdateHandler(): TileCallback

    final override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory {
        return ViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory())
    }

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)

        // Views inflated through this inflater see the component context rather than the plain
        // host context.
        return inflater.cloneInContext(ComponentContext(inflater, this))
    }

    final override fun onAttach(context: Context) {
        super.onAttach(context)

        // The component context must exist before injection resolves the component.
        ensureComponentContext()

        // The AndroidX onAttach(Context) also calls onAttach(Activity) when there is a host
        // activity, so this can run twice. The injected flag turns the second call into a no-op.
        injectMembers()
    }

    @Suppress("DEPRECATION")
    final override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        // Runs before ensureComponentContext, so a first attach passes with a null context. A
        // later attach is compared against the activity the existing context came from.
        assertHiltFragmentIsNotReusedAcrossActivities(activity)

        ensureComponentContext()

        injectMembers()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing key leaves the default of false.
        if (savedInstanceState != null && savedInstanceState.containsKey(STATE_IS_EVENT_OPENED)) {
            isEventOpened = savedInstanceState.getBoolean(STATE_IS_EVENT_OPENED)
        }
    }

    final override fun onPause() {
        if (shouldLockOrientation) {
            // Fails fast when the helper has not been injected yet.
            @Suppress("UNUSED_VARIABLE")
            val helper = orientationHelper
            // Orientation is reset before super.onPause, and onResume chooses it again.
            activity?.requestedOrientation = ScreenOrientation.DEFAULT.activityInfo
            AppLogger.log("Orientation set to default: PORTRAIT")
        }
        super.onPause()

        // The flag is captured at pause and copied out at save time, so a change made after the
        // last pause is not persisted.
        extraState.putBoolean(STATE_IS_EVENT_OPENED, isEventOpened)
    }

    override fun onResume() {
        if (shouldLockOrientation) {
            val helper = orientationHelper
            // A missing or unparseable setting counts as false, which selects sensor orientation.
            if (parseBooleanOrDefault(readSetting(helper.settingsProvider, ForcePortraitSetting, null), false)) {
                activity?.requestedOrientation = ScreenOrientation.DEFAULT.activityInfo
                AppLogger.log("Orientation set to: PORTRAIT")
            } else {
                activity?.requestedOrientation = ScreenOrientation.SENSOR.activityInfo
                AppLogger.log("Orientation set to: SENSOR")
            }
        }

        super.onResume()

        // Starts a new job on every resume. lifecycleScope cancels it when the fragment is
        // destroyed.
        lifecycleScope.launch(
            block = ResumeDelayJob(this, null),
        )
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Runs after super, so these keys override any same-named keys that super wrote.
        outState.putAll(extraState)
    }

    final override fun getContext(): Context? {
        // Returns null before attach unless the wrapper flag was set on an earlier attach.
        // Otherwise it lazily wraps the base context.
        if (super.getContext() == null && !contextWrapperEnabled) {
            return null
        }
        ensureComponentContext()
        return componentContext
    }

    fun openScheduleTileModal(scheduleTile: ScheduleTile) {
        navigator.navigate(
            EventNavigationRequest(
                scheduleTile.dayNumber ?: scheduleTile.id,
                NavigationType.Modal,
                scheduleTile.showEvents,
                ItemUtils.isSettingEnabled(defaultItem, ModalNavigationSetting),
                null,
            ),
        )

        // Set only after navigation has been requested. The flag is persisted through extraState.
        isEventOpened = true
    }

    fun onScheduleTileFavoriteToggled(scheduleTile: ScheduleTile) {
        // Analytics below uses the toggled tile, so it records the new favorite state.
        val updateTile = scheduleTile.copy(isFavorite = !scheduleTile.isFavorite)

        tileUpdateHandler().invoke(updateTile)

        val useCase = logScheduleUserFavoriteEventUseCase
        val item = selectedItem ?: defaultItem
        // With no parent view or weekend bar, the day falls back to "1".
        val lastSelectedWeekend = parentFragment?.view?.findViewById<WeekendBar>(R.id.weekend_bar)
            ?.lastSelectedWeekend
        val day = (lastSelectedWeekend?.weekendNumber ?: 1).toString()
        val dayName = useCase.dateFormatter.format(DateStyle.DAY_NAME, scheduleTile.startTime, null).lowercase()
        // A null format result becomes an empty string.
        val startTime = useCase.timeFormatter.format(scheduleTile.startTime) ?: ""
        val endTime = useCase.timeFormatter.format(scheduleTile.endTime) ?: ""
        // Standard-time short name with daylight saving ignored, e.g. "PST" for Los Angeles even
        // in summer.
        val timeZoneName = timeZoneOf(useCase.timeZoneSource).getDisplayName(false, TimeZone.SHORT)

        val analyticsData = ScheduleFavoriteEvent(item, updateTile, dayName, day, startTime, endTime, timeZoneName)

        useCase.tracker.track(analyticsData)
    }

    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            // Double-checked creation with a volatile field, so at most one ComponentManager is
            // built even across threads. This requires lock, which only the variant constructor
            // sets.
            synchronized(lock!!) {
                if (componentManager == null) {
                    componentManager = ComponentManager(this)
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    open fun ensureComponentContext() {
        if (componentContext == null) {
            // The context and the flag are computed once, from the first base context seen.
            componentContext = ComponentContext(super.getContext(), this)
            contextWrapperEnabled = BranchConfig.isGetContextFixDisabled(super.getContext())
        }
    }

    fun injectMembers() {
        when (variant) {
            0 -> if (!injected) {
                // The flag is set before resolving, so a failure here is not retried on the next
                // attach.
                injected = true
                val injector = generatedComponent() as ScheduleGridFragmentInjector
                // variant must match the concrete subclass, or this cast throws.
                val fragment: BaseScheduleFragment = this as ScheduleGridFragment
                val component = injector as FragmentComponentImpl
                fragment.orientationHelper = component.orientationHelper()
                fragment.analyticsTracker = component.analyticsTracker()
                val appComponent = component.appComponent
                fragment.preferenceStore = appComponent.preferenceStoreProvider.get() as PreferenceStore
                fragment.timeFormatter = component.activityComponent.painter()
                fragment.colorPalette = appComponent.colorPaletteProvider.get() as ColorPalette
                fragment.logScheduleUserFavoriteEventUseCase = component.logScheduleUserFavoriteEventUseCase()
                fragment.eventOpener = CrashReporter(27)
                fragment.navigator = appComponent.navigatorProvider.get() as Navigator
            }
            1 -> if (!injected) {
                injected = true
                val injector = generatedComponent() as ScheduleListFragmentInjector
                val fragment = this as ScheduleListFragment
                val component = injector as FragmentComponentImpl
                fragment.orientationHelper = component.orientationHelper()
                fragment.analyticsTracker = component.analyticsTracker()
                val appComponent = component.appComponent
                fragment.preferenceStore = appComponent.preferenceStoreProvider.get() as PreferenceStore
                fragment.timeFormatter = component.activityComponent.painter()
                fragment.colorPalette = appComponent.colorPaletteProvider.get() as ColorPalette
                fragment.logScheduleUserFavoriteEventUseCase = component.logScheduleUserFavoriteEventUseCase()
                fragment.eventOpener = CrashReporter(27)
                fragment.navigator = appComponent.navigatorProvider.get() as Navigator
                fragment.scheduleController = appComponent.scheduleControllerProvider.get() as ScheduleController
                appComponent.settingsProviderProvider.get() as SettingsProvider
                fragment.listPreferences = appComponent.listPreferencesProvider.get() as ListPreferences
            }
            2 -> if (!injected) {
                injected = true
                val injector = generatedComponent() as MyScheduleGridFragmentInjector
                val fragment: BaseScheduleFragment = this as MyScheduleGridFragment
                val component = injector as FragmentComponentImpl
                fragment.orientationHelper = component.orientationHelper()
                fragment.analyticsTracker = component.analyticsTracker()
                val appComponent = component.appComponent
                fragment.preferenceStore = appComponent.preferenceStoreProvider.get() as PreferenceStore
                fragment.timeFormatter = component.activityComponent.painter()
                fragment.colorPalette = appComponent.colorPaletteProvider.get() as ColorPalette
                fragment.logScheduleUserFavoriteEventUseCase = component.logScheduleUserFavoriteEventUseCase()
                fragment.eventOpener = CrashReporter(27)
                fragment.navigator = appComponent.navigatorProvider.get() as Navigator
            }
            else -> if (!injected) {
                injected = true
                val injector = generatedComponent() as MyScheduleListFragmentInjector
                val fragment = this as MyScheduleListFragment
                val component = injector as FragmentComponentImpl
                fragment.orientationHelper = component.orientationHelper()
                fragment.analyticsTracker = component.analyticsTracker()
                val appComponent = component.appComponent
                fragment.preferenceStore = appComponent.preferenceStoreProvider.get() as PreferenceStore
                fragment.timeFormatter = component.activityComponent.painter()
                fragment.colorPalette = appComponent.colorPaletteProvider.get() as ColorPalette
                fragment.logScheduleUserFavoriteEventUseCase = component.logScheduleUserFavoriteEventUseCase()
                fragment.eventOpener = CrashReporter(27)
                fragment.navigator = appComponent.navigatorProvider.get() as Navigator
                fragment.scheduleController = appComponent.scheduleControllerProvider.get() as ScheduleController
                appComponent.initialize()
                appComponent.settingsProviderProvider.get() as SettingsProvider
                fragment.listPreferences = appComponent.listPreferencesProvider.get() as ListPreferences
            }
        }
    }

    private fun assertHiltFragmentIsNotReusedAcrossActivities(activity: Activity) {
        val context = componentContext
        Checks.checkState(
            context == null || ComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
    }

    private companion object {

        const val STATE_IS_EVENT_OPENED = "STATE_IS_EVENT_OPENED"
    }
}
