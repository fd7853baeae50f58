package app.webview

import android.Manifest
import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.database.queries.UnitCallback
import app.dialogs.DefaultPopupDialog
import app.features.locateReminderFeature
import app.flags.FeatureHelper
import app.hosts.KnownHostsDao
import app.itemui.ItemUiHelper
import l4.DestinationResolver
import app.providers.AppDomainSettingsProvider
import app.providers.ItemsProvider
import app.providers.TextImageProvider
import app.resources.ResourceHelper
import app.richcontent2.Painter
import app.startup.NewEventCreator
import app.startup.ReminderLifecycleObserver
import app.theme.AegColorPalette
import com.synotec.presents.R
import com.synotec.presents.data.model.Item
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
     * Set by the second constructor or by attach; buildPresenter, checkReminderPage and showDialog
     * all fail if it is still null.
     */
    var context: Context? = null

    val appDomainSettings: AppDomainSettingsProvider
    val colorsPalette: AegColorPalette
    /**
     * Typed as Any because each constructor stores a different type here. Every cast below only
     * holds for the constructor that set the field.
     */
    val alertDialogHelper: Any
    val resourceProvider: Any
    val itemsProvider: Any?
    val featureLocator: Any?
    val imageProvider: Any?
    var lifecycleObserver: Any? = null
    var item: Any? = null
    var reminderSettings: Any? = null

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
        // Only this constructor creates the observer; the second constructor leaves it null.
        this.lifecycleObserver = ReminderLifecycleObserver(1, this)
    }

    /**
     * Call attach first, or requireNotNull throws IllegalArgumentException for item, context or
     * reminderSettings.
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

    fun attach(fragment: Fragment, item: Item, reminderSettings: ReminderSettings) {
        this.context = fragment.requireContext()
        this.item = item
        this.reminderSettings = reminderSettings

        val lifecycle = fragment.lifecycle
        val observer = lifecycleObserver as ReminderLifecycleObserver
        // addObserver ignores an observer that is already added. Removing it first makes it replay
        // lifecycle events from the start on this lifecycle.
        lifecycle.removeObserver(observer)
        lifecycle.addObserver(observer)
    }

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
        // With this constructor, item holds a SharedPreferences and reminderSettings holds the
        // calendar permission array, not the types buildPresenter casts to.
        item = context.getSharedPreferences("REMINDER_PREFERENCES_NAME", Context.MODE_PRIVATE)
        reminderSettings = arrayOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR)
    }

    /**
     * A null event or null eventGroups skips the check and goes straight to the callback.
     */
    fun checkReminderPage(event: Weekend?, callback: UnitCallback) {
        if (event != null) {
            event.eventGroups?.let { eventGroups ->
                val devices = eventGroups.flatMap { group ->
                    group.eventItems
                }.map { eventItem: EventItem ->
                    eventItem.resolveAdState(appDomainSettings)
                }
                // An item qualifies only if it is neither excluded nor disabled. Empty groups give
                // an empty list, so any() is false and the dialog is shown.
                val allowed = devices.any { !it.isExcluded && !it.isDisabled }

                // No event item qualifies, so only the dialog is shown
                if (allowed.not()) {
                    val context = context!!
                    (alertDialogHelper as DefaultPopupDialog).showDefaultPopup(
                        title = "",
                        message = context.getString(R.string.reminder_dialog_title),
                        positive = context.getString(R.string.ad_reminder_not_allowed),
                    )
                    return
                }
            }
        }

        (lifecycleObserver as FragmentActivity?)?.lifecycleScope?.launch(Dispatchers.IO) {
            // The callback runs on the IO dispatcher, not the main thread.
            callback.invoke()
        }
    }

    fun showDialog() {
        val context = context!!
        (alertDialogHelper as DefaultPopupDialog).showDefaultPopup(
            title = context.getString(R.string.reminder_dialog_reminder_permission_title),
            message = context.getString(R.string.reminder_dialog_reminder_permission_content),
            positive = context.getString(R.string.reminder_primary_button),
            onPositiveButtonClick = getPermissionsRequestCallback()
        )
    }

    private fun getPermissionsRequestCallback(): () -> Unit = {
        (lifecycleObserver as FragmentActivity?)?.lifecycleScope?.launch {
            // Tied to lifecycleScope, so the request is cancelled if that lifecycle is destroyed.
            ensureCalendarAccess(arrayListOf(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR))
        }
    }

    private suspend fun ensureCalendarAccess(permissions: ArrayList<String>) {
        // coroutineScope waits for any child work before the feature refresh below. If context is
        // null, no request is made but refresh still runs.
        coroutineScope {
            context?.requestPermissionsOfGroup(resourceProvider as NewEventCreator, permissions)
        }
        (featureLocator as DestinationResolver).locateReminderFeature()?.refresh()
    }

}
