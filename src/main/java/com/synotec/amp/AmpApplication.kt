package com.synotec.amp

import android.app.Application
import appinfo.AppInfo
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import app.favorites.FavoritesSubscriptionManager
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
        // The my-schedule widget follows the favourites: each change restarts its worker while a widget is placed.
        val widgets = ScheduleWidgetRefresher(this, ScheduleRepository(this))
        ApplicationScope.scope.launch { favourites.dataSource.updates().collect { widgets.refreshWidgets() } }
    }

    @Inject
    lateinit var favourites: FavoritesSubscriptionManager

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().setWorkerFactory(workerFactory).build()
}
