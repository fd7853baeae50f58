// These lines of the first commit's app/webview/ReminderController.kt wait here; the rest of the file (the weekend bar's
// reminder: the calendar permission, the dialogs and, written from ClickDispatcher's calls, the weekend's events put
// into the device calendar) is built at src/main/java/app/webview/ReminderController.kt.
// The first constructor, buildPresenter and attach are another role of this R8 merge (a reminder page's presenter):
// ReminderPresenter, ReminderSettings and app.startup.ReminderLifecycleObserver are named by no other first-commit file,
// and nothing in the first commit builds a ReminderController with that constructor or calls buildPresenter/attach.
package app.webview

class ReminderController {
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

}
