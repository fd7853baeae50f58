package app.schedule2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.LineupEventFactory
import app.core.Dispatcher
import app.fontscale.FontsProvider
import formatting.ScheduleFormatter
import schedule2.ScheduleTimeFormatter
import app.data.KeywordNormalizer
import app.core.dispatch.ItemUtils
import app.logging.AppLogger
import app.settings.ClampUtils
import app.settings.StringKey
import app.util.parseBooleanOrNull
import app.schedule3.ScheduleUserFavoriteEvent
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
import javax.inject.Inject
import keys.BooleanKey
import kotlinx.coroutines.launch
import schedule2.resumeDelayJob
import scheduletiles.ScheduleListFragmentInjector
import scheduletiles.ScheduleTile
import theme.AegColorPalette

/**
 * Base for the four schedule screens. variant picks the layout and which injector and concrete
 * subclass injectMembers expects.
 */
abstract class BaseScheduleFragment : Fragment, GeneratedComponentManager<Any> {

    @Inject
    lateinit var timeFormatter: EventDateTimeFormatter

    @Inject
    lateinit var paletteViewPainter: Painter

    @Inject
    lateinit var colorPalette: AegColorPalette

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var analyticsTracker: Dispatcher

    @Inject
    lateinit var settings: KeywordNormalizer

    @Inject
    lateinit var fontsProvider: FontsProvider

    @Inject
    lateinit var logScheduleUserFavoriteEventUseCase: LineupEventFactory

    // The subclasses' and the schedule collectors' names for the screen's formatters and colours.
    val scheduleTileFormatter: ScheduleFormatter get() = ScheduleFormatter(timeFormatter)
    val scheduleTimeFormatter: ScheduleTimeFormatter get() = ScheduleTimeFormatter(settings, timeFormatter)
    val palette: AegColorPalette get() = colorPalette
    val colorTheme: AegColorPalette get() = colorPalette
    fun getAegColorPalette(): AegColorPalette = colorPalette

    var isEventOpened = false

    var componentContext: ContextWrapper? = null

    var contextWrapperEnabled = false

    @Volatile
    var componentManager: FragmentComponentManager? = null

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

    abstract fun tileUpdateHandler(): (ScheduleTile) -> Any?

    final override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getFragmentFactory(this, super.defaultViewModelProviderFactory)

    final override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)

        // Views inflated through this inflater see the component context rather than the plain
        // host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this))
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
            // Orientation is reset before super.onPause, and onResume chooses it again.
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            AppLogger.instance.log("Orientation set to default: PORTRAIT")
        }
        super.onPause()

        // The flag is captured at pause and copied out at save time, so a change made after the
        // last pause is not persisted.
        extraState.putBoolean(STATE_IS_EVENT_OPENED, isEventOpened)
    }

    override fun onResume() {
        if (shouldLockOrientation) {
            // A missing or unparseable setting counts as false, which selects sensor orientation.
            if (parseBooleanOrNull(ClampUtils.readSetting(settings, ForcePortraitSetting, null)) ?: false) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                AppLogger.instance.log("Orientation set to: PORTRAIT")
            } else {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
                AppLogger.instance.log("Orientation set to: SENSOR")
            }
        }

        super.onResume()

        // Starts a new job on every resume. lifecycleScope cancels it when the fragment is
        // destroyed.
        lifecycleScope.launch(
            block = { resumeDelayJob() },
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
                ItemUtils.settingValue(defaultItem, ModalNavigationSetting, null).equals("true", true),
                null,
            ),
        )

        // Set only after navigation has been requested. The flag is persisted through extraState.
        isEventOpened = true
    }

    fun onScheduleTileFavoriteToggled(scheduleTile: ScheduleTile) {
        // The toggled tile carries the new favorite state.
        val updateTile = scheduleTile.copy(isFavorite = !scheduleTile.isFavorite)

        tileUpdateHandler().invoke(updateTile)

        val item = selectedItem ?: defaultItem
        // With no parent view or weekend bar, the day falls back to "1".
        val lastSelectedWeekend = parentFragment?.view?.findViewById<WeekendBar>(R.id.weekendBar)
            ?.lastSelectedWeekend
        val day = (lastSelectedWeekend?.weekendNumber ?: 1).toString()
        val dayName = timeFormatter.formatDayName(scheduleTile.startTime).lowercase()
        val startTime = timeFormatter.formatTime(scheduleTile.startTime)
        val endTime = timeFormatter.formatTime(scheduleTile.endTime)
        // Standard-time short name with daylight saving ignored, e.g. "PST" for Los Angeles even
        // in summer.
        val timeZoneName = timeFormatter.timeZone().getDisplayName(false, TimeZone.SHORT)

        val analyticsData = ScheduleUserFavoriteEvent(item, updateTile, dayName, day, startTime, endTime, timeZoneName)

        analyticsTracker.track(analyticsData)
    }

    final override fun generatedComponent(): Any {
        if (componentManager == null) {
            // Double-checked creation with a volatile field, so at most one ComponentManager is
            // built even across threads. This requires lock, which only the variant constructor
            // sets.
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
            // The context and the flag are computed once, from the first base context seen.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this)
            contextWrapperEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext())
        }
    }

    fun injectMembers() {
        if (injected) return
        // The flag is set before resolving, so a failure here is not retried on the next attach;
        // variant must match the concrete subclass, or the cast throws.
        injected = true
        when (variant) {
            0 -> (generatedComponent() as ScheduleGridFragmentInjector).injectScheduleGridFragment(this as ScheduleGridFragment)
            1 -> (generatedComponent() as ScheduleListFragmentInjector).injectScheduleListFragment(this as ScheduleListFragment)
            2 -> (generatedComponent() as MyScheduleGridFragmentInjector).injectMyScheduleGridFragment(this as MyScheduleGridFragment)
            else -> (generatedComponent() as MyScheduleListFragmentInjector).injectMyScheduleListFragment(this as MyScheduleListFragment)
        }
    }

    private fun assertHiltFragmentIsNotReusedAcrossActivities(activity: Activity) {
        val context = componentContext
        Preconditions.checkState(
            context == null || FragmentComponentManager.findActivity(context) === activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.",
        )
    }

    /** The app-domain setting "ForcePortrait": the schedule screens stay in portrait. */
    object ForcePortraitSetting : StringKey("ForcePortrait")

    /** The item setting "ModalNavigation": events open as modal screens. */
    object ModalNavigationSetting : BooleanKey("ModalNavigation", false)

    private companion object {

        const val STATE_IS_EVENT_OPENED = "STATE_IS_EVENT_OPENED"
    }
}
