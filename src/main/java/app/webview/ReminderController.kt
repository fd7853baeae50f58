/*
 * Two constructors fill the same untyped fields with different objects, and each getter or builder
 * casts a field back to the type its constructor stored. The first constructor serves
 * buildPresenter, which needs attach to have supplied the context, item and settings first. The
 * second serves the calendar flow: the activity must be set, then awaitPermission waits for the
 * permission answer and calls addToCalendar. addToCalendar picks a device calendar, inserts the
 * filtered events on the IO dispatcher and records the weekend title in the preferences. Companion
 * helpers query calendars, insert events and check what a schedule screen shows.
 */
package app.webview

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.content.SharedPreferences
import android.provider.CalendarContract
import androidx.recyclerview.widget.RecyclerView
import app.data.KeywordNormalizer
import app.favorites.FavoriteStore
import app.fragments.FragmentUtils
import app.ui.handlers.CalendarData
import com.synotec.presents.data.model.Item
import java.util.TimeZone
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import schedule.ScheduleSnapshot
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.database.queries.UnitCallback
import app.dialogs.DefaultPopupDialog
import app.features.locateReminderFeature
import app.flags.FeatureHelper
import app.hosts.KnownHostsDao
import app.providers.ItemsProvider
import app.providers.TextImageProvider
import app.resources.ResourceHelper
import app.startup.ReminderLifecycleObserver
import app.itemui.ItemUiHelper
import l4.DestinationResolver
import app.providers.AppDomainSettingsProvider
import app.richcontent2.Painter
import app.startup.NewEventCreator
import app.theme.AegColorPalette
import com.synotec.source.R
import events.EventItem
import events.Weekend
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

/**
 * The fields hold different objects depending on the constructor used.
 */
class ReminderController {

    /**
     * Set by the second constructor or by attach; showDialog and checkReminderPage read it with
     * !!, so a null here throws there.
     */
    var context: Context? = null

    val appDomainSettings: AppDomainSettingsProvider
    val colorsPalette: AegColorPalette
    /**
     * Holds a KnownHostsDao with the first constructor and a DefaultPopupDialog with the second; a
     * cast to the other type throws ClassCastException.
     */
    val alertDialogHelper: Any
    /**
     * A ResourceHelper with the first constructor, the NewEventCreator permission observer with
     * the second.
     */
    val resourceProvider: Any
    /**
     * An ItemsProvider with the first constructor, the optional ItemUiHelper with the second.
     */
    val itemsProvider: Any?
    val featureLocator: Any?
    val imageProvider: Any?
    var lifecycleObserver: Any? = null
    /**
     * Null until attach stores an Item (first constructor), or the reminder SharedPreferences
     * (second constructor).
     */
    var item: Any? = null
    /**
     * Null until attach stores a ReminderSettings (first constructor), or the calendar permission
     * array (second constructor).
     */
    var reminderSettings: Any? = null

    /**
     * Presenter path: context, item and reminderSettings stay null here, so attach must run before
     * buildPresenter.
     */
    constructor(
        adsProvider: AppDomainSettingsProvider,
        aegColorPalette: AegColorPalette,
        knownHostsDao: KnownHostsDao,
        resourceProvider: ResourceHelper,
        itemsProvider: ItemsProvider,
        featureHelper: FeatureHelper?,
        imageProvider: TextImageProvider
    ) {
        this.appDomainSettings = adsProvider
        this.colorsPalette = aegColorPalette
        this.alertDialogHelper = knownHostsDao
        this.resourceProvider = resourceProvider
        this.itemsProvider = itemsProvider
        this.featureLocator = featureHelper
        this.imageProvider = imageProvider
        // The observer is created now but registered with a lifecycle only in attach.
        this.lifecycleObserver = ReminderLifecycleObserver(1, this)
    }

    /**
     * requireNotNull throws IllegalArgumentException when attach has not run; on a controller from
     * the second constructor the casts throw ClassCastException instead.
     */
    fun buildPresenter(): ReminderPresenter {
        val item = requireNotNull(item as Item?)
        val context = requireNotNull(context)
        val reminderSettings = requireNotNull(reminderSettings as ReminderSettings?)

        return ReminderPresenter(
            appDomainSettings,
            colorsPalette,
            alertDialogHelper as KnownHostsDao,
            resourceProvider as ResourceHelper,
            itemsProvider as ItemsProvider,
            featureLocator as FeatureHelper?,
            context,
            item,
            reminderSettings,
            imageProvider as TextImageProvider
        )
    }

    /**
     * Refreshes the inputs buildPresenter reads and hooks the observer to the fragment's
     * lifecycle; it needs the first constructor, since the observer cast fails otherwise.
     */
    fun attach(fragment: Fragment, item: Item, reminderSettings: ReminderSettings) {
        this.context = fragment.requireContext()
        this.item = item
        this.reminderSettings = reminderSettings

        val lifecycle = fragment.lifecycle
        val observer = lifecycleObserver as ReminderLifecycleObserver
        // Removing first keeps a single registration when attach is called again with the same
        // fragment.
        lifecycle.removeObserver(observer)
        lifecycle.addObserver(observer)
    }

    /**
     * Calendar path: lifecycleObserver stays null until the activity is set, so coroutine work
     * launched before then is skipped.
     */
    constructor(
        context: Context,
        alertDialogHelper: DefaultPopupDialog,
        permissionObserver: NewEventCreator,
        itemUiHelper: ItemUiHelper?,
        featureLocator: DestinationResolver,
        appDomainSettingsProvider: AppDomainSettingsProvider,
        featureHelper: FeatureHelper?,
        colorPalette: AegColorPalette,
        painter: Painter?
    ) {
        this.context = context
        this.alertDialogHelper = alertDialogHelper
        this.resourceProvider = permissionObserver
        this.itemsProvider = itemUiHelper
        this.featureLocator = featureLocator
        this.appDomainSettings = appDomainSettingsProvider
        this.colorsPalette = colorPalette
        this.imageProvider = painter
        // The getter preferences reads these private preferences; they hold the added weekend
        // title and the permission-asked flag.
        item = context.getSharedPreferences("REMINDER_PREFERENCES_NAME", Context.MODE_PRIVATE)
        // Read back through permissions.
        reminderSettings = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
    }

    /**
     * Every event item of every group is mapped to its resolved state. If none is both not
     * excluded and not disabled, a popup replaces the callback. A null event or null groups skips
     * the check and goes straight to the callback.
     */
    fun checkReminderPage(event: Weekend?, callback: UnitCallback) {
        if (event != null) {
            event.eventGroups?.let { eventGroups ->
                val devices = eventGroups.flatMap { group ->
                    group.eventItems
                }.map { eventItem: EventItem ->
                    eventItem.resolveAdState(appDomainSettings)
                }
                // any on an empty list is false, so a weekend whose groups hold no items shows the
                // dialog; with states [excluded, enabled] one passes and the callback runs.
                val allowed = devices.any { !it.isExcluded && !it.isDisabled }

                // No event item qualifies, so only the dialog is shown
                if (allowed.not()) {
                    val context = context!!
                    (alertDialogHelper as DefaultPopupDialog).showDefaultPopup(
                        title = "",
                        description = context.getString(R.string.reminder_dialog_title),
                        button = context.getString(R.string.ad_reminder_not_allowed),
                    )
                    // The callback is not launched in this case.
                    return
                }
            }
        }

        (lifecycleObserver as FragmentActivity?)?.lifecycleScope?.launch(Dispatchers.IO) {
            // Runs on the IO dispatcher in the activity's scope; with no activity set the callback
            // never runs.
            callback.invoke()
        }
    }

    /**
     * The first button starts the calendar permission request through
     * getPermissionsRequestCallback.
     */
    fun showDialog() {
        val context = context!!
        (alertDialogHelper as DefaultPopupDialog).showDefaultPopup(
            title = context.getString(R.string.reminder_dialog_reminder_permission_title),
            description = context.getString(R.string.reminder_dialog_reminder_permission_content),
            button = context.getString(R.string.reminder_primary_button),
            onFirstButtonClick = getPermissionsRequestCallback()
        )
    }

    /**
     * The lambda does nothing when no activity has been set, because the scope is reached through
     * a null-safe call.
     */
    private fun getPermissionsRequestCallback(): () -> Unit = {
        (lifecycleObserver as FragmentActivity?)?.lifecycleScope?.launch {
            ensureCalendarAccess(arrayListOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR))
        }
    }

    /**
     * After the permission request call returns, the reminder feature, if one is located, is
     * refreshed; the DestinationResolver cast needs the second constructor.
     */
    private suspend fun ensureCalendarAccess(permissions: ArrayList<String>) {
        coroutineScope {
            context?.requestPermissionsOfGroup(resourceProvider as NewEventCreator, permissions)
        }
        (featureLocator as DestinationResolver).locateReminderFeature()?.refresh()
    }

    // The weekend bar's reminder button (ClickDispatcher kind 16): with this constructor the fields hold the activity
    // (once the timetable sets it), the reminder preferences, the calendar permissions and the permission observer.
    var activity: FragmentActivity?
        get() = lifecycleObserver as FragmentActivity?
        set(value) {
            // Shares the lifecycleObserver field, so setting it on a first-constructor controller
            // replaces the ReminderLifecycleObserver.
            lifecycleObserver = value
        }

    /**
     * Only valid with the second constructor; otherwise the cast throws.
     */
    val preferences: SharedPreferences get() = item as SharedPreferences

    @Suppress("UNCHECKED_CAST")
    val permissions: Array<String> get() = reminderSettings as Array<String>

    val dialogs: DefaultPopupDialog get() = alertDialogHelper as DefaultPopupDialog

    /**
     * Supplies the permissionResults flow that awaitPermission waits on.
     */
    val permissionObserver: NewEventCreator get() = resourceProvider as NewEventCreator

    /** The favourites whose events the button puts in the calendar; set by the screen that shows the bar. */
    var favorites: FavoriteStore? = null

    /** Whether the last weekend put in the calendar is the one on show (kept in the reminder preferences). */
    val calendarStatus = CalendarStatus()

    /**
     * Inner so it can read the outer controller's preferences.
     */
    inner class CalendarStatus {
        var weekend: Weekend? = null
        // Matches by title only: stored "A" and a shown weekend titled "A" give true, and a null
        // weekend or nothing stored gives false.
        fun isAlreadyAdded(): Boolean = weekend != null && preferences.getString(ADDED_KEY, null) == weekend?.title
    }

    /**
     * Puts [weekend]'s events that are in my schedule (all of them when none is) into the device's primary calendar
     * (the first calendar account, [calendars]), then reports whether any went in.
     */
    fun addToCalendar(weekend: Weekend?, onResult: (Boolean) -> Unit) {
        // Recorded before the activity check, so the status follows the requested weekend even
        // when adding fails.
        calendarStatus.weekend = weekend
        // Without an activity there is no scope to launch in, so the result is false at once.
        val activity = activity ?: return onResult(false)
        activity.lifecycleScope.launch {
            val added = withContext(Dispatchers.IO) {
                // Booleans sort false before true, so descending puts primary calendars first: [A
                // not primary, B primary] picks B. With no primary calendar the first one is used,
                // and with no calendars the result is false.
                val calendar = calendars(activity).sortedByDescending { it.isPrimary }.firstOrNull() ?: return@withContext false
                // A missing store or an empty favourites list gives an empty set, which turns the
                // filter below off.
                val favoriteIds = favorites?.loadFavoriteIds()?.map { it.favoriteId.id }?.toSet().orEmpty()
                // Items from all groups are flattened, then kept only when their event.itemId is a
                // favourite id, unless that set is empty.
                val events = weekend?.eventGroups.orEmpty().flatMap { it.eventItems }
                    .filter { favoriteIds.isEmpty() || it.event.itemId in favoriteIds }
                // Insert results are not checked, so the result below reflects only whether there
                // were events to insert.
                events.forEach { insertEvent(activity, calendar, it) }
                events.isNotEmpty()
            }
            // The title is stored only after something was added; apply writes asynchronously.
            if (added) preferences.edit().putString(ADDED_KEY, weekend?.title).apply()
            // Runs after withContext returns, back on the lifecycleScope's main dispatcher.
            onResult(added)
        }
    }

    /** Once the calendar permission is answered (asked once: the preferences remember it), adds [weekend] or explains. */
    suspend fun awaitPermission(weekend: Weekend?, onResult: (Boolean) -> Unit, job: Job?) {
        // Set before waiting, so the flag holds even if the coroutine is cancelled while
        // suspended.
        preferences.edit().putBoolean(PERMISSION_ASKED_KEY, true).apply()
        // first() suspends until the flow emits a result map; only WRITE_CALENDAR decides, and a
        // missing entry counts as denied.
        val granted = permissionObserver.permissionResults.first()[Manifest.permission.WRITE_CALENDAR] == true
        if (granted) addToCalendar(weekend, onResult) else {
            onResult(false)
            // Reuses the permission dialog, whose button asks for the permissions again.
            showPermissionDeniedDialog()
        }
    }

    fun showPermissionDeniedDialog() = showDialog()

    companion object {
        // Preferences key for the title of the last weekend added.
        private const val ADDED_KEY = "ADDED_WEEKEND_KEY"
        // Preferences key for whether the permission was already asked.
        private const val PERMISSION_ASKED_KEY = "WAS_PERMISSION_ASKED_KEY"

        /** The device's calendars (id, name, whether primary). */
        fun calendars(context: Context): List<CalendarData> = context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CalendarContract.Calendars.IS_PRIMARY),
            null, null, null,
        )?.use { cursor ->
            List(cursor.count) {
                // Advances before each read, so List(count) reads each row once; use closes the
                // cursor afterwards.
                cursor.moveToNext()
                // A null display name becomes an empty string; IS_PRIMARY counts as primary only
                // when it equals 1.
                CalendarData(cursor.getString(1).orEmpty(), cursor.getInt(0), cursor.getInt(2) == 1)
            }
        }.orEmpty()

        // Writes a single event row into the chosen calendar, with start and end in epoch
        // milliseconds.
        private fun insertEvent(context: Context, calendar: CalendarData, eventItem: EventItem) {
            val event = eventItem.event
            context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, ContentValues().apply {
                put(CalendarContract.Events.CALENDAR_ID, calendar.id)
                put(CalendarContract.Events.TITLE, event.title)
                put(CalendarContract.Events.DTSTART, event.startAtMillis)
                put(CalendarContract.Events.DTEND, event.endAtMillis)
                // A null location title leaves the column null.
                put(CalendarContract.Events.EVENT_LOCATION, event.location?.title)
                // The calendar provider requires a time zone on insert; the device default is
                // used.
                put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            })
        }

        /** Whether the schedule [item] offers its grid: its `EnableGridView` setting, else the app's, else yes. */
        fun isTablet(item: Item, settings: KeywordNormalizer, default: Boolean?): Boolean =
            (item.extraProperties["EnableGridView"] ?: settings.normalize("EnableGridView"))?.equals("true", ignoreCase = true)
                ?: default ?: true

        /** The child screen (grid or list) [fragment] shows, if any. */
        fun findCurrentFragment(fragment: Fragment): Fragment? = FragmentUtils.currentChildFragment(fragment)

        /** Whether the list shows [snapshot]'s rows. */
        fun isNotEmpty(recyclerView: RecyclerView, snapshot: ScheduleSnapshot): Boolean =
            (recyclerView.adapter?.itemCount ?: 0) > 0 && (snapshot.items.isNotEmpty() || snapshot.additionalItems.isNotEmpty())
    }
}
