package com.synotec.amp

import android.app.Application
import appinfo.AppInfo
import app.aegdata.AegDataInitializer
import app.salesforce.SalesForceModule
import app.startup.SalesforceInitializer
import kotlinx.coroutines.Dispatchers
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.favorites.FavoritesSubscriptionManager
import app.liveactivity.LiveActivityManager
import app.widget.data.ScheduleRepository
import app.widget.schedule.ScheduleWidgetRefresher
import appscope.ApplicationScope
import com.google.firebase.FirebaseApp
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * The application: the root of the Hilt graph. WorkManager starts on demand with Hilt's worker factory, so
 * `@HiltWorker` workers get their constructor dependencies.
 */
@HiltAndroidApp(Application::class)
class AmpApplication : Hilt_AmpApplication(), Configuration.Provider {

    override fun onCreate() {
        super.onCreate()
        AppInfo.init(this)
        // Firebase from the google-services settings (the library's init provider is not merged into this manifest).
        FirebaseApp.initializeApp(this)
        // Marketing Cloud starts once the content initialisation has run.
        ApplicationScope.scope.launch(Dispatchers.IO) {
            contentLoaded.await()
            SalesforceInitializer(this@AmpApplication)(this)
        }
        // The my-schedule widget follows the favourites: each change restarts its worker while a widget is placed.
        val widgets = ScheduleWidgetRefresher(this, ScheduleRepository(this))
        ApplicationScope.scope.launch { favourites.dataSource.updates().collect { widgets.refreshWidgets() } }
        // The live activity follows them too, once the content is there: each change schedules its refresh.
        ApplicationScope.scope.launch {
            contentLoaded.await()
            favourites.dataSource.updates().collect {
                liveActivityManager.get().scheduleRefresh(LiveActivityManager.REFRESH_DELAY_MS)
            }
        }
    }

    /** Completed by the start's content load ([AegDataInitializer]); nothing of the content graph is built before. */
    val contentLoaded = kotlinx.coroutines.CompletableDeferred<Unit>()

    /** These two are taken when first used, so the content database is not opened at the application's creation. */
    @Inject
    lateinit var aegDataInitializerLazy: dagger.Lazy<AegDataInitializer>
    val aegDataInitializer: AegDataInitializer get() = aegDataInitializerLazy.get()

    @Inject
    lateinit var salesForceManagerLazy: dagger.Lazy<SalesForceModule>
    val salesForceManager: SalesForceModule get() = salesForceManagerLazy.get()

    @Inject
    lateinit var favourites: FavoritesSubscriptionManager

    @Inject
    lateinit var liveActivityManager: dagger.Lazy<LiveActivityManager>

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()
}
